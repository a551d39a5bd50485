package org.apache.commons.codec;

/**
 * Gives the key that CodecComparator orders an object by.
 */
public interface Extractor {

	Object extract(Object data) throws ComparisonException;
}
