/*
 * Fetches an image over HTTP and decodes it into a Bitmap, and reports the current player's
 * session and role data to the server on a background thread. Both methods swallow exceptions
 * rather than passing them to the caller.
 */
package app.net;

import app.sdk.SdkConfig;
import app.session.UserSession;
import app.util.http.HttpUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WebUtil {

    /**
     * Debugging tag
     */
    private static final String TAG = "MarbleUtil";

    /**
     * Downloads a bitmap image from the Web
     * @param url String representation of the URL to query
     * @return Bitmap of the image retrieved
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect timeout is 30 * 1000 = 30000 ms. No read timeout is set.
            conn.setConnectTimeout(30 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on any exception, and also when BitmapFactory cannot decode the stream.
        return bitmap;
    }

    /**
     * 在后台线程上报玩家数据
     * @param loginStatus 登录状态
     */
    public static void submitPlayerData(final String loginStatus) {

    	// Each call starts a new thread. The reply is only printed, and failures are only logged,
    	// so the caller learns nothing of the outcome.
    	Thread asyncTask = new Thread() {
    		@Override
    		public void run() {
    			Map<String, String> params = new HashMap<String, String>();
    			params.put("token", UserSession.getToken());
    			params.put("gameCode", SdkConfig.GAME_CODE);
    			params.put("areaCode", UserSession.getAreaKey());
    			params.put("areaName", UserSession.getAreaName());
    			params.put("roleId", UserSession.getRoleId());
    			params.put("roleName", UserSession.getRoleName());
    			params.put("clientType", SdkConfig.SUB_CHANNEL_ID);
    			params.put("loginStatus", loginStatus);
    			try{
    				String result = HttpUtil.request(SdkConfig.BASE_URL_B + "/uc/player/submitData.action", params);
    				System.out.println("submitData:"+result);
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
		};
		
		asyncTask.start();
    }
	
}
