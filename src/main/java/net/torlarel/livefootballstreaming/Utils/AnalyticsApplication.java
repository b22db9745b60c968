package net.torlarel.livefootballstreaming.Utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import net.torlarel.livefootballstreaming.R;

/**
 * The app's Application: holds the analytics tracker that the screens send their views to.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * This is synchronized so that concurrent first calls create only one tracker. Later calls
     * reuse it.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
