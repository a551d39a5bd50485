/*
 * Stores settings as one JSON object serialized into a single preferences string under
 * SETTINGS_FILE. Each get or put reloads and reparses that string, and put writes the whole object
 * back after adding the key.
 */
package app.util;

import app.sdk.SdkManager;

import app.util.prefs.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
	private final static String SETTINGS_FILE = "catseye_setting";

	public static Object get(String key) {
		JSONObject settings = loadSettings();
		if (settings != null && settings.has(key)) {
			try {
				return settings.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private static JSONObject loadSettings() {
		String json = PrefsStore.getString(SdkManager.getCocosActivity(), SETTINGS_FILE);
		if (!StringUtil.isEmpty(json)) {
			try {
				return new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void put(String key, Object value) {
		JSONObject settings = loadSettings();
		// Missing or unparseable stored JSON starts a fresh object, so a put then replaces any
		// unreadable settings with just this key.
		if (settings == null) {
			settings = new JSONObject();
		}
		try {
			settings.put(key, value);
			PrefsStore.putString(SdkManager.getCocosActivity(), SETTINGS_FILE, settings.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
