/*
 * Static entry point that connects the host app to one shared SdkController. configure reads fixed
 * keys from a map into SdkConfig and registers the callback with CpCallbackDispatcher; startSdk,
 * launch and initialize each store the host object and game class names, create the controller on
 * first use, and then call its init, onCreate or applicationCreate. Only startSdk also writes the
 * package name and device identifiers into SdkConfig first. A list of registered activities is
 * kept so finishActivities can message each BaseActivity's handler and then empty the list.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.sdk.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.control.CpCallbackDispatcher;
import sdk.control.SdkController;
import app.sdk.callback.SdkCallback;
import sdk.message.DataBundle;

/**
 * SDK 管理类
 */
public class SdkManager {
    // 应用实例
    private static Application appInstance;
    // Cocos2d-x 活动
    private static Cocos2dxActivity cocosActivity;
    // SDK 控制器
    private static SdkController sdkInstance;
    // 是否调试模式
    private static boolean debugMode;
    // 是否初始化
    private static boolean initialized;
    // 游戏类名称
    public static String gameClassName;
    // 游戏类方法
    public static String gameClassMethod;
    // 活动栈
    private static List<Activity> activityStack;
    private static SdkController sessionManager;

    /**
     * 获取应用实例
     *
     * @return 应用实例
     */
    public static Application getApplication() {
        // Assigned only in initialize; stays null if only startSdk or launch has run.
        return appInstance;
    }

    /**
     * 获取 Cocos2d-x 活动
     *
     * @return Cocos2d-x 活动
     */
    public static Cocos2dxActivity getCocosActivity() {
        // Assigned by startSdk and launch; initialize does not touch it, so it is null until one
        // of those two runs.
        return cocosActivity;
    }

    /**
     * 获取 SDK 实例
     *
     * @return SDK 实例
     */
    public static SdkController getSdkInstance() {
        // Null until startSdk, launch or initialize creates it; afterwards all three reuse this
        // same controller.
        return sdkInstance;
    }

    /**
     * 配置 SDK
     *
     * @param config      SDK 参数
     * @param implService SDK 实现类
     */
    public static void configure(Map<String, String> config, SdkCallback implService) {
        // 服务器地址
        String baseUrlA = config.get("mica");
        String baseUrlB = config.get("marble");
        String baseUrlC = config.get("grit");
        String baseUrlD = config.get("granite");
        // CP 代码
        String cpCode = config.get("cpCode");
        // 游戏代码
        String gameCode = config.get("gameCode");
        // 客户端类型
        String clientType = config.get("clientType");
        // 渠道标识
        String channelId = config.get("channelId");
        // 渠道名称
        String channelName = config.get("channelName");
        // 版本
        String version = config.get("version");
        // sdk 版本
        String sdkVersion = config.get("sdkVersion");
        // 应用参数
        String appId = config.get("appID");
        String appKey = config.get("appKey");
        String appSecret = config.get("appSecret");
        // PS游戏代码
        String psGameCode = config.get("psGamecode");
        // The callback is set before SdkConfig changes; absent keys come back null from get and
        // are stored as null, replacing the defaults from SdkConfig's static block.
        CpCallbackDispatcher.getInstance().setCallback(implService);
        // Note the mapping: "version" becomes GAME_VERSION and "clientType" becomes
        // SUB_CHANNEL_ID.
        SdkConfig.applyConfig(baseUrlA, baseUrlB, baseUrlC, baseUrlD, channelId, channelName, cpCode, gameCode, clientType, version, sdkVersion, appId, appKey, appSecret, psGameCode);
    }

    /**
     * 初始化
     *
     * @param activity Cocos2d-x 活动
     */
    public static void init(Cocos2dxActivity activity) {
        // Passes null for both names, so it also clears any gameClassName and gameClassMethod
        // stored by an earlier call.
        startSdk(activity, null, null);
    }

    /**
     * 启动 SDK
     *
     * @param activity         Cocos2d-x 活动
     * @param gameClassName    游戏类名称
     * @param gameClassMethod  游戏类方法
     */
    public static void startSdk(Cocos2dxActivity activity, String gameClassName, String gameClassMethod) {
        cocosActivity = activity;
        SdkManager.gameClassName = gameClassName;
        SdkManager.gameClassMethod = gameClassMethod;
        // 收集设备信息
        collectDeviceInfo();
        // Whichever of startSdk, launch or initialize runs first builds the controller with a
        // bundle whose roleId is empty; later calls keep that controller and only run their own
        // lifecycle method.
        if (sdkInstance == null) {
            DataBundle paymentData = new DataBundle();
            paymentData.put("roleId", "");
            sdkInstance = new SdkController(paymentData);
        }
        // Runs on every call, so calling startSdk twice calls init twice on the same controller.
        sdkInstance.init();
    }

