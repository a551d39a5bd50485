/*
 * Builds server request URLs from SdkConfig constants and UserSession values, and turns the
 * server's JSON replies into results. Code 10000 is the only success value. The parse methods
 * return String arrays whose first element is "0" on success or "-1" on failure, and LoginTask
 * reads the login array by position. createOrder and createThirdPartyOrder send their own request
 * through HttpUtil, wait for the reply, and return the order number or null. getChargeHistory
 * returns the raw reply. Query values other than the login token are appended as given, without
 * percent-encoding.
 */
package app.net;

import app.sdk.SdkConfig;
import app.sdk.SdkManager;
import app.session.UserSession;
import app.util.StringUtil;
import app.util.http.HttpUtil;

import android.widget.Toast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUrls {
	
	
	/**
	 * 解析登录结果
	 * 
	 * @param json json数据
	 * @return 成功时第1项为"0"，失败时第1项为"-1"
	 */
	public static String[] parseLoginResult(String json,String token) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			// A reply with no "code" reads as -10000, so it takes the failure branch and keeps the
			// server message.
			int code = obj.optInt("code", -10000);
			

			if (code == 10000) {

				JSONObject dataObj = obj.getJSONObject("data");
				// On success the array is {"0", sessionId, uid, token, playerGrade, userGrade}.
				// The token is the caller's argument, not a reply field, and any missing data
				// field becomes "". LoginTask.onResult reads indexes 1 to 5, so this order must
				// not change.
				return new String[] { "0",			
						dataObj.optString("sessionId"), dataObj.optString("uid"), token,
						dataObj.optString("playerGrade"),
						dataObj.optString("userGrade") };
				
			} else {
				// The failure array has two elements, and LoginTask uses the second as the error
				// text.
				return new String[] { "-1" , obj.optString("message") };
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This bare {"-1"} is reached when the reply is not JSON or when code 10000 arrives
		// without a data object. LoginTask then falls back to its default failure text.
		return new String[] { "-1" };
	}

	/**
	 * 验证是否合法
	 * 
	 * @param json json数据
	 * @return 合法返回{"0"}，否则返回{"-1"}；数据为空或解析失败返回null
	 */
	public static String[] parseVerifyResult(String json) {
		// A null reply returns null before any parsing. LoginTask.onResult then drops the result
		// without sending a message.
		if(json == null)
			return null;
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			int code = obj.optInt("code", -10000);
			if (code == 10000) {
				return new String[] { "0" };
			} else {
				return new String[] { "-1" };
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unparsable JSON also yields null, not {"-1"}, so it is treated the same as no reply.
		return null;
	}

	public static String getActivityUrl() {

		// Uses the same fixed query as the update check, plus sdkVersion.
		return new StringBuffer().append(SdkConfig.BASE_URL_C)
				.append("/operation/activity/save.action").append("?gameCode=")
				.append(SdkConfig.PS_GAME_CODE).append("&channelCode=")
				.append(SdkConfig.CHANNEL_ID).append("&clientType=")
				.append(SdkConfig.SUB_CHANNEL_ID).append("&clientVersion=")
				.append(SdkConfig.GAME_VERSION).append("&sdkVersion=")
				.append(SdkConfig.SDK_VERSION).toString();
	}

	public static String getCheckUpdateUrl() {

		return new StringBuffer().append(SdkConfig.BASE_URL_C)
				.append("/operation/game/check-update.action")
				.append("?gameCode=").append(SdkConfig.PS_GAME_CODE)
				.append("&channelCode=").append(SdkConfig.CHANNEL_ID)
				.append("&clientType=").append(SdkConfig.SUB_CHANNEL_ID)
				.append("&clientVersion=").append(SdkConfig.GAME_VERSION)
				.toString();
	}

	/**
	 * 登录接口
	 * 
	 * @return
	 */
	public static String getLoginUrl(String token) {
		// Only the token goes through URLEncoder.encode, which uses the platform default charset.
		// macId is sent with an empty value.
		return SdkConfig.BASE_URL_C + "/operation/player/login.action"
				+ "?token=" + URLEncoder.encode(token) + "&gameCode="
				+ SdkConfig.PS_GAME_CODE + "&channelCode="
				+ SdkConfig.CHANNEL_ID 
				+ "&clientVersion=" + SdkConfig.GAME_VERSION
				+ "&clientType=" + SdkConfig.SUB_CHANNEL_ID
				+ "&macId=";
	}

	/**
	 * 创建订单[充值按钮]
	 * 
	 * @return 正常返回订单号 ; 异常返回的是null
	 */
	public static String createOrder(String roleId , String amount , String propsId) {
		StringBuilder url = new StringBuilder();
		url.append(SdkConfig.BASE_URL_C);
		url.append("/operation/charge/order.action?");
		url.append("sessionId=");
		url.append(UserSession.sid);
		url.append("&uid=");
		url.append(UserSession.getUid());
		url.append("&channelCode=");
		url.append(SdkConfig.CHANNEL_ID);
		url.append("&areaCode=");
		url.append(UserSession.getAreaKey());
		url.append("&clientVersion=");
		url.append(SdkConfig.GAME_VERSION);
		url.append("&clientType=");
		url.append(SdkConfig.SUB_CHANNEL_ID);	
		// characterId and propsId are added only when their arguments are non-empty, so the server
		// sees them as absent rather than blank.
		if(!StringUtil.isEmpty(roleId)){
			url.append("&characterId=");
			url.append(roleId);
		}
		url.append("&amount=");
		
		// The amount arrives in whole units and is sent multiplied by 100 as an int. For example,
		// "6.5" becomes 650.0, which becomes 650. An empty or null amount becomes 0. A non-numeric
		// amount throws NumberFormatException here, before the try, so it reaches the caller.
		int inputNum = (int) (Double.parseDouble(StringUtil.isEmpty(amount) ? "0": amount) * 100);
		url.append(inputNum);
		if(!StringUtil.isEmpty(propsId)){
			url.append("&propsId=");
			url.append(propsId);
		}
		try {
			String result = HttpUtil.request(url.toString(), null);
			if (!StringUtil.isEmpty(result)) {
				JSONObject obj = new JSONObject(result);
				if (obj.has("code")) {
					int code = obj.optInt("code", -10000);
					if (code == 10000) {
						JSONObject dataObj = obj.getJSONObject("data");
						// optString returns "" when data has no "order", so a success reply can
						// still yield an empty order number.
						return dataObj.optString("order");
					} else if (code == 31003) {
						// 充值暂未开放
						SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(SdkManager.getCocosActivity(), "充值暂未开放", Toast.LENGTH_SHORT).show();
							}
						});
						// Returning here keeps 31003 to its own toast instead of also showing the
						// generic failure toast below.
						return null;
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every other outcome ends here: an empty reply, no code, any other code, or an exception
		// such as code 10000 without data. Posting to the UI thread keeps the toast there
		// whichever thread calls this method.
		SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(SdkManager.getCocosActivity(), "获取订单号失败", Toast.LENGTH_SHORT).show();
			}
		});
		return null;
	}

	/**
	 * 验证是否有效请求
	 */
	public static String getValidatesUrl(String sid) {

		return new StringBuffer().append(SdkConfig.BASE_URL_C)
				.append("/operation/player/validates.action")
				.append("?sessionIds=").append(sid)
				.toString();
	}
	
	/**
	 * 创建第三方订单
	 * 
	 * @return 正常返回订单号 ; 异常返回的是null
	 */
	public static String createThirdPartyOrder(String thirdOrder , String amount ,String passageCode) {
		StringBuilder url = new StringBuilder();
		url.append(SdkConfig.BASE_URL_C);
		url.append("/operation/charge/third-order.action?");
		url.append("thirdOrder=");
		url.append(thirdOrder);
		url.append("&gameCode=");
		url.append(SdkConfig.PS_GAME_CODE);
		url.append("&channelCode=");
		url.append(SdkConfig.CHANNEL_ID);
		url.append("&clientVersion=");
		url.append(SdkConfig.GAME_VERSION);
		url.append("&clientType=");
		url.append(SdkConfig.SUB_CHANNEL_ID);	
		url.append("&passageCode=");
		url.append(passageCode);
		url.append("&amount=");
		
		// Uses the same scaling as createOrder: "12" becomes 1200.
		int inputNum = (int) (Double.parseDouble(StringUtil.isEmpty(amount) ? "0": amount) * 100);
		url.append(inputNum);
		
		try {
			String result = HttpUtil.request(url.toString(), null);
			if (!StringUtil.isEmpty(result)) {
				JSONObject obj = new JSONObject(result);
				int code = obj.optInt("code", -10000);
				if (code == 10000) {
					JSONObject dataObj = obj.getJSONObject("data");
					return dataObj.optString("order");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any result other than code 10000 returns null without a toast, so the caller must report
		// the failure itself.
		return null;
	}
	
	/**
	 * 获取充值记录
	 * @param page 当前页码 
	 * @param pageSize 分页大小 
	 * @return 返回充值记录 
	 */
	public static String getChargeHistory(int page , int pageSize) {
		Map<String , String> params = new HashMap<String , String>();
		params.put("uid", UserSession.getUid());
		params.put("currentPage", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		// The parameters go to HttpUtil as a map rather than in the query string, and the reply is
		// returned unparsed.
		return HttpUtil.request(SdkConfig.BASE_URL_C + "/operation/charge/history.action", params);
	}
}
