/*
 * Reports operation outcomes: most methods take an int code and message, loginDone takes a whole
 * ResultMessage, and checkUpdate and serverDone add a DataBundle.
 */
package app.sdk.callback;

import sdk.message.DataBundle;
import sdk.message.ResultMessage;

public interface SdkCallback {

	void loginDone(ResultMessage result);

	void rechargeDone(int code, String msg);

	void initDone(int code, String msg);

	void checkUpdate(int code, String msg, DataBundle extension);

	void serverDone(int code, String msg,DataBundle extension);

	void ExtendMethod(int code, String msg);

	void exit(int code, String message);
	
	void loginOff(int code, String message);
	
	void error(int code, String message);

}
