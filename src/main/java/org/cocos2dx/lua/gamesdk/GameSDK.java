/*
 * Logs the code of a finished login token check at info level.
 */
package org.cocos2dx.lua.gamesdk;

import android.util.Log;

public class GameSDK {
    static final String tagName = "GameSDK";

    public static void LoginTokenCheckFinished(int code) {
        Log.i(tagName, "LoginTokenCheckFinished code " + code);
    }
}
