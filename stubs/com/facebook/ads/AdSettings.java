package com.facebook.ads;

/** Stand-in for Facebook's Audience Network settings (an ad service, not rebuilt here): keeps nothing. */
public class AdSettings {

    public static void addTestDevice(String deviceId) {
    }
}
