package app.sdk.callback;

import sdk.message.ResultMessage;

/**
 * Holds the single SdkCallback and delivers each result to it.
 */
public interface CallbackRegistry {
	SdkCallback getCallback();
	
	void setCallback(SdkCallback callback);
	
	boolean dispatch(ResultMessage resultMessage);
}
