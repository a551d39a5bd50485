package org.apache.commons.codec;

/**
 * Decoder that maps text to text, failing with DecoderException.
 */
public interface StringDecoder extends Decoder {

	String decode(String text) throws DecoderException;
}
