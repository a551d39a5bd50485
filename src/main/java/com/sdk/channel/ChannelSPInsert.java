/*
 * Connects the game's SdkApi calls to the Dorrevik channel SDK. Lifecycle events are passed on
 * together with the Cocos activity, and the outcomes of init, login, logout and payment become
 * ResultMessage objects dispatched through SdkManager. The static dorrevik field is set by
 * applicationOnCreate or init and cleared by onDestroy, so init has to run before login or payment
 * can reach the SDK. A successful login stores the account's umid in an instance field, and
 * startPay later sends it to the signing server. Payment fetches a signature over HTTP on a worker
 * thread and only then opens the payment dialog with that signature.
 */
package com.sdk.channel;

import app.sdk.SdkConfig;
import app.sdk.SdkManager;
import app.sdk.api.SdkApi;
import app.session.UserSession;
import app.util.StringUtil;
import app.util.http.HttpUtil;
import sdk.message.DataBundle;
import sdk.message.ResultMessage;

import android.content.Intent;
import android.util.Log;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter that forwards each SdkApi call to the shared Dorrevik instance. Every call checks that
 * instance for null first, so calls made before it is fetched or after onDestroy do nothing.
 */
public class ChannelSPInsert implements SdkApi{

    /**
     * Used by most log lines here; the logout listener and the payment callbacks log under other
     * tags.
     */
    final static String tagName = "DangleSpInsert";
    /**
     * Static, so every instance of this class shares it; null means it has not been fetched yet or
     * was destroyed.
     */
    private static Dorrevik dorrevik;
    /**
     * Empty until a login callback with status 2000 sets it; startPay sends whatever it holds at
     * that moment, so a payment made before login sends an empty umid.
     */
    private String umid = "";

    @Override
    public void onCreate() {
        Log.i(tagName, "onCreate");
    }
    
	@Override
	public void startServer() {

	}

    @Override
    public void applicationOnCreate() {
        Log.i(tagName , "applicationOnCreate");
        // init calls getInstance again, and whichever of the two runs last leaves the field set.
        dorrevik = Dorrevik.getInstance();
        if (dorrevik != null)
        	Log.i(tagName , "applicationOnCreate  dorrevik has ptr!!!");
    }
    
    /**
     * Activity 返回结果回调
     */
    @Override
    public void onActivityResult( DataBundle bundle ) {
	}

    /**
     * Activity 销毁回调
     */
    @Override
    public void onDestroy() {
    	if (dorrevik != null){
    		dorrevik.destroy();
			// Clearing the field keeps later lifecycle calls away from the destroyed instance
			// until init fetches a new one.
			dorrevik = null;
    	}
		
	}

    /**
     * Activity 重新启动回调
     */
    @Override
    public void onRestart() {
    	if(dorrevik != null){
    		dorrevik.onRestart(SdkManager.getCocosActivity());
    	}
	}

    /**
     * Activity 启动回调
     */
    @Override
    public void onStart() {
    	if(dorrevik != null){
    		dorrevik.onStart(SdkManager.getCocosActivity());
    	}
	}

    /**
     * Activity 停止回调
     */
    @Override
    public void onStop() {
    	if(dorrevik != null){
    		dorrevik.onStop(SdkManager.getCocosActivity());
    	}
	}

    /**
     * Activity 重置 Intent回调
     */
    @Override
    public void onNewIntent( Intent intent ) {
    	if(dorrevik != null){
    		dorrevik.onNewIntent(SdkManager.getCocosActivity(),intent);
    	}
    	
	}

    /**
     * Activity 暂停回调
     */
    @Override
    public void pause() {
    	if(dorrevik != null){
    		dorrevik.pause();
    	}
	}

    /**
     * Activity 恢复回调
     */
    @Override
    public void resume() {
    	if(dorrevik != null){
    		dorrevik.resume(SdkManager.getCocosActivity());
        }
	}
    
    /**
     * A successful logout is reported through dorrevikLogout. A failed logout is only logged and no
     * result is dispatched.
     */
    private LogoutListener mLogoutListener = new LogoutListener() {
        
        @Override
        public void onLogoutSuccess() {
            Log.i("", "注销成功回调->注销成功");
            dorrevikLogout();
        }
        
        @Override
        public void onLogoutError( String error ) {
            Log.i("", "注销失败回调->" + error);
        }
    };

    /**
     * sdk设置
     */
    @Override
    public void init() {
        Log.i(tagName , "-------->init Dorrevik.initDorrevik");
        dorrevik = Dorrevik.getInstance();
        if ( dorrevik == null ) {
        	Log.i(tagName , "init, dorrevik is null!!!");
        	return;
        }
        dorrevik.showDorrevikIconAfterLogined(true);
        dorrevik.setInitLocation(1);
        // Registered here so that a logout started from the SDK reaches dorrevikLogout.
        dorrevik.setLogoutListener(mLogoutListener);

        // Code 12 with status 0 reports a finished init; when the instance is null, init returns
        // early and no message is dispatched at all.
        ResultMessage msgResult = new ResultMessage(12,
        		0, "初始化成功");
        SdkManager.getSdkInstance().dispatch(msgResult);
    }

