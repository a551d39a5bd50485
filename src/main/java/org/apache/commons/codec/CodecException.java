package org.apache.commons.codec;

/**
 * Checked exception declared by every codec conversion method for failed conversions.
 */
public class CodecException extends Exception {

	private static final long serialVersionUID = 1L;

	public CodecException() {
		super();
	}

	public CodecException(String message) {
		super(message);
	}

	public CodecException(String message, Throwable reason) {
		super(message, reason);
	}

	public CodecException(Throwable reason) {
		super(reason);
	}
}
