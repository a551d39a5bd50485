package com.dorrevik;

/** Stand-in for the Dorrevik SDK's generic result listener. */
public interface ResultListener {
    void onResult(Object object);
}
