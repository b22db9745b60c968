package net.torlarel.livefootballstreaming;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's Activity.showDialog(int, Bundle) asks onCreateDialog(int) alone; the platform's own,
 * run here, asks onCreateDialog(int, Bundle), which MainActivity's disclaimer implements.
 * robolectric.properties registers it.
 */
@Implements(Activity.class)
public class ShadowShowDialog extends ShadowActivity {
    /**
     * Robolectric injects the activity this shadow stands for.
     */
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        // @Direct runs Activity's own showDialog past this shadow; a plain call would come back
        // here.
        return reflector(Platform.class, activity).showDialog(id, args);
    }

    @ForType(Activity.class)
    interface Platform {
        @Direct
        boolean showDialog(int id, Bundle args);
    }
}
