package org.apache.commons.codec;

/**
 * Codec that maps text to text, failing with CodecException.
 */
public interface StringCodec extends ObjectCodec {

	String convertText(String text) throws CodecException;
}
