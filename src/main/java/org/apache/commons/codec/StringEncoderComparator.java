package org.apache.commons.codec;

import java.util.Comparator;

/**
 * Orders objects by the Comparable keys the string encoder returns.
 */
public class StringEncoderComparator implements Comparator {

	private final StringEncoder stringEncoder;

	@Deprecated
	public StringEncoderComparator() {
		super();
		stringEncoder = null;
	}

	public StringEncoderComparator(StringEncoder stringEncoder) {
		super();
		this.stringEncoder = stringEncoder;
	}

	@Override
	public int compare(Object obj1, Object obj2) {

		int result = 0;

		try {
			// Both encoded keys must be mutually Comparable, or the cast or compareTo throws.
			result = ((Comparable) stringEncoder.encode(obj1)).compareTo((Comparable) stringEncoder.encode(obj2));
		} catch (EncoderException e) {
			// values that cannot be encoded compare as equal
		}

		return result;
	}
}
