package com.dorrevik;

/** Stand-in for the Dorrevik SDK's logout listener. */
public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String error);
}
