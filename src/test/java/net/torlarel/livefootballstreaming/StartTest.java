package net.torlarel.livefootballstreaming;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launchLoadsTheGamesAndOpensMain() throws Exception {
        feed.put("/GetAllFootballGames", "[" + game("Premier League", "Arsenal - Chelsea", "1797102000", "[]") + "]");
        MainActivity main = launch();
        assertEquals("Arsenal - Chelsea", MainActivity.AllFootballGames.get(0).getTeamAvsTeamB());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("accepted", false));
        assertEquals(5, ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).getAdapter().getCount());
    }
}
