package org.apache.commons.codec;

/**
 * Root codec contract: converts an object, or throws CodecException on failure.
 */
public interface ObjectCodec {

	Object convert(Object data) throws CodecException;

}
