package org.apache.commons.codec;

/**
 * Root decoder contract: decodes an object, or throws DecoderException on failure.
 */
public interface Decoder {

	Object decode(Object data) throws DecoderException;

}
