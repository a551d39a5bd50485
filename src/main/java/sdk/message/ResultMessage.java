/*
 * Carries one message: a type code naming the operation, a result code, text and an optional
 * DataBundle.
 */
package sdk.message;

public class ResultMessage {
	public int type = -1;
	/**
	 * Both constructors overwrite these defaults.
	 */
	public int code = 100000;
	public String message;
	public DataBundle data = null;

	public ResultMessage(int type, int code, String message) {
		this.type = type;
		this.code = code;
		this.message = message;
		// Messages built this way have no data, so handlers that read getData need the
		// four-argument form.
		this.data = null;
	}

	public DataBundle getData() {
		return data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public ResultMessage(int type, int code, String message, DataBundle data) {
		this.type = type;
		this.code = code;
		this.message = message;
		this.data = data;
	}
}
