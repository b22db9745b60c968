package com.facebook.ads;

/** Stand-in for Facebook's Audience Network banner sizes (an ad service, not rebuilt here). */
public enum AdSize {
    BANNER_HEIGHT_50
}
