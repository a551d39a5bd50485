/*
 * getInstance builds a new config on each call; mode starts NORMAL.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

/** Stand-in for the ThinkingData SDK's configuration. */
public class TDConfig {
    public enum ModeEnum {
        NORMAL, DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
