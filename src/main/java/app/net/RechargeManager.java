/*
 * Drives a recharge through static state shared by every call: the loaded channel list, the last
 * Context, the last prop id and price, and a cached progress overlay. loadChannels and createOrder
 * both store the Context, then make their request on a new thread. Both hide the overlay once a
 * reply arrives and report back through the Handler. loadChannels sends what=0 with the flattened
 * channel list. createOrder sends what=3, or what=4 for passage "9001", with the order number, or
 * what=1 with an error text. The show and hide helpers cast the stored Context to Activity, so one
 * of the two request methods must run before them.
 */
package app.net;

import app.order.OrderInfo;
import app.session.UserSession;
import app.sdk.SdkConfig;
import app.util.StringUtil;
import app.util.http.HttpUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeManager {

	/**
	 * 渠道列表
	 */
	private static List<OrderInfo> channels = null;

	/**
	 * 环境
	 */
	private static Context context = null;
	
	/**
	 * These are written only by startRecharge and passed on when it creates the order directly.
	 */
	private static String propsId = "";
	private static String goodPrice ="";
	
	
    /**
     * 层
     */
    protected static View progressView;

	/**
	 * 获得默认的渠道，即第一项的渠道
	 * 
	 * @return
	 */
	public static OrderInfo getDefaultChannel() {
		// Returns the first passage of the first group in the flattened list. It is null before
		// any successful load, or when the load produced no passages.
		if (channels != null 
                && channels.size() > 0) {
            return channels.get(0);
        } else {
            return null;
        }
	}

	/**
	 * 根据pass code 来查找channel
	 * 
	 * @return
	 */
	public static OrderInfo findChannel(String passCode) {
		// A linear scan where the first match wins. It returns null if nothing is loaded or no
		// passage code matches.
		if (channels != null) {
			for (OrderInfo order : channels) {
				if (order.getPassageCode().equals(
						passCode)) {
					return order;
				}
			}
		}
		return null;
	}

	/**
	 * 开始充值
	 * 
	 * 渠道列表已加载时直接用默认渠道创建订单，否则先加载渠道列表。
	 * 
	 * @param context
	 *            环境
	 * @param mHandler
	 *            处理者
	 * @param propsId
	 *            道具id
	 * @param goodprice
	 *            商品价格
	 */
	public static void startRecharge(Context context, final Handler mHandler,String propsId,final String goodprice) {

		RechargeManager.propsId = propsId;
		RechargeManager.goodPrice = goodprice;
        // A loaded list with no channel is loaded again. The order uses the first channel and the
        // Context stored by the last load or order.
        if (RechargeManager.getDefaultChannel() != null) {
            //直接创建订单
            RechargeManager.createOrder(RechargeManager.context, mHandler, RechargeManager.propsId, RechargeManager.goodPrice , RechargeManager.getDefaultChannel());
            
        } else {
        	//获取渠道列表
        	RechargeManager.loadChannels(context , mHandler);
        }
	}
    
    /**
     * The stored Context must be an Activity and must already be set. Posting to the UI thread
     * lets worker threads call this.
     */
    protected static void hideProgress() {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	if (progressView != null) {
                	progressView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
   
    protected static void initProgressView() {
        if (progressView == null) {
            // The view is looked up by resource name at run time. If it is missing, progressView
            // stays null, the lookup is retried on the next call, and show or hide do nothing.
            progressView = ((Activity) context).findViewById(context.getResources()
                    .getIdentifier("catseye_common_progressbar", "id",
                    		context.getPackageName()));
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
                // The listener consumes every touch, which blocks input beneath the overlay while it
                // is visible.
                progressView.setBackgroundColor(Color.TRANSPARENT);
                progressView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * 查询通道信息
     * 
     * @param context
     *            环境
     * @param handler
     *            处理者
     */
    public static void loadChannels(Context context, final Handler handler) { 

        // The Context is stored first because initProgressView and showProgress read it.
        RechargeManager.context = context;
        RechargeManager.initProgressView();
        RechargeManager.showProgress();

        // This list request sends SdkConfig.GAME_CODE, with playerGrade fixed at 1 and passageType
        // at 0.
        final String api = 
        		SdkConfig.BASE_URL_C + "/operation/charge/list.action?"
                 + "sessionId=" + UserSession.getSid()
                 + "&channelCode=" + SdkConfig.CHANNEL_ID
                 + "&gameCode=" + SdkConfig.GAME_CODE
                 + "&clientType=" + SdkConfig.SUB_CHANNEL_ID
                 + "&clientVersion=" + SdkConfig.GAME_VERSION
                 + "&playerGrade=" + "1"
                 + "&passageType=" + "0";
        
        Thread asyncTask = new Thread() {
        	@Override
			public void run() {
        		try {
	    			 String result = HttpUtil.request(api, null);
	    			 // The overlay is hidden as soon as any reply or null arrives, before the
	    			 // result is checked.
	    			 RechargeManager.hideProgress();
	    			 if (!StringUtil.isEmpty(result)) {
	 					JSONObject obj = new JSONObject(result);
	 					if (obj.has("code")) {
	 						int code = obj.optInt("code", -10000);
	 						if (code == 10000) {
	 							JSONObject dataObj = obj.getJSONObject("data");
	 							// The list is replaced only on code 10000. Other codes keep the
	 							// earlier list, so getDefaultChannel may still return an old
	 							// passage.
	 							channels = new ArrayList<OrderInfo>();
	 							JSONArray list = dataObj.getJSONArray("list");
	 							if (list != null) {
	 								for (int i = 0 ; i < list.length() ; i ++) {
	 									JSONObject item = list.getJSONObject(i);
	 									JSONArray passageArray = item.getJSONArray("list");
	 									if (passageArray != null) {
		 									for (int j = 0 ; j < passageArray.length() ; j ++) {
		 										// data.list holds groups, each with its own list of
		 										// passages, and these are flattened in order. For
		 										// example, groups of 2 and 1 passages give 3
		 										// entries, and entry 0 is the first group's first
		 										// passage. Null results from fromJson are skipped.
		 										OrderInfo order = OrderInfo.fromJson(passageArray.getJSONObject(j));
		 										if (order != null) {
		 											channels.add(order);
		 										}
		 									}
	 									}
	 								}
	 							}
	 							//获取渠道列表后回调
	 							Message message = new Message();
								message.what = 0;
								// The handler gets the same list object that is stored in
								// channels, not a copy.
								message.obj = channels;
								handler.sendMessage(message);
	 							
	 						} else if (code == 31003) {
	 							//充值暂未开放
	 							((Activity) RechargeManager.context).runOnUiThread(new Runnable() {

	                                @Override
	                                public void run() {
	                                    // Code 31003 gives a toast only. Other codes, an empty
	                                    // reply and any exception send the handler nothing.
	                                    Toast.makeText(RechargeManager.context, "充值暂未开放", Toast.LENGTH_SHORT).show();
	                                }
	                            });
	 						}
	 					}
	 				} 
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
		        
        	}
        };
		
		asyncTask.start();
        
    }
	/**
	 * 根据用户选择的渠道获取orderID
	 */
	public static void createOrder(Context context, final Handler handler, final String propsid ,final String goodprice, OrderInfo paychannelSelect) {

		RechargeManager.context = context;
		// paychannelSelect must not be null, since its passage code is read right away.
		final String passageCode = paychannelSelect.getPassageCode();
		
		RechargeManager.initProgressView();
        RechargeManager.showProgress();

        StringBuilder buff = new StringBuilder();
        buff.append(SdkConfig.BASE_URL_C);
        buff.append("/operation/charge/order.action?");
        buff.append("sessionId=");
        buff.append(UserSession.getSid());
        buff.append("&uid=");
        buff.append(UserSession.getUid());
        buff.append("&channelCode=");
        buff.append(SdkConfig.CHANNEL_ID);
        buff.append("&areaCode=");
        buff.append(UserSession.getAreaKey());
        buff.append("&clientType=");
        buff.append(SdkConfig.SUB_CHANNEL_ID);
        buff.append("&clientVersion=");
        buff.append(SdkConfig.GAME_VERSION);
        buff.append("&chargeModel=");
        buff.append("0");
        buff.append("&chargeTypeId=");
        buff.append(paychannelSelect.getTypeId());
        buff.append("&propsId=");
        buff.append(propsid);
        buff.append("&characterId=");
        buff.append(UserSession.getRoleId());
        buff.append("&amount=");
        // The price is truncated to an int with no scaling: "6.9" becomes 6, and an empty or null
        // price becomes 0. A non-numeric price throws NumberFormatException here, on the caller's
        // thread, before the request thread starts.
        buff.append((int) Double.parseDouble(StringUtil.isEmpty(goodprice) ? "0" : goodprice));
        
        final String myUrl = buff.toString();
        
        Thread asyncTask = new Thread() {
        	@Override
			public void run() {
        		try {
	    			 String result = HttpUtil.request(myUrl, null);
	    			 // The overlay is hidden as soon as the reply arrives, before it is parsed.
	    			 RechargeManager.hideProgress();
	    			 if (!StringUtil.isEmpty(result)) {
	 					JSONObject obj = new JSONObject(result);
	 					if (obj.has("code")) {
	 						int code = obj.optInt("code", -10000);
	 						if (code == 10000) {
	 							JSONObject dataObj = obj.getJSONObject("data");
	 							String order = dataObj.optString("order");
	 							// On success the overlay is shown again and left visible while the
	 							// handler continues. Nothing in this class hides it on this path.
	 							RechargeManager.showProgress();
	 							Message message = new Message();
	 							//直接进入SDK收银台模式
	 							message.what = 3;
	 							//通道"9001"使用单独的消息
	 							if (passageCode.equals("9001")) {
	 								// Passage "9001" gets message 4 instead of 3. The order number
	 								// travels in obj in both cases.
	 								message.what = 4;
                                }
	 						    message.obj = order;
	 						    handler.sendMessage(message);
	 							
	 						}else {
	 							Message message = new Message();
	 							message.what = 1;
	 							if (code == 31003) {
	 								message.obj = "充值暂未开放";
	 							}else {
									// For example, code 500 with no message gives "订单创建失败:500". An
									// empty reply or a reply without "code" sends no message at
									// all.
									message.obj = "订单创建失败:" + (obj.has("message") ? obj.optString("message") : code + "");
								}
		 						handler.sendMessage(message);
	 						}
	 					}
	 				} 
        		} catch (Exception e) {
        			e.printStackTrace();
        			// Exceptions, such as bad JSON or code 10000 without data, do send a generic
        			// what=1 failure, unlike in loadChannels.
        			Message message = new Message();
        			message.what = 1;
        			message.obj = "订单创建失败";
        			handler.sendMessage(message);
        		}
		        
        	}
        };
		
		asyncTask.start();
	}
    
    /**
     * Does nothing when the overlay view was not found.
     */
    protected static void showProgress() {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	if (progressView != null) {
                	progressView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
   
}