    /**
     * 用户登录
     */
    @Override
    public void startLogin(DataBundle bundle) {
        // The bundle is ignored; login needs nothing from the caller.
        dorrevikLogin();
    }
    /**
     * Maps the dialog status onto message code 1: 2000 dispatches status 0 with uid and token,
     * while 2001 and 2002 both dispatch status -1; any other status dispatches nothing.
     */
    private void dorrevikLogin(){
        if ( dorrevik == null ) {
        	Log.i(tagName , "startLogin, dorrevik is null!!!");
        	return;
        }
         
        dorrevik.openLoginDialog( SdkManager.getCocosActivity(), new CallbackListener< LoginInfo >() {

            @Override
            public void callback( int status, LoginInfo data ) {
                // A 2000 with null data matches none of the branches, so no login result is sent.
                if ( status == 2000 && data != null ) {
                    umid = data.getUmid();
                    String token = data.getToken();
                    Log.i(tagName , "登录成功回调->" + data.toString());
                    DataBundle bundle = new DataBundle();
            		bundle.put("uid", umid);
            		bundle.put("token", token);
            		ResultMessage msgResult = new ResultMessage(
            				1, 0,
            				"登录成功", bundle);
            		SdkManager.getSdkInstance().dispatch(msgResult);
                } else if ( status == 2001 && data != null ) {
                    Log.i(tagName , "登录失败回调->" + data.getMsg());
                    DataBundle bundle = new DataBundle();
            		// On failure the "token" key carries the SDK's error message, not a token.
            		bundle.put("token", data.getMsg());
            		ResultMessage msgResult = new ResultMessage(
            				1, -1,
            				"登录失败", bundle);
            		SdkManager.getSdkInstance().dispatch(msgResult);
                } else if ( status == 2002 ) {
                	Log.i(tagName , "登录取消回调->登录取消");
                	DataBundle bundle = new DataBundle();
                	// A cancel may arrive without data, in which case the token entry is null; the
                	// caller gets the same code and text as a failure.
                	bundle.put("token", data == null ? null : data.getMsg());
                	ResultMessage msgResult = new ResultMessage(
                			1, -1,
                			"登录失败", bundle);
                	SdkManager.getSdkInstance().dispatch(msgResult);
                }
            }
        } );
    }
    
    /**
     * 退出登录
     */
    @Override
    public void loginOff() {
    }

	@Override
	public void logoAfter() {

	}

    /**
     * 游戏退出
     */
    @Override
	public void exit() {
        if ( dorrevik == null ) {
            return;
        }
        // Only status 2000 ends the process; any other status leaves the game running and
        // dispatches nothing.
        dorrevik.openExitDialog( SdkManager.getCocosActivity(), new CallbackListener< String >() {
            
            @Override
            public void callback( int status, String data ) {
                if ( 2000 == status ) {
                     System.exit( 0 );
                }
            }
        } );
    }

