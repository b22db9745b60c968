package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Facebook's Audience Network banner (an ad service, not rebuilt here): loads nothing,
 * shows a plain box.
 */
public class AdView extends View {

    /**
     * Ignores placementId and size, which the real banner loads by.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void loadAd() {
    }
}
