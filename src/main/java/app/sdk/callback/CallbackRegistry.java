package app.sdk.callback;

import sdk.message.ResultMessage;

/**
 * Holds the single SdkCallback that results are delivered to.
 */
public interface CallbackRegistry {
	SdkCallback getCallback();
	
	void setCallback(SdkCallback callback);
	
	boolean isLoginReady(ResultMessage resultMessage);
}
