/*
 * Runs one login or verify request as a Runnable. run makes a blocking HTTP call and maps the
 * reply into the String[] status used by ApiUrls. It then posts onResult to the Cocos GL thread,
 * which converts a login result into a Handler message. Message what=2 with sid, uid, token and
 * grades means success, and what=1 with msg means failure. A login may take two requests: the
 * first reply's code is checked, and its message is reused as the token for the second. The task
 * writes into the caller's params map.
 */
package app.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.sdk.SdkConfig;
import app.sdk.SdkManager;
import app.util.http.HttpUtil;
import app.util.log.MessageUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录任务。
 * 
 */
public class LoginTask implements Runnable {

	int requestType;
	Map<String, String> params;
	Handler handler;// 结果回调
	String url;

	/**
	 * 登录任务的初始化。
	 * 
	 * @param requestType
	 *            请求类型：1-登录，4、6-验证类请求。
	 * @param url
	 *            url。
	 * @param params
	 *            参数。
	 * @param handler
	 *            结果回调。
	 * @param msg
	 *            非空时在任务开始时显示该提示。
	 * 
	 */
	public LoginTask(int requestType, String url, Map<String, String> params, Handler handler, final String msg) {
		this.requestType = requestType;
		this.url = url;
		this.params = params;
		this.handler = handler;

		// A null or empty msg shows no prompt. The zero-delay Timer only hops to the UI thread,
		// where the prompt is shown for 20*1000 = 20000 ms.
		if(msg != null && !msg.equals("")){
			Timer timer = new Timer();  
	        TimerTask timerTask = new TimerTask() {  
	            
			@Override  
                public void run() {
					 SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
							public void run() {
								MessageUtil.showDelayed(msg, 20*1000);
							}
						});
					 // Cancelling after the single run ends the Timer's background thread, which
					 // would otherwise stay alive.
					 timer.cancel();
                }  
            };  
            timer.schedule(timerTask, 0);  	
        }
	}

	/**
	 * 结果回调。
	 * 
	 * @param result
	 *            处理结果。
	 */
	public void onResult(String[] result) {
		// A null result is dropped and the handler gets no message. This happens for verify
		// requests with no reply or bad JSON.
		if (result == null) {
			return;
		}
		// Type 4 has no case, so its parsed result is discarded here, as is any type other than 1
		// and 6.
		switch (requestType) {
		case 1: {
			if (result[0].equals("0")) {
				// 发送成功消息
				Message msg = new Message();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putInt("code", 10000);
				bundle.putString("sid", result[1]);
				bundle.putString("uid", result[2]);
				bundle.putString("token", result[3]);
				bundle.putString("playerGrade", result[4]);
				bundle.putString("userGrade", result[5]);
				msg.setData(bundle);
				handler.sendMessage(msg);
				MessageUtil.show("登录成功");
			} else {
				// 发送登录失败消息
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putInt("code", -1);
				// A two-element failure array carries server text. The bare {"-1"} falls back to
				// "登录失败".
				bundle.putString("msg",result.length >= 2? result[1]:"登录失败");
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			// Only login results close the prompt. The early failure in run skips this call.
			MessageUtil.dismiss();

		}
			break;
		case 6: {
			// 验证是否合法，结果暂不处理
			if (result[0].equals("0")) {
			}
		}
			break;
		}
		
	}

	public void run() {

		String[] statusMsg = null;
		// 处理任务
		String reply = HttpUtil.request(url, params);
		if (requestType == 4 || requestType == 6) {
			statusMsg = ApiUrls.parseVerifyResult(reply);
		} else if (requestType == 1) {
                Log.i("CoreHttpController", "orin登录结果:"+reply);
                // This failure message is sent straight from the worker thread and returns early,
                // so onResult never runs for it.
                if(reply == null)
                {
                    // 发送登录失败消息
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", -1);
                    bundle.putString("msg", "登录失败");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return;
                }
			if(LoginResultParser.parseCode(reply) == 10000)
			{
				// When RETRY_COUNT is 0, a second request goes to the login URL. Otherwise success
				// is built from params alone, with an empty sid and both grades set to "0".
				if(SdkConfig.RETRY_COUNT == 0)
				{
					// 服务器返回的message非空时作为token使用
					String serverToken = LoginResultParser.parseMessage(reply);
					if(serverToken != null && !serverToken.equals(""))
					{
						// This writes into the map the caller passed in, so the caller sees the
						// replaced token.
						params.put("token", serverToken);
					}
					reply = HttpUtil.request( ApiUrls.getLoginUrl(params.get("token")),null);
					if(reply != null)
					{
						statusMsg = ApiUrls.parseLoginResult(reply,params.get("token"));
						Log.i("CoreHttpController", "tavel登录结果:"+ reply);
					}
					else
					{
						Log.i("CoreHttpController", "tavel登录结果:空");
						// A null second reply becomes a plain failure, which onResult reports with
						// the default text.
						statusMsg = new String[] { "-1"};
					}

				}
				else
				{
					statusMsg = new String[] { "0", "", params.get("uid"), params.get("token"), "0", "0" };
				}
			}
			else
			{
				// 登录失败
				statusMsg = new String[] { "-1"};
			}
		}

		// 运行结果回调
		final String[] resultArray = statusMsg;
		// onResult runs on the GL thread, so the handler messages are sent from there.
		SdkManager.getCocosActivity().runOnGLThread(new Runnable() {
			public void run() {
				onResult(resultArray);
			}
		});

	}

}
