/*
 * Checks the app's start: the first fetch and the disclaimer's Agree, the error path with its
 * retry button, tab switching and the double back to exit. The tests share feed and server from
 * AppTest. The feed-down test points BASE_URL at a second server that reuses the same dispatcher.
 */
package net.torlarel.livefootballstreaming;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launchLoadsTheGamesAndAgreeShowsTheTabs() throws Exception {
        feed.put("/GetAllFootballGames", "[" + game("Premier League", "Arsenal - Chelsea", "1797102000", "[]") + "]");
        MainActivity main = launch();
        assertEquals("Arsenal - Chelsea", MainActivity.AllFootballGames.get(0).getTeamAvsTeamB());
        // After launch the accepted flag must be stored; the second build below relies on it.
        assertTrue(main.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("accepted", false));
        assertEquals(5, ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).getAdapter().getCount());

        // Clearing the recorded dialogs first means the null below proves that this second start,
        // with the flag set, shows no disclaimer yet still builds all 5 pages.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, ((ViewPager) again.findViewById(R.id.vp_horizontal_ntb)).getAdapter().getCount());
    }

    @Test
    public void feedDownOffersRetryThatFetchesAgain() throws Exception {
        // With the server shut down the fetch fails, so the progress bar must be gone and the
        // retry button shown.
        server.shutdown();
        StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        waitFor(() -> "Server Error ... Exit and Retry please".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, start.findViewById(R.id.progressBar).getVisibility());
        View retry = start.findViewById(R.id.button4);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A fresh server with the first one's dispatcher answers from the same feed map. BASE_URL
        // points at it before the retry tap, so the new fetch reaches it.
        MockWebServer up = new MockWebServer();
        up.setDispatcher(server.getDispatcher());
        feed.put("/GetAllFootballGames", "[" + game("La Liga", "Barcelona - Real Madrid", "1797109200", "[]") + "]");
        MainActivity.BASE_URL = up.url("/").toString();
        retry.performClick();
        // The retry must fetch again rather than reuse old data: the static list now holds the La
        // Liga game.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Barcelona - Real Madrid", MainActivity.AllFootballGames.get(0).getTeamAvsTeamB());
        up.shutdown();
    }

    @Test
    public void feedErrorOffersRetry() throws Exception {
        // Null bodies for both paths are expected to make the fetch fail, just as a dead server
        // does.
        feed.put("/GetAllFootballGames", null);
        feed.put("/GetAnnouncements", null);
        StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        waitFor(() -> "Server Error ... Exit and Retry please".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, start.findViewById(R.id.button4).getVisibility());
    }

    @Test
    public void tabSwitchesThePage() throws Exception {
        MainActivity main = launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_horizontal_ntb);
        ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(4).performClick();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = launch();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
