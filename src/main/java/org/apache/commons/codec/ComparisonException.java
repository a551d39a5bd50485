package org.apache.commons.codec;

/**
 * Checked exception from Extractor.extract. CodecComparator treats it as equal values.
 */
public class ComparisonException extends Exception {

	private static final long serialVersionUID = 1L;

	public ComparisonException() {
		super();
	}

	public ComparisonException(String message) {
		super(message);
	}

	public ComparisonException(String message, Throwable reason) {
		super(message, reason);
	}

	public ComparisonException(Throwable reason) {
		super(reason);
	}
}
