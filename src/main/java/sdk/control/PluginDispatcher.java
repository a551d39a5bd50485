/*
 * Loads a channel SDK implementation by reflection and forwards control messages from
 * SdkController to it, choosing the SdkApi method by the message's type code. The singleton's init
 * clears the plugin map and loads the class named by SdkManager.gameClassName, or a default class
 * when that is null. loadPlugin stores the instance under its simple class name and records that
 * name as currentPlugin. Most handle branches look up currentPlugin and skip the call when nothing
 * is stored under it. Type 15 instead sends the activity result to every loaded plugin.
 */
package sdk.control;

import app.sdk.SdkManager;
import app.sdk.api.SdkApi;
import app.sdk.api.SdkRegistry;
import app.util.StringUtil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;

import sdk.message.ResultMessage;

/**
 * SDK接口方法分发器
 *
 */
class PluginDispatcher implements SdkRegistry {
private static PluginDispatcher instance;
private static final String TAG = "SPOpenForm";
/**
 * Keyed by simple class name, so two classes with the same simple name in different packages would
 * share one slot.
 */
private HashMap<String, SdkApi> plugins = new HashMap<String, SdkApi>();
/**
 * Static, and used by every branch of handle except type 15, so it always names the last
 * plugin loaded.
 */
private static String currentPlugin = null;
/**
 * Does not call init, so only getInstance yields a dispatcher that has loaded a plugin.
 */
public PluginDispatcher() {
}
/**
 * 获取单例对象
 */
public static PluginDispatcher getInstance() {
if (instance == null) {
instance = new PluginDispatcher();
instance.init();
}
return instance;
}
private void init() {
if (plugins != null) {
plugins.clear();
}
// 验证渠道接入内容的完整性，并加载渠道接入对象
loadPlugin(SdkManager.gameClassName,
SdkManager.gameClassMethod);
}
private void showExitDialog() {
SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
@Override
public void run() {
// Runs on the UI thread because dialogs must be built there. show() comes before setContentView so
// the custom layout replaces the content the alert installs when it is shown.
final Dialog dialog = new AlertDialog .Builder(
SdkManager.getCocosActivity()).create();
dialog.show();
Window window = dialog.getWindow();
// The layout and button ids are looked up by name at run time, so the app's resources must define
// them.
window.setContentView(SdkManager.getCocosActivity().getLayoutInflater().inflate (
SdkManager.getCocosActivity().getResources() .getIdentifier("catseye_dialog_other_exit","layout", SdkManager.getCocosActivity().getPackageName()), null));
DisplayMetrics dm = new DisplayMetrics();
SdkManager.getCocosActivity().getWindowManager().getDefaultDisplay()
.getMetrics(dm);
int screenWidth = dm.widthPixels;// 得到手机的宽度
int screenHeight = dm.heightPixels;// 得到手机的高度
WindowManager.LayoutParams params = dialog.getWindow()
.getAttributes(); // 获取对话框当前的参数值
// With a 1920x1080 landscape display this gives height (int)(1080*0.6)=648 and width
// (int)(1920*0.5)=960.
params.height = (int) (screenHeight * 0.6f); // 高度设置为屏幕的0.6
params.width = (int) (screenWidth * 0.5f); // 宽度设置为屏幕的0.5
dialog.getWindow(). setAttributes(params); // 设置生效
TextView confirmButton = (TextView) window.findViewById(SdkManager
.getCocosActivity().getResources().getIdentifier(
"catseye_dialog_button", "id",
SdkManager.getCocosActivity().getPackageName()));
confirmButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
dialog.cancel();
}
});
TextView confirmButton2 = (TextView) window.findViewById(SdkManager
.getCocosActivity().getResources().getIdentifier(
"catseye_dialog_button2", "id",
SdkManager.getCocosActivity().getPackageName()));
// Only this second button reaches the plugin's exit; the first one just closes the dialog.
confirmButton2
.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).exit();
dialog.cancel();
}
});
}
});
}
/**
 * 处理各种SDK的API
 */
@Override
public boolean handle(ResultMessage message) {
// Returns false only for an unknown type; the no-op types 4 and 3 still return true.
if (message.getType() == 12) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).init();
} else if (message.getType() == 1) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).startLogin(message.getData());
} else if (message.getType() == 16) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).extend(message.getData());
} else if (message.getType() == 17) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).share(message.getData());
} else if (message.getType() == 4) {
// 无需处理
} else if (message.getType() == 8) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).loginOff();
} else if (message.getType() == 7) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).checkUpdate();
} else if (message.getType() == 11) {
// Type 11 calls the plugin's exit directly and does not show the exit dialog.
Log.i("", "showexit========================");
if (getSdkApi(currentPlugin) != null) {
getSdkApi(currentPlugin).exit();
}
} else if (message.getType() == 9) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).pause();
} else if (message.getType() == 10) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).resume();
} else if (message.getType() == 18) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).onStop();
} else if (message.getType() == 19) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).onStart();
} else if (message.getType() == 21) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).onRestart();
} else if (message.getType() == 22) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).onDestroy();
} else if (message.getType() == 14) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).openUserCenter();
} else if (message.getType() == 2) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).startPay(message.getData());
} else if (message.getType() == 15) {
for (String key : plugins.keySet()) {
if (!StringUtil.isEmpty(key)) {
// Keys are already simple names, so for ChannelSPInsert lastIndexOf gives -1 and substring(0)
// returns the whole key.
SdkApi plugin = getSdkApi(key .substring(key
.lastIndexOf(".") + 1));
if (plugin != null)
plugin.onActivityResult(message .getData());
}
}
} else if (message.getType() == 3) {
// 无需处理
} else if (message.getType() == 23) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).onCreate();
} else if (message.getType() == 24) {
if (getSdkApi(currentPlugin) != null)
getSdkApi(currentPlugin).applicationOnCreate();
} else {
System.out.println("接入未知任务指令");
return false;
}
return true;
}
/**
 * 验证渠道接入的内容完整性，并将接入类加载到内存
 */
@Override
public boolean loadPlugin(String className, String methodName) {
// On a caught failure the map and currentPlugin keep their earlier values and the method returns
// false.
try {
if (className == null) {
className = "com.sdk.channel.ChannelSPInsert";
methodName = "init";
}
Class<?> c = Class.forName(className);
// The class needs an accessible no-arg constructor. The instance is made before the method check,
// and it is discarded if that check throws.
SdkApi sdkInsert = (SdkApi) c.newInstance();
// Only checks that the class declares a no-arg method with this name; the method is never invoked.
c.getDeclaredMethod(methodName);
// e.g. com.sdk.channel.ChannelSPInsert becomes ChannelSPInsert, which becomes both the map key and
// currentPlugin.
String simpleName = className .substring(className.lastIndexOf(".") + 1);
System.out.println("加载到接入对象：" + simpleName + " ," + sdkInsert);
plugins.put(simpleName, sdkInsert);
currentPlugin = simpleName;
return true;
} catch (ClassNotFoundException e) {
e.printStackTrace();
} catch (InstantiationException e) {
e.printStackTrace();
} catch (NoSuchMethodException e) {
e.printStackTrace();
} catch (IllegalAccessException e) {
e.printStackTrace();
}
return false;
}
@Override
public SdkApi getSdkApi(String className) {
// Returns null for any name with no entry, including a null currentPlugin when no load has
// succeeded.
if (plugins != null && plugins.get(className) != null) {
return plugins.get(className);
}
return null;
}
}
