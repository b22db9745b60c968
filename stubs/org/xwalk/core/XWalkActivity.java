package org.xwalk.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Crosswalk's XWalkActivity (a renderer, not rebuilt here): the runtime counts as ready
 * at once, so onXWalkReady() is called once, after onCreate and before the window is shown.
 */
public abstract class XWalkActivity extends Activity {

    protected abstract void onXWalkReady();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onXWalkReady();
    }
}
