/*
 * Gives the game one call per SDK operation. Each call packs its arguments into a DataBundle
 * inside a ResultMessage with a fixed type code and passes it to PluginDispatcher.handle.
 * Constructing the controller forces both singletons into existence, so the channel plugin is
 * loaded before any later call. Results come back through dispatch, which also sets SdkManager's
 * initialized flag from type 12 results.
 */
package sdk.control;

import app.sdk.SdkManager;
import app.util.StringUtil;

import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import sdk.message.DataBundle;
import sdk.message.ResultMessage;

/**
 * SDK接口控制器
 *
 */
public class SdkController {
private static final String TAG = "SDKController";
/**
 * @param dataBundle
 *            SDK初始化参数
 */
public SdkController(DataBundle dataBundle) {
init(dataBundle);// 传递所有的参数
}
/**
 * The bundle is not read; only the side effect of creating the singletons matters.
 */
private void init(DataBundle dataBundle) {
// 初始化cp回调控制器
CpCallbackDispatcher.getInstance();
// 初始化插件管理器
PluginDispatcher.getInstance();
}
public void applicationCreate() {
// Each method wraps a fixed type code and hands it to PluginDispatcher; the code must match a
// branch in handle, which returns false for unknown codes.
ResultMessage ctrlMsg = new ResultMessage(24,
0, null, null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void checkUpdate() {
Log.i(TAG, "checkUpdate=================>");
ResultMessage ctrlMsg = new ResultMessage(7,
0, null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void exit() {
Log.i(TAG, "exit=================>");
ResultMessage ctrlMsg = new ResultMessage(11, 0,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void extend(Object o) {
DataBundle bundle = new DataBundle();
// The caller's object travels under the single key data for the plugin's extend to read.
bundle.put("data", o);
ResultMessage ctrlMsg = new ResultMessage(16, 0,null, bundle);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void loginOff() {
Log.i(TAG, "loginOff=================>");
ResultMessage ctrlMsg = new ResultMessage(8, 0,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void onActivityResult(int requestCode, int resultCode, Intent data) {
Log.i(TAG, "onActivityResult=================>");
DataBundle bundle = new DataBundle();
// The handle branch for type 15 hands this bundle to every loaded plugin, not just the current
// one.
bundle.put("requestCode", requestCode);
bundle.put("resultCode", resultCode);
bundle.put("data", data);
ResultMessage ctrlMsg = new
ResultMessage(15, 0, null, bundle);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void onCreate() {
ResultMessage ctrlMsg = new ResultMessage(23, 0,null, null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void onDestroy() {
Log.i(TAG, "onDestroy=================>");
ResultMessage ctrlMsg = new ResultMessage(22, 0,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void pause() {
Log.i(TAG, "pause=================>");
ResultMessage ctrlMsg = new ResultMessage(9, 0, null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void onRestart() {
Log.i(TAG, "onRestart=================>");
ResultMessage ctrlMsg = new ResultMessage(21, 0,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
/*
 * 游戏回到前台
 */
public void resume() {
Log.i(TAG, "resume=================>");
ResultMessage ctrlMsg = new ResultMessage(10, 0, null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void onStart() {
Log.i(TAG, "onStart=================>");
ResultMessage ctrlMsg = new ResultMessage(19, 0,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void onStop() {
Log.i(TAG, "onStop=================>");
ResultMessage ctrlMsg = new ResultMessage(18, 0, null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void openUserCenter() {
Log.i(TAG, "openUserCenter=================>");
ResultMessage ctrlMsg = new ResultMessage(14, 0,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
// 延迟100毫秒后在UI线程中把结果交给cp回调
public void dispatch(final ResultMessage msg) {
// A new Timer is made for each message, and the callback runs on the UI thread, not the caller's
// thread.
Timer timer = new Timer();
TimerTask task = new TimerTask() {
@Override
public void run() {
SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
@Override
public void run() {
if (msg.getType() == 12) {
// A result code of 0 marks the SDK initialized; any other code clears the flag, even after an
// earlier success.
if (msg.getCode() == 0) {
SdkManager.setInitialized(true);
} else {
SdkManager.setInitialized(false);
}
}
CpCallbackDispatcher.getInstance().dispatch(msg);
}
});
}
};
timer.schedule(task, 100);
}
public void init() {
ResultMessage ctrlMsg = new ResultMessage(12, 0, null,null);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void startLogin(DataBundle bundle) {
Log.i(TAG, "startLoginSDK=================>");
ResultMessage ctrlMsg = new ResultMessage(1, 0, null,bundle);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
public void startPay(String roleId, String order, int amount,
String propsId, String productName, String appGoodsId, String callback) {
Log.i(TAG, "startPaySdk=================> ");
DataBundle dataBundle = new DataBundle();
// Empty or null strings are left out rather than stored, so plugins must treat every key as
// optional.
if (!StringUtil.isEmpty(roleId)) {
dataBundle.put("roleId", roleId);
}
if (!StringUtil.isEmpty(order)) {
dataBundle.put("order", order);
}
// Amount is stored as text and only when positive, e.g. 600 becomes "600", while 0 or a negative
// amount leaves the key absent.
if (amount > 0) {
dataBundle.put("amount", amount + "");
}
if (!StringUtil.isEmpty(propsId)) {
dataBundle.put("propsId", propsId);
}
if (!StringUtil.isEmpty(productName)) {
dataBundle.put("productName", productName);
}
if (!StringUtil.isEmpty(appGoodsId)) {
dataBundle.put("appGoodsId", appGoodsId);
}
if (!StringUtil.isEmpty(callback)) {
dataBundle.put("callback", callback);
}
ResultMessage ctrlMsg = new ResultMessage(2, 0,null, dataBundle);
PluginDispatcher.getInstance().handle(ctrlMsg);
}
}
