package com.dorrevik;

/** Stand-in for the Dorrevik SDK's result callback: 2000 success, 2001 failure, 2002 cancel. */
public interface CallbackListener<T> {
    void callback(int status, T data);
}
