package org.apache.commons.codec;

import java.util.Comparator;

/**
 * Orders objects by the Comparable keys the extractor returns.
 */
public class CodecComparator implements Comparator {

	private final Extractor extractor;

	@Deprecated
	public CodecComparator() {
		super();
		extractor = null;
	}

	public CodecComparator(Extractor extractor) {
		super();
		this.extractor = extractor;
	}

	@Override
	public int compare(Object obj1, Object obj2) {

		int result = 0;

		try {
			// Both extracted keys must be mutually Comparable, or the cast or compareTo throws.
			result = ((Comparable) extractor.extract(obj1)).compareTo((Comparable) extractor.extract(obj2));
		} catch (ComparisonException e) {
			// values that cannot be extracted compare as equal
		}

		return result;
	}
}