    /**
     * 游戏内充值
     */
    @Override
    public void startPay(final DataBundle msg) {
        // Session values are read on the calling thread and copied into final locals so the
        // anonymous worker thread can use them.
        String uid = UserSession.getUid();
        final String areaName = UserSession.getAreaName();
        final String areaKey = UserSession.getAreaKey() ;
        final String roleName = UserSession.getRoleName();
        final String roleId = UserSession.getRoleId();
        Log.i(tagName , "startPay,uid:"+uid+",areaName:"+areaName+",areaId:"+areaKey+",roleId:"+roleId +",roleName:"+roleName); 
        

        final String orderId = msg.getString( "order" );
        final String productName = msg.getString( "productName" );
        // The amount is in cents, for example "650" becomes 6.5 and is formatted as "6.50"; the
        // parsing runs before the worker starts, so a non-integer amount throws
        // NumberFormatException to the caller instead of dispatching a payment failure.
        String amount = msg.getString( "amount" );
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();  
        // The format comes from the default locale, so its decimal separator follows that locale
        // while the pattern fixes two decimal places.
        df.applyPattern("0.00");
        final String price = df.format(Integer.parseInt(amount)/(float)100); // Dorrevik 充值单位是元 
        // The same cents-to-yuan division as price, kept as a float because the payment dialog
        // takes a number while the signing request takes text.
        final float payCost =  Integer.parseInt(amount)/(float)100;
        final String payCostPointId = msg.getString( "propsId" );
        final String gameCode = SdkConfig.PS_GAME_CODE;
        // Runs on a worker thread because HttpUtil.post blocks, and Android rejects network
        // calls on the main thread.
        new Thread() {
        	
            @Override
            public void run() {
                try {
                	//UM绑定CP订单号签名
                	String url = SdkConfig.BASE_URL_A;
                	url += "/dangle/recharge/cpSign.action";
                	Map<String, String> params = new HashMap<String, String>();
                	// The order id is sent both as cpOrder and as ext.
                	params.put("cpOrder", orderId);
                	params.put("ext", orderId);
                	params.put("money", price);
                	params.put("roleId", roleId);
                	params.put("umid", umid);
                	params.put("gameCode", gameCode);
                	
                	String sign = HttpUtil.post(url, params, null);
                
                	// The whole response body is used as the signature. An empty response opens no
                	// dialog and dispatches a failed payment.
                	if(!StringUtil.isEmpty(sign)){
        		    	dorrevik.openPaymentDialog(
        		    					SdkManager.getCocosActivity(), 
        		    					payCost, 
        		    					payCostPointId,  // 计费点ID
        		    					productName, 
        		    					productName,
        		    					orderId, 
        		    					orderId, 
        		    					areaKey, 
        		    					areaName,
        		    					roleId,
        		    					roleName,
        		    					sign,
        								new CallbackListener<String>() {
        									@Override
        									public void callback(int status, String data) {
        										// Status 0 means paid; failure (2001) and cancel
        										// (2002) both dispatch -2, so the caller cannot tell
        										// them apart, and any other status dispatches
        										// nothing.
        										if (status == 2000) {
        											Log.i("支付 === ", "成功支付回调->订单号："
        													+ data);
        		
        											ResultMessage msgResult = new ResultMessage(
        													2,
        													0, "充值成功", null);
        											SdkManager.getSdkInstance().dispatch(msgResult);
        		
        										} else if (status == 2001) {
        											Log.i("支付 === ", "失败支付回调->error:"
        													+ data);
        		
        											ResultMessage msgResult = new ResultMessage(
        													2,
        													-2, "充值失败", null);
        											SdkManager.getSdkInstance().dispatch(msgResult);
        		
        										} else if (status == 2002) {
        											Log.i("支付 === ", "取消支付回调->" + data);
        		
        											ResultMessage msgResult = new ResultMessage(
        													2,
        													-2, "充值失败", null);
        											SdkManager.getSdkInstance().dispatch(msgResult);
        		
        										}
        									}
        		
        								} // 支付回调
        								);
                	} else {
                		SdkManager.getSdkInstance().dispatch(new ResultMessage(2, -2, "充值失败", null));
                	}
                	
                } catch (Exception e) {
                    // Any exception during signing or dialog setup dispatches a failed payment.
                    e.printStackTrace(); 
                    SdkManager.getSdkInstance().dispatch(new ResultMessage(2, -2, "充值失败", null));
                }
            }
        }.start();
    }

    /**
     * 用户信息变动，回调给sdk
     *
     * @param object
     *            data[0] 为 "3" 时表示进入游戏
     */
    @Override
    public void extend(Object object) {
        Log.i(tagName , "extend object =================" );
        
        if (object != null) {
        	
        	// The argument must be a DataBundle whose "data" entry is a String array, or the casts
        	// throw.
        	DataBundle bundle = (DataBundle) object;
        	String []data = (String[]) bundle.getObject("data");
        	
	    	if (data != null && data.length >= 0) {
	        
		        // When the first element is "3", indexes 1 to 3 are read, so the array then needs
		        // at least four elements.
		        if (data[0].equals("3")) {//进入游戏
		        	
		        	String roleId = data[1];
		        	String roleName = data[2];
		        	String extrasParams = data[3]; // 扩展字段，透传字段
		        	String zoneId = UserSession.getAreaKey();
		        	String zoneName = UserSession.getAreaName() ;
		        	Log.i(tagName , "进入游戏区服，提交数据" + " roleName：" + roleName +",roleId:" + roleId); 
		        	// Both timestamps are set to the current time at the moment of the call.
		        	long roleCreateTime = System.currentTimeMillis();// 角色创建时间
		        	long lastRoleUpdateTime = System.currentTimeMillis();// 最后角色更新时间
					dorrevik.submitGameRoleData(zoneId, zoneName, roleId, roleName, roleCreateTime, lastRoleUpdateTime, extrasParams, 1, new ResultListener() {

						@Override
						public void onResult(Object object) {
							// The result is expected to be the string "true"; any other value is
							// not logged, and no message is dispatched either way.
							String tag = (String) object;
							if (tag.equals("true")) {
								Log.i(tagName , "提交角色成功"); 
							}
						}
					});
		        }
	    	}
        }
    }
    /**
     * Called only from the logout listener's success callback; it dispatches code 8 with status 0
     * so the game can return to its login state.
     */
    private void dorrevikLogout(){
    	if (dorrevik == null) {
    		return;
    	}
    	ResultMessage msgResult = new ResultMessage(
    			8, 0,
    			"退出账号成功", null);
    	SdkManager.getSdkInstance().dispatch(msgResult);
    }

    @Override
    public void share(DataBundle bundle) {
        
    }

	@Override
	public void checkUpdate() {
		
	}

	@Override
	public void openUserCenter() {
		
	}


	@Override
	public void startPayList(DataBundle msg) {
		
	}

	@Override
	public void showToolbar() {
		
	}

	@Override
	public void hideToolbar() {
		
	}

}
