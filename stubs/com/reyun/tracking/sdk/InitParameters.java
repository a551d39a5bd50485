package com.reyun.tracking.sdk;

/** Stand-in for the Reyun Tracking SDK's init parameters. */
public class InitParameters {
    public String appKey;
    public String channelId;
}
