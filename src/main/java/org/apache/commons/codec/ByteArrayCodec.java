package org.apache.commons.codec;

/**
 * Codec that maps a byte array to a byte array, failing with CodecException.
 */
public interface ByteArrayCodec extends ObjectCodec {

	byte[] convertBytes(byte[] data) throws CodecException;
}
