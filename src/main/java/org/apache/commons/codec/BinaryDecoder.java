package org.apache.commons.codec;

/**
 * Decoder that maps a byte array to a byte array, failing with DecoderException.
 */
public interface BinaryDecoder extends Decoder {

	byte[] decode(byte[] data) throws DecoderException;
}
