/*
 * Routes result messages coming back from the channel SDK to the game's SdkCallback, picking the
 * callback method by the message's type code. One lazily created instance holds the callback given
 * through setCallback, and SdkController.dispatch feeds it messages. For type 4 it first records
 * the area from the message data in UserSession and SettingsStore.
 */
package sdk.control;

import app.sdk.callback.CallbackRegistry;
import app.sdk.callback.SdkCallback;
import app.session.UserSession;
import app.util.SettingsStore;

import android.util.Log;

import sdk.message.ResultMessage;

/**
 * 渠道回调信息处理
 */
public class CpCallbackDispatcher implements CallbackRegistry {
private static CpCallbackDispatcher instance;
/**
 * Stays null until setCallback runs, and no dispatch branch checks for null, so setCallback must
 * come before the first message.
 */
private SdkCallback integration;

public static CpCallbackDispatcher getInstance() {
if (instance == null) {
instance = new CpCallbackDispatcher();
}
return instance;
}
/**
 * Logs the session string; the message argument is not read.
 */
private void logOpenForm(ResultMessage message) {
Log.i("CPOpenForm", UserSession.toSessionString());
}

  private void handleServerDone(ResultMessage message) {
    if (message.getCode() == 0) { // 0 表示成功
      // On success the message must carry a data bundle, or this line throws.
      UserSession.setAreaKey(message.getData().getString("targetKey"));
      UserSession.setAreaName(message.getData().getString("targetName"));
      // Keys carry the username, e.g. user u1 gets areaKey_u1 and areaName_u1, so each account
      // keeps its own stored area.
      SettingsStore.put("areaKey_" + UserSession.username,
          UserSession.getAreaKey());
      SettingsStore.put("areaName_" + UserSession.username,
          UserSession.getAreaName());
    }
    // Forwarded for any code, so the game also hears about failures; on failure the session and
    // stored values are untouched.
    getCallback().serverDone(message.getCode(), message.getMessage(),
    message.getData());
  }
/**
 * 回调方法
 */
@Override
public boolean dispatch(ResultMessage message) {
// 登陆回调
if (message.getType() == 1) {
getCallback().loginDone(message);
}
// 支付回调
else if (message.getType() == 2) {
getCallback().rechargeDone(message.getCode(),
message.getMessage());
} else if (message.getType() == 4) {
handleServerDone(message);
}
else if (message.getType() == 5) {
getCallback().error(message.getCode(), message.getMessage());
} else if (message.getType() == 12) {
getCallback().initDone(message.getCode(), message.getMessage());
} else if (message.getType() == 8) {
getCallback().loginOff(message.getCode(),
message.getMessage());
} else if (message.getType() == 11) {
getCallback().exit(message.getCode(), message.getMessage());
}
// 更新接口
else if (message.getType() == 7) {
getCallback().checkUpdate(message.getCode(),
message.getMessage(), message.getData());
} else {
// Type 5 and every unlisted type both end in error, and the method returns true whatever the type.
getCallback().error(message.getCode(), message.getMessage());
}
return true;
}
@Override
public SdkCallback getCallback() {
return integration;
}
/**
 * 设置客户端回调方法
 * @param callback
 */
@Override
public void setCallback(SdkCallback callback) {
integration = callback;
}
}
