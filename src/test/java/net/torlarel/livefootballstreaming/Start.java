/*
 * Drives the app by hand through launch, the disclaimer, each tab, a game's detail and countdown,
 * every stream source and two backs. Robolectric starts no activity by itself, so each next screen
 * is built from the intent the previous one started, taken with AppTest.nextStarted. show draws a
 * decor view, prints it through the recursive print and numbers its PNG from the screens counter.
 * idle runs the main looper's due tasks, while settle also lets real time pass for fetches on
 * other threads.
 */
package net.torlarel.livefootballstreaming;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.torlarel.livefootballstreaming.Activities.SportGameDetail;
import net.torlarel.livefootballstreaming.Activities.TheWebView;
import net.torlarel.livefootballstreaming.Activities.dialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, the README's second command (not a test): the feed stand-in serves stubs/feed on
 * 127.0.0.1, or -Dfeed.url names another feed server; the app is launched under Robolectric from its
 * launcher activity, Agree is tapped as a first-time user would, and each screen, as it opens, is
 * printed (the texts of its visible views) and saved as target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Number of screens saved so far. show pre-increments it, so the first file is 01-launch.png
     * and file names sort in the order shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        String url = System.getProperty("feed.url");
        // BASE_URL is static and must be set before StartingActivity is built, since the feed is
        // fetched once that activity is set up. stubs/feed is read relative to the working
        // directory.
        MainActivity.BASE_URL = url != null ? url : FeedServer.start(new File("stubs/feed"));
        System.out.println("Feed: " + MainActivity.BASE_URL);

        show("launch", Robolectric.buildActivity(StartingActivity.class).setup().get().getWindow().getDecorView());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTest.nextStarted()).setup().get();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        show("disclaimer", disclaimer.getWindow().getDecorView());
        // Agree is pressed, then the looper runs so that the dismissal and what follows it happen
        // before the tabs are read.
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        View screen = main.getWindow().getDecorView();
        String[] tabs = {"football", "sports", "goals", "goals-v2", "about"};
        for (int i = 0; i < tabs.length; i++) {
            ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(i).performClick();
            // The second tab, sports, needs buttontoshowData tapped before it shows its data.
            if (i == 1) main.findViewById(R.id.buttontoshowData).performClick();
            // A tab's content is fetched off the main thread, so a plain idle() would print it
            // empty; settle gives the fetch about a second.
            settle();
            show(tabs[i], screen);
        }

        ((ViewGroup) main.findViewById(R.id.ntb_horizontal)).getChildAt(0).performClick();
        idle();
        ((ListView) main.findViewById(R.id.list_live_football)).performItemClick(null, 1, 1);
        Activity detail = Robolectric.buildActivity(SportGameDetail.class, AppTest.nextStarted()).setup().get();
        show("detail", detail.getWindow().getDecorView());
        Activity countdown = Robolectric.buildActivity(dialogActivity.class, AppTest.nextStarted()).setup().get();
        show("countdown", countdown.getWindow().getDecorView());
        // The looper's clock moves on 7 s without real waiting, and the printed flag shows whether
        // the countdown finished itself by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.out.println("  (closed after 7 s: " + countdown.isFinishing() + ")");

        ListView sources = (ListView) detail.findViewById(R.id.list_sources);
        for (int i = 0; i < sources.getCount(); i++) {
            sources.performItemClick(null, i, i);
            Intent watch = AppTest.nextStarted();
            Activity player = Robolectric.buildActivity(TheWebView.class, watch).setup().get();
            // A source either loads its page into the web view through loadDataWithBaseURL or
            // closes the player with a toast. Waiting for either one keeps the loop from reading a
            // half-open player.
            AppTest.waitFor(() -> player.isFinishing() || shadowOf((WebView) player.findViewById(R.id.xwalkWebView)).getLastLoadDataWithBaseURL() != null);
            System.out.println("\n(source " + (i + 1) + ": " + watch.getStringExtra("link") + ")");
            if (player.isFinishing()) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast() + " (the player closed)");
            } else {
                show("player-" + (i + 1), player.getWindow().getDecorView());
            }
        }

        // The first back only shows a toast; the second finishes the activity.
        main.onBackPressed();
        System.out.println("\n== back ==\n  toast: " + ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        System.out.println("== back again ==\n  (the app closes: " + main.isFinishing() + ")");
    }

    /** Lets the app's background fetches answer and its animations end, for about a second. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms, about one second in all. The looper's clock and real time advance
        // together, so results posted by background threads get run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Runs only tasks that are already due; the clock does not move, so delayed posts stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the screen as a PNG (drawing it ends the pager's scroll) and prints the texts of its visible views. */
    private void show(String name, View screen) throws Exception {
        // Pending layout runs first, so the view has its size before the bitmap is made from it.
        idle();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        System.out.println("\n== " + name + " ==");
        print(screen);
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // The web view stand-in lays out at no size under Robolectric: its page is printed all the same.
        if (!view.isShown() || !(view instanceof WebView || view.getGlobalVisibleRect(new Rect()))) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  [web view] " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
