package org.apache.commons.codec;

/**
 * Checked exception declared by every decode method for failed decoding.
 */
public class DecoderException extends Exception {

	private static final long serialVersionUID = 1L;

	public DecoderException() {
		super();
	}

	public DecoderException(String message) {
		super(message);
	}

	public DecoderException(String message, Throwable reason) {
		super(message, reason);
	}

	public DecoderException(Throwable reason) {
		super(reason);
	}
}
