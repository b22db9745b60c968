package net.torlarel.livefootballstreaming;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a MockWebServer answers the feed paths from {@link #feed} (a path fed null
 * with a server error, others with an empty list), and the app's shared lists start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Maps a request path to its body. A path that is absent gets "[]"; a path mapped to null gets
     * a 500.
     */
    protected final Map<String, String> feed = new HashMap<String, String>();
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startFeed() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = feed.get(request.getPath());
                // get returns null both for a missing path and for one mapped to null; containsKey
                // tells the two apart.
                if (body == null && feed.containsKey(request.getPath())) return new MockResponse().setResponseCode(500);
                return new MockResponse().setBody(body == null ? "[]" : body);
            }
        });
        server.start();
        // BASE_URL is static, so this must be set before launch. The app's fetches then reach this
        // server.
        MainActivity.BASE_URL = server.url("/").toString();
        // These lists are static and outlive a test, so each test starts with them empty.
        MainActivity.AllFootballGames.clear();
        MainActivity.CurrentFootballGames.clear();
        MainActivity.AllSportGames.clear();
        MainActivity.CurrentSports.clear();
        MainActivity.Announcements.clear();
        // Reset so that each launch starts from the same state.
        StartingActivity.STARTED_STATE = 0;
    }

    @After
    public void stopFeed() throws Exception {
        server.shutdown();
    }

    /** A game of the feed, its sources as Links. */
    protected static String game(String league, String teams, String time, String links) {
        // Links is itself a JSON string, so its quotes are escaped; "[]" becomes "Links":"[]".
        // Language and Message are fixed, and the detail test expects "English" and "Enjoy".
        return "{\"League\":\"" + league + "\",\"TeamAvsTeamB\":\"" + teams + "\",\"Time\":\"" + time
                + "\",\"Language\":\"English\",\"Message\":\"Enjoy\",\"Links\":\"" + links.replace("\"", "\\\"") + "\"}";
    }

    /** The text of the view of that id within the row or screen. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as the app's fetches answer in the background. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries at most 500 rounds of about 10 ms, then asserts the condition, so a timeout fails
        // the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            // Runs the work that the background fetches posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** The activity that the app started last, waiting for it to be started. */
    protected static Intent nextStarted() throws Exception {
        // Peeking waits without consuming, and the get then consumes. Each call therefore returns
        // the next started activity in order.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The fragment of that class among MainActivity's tabs, once its tab is tapped. */
    protected static <T extends Fragment> T tab(MainActivity main, int position, Class<T> type) {
        ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(position).performClick();
        // Lets the pager attach the tapped tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The class must match exactly, so a HighlightsFragmentv2 is never taken for a
            // HighlightsFragment.
            if (fragment.getClass() == type) return type.cast(fragment);
        }
        throw new AssertionError(type + " is not shown");
    }

    /** Launches the app from its launcher activity and taps Agree as a first-time user. */
    protected MainActivity launch() throws Exception {
        Robolectric.buildActivity(StartingActivity.class).setup();
        // MainActivity is built from the intent that StartingActivity sent, so it gets the same
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        ((AlertDialog) disclaimer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
