/*
 * Checks the two highlights tabs, a highlight's links and the announcements on the about tab. Each
 * test puts JSON into feed under a request path, launches the main activity, takes a tab fragment
 * by its pager index (2 goals, 3 goals v2, 4 about) and waits for the background fetch to fill the
 * view before asserting.
 */
package net.torlarel.livefootballstreaming;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.torlarel.livefootballstreaming.Activities.TheWebView;
import net.torlarel.livefootballstreaming.Fragments.About;
import net.torlarel.livefootballstreaming.Fragments.HighlightsFragment;
import net.torlarel.livefootballstreaming.Fragments.HighlightsFragmentv2;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoalsTest extends AppTest {
    /**
     * Two highlights: the first has two links and the second has none. Only the second, Milan -
     * Inter, has "inter" in a team name, so the search test expects one row left from two.
     */
    private static final String HIGHLIGHTS = "[{\"Date\":\"2026-12-11 21:00:00\",\"Hometeam\":\"Liverpool\",\"Awayteam\":\"Everton\",\"Score\":\"3 - 1\","
            + "\"Links\":[{\"Link\":\"https://www.youtube.com/watch?v=one\"},{\"Link\":\"http://clips.example/two\"}]},"
            + "{\"Date\":\"2026-12-11 19:00:00\",\"Hometeam\":\"Milan\",\"Awayteam\":\"Inter\",\"Score\":\"0 - 0\",\"Links\":[]}]";

    /**
     * The feed is fetched in the background, so the list is returned only once its adapter holds a
     * row; asserting on the count before then would see zero.
     */
    private static ListView highlights(View tab) throws Exception {
        ListView list = (ListView) tab.findViewById(R.id.list_highlights);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void goalsListsTheHighlightsAndSearchNarrowsThem() throws Exception {
        feed.put("/GetHighlights", HIGHLIGHTS);
        View goals = tab(launch(), 2, HighlightsFragment.class).getView();
        ListView list = highlights(goals);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) goals.findViewById(R.id.search_highlights)).setText("inter");
        // Lower-case "inter" must still find Inter, so the test expects the filter to ignore case.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Milan", text(row, R.id.TeamA));
        assertEquals("0 - 0", text(row, R.id.Score));
    }

    @Test
    public void aHighlightsLinkOpensThePlayer() throws Exception {
        feed.put("/GetHighlights", HIGHLIGHTS);
        highlights(tab(launch(), 2, HighlightsFragment.class).getView()).performItemClick(null, 0, 0);
        // Tapping row 0 opens a dialog that lists that highlight's links; item 1 is the second
        // link, which must reach the player as its "link" extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent player = nextStarted();
        assertEquals(TheWebView.class.getName(), player.getComponent().getClassName());
        assertEquals("http://clips.example/two", player.getStringExtra("link"));
    }

    @Test
    public void goalsV2ListsItsOwnFeed() throws Exception {
        feed.put("/GetHighlights", HIGHLIGHTS);
        // Both paths are filled, so the v2 tab showing one row rather than three proves it reads
        // only /GetHighlightsv2.
        feed.put("/GetHighlightsv2", "[{\"Date\":\"2026-12-10 20:45:00\",\"Hometeam\":\"Bayern\",\"Awayteam\":\"Dortmund\",\"Score\":\"2 - 2\",\"Links\":[]}]");
        ListView list = highlights(tab(launch(), 3, HighlightsFragmentv2.class).getView());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Dortmund", text(list.getAdapter().getView(0, null, list), R.id.TeamB));
    }

    @Test
    public void aboutShowsTheAnnouncements() throws Exception {
        feed.put("/GetAnnouncements", "[{\"Message\":\"Cup final tonight\"}]");
        MainActivity main = launch();
        // Announcements land in a static list on MainActivity; the about tab is opened only once
        // that list holds one, so its text already ends with them.
        waitFor(() -> MainActivity.Announcements.size() == 1);
        TextView about = (TextView) tab(main, 4, About.class).getView().findViewById(R.id.AboutTV);
        assertTrue(about.getText().toString().endsWith("Announcements:\n\nCup final tonight"));
    }
}
