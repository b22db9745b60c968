/*
 * Runs the app end to end under Robolectric against AppTest's MockWebServer feed. It covers the
 * Football tab's listing and refresh, the Sports button and tab, the game detail, the player, the
 * countdown screen, and row rendering with time formatting. Tests fill the feed before launch() so
 * the first fetch already sees it, then use waitFor and nextStarted to let background fetches and
 * activity starts finish. The fed stream links point back at the mock server, so the player's page
 * requests are answered from the same feed map.
 */
package net.torlarel.livefootballstreaming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.torlarel.livefootballstreaming.Activities.SportGameDetail;
import net.torlarel.livefootballstreaming.Activities.TheWebView;
import net.torlarel.livefootballstreaming.Activities.dialogActivity;
import net.torlarel.livefootballstreaming.Adapters.FootballListAdapter;
import net.torlarel.livefootballstreaming.Fragments.About;
import net.torlarel.livefootballstreaming.Fragments.LiveFootballGames;
import net.torlarel.livefootballstreaming.Fragments.LiveSportsStreaming;
import net.torlarel.livefootballstreaming.Models.FootballGame;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamesTest extends AppTest {
    /**
     * Sources in the order the detail lists them. Positions 0 and 1 are served by the mock server
     * once both %s are filled with its base URL, and position 2 is a YouTube watch link. The
     * player asks for the first two at the screen's size, which is why the tests feed sized()
     * paths.
     */
    private static final String SOURCES = "[{\"Name\":\"Player\",\"Link\":\"%s/player/640/360\"},"
            + "{\"Name\":\"Offline\",\"Link\":\"%s/offline/640/360\"},"
            + "{\"Name\":\"YouTube\",\"Link\":\"https://www.youtube.com/watch?v=aBcDeFgHiJk\"}]";

    /** Opens the fed game's detail from the Football tab; the countdown it starts is the next activity. */
    private SportGameDetail openDetail() throws Exception {
        // The trailing slash is dropped so base + "/player/..." has a single slash.
        String base = server.url("").toString().replaceAll("/$", "");
        feed.put("/GetAllFootballGames", "[" + game("Premier League", "Arsenal - Chelsea", "1797102000", String.format(SOURCES, base, base)) + "]");
        ListView list = (ListView) launch().findViewById(R.id.list_live_football);
        // Position 1, because row 0 is the Premier League section header.
        list.performItemClick(null, 1, 1);
        // Building the detail from the started intent keeps its football and element extras.
        return Robolectric.buildActivity(SportGameDetail.class, nextStarted()).setup().get();
    }

    /** Opens the player for the detail's source at that position. */
    private TheWebView watch(int source) throws Exception {
        ListView sources = (ListView) openDetail().findViewById(R.id.list_sources);
        // nextStarted consumes the countdown's intent here, so the intent after the tap below is
        // the player's.
        assertEquals(dialogActivity.class.getName(), nextStarted().getComponent().getClassName());
        sources.performItemClick(null, source, source);
        return Robolectric.buildActivity(TheWebView.class, nextStarted()).setup().get();
    }

    /** The page that the player loads, once it is loaded. */
    private static String loaded(TheWebView player) throws Exception {
        WebView view = (WebView) player.findViewById(R.id.xwalkWebView);
        // The player loads its page in the background, so this polls until loadDataWithBaseURL has
        // been called.
        waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void footballTabListsTheGamesByLeagueAndRefreshes() throws Exception {
        // The feed puts Premier League first, yet the assertions expect La Liga first, which shows
        // the leagues are sorted, each after its own header.
        feed.put("/GetAllFootballGames", "[" + game("Premier League", "Arsenal - Chelsea", "1797102000", "[]") + ","
                + game("La Liga", "Barcelona - Real Madrid", "1797109200", "[]") + "]");
        MainActivity main = launch();
        ListView list = (ListView) main.findViewById(R.id.list_live_football);
        // Two games plus two section headers.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("La Liga", text(list.getAdapter().getView(0, null, list), R.id.section_header));
        // Splitting "Barcelona - Real Madrid" at the hyphen leaves the space on TeamA's side, as
        // the expected "Barcelona " shows.
        assertEquals("Barcelona ", text(list.getAdapter().getView(1, null, list), R.id.TeamA));
        assertEquals("Premier League", text(list.getAdapter().getView(2, null, list), R.id.section_header));

        // A null body makes the dispatcher answer 500, so this refresh fails.
        feed.put("/GetAllFootballGames", null);
        tab(main, 0, LiveFootballGames.class).onRefresh();
        waitFor(() -> "Server Error or Internet Error ... Retry please".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the old rows are still there.
        assertEquals(4, list.getAdapter().getCount());

        feed.put("/GetAllFootballGames", "[" + game("Serie A", "Milan - Inter", "1797109200", "[]") + "]");
        tab(main, 0, LiveFootballGames.class).onRefresh();
        // One header and one game once the new feed replaces the old one.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(" Inter", text(list.getAdapter().getView(1, null, list), R.id.TeamB));
    }

    @Test
    public void sportsButtonListsTheFedSports() throws Exception {
        feed.put("/GetAllSports", "[" + game("NBA", "Lakers - Celtics", "1797120000", "[]") + "]");
        MainActivity main = launch();
        // The test waits for the Sports list after this tap.
        main.findViewById(R.id.buttontoshowData).performClick();
        ListView list = (ListView) main.findViewById(R.id.list_live_sports);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("NBA", text(list.getAdapter().getView(0, null, list), R.id.section_header));
        assertEquals(" Celtics", text(list.getAdapter().getView(1, null, list), R.id.TeamB));
        assertEquals(View.VISIBLE, main.findViewById(R.id.swipe_refresh_layoutSport).getVisibility());

        feed.put("/GetAllSports", null);
        tab(main, 1, LiveSportsStreaming.class).onRefresh();
        // The sports fetch runs on AsyncTask's serial executor, which runs tasks one at a time in
        // order. A task queued after it therefore counts down only once the failed fetch has
        // finished.
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        waitFor(() -> fetched.getCount() == 0);
        // Then the main looper runs anything the fetch posted before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The failed fetch leaves the two earlier rows.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void sportsTabStopsItsRequestQueueWithItsView() throws Exception {
        MainActivity main = launch();
        // Counts live Volley network threads while the Sports page still exists.
        int dispatchers = dispatchers();
        tab(main, 4, About.class);
        // The pager drops the Sports page once its scroll ends, which Robolectric computes only when asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.vp_horizontal_ntb).computeScroll();
        main.findViewById(R.id.vp_horizontal_ntb).computeScroll();
        // The count must fall below the earlier one, which shows the Sports page stopped its
        // request queue along with its view.
        waitFor(() -> dispatchers() < dispatchers);
    }

    /**
     * Counts over every thread in the JVM, so the test compares before and after rather than with
     * a fixed number.
     */
    private static int dispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) count++;
        }
        return count;
    }

    @Test
    public void sportsTabWithoutNetworkSaysSo() throws Exception {
        // With no active network the Sports tab shows a message instead of fetching.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ViewGroup sports = (ViewGroup) tab(launch(), 1, LiveSportsStreaming.class).getView();
        // The message is the first child of the Sports view, with its leading space.
        assertEquals(" No Internet !", ((TextView) sports.getChildAt(0)).getText().toString());
    }

    @Test
    public void detailListsTheSourcesAndOpensThePlayer() throws Exception {
        SportGameDetail detail = openDetail();
        assertEquals("Arsenal - Chelsea", ((TextView) detail.findViewById(R.id.PlayingTeams)).getText().toString());
        ListView sources = (ListView) detail.findViewById(R.id.list_sources);
        // Position 2 is the YouTube source, the third in SOURCES.
        assertEquals("YouTube", text(sources.getAdapter().getView(2, null, sources), R.id.SourceName));
        // The countdown started by the detail is consumed first, so the next intent is the
        // player's.
        assertEquals(dialogActivity.class.getName(), nextStarted().getComponent().getClassName());

        sources.performItemClick(null, 2, 2);
        Intent player = nextStarted();
        assertEquals(TheWebView.class.getName(), player.getComponent().getClassName());
        // The player receives the source's link plus the message, teams and language that game()
        // fed.
        assertEquals("https://www.youtube.com/watch?v=aBcDeFgHiJk", player.getStringExtra("link"));
        assertEquals("Enjoy", player.getStringExtra("Message"));
        assertEquals("Arsenal - Chelsea", player.getStringExtra("PlayingTeams"));
        assertEquals("English", player.getStringExtra("Language"));
    }

    /** The path of a sized stream page resized to the screen, as the player asks for it. */
    private static String sized(String page) {
        // Uses the same display metrics the app sees under Robolectric, so the path matches what
        // the player requests.
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        return "/" + page + "/" + screen.widthPixels + "/" + screen.heightPixels;
    }

    @Test
    public void playerLoadsTheSizedPagesPlayerWithoutHoldingTheScreen() throws Exception {
        feed.put(sized("player"), "<html><body><div id=\"area-middle\"><video></video></div></body></html>");
        CountDownLatch shown = new CountDownLatch(1);
        // AppTest's dispatcher is kept so every other path is answered as before.
        Dispatcher feedOnly = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The page answers once the player's screen is up; a player that waits for it gets a timeout.
                if (request.getPath().equals(sized("player")) && !shown.await(5, TimeUnit.SECONDS)) return new MockResponse().setResponseCode(504);
                return feedOnly.dispatch(request);
            }
        });
        // watch returns only after the player is set up, so setup must not block on the page
        // request.
        TheWebView player = watch(0);
        // Releasing the latch only now lets the page be served. A player that waited for the page
        // during setup would have hit the 5-second timeout and got the 504.
        shown.countDown();
        // The loaded data must be only the area-middle element, with the rest of the body dropped;
        // the message argument prints what was actually loaded if it fails.
        assertTrue(loaded(player), loaded(player).matches("(?s)<div id=\"area-middle\">\\s*<video></video>\\s*</div>"));
        assertEquals("Enjoy", ((TextView) player.findViewById(R.id.MessageTV)).getText().toString());

        // With the server down, a new player built from the same intent cannot fetch the page, and
        // what it loads must contain no video.
        server.shutdown();
        TheWebView again = Robolectric.buildActivity(TheWebView.class, player.getIntent()).setup().get();
        assertFalse(loaded(again), loaded(again).contains("<video>"));
    }

    @Test
    public void playerClosesOnAnOfflineChannel() throws Exception {
        // This area-middle holds an image instead of a video, and the player treats that as an
        // offline channel.
        feed.put(sized("offline"), "<div id=\"area-middle\"><img src=\"/images/matras.jpg\"></div>");
        TheWebView player = watch(1);
        // The player closes itself after a background fetch, so the test waits instead of checking
        // at once.
        waitFor(player::isFinishing);
        assertEquals("CHANNEL OFFLINE !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerEmbedsYouTube() throws Exception {
        // The watch link's video id must appear in an embed URL in the loaded page.
        assertTrue(loaded(watch(2)).contains("src= \"https://www.youtube.com/embed/aBcDeFgHiJk\""));
    }

    @Test
    public void countdownClosesAfterSevenSeconds() {
        Activity countdown = Robolectric.buildActivity(dialogActivity.class).setup().get();
        // At six seconds the countdown is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(countdown.isFinishing());
        // One more second finishes it, so it closes at seven seconds and not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(countdown.isFinishing());
    }

    @Test
    public void rowKindsAndTimes() {
        TimeZone zone = TimeZone.getDefault();
        // Pinning the zone to UTC fixes the formatted hour; the finally restores the old zone for
        // other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // ParseMyTime takes milliseconds: the fed seconds 1797102000 times 1000.
            assertEquals("19:00", MainActivity.ParseMyTime(1797102000000L, "HH:mm"));
            try {
                // A bad pattern throws IllegalArgumentException, which SportGameDetail's catch
                // turns into the raw time text.
                MainActivity.ParseMyTime(0L, "not a pattern");
                throw new AssertionError("a bad pattern is taken");
            } catch (IllegalArgumentException expected) {
            }
            // A header uses the one-argument constructor and is then flagged.
            FootballGame header = new FootballGame("Cup");
            header.setToSectionHeader();
            // One row for each case checked below: a header, an epoch time with a hyphen pair, a
            // clock time with a "***" pair, a "~" title, a row with "*" where the others have
            // "[]", the placeholder, and a "***" pair with nothing after the separator.
            ArrayList<FootballGame> games = new ArrayList<FootballGame>(Arrays.asList(header,
                    new FootballGame("1797102000", "Arsenal - Chelsea", "", "English", "", "[]", "", "", ""),
                    new FootballGame("20:30", "Lakers***Celtics", "", null, "", "[]", "", "", ""),
                    new FootballGame("", "Formula 1 ~ Monaco", "", null, "", "[]", "", "", ""),
                    new FootballGame("", "Streams open at 19:00", "", null, "", "*", "", "", ""),
                    new FootballGame("", "No game right now", "", null, "", "", "", "", ""),
                    new FootballGame("20:30", "Lakers***", "", null, "", "[]", "", "", "")));
            FootballListAdapter adapter = new FootballListAdapter(RuntimeEnvironment.getApplication(), games);
            View[] rows = new View[games.size()];
            // Each row is inflated anew, with no old view to reuse.
            for (int i = 0; i < rows.length; i++) rows[i] = adapter.getView(i, null, null);

            assertEquals("Cup", text(rows[0], R.id.section_header));
            // The epoch seconds show as 19:00 in UTC, and the hyphen split keeps each name's inner
            // space.
            assertEquals(Arrays.asList("Arsenal ", " Chelsea", "19:00"), Arrays.asList(text(rows[1], R.id.TeamA), text(rows[1], R.id.TeamB), text(rows[1], R.id.Time)));
            // With "***" the names carry no spaces, and a non-numeric time is shown as given.
            assertEquals(Arrays.asList("Lakers", "Celtics", "20:30"), Arrays.asList(text(rows[2], R.id.TeamA), text(rows[2], R.id.TeamB), text(rows[2], R.id.Time)));
            // A null language hides the flag but keeps its space in the layout.
            assertEquals(View.INVISIBLE, rows[2].findViewById(R.id.languagePicture).getVisibility());
            assertEquals("Formula 1 ~ Monaco", text(rows[3], R.id.TeamA));
            // An empty time hides the time view.
            assertEquals(View.INVISIBLE, rows[3].findViewById(R.id.Time).getVisibility());
            assertEquals("Streams open at 19:00", text(rows[4], R.id.TeamA));
            // The row with "*" is disabled, so it cannot be tapped.
            assertFalse(rows[4].isEnabled());
            assertEquals("No game right now", text(rows[5], R.id.TeamA));
            // A "***" pair with nothing after it shows just the first team.
            assertEquals("Lakers", text(rows[6], R.id.TeamA));
            // Rows 3 to 5 show one text in TeamA, with TeamB taken out of the layout.
            for (int i = 3; i < 6; i++) assertEquals(View.GONE, rows[i].findViewById(R.id.TeamB).getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
