package app.sdk.api;

import sdk.message.ResultMessage;

/**
 * Resolves an SdkApi by request code string and answers support and credential checks.
 */
public interface SdkRegistry {
	SdkApi getSdkApi(String requestCode);

	boolean isSupported(ResultMessage resultMessage);

	boolean validateCredentials(String name, String version);
}
