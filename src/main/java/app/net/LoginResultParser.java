/*
 * Parses login replies into three static fields that every caller shares: message, loginData and
 * accountId. Each parse method clears its own field first, so after a failed parse the getter
 * returns "" or null rather than an older value. parseMessage chains the other parsers: it always
 * refreshes loginData, and it refreshes accountId only when it finds no message.
 */
package app.net;

import app.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果解析类
 * 
 */
public class LoginResultParser {

	/**
	 * 返回信息
	 */
	private static String message = "";
	
	/**
	 * 登录信息
	 */
	private static JSONObject loginData = null;
	
	/**
	 * accountId
	 */
	private static String accountId = "";
	
	/**
	 * 
	 * @return accountId
	 */
	public static String getAccountId(){
		
		return accountId;
		
	}
	/**
	 * 解析accountId
	 * @param result
	 * @return 空字符串
	 */
	public static String parseAccountId(String result) {
		
		try {
			
			accountId = "";
			JSONObject jsonObj;
			jsonObj = new JSONObject(result);
			if (jsonObj.has("data")) {
				JSONObject data = jsonObj.getJSONObject("data");
				if (data != null) {
					// getString throws when "accountid" is missing. That exception is caught, and
					// accountId stays "". The method itself always returns "", so callers read the
					// value through getAccountId.
					LoginResultParser.accountId = data.getString("accountid");
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 
	 * @param result json数据
	 * @return 返回登录信息
	 */
	public static JSONObject parseLoginData(String result) {

		try {
			loginData = null;
			JSONObject jsonObj;
			jsonObj = new JSONObject(result);
			
			if (jsonObj.has("data")) {
				loginData = jsonObj.getJSONObject("data");
				return loginData;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Bad JSON or a missing "data" key returns null, and loginData is left null as well.
		return null;

	}
	
	/**
	 * 
	 * @param result json数据
	 * @return 返回登录失败提示
	 */
	public static String parseMessage(String result) {
		parseLoginData(result);
		try {
			message = "";
			JSONObject jsonObj;
			jsonObj = new JSONObject(result);
			if (jsonObj.has("message")) {
				message = jsonObj.getString("message");
				// For example, {"message":"abc","data":{...}} stores data, returns "abc" and
				// leaves accountId at its earlier value. LoginTask uses this text as a token.
				return message;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		parseAccountId(result);
		
		return "";

	}

	/**
	 * 
	 * @param result json数据
	 * @return -1表示登录异常 ;  其他表示正确的登录码
	 */
	public static int parseCode(String result) {
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			int code = obj.optInt("code", -10000);
			if(code == 10000){
				return 10000;
			} else {
				// Every code other than 10000, including a missing code, collapses to -1. Bad JSON
				// does too, at the end.
				return -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 登录后获得json数据
	 * 
	 * @return json数据
	 */
	public static JSONObject getLoginData() {
		return loginData;
	}

	public static String buildUri(String uri) {
		StringBuilder sb = new StringBuilder();
		sb.append(SdkConfig.BASE_URL_A);
		sb.append(uri);
		return sb.toString();
	}

	/**
	 * 
	 * @return 返回登录失败提示
	 */
	public static String getMessage() {
		return message;
	}
}
