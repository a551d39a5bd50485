package com.dorrevik.util;

import com.dorrevik.InitListener;

/** Stand-in for the Dorrevik plugin loader's holder of the host's init listener. */
public class InitListenerHolder {
    public static InitListener initListener;
}