    /**
     * SDK 应用启动
     *
     * @param activity         Cocos2d-x 活动
     * @param gameClassName    游戏类名称
     * @param gameClassMethod  游戏类方法
     */
    public static void launch(Cocos2dxActivity activity, String gameClassName, String gameClassMethod) {
        // Unlike startSdk, no collectDeviceInfo call here, so device fields keep whatever values
        // they already hold.
        cocosActivity = activity;
        SdkManager.gameClassName = gameClassName;
        SdkManager.gameClassMethod = gameClassMethod;
        if (sdkInstance == null) {
            DataBundle paymentData = new DataBundle();
            paymentData.put("roleId", "");
            sdkInstance = new SdkController(paymentData);
        }
        sdkInstance.onCreate();
    }

    /**
     * 使用应用实例初始化
     *
     * @param application      应用实例
     * @param gameClassName    游戏类名称
     * @param gameClassMethod  游戏类方法
     */
    public static void initialize(Application application, String gameClassName, String gameClassMethod) {
        // Records the application but no activity; cocosActivity stays as it was.
        appInstance = application;
        SdkManager.gameClassName = gameClassName;
        SdkManager.gameClassMethod = gameClassMethod;
        if (sdkInstance == null) {
            DataBundle paymentData = new DataBundle();
            paymentData.put("roleId", "");
            sdkInstance = new SdkController(paymentData);
        }
        sdkInstance.applicationCreate();
    }

    /**
     * 收集设备信息
     */
    private static void collectDeviceInfo() {
        // Outside both try blocks: a null cocosActivity throws NullPointerException here, so
        // startSdk stops before the controller is created.
        SdkConfig.PACKAGE_NAME = cocosActivity.getPackageName();
        try {
            // Since % binds tighter than + and the leading string makes every + a concatenation,
            // each term appends one digit, the last digit of that field's length; e.g. a BOARD of
            // length 12 adds 2. The result is 15 characters: "35", two digits, "0", ten digits. If
            // a field is null the exception skips the assignment and DEVICE_ID keeps its prior
            // value.
            SdkConfig.DEVICE_ID = "35"
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + "0"
                    + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10
                    + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10
                    + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Assigned before the Wi-Fi lookup, so a failure below still leaves ANDROID_ID set; an
            // exception here skips the MAC lookup.
            SdkConfig.ANDROID_ID = Settings.Secure.getString(cocosActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            WifiManager wifiManager = (WifiManager) cocosActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If the service or the connection info is null, MAC_ADDRESS keeps its previous value
            // and the print shows that value.
            if (wifiManager != null) {
                WifiInfo wi = wifiManager.getConnectionInfo();
                if (wi != null) {
                    SdkConfig.MAC_ADDRESS = wi.getMacAddress();
                }
            }
            System.out.println("获取设备信息,mac " + SdkConfig.MAC_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置调试模式
     *
     * @param isSandbox true：调试模式
     */
    public static void setDebugMode(boolean isSandbox) {
        debugMode = isSandbox;
    }

    /**
     * 是否调试模式
     *
     * @return true：调试模式
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 是否初始化
     *
     * @return true：初始化成功
     */
    public static boolean isInitialized() {
        // Needs both a controller and the flag; the flag changes only through setInitialized, so
        // creating the controller alone does not count.
        return sdkInstance != null && initialized;
    }

    /***
     * 设置初始化
     *
     * @param initialized true：初始化成功
     */
    public static void setInitialized(boolean initialized) {
        SdkManager.initialized = initialized;
    }

    /**
     * 注册活动
     *
     * @param activity 活动
     */
    public static void registerActivity(Activity activity) {
        // Created on the first registration; the list accepts duplicates and null entries.
        if (activityStack == null) {
            activityStack = new ArrayList<>();
        }
        activityStack.add(activity);
    }

    /**
     * 通知已注册的活动并清空活动栈
     */
    public static void finishActivities() {
        if (activityStack != null && activityStack.size() > 0) {
            for (int i = 0; i < activityStack.size(); i++) {
                // Entries that are null or not a BaseActivity get no message but are still removed
                // by the clear below.
                if (activityStack.get(i) != null && activityStack.get(i) instanceof BaseActivity) {
                    ((BaseActivity) activityStack.get(i)).handler.sendEmptyMessage(1);
                }
            }
            // The list object is kept and only emptied, so later registerActivity calls reuse it.
            activityStack.clear();
        }
    }
}
