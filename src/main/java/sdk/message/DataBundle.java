/*
 * Wraps a String-keyed HashMap that carries parameters and results between SdkController, the
 * plugins and the callbacks.
 */
package sdk.message;

import android.util.Log;

import java.util.HashMap;

public class DataBundle {
	private HashMap<String, Object> values = new HashMap<String, Object>();

	/**
	 * 根据key值获取对应的数据
	 * @param key 正在获取的数据的key
	 * @return 根据key获取到的值
	 */
	public Object getObject(String key) {
		return values.get(key);
	}

	public int getInt(String key) {
		int result = 0;
		try {
			// A missing key, a null value or non-integer text all give 0, e.g. "600" gives 600 and
			// "6.5" gives 0.
			result = Integer.parseInt(values.get(key).toString());
		} catch (Exception e) {
		}
		return result;
	}

	public HashMap<String, Object> getMap() {
		// Returns the live map, not a copy, so changes through it alter this bundle.
		return values;
	}

	public String getString(String key) {
		try {
			// A non-String value fails the cast here and yields null.
			return (String) values.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	public <T> T getAs(String key) {
		try {
			// The cast is unchecked after erasure, so a wrong type is not caught here but fails
			// where the caller uses the result.
			return (T) values.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 以key-value的形式存储数据
	 * @param key 存储数据的key
	 */
	public void put(String key, Object o) {
		values.put(key, o);
	}

	public void putAll(DataBundle newMap) {
		if (newMap != null) {
			values.putAll(newMap.getMap());
		}
	}

	@Override
	public String toString() {
		for (String key : values.keySet()) {
			Log.i("", key + "=" + values.get(key));
		}
		return values.toString();
	}
}
