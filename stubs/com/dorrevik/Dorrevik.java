/*
 * In this stub each dialog answers through its listener with 2000, 2001 or 2002, lifecycle calls
 * only log, and the single instance lives until destroy clears it.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

/**
 * Stand-in for the Dorrevik sign-in and billing SDK. Nothing reaches a server: sign-in makes a
 * token from the account typed in its dialog, and payment answers unpaid unless a test has set
 * {@link #paymentApproved}. Lifecycle calls are only logged.
 */
public class Dorrevik {
    private static final String TAG = "Dorrevik";
    private static Dorrevik instance;

    /** Only tests set this; with it, 支付 answers paid (2000). */
    public static boolean paymentApproved = false;

    private final String appId;
    private LogoutListener logoutListener;

    private Dorrevik(String appId) {
        this.appId = appId;
    }

    public static Dorrevik getInstance(Context context, String merchantId, String appId, String serverSeqNum,
                                       String appKey, final InitListener listener) {
        Log.i(TAG, "init merchantId " + merchantId + " appId " + appId + " serverSeqNum " + serverSeqNum);
        if (instance == null) {
            instance = new Dorrevik(appId);
        }
        // onInitComplete runs on a later turn of the main looper, never inside getInstance, even
        // when the instance already existed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitComplete();
            }
        });
        return instance;
    }

    public static Dorrevik getInstance() {
        return instance;
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        instance = null;
    }

    public void showDorrevikIconAfterLogined(boolean show) {
        Log.i(TAG, "showDorrevikIconAfterLogined " + show);
    }

    public void setInitLocation(int location) {
        Log.i(TAG, "setInitLocation " + location);
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /** Plays the user's logout from the SDK's own menu. */
    public void logoutFromMenu() {
        Log.i(TAG, "logout from menu");
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public void openLoginDialog(final Activity activity, final CallbackListener<LoginInfo> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText account = new EditText(activity);
                account.setHint("账号");
                new AlertDialog.Builder(activity)
                        .setTitle("登录")
                        .setView(account)
                        .setCancelable(false)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = account.getText().toString().trim();
                                if (name.isEmpty()) {
                                    listener.callback(2001, new LoginInfo(null, null, null, null, "账号为空"));
                                    return;
                                }
                                // The umid depends only on appId and the typed name, so the same
                                // account always gets the same umid; the token also mixes in
                                // System.nanoTime, so it differs on each sign-in.
                                String umid = UUID.nameUUIDFromBytes((appId + ":" + name).getBytes()).toString();
                                String token = UUID.nameUUIDFromBytes((umid + ":" + System.nanoTime()).getBytes()).toString();
                                listener.callback(2000, new LoginInfo(umid, name, name, token, null));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.callback(2002, new LoginInfo(null, null, null, null, "登录取消"));
                            }
                        })
                        .show();
            }
        });
    }

    public void openPaymentDialog(final Activity activity, final float money, String pointId, final String productName,
                                  String productDesc, final String cpOrder, String ext, String zoneId, String zoneName,
                                  String roleId, String roleName, String sign, final CallbackListener<String> listener) {
        // Nothing here checks sign or the order fields; sign, the point, role and order ids are
        // only logged, and productDesc, ext, zone and roleName are ignored.
        Log.i(TAG, "pay order " + cpOrder + " point " + pointId + " role " + roleId + " sign " + sign);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("支付")
                        .setMessage(productName + " ¥" + money)
                        .setCancelable(false)
                        .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (paymentApproved) {
                                    listener.callback(2000, cpOrder);
                                } else {
                                    listener.callback(2001, "未支付");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.callback(2002, "支付取消");
                            }
                        })
                        .show();
            }
        });
    }

    public void openExitDialog(final Activity activity, final CallbackListener<String> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.callback(2000, "退出");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.callback(2002, "取消");
                            }
                        })
                        .show();
            }
        });
    }

    public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, long roleCreateTime,
                                   long lastRoleUpdateTime, String extras, int type, ResultListener listener) {
        Log.i(TAG, "submitGameRoleData zone " + zoneId + " " + zoneName + " role " + roleId + " " + roleName
                + " extras " + extras + " type " + type);
        // The result "true" is fixed and is given at once on the calling thread.
        listener.onResult("true");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume(Activity activity) {
        Log.i(TAG, "resume");
    }
}
