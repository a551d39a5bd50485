package app.sdk.api;

import sdk.message.ResultMessage;

/**
 * Resolves a loaded SdkApi by its simple class name, hands it messages and loads plugin classes.
 */
public interface SdkRegistry {
	SdkApi getSdkApi(String className);

	boolean handle(ResultMessage resultMessage);

	boolean loadPlugin(String className, String methodName);
}
