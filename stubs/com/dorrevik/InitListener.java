package com.dorrevik;

/** Stand-in for the Dorrevik SDK's init listener. */
public interface InitListener {
    void onInitComplete();
}
