package org.apache.commons.codec;

/**
 * Checked exception from Encoder.encode. StringEncoderComparator treats it as equal values.
 */
public class EncoderException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncoderException() {
		super();
	}

	public EncoderException(String message) {
		super(message);
	}

	public EncoderException(String message, Throwable reason) {
		super(message, reason);
	}

	public EncoderException(Throwable reason) {
		super(reason);
	}
}
