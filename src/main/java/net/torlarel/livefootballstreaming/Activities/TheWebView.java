/*
 * Opens a chosen match's stream inside a Crosswalk XWalkView by building HTML from the "link"
 * intent extra. onCreate binds the XWalkView. Once the runtime is ready, onXWalkReady runs
 * StartProcessing on a worker thread. StartProcessing reads the intent extras, sends analytics,
 * picks how to embed the link and leaves the markup in CodetoLoad. For links that end in a player
 * size, GetThePlayer fetches the page on a further thread, and StartProcessing joins that thread
 * before it reads PlayerCode. Back on the UI thread the markup is loaded, or the activity closes
 * when the result is "OFFLINE".
 */
package net.torlarel.livefootballstreaming.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.ChannelClass;
import net.torlarel.livefootballstreaming.R;
import net.torlarel.livefootballstreaming.Utils.AnalyticsApplication;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xwalk.core.XWalkActivity;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class TheWebView extends XWalkActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Screen size copied from MainActivity in StartProcessing and used as the width and height of
     * every iframe built here.
     */
    public static int HEIGHT;
    public static int WIDTH;
    /**
     * Static, so each opening of this activity overwrites them; GetThePlayer reads Link and writes
     * PlayerCode, which StartProcessing reads only after joining the fetch thread.
     */
    public static String Link, AdsCode, Language, PlayingTeams;
    public static String Message, PlayerCode;
    private static final String TAG = "XWalkSilentDownload";
    List<ChannelClass> PlayersArray;
    LinearLayout LN;
    private RequestQueue mRequestQueue;
    private Tracker mTracker;
    private XWalkView xWalkWebView;
    private TextView MessageTV;
    MediaPlayer mMediaPlayer;
    /**
     * Markup passed to XWalkView.load, or the marker "OFFLINE"; every branch of StartProcessing
     * assigns it before the UI runnable below reads it.
     */
    String CodetoLoad;
    WebView mWebView;
    @Override
    protected void onXWalkReady() {
        // The page is fetched on this thread; the player is loaded on the UI thread once it is built.
        Thread playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                StartProcessing();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Plain WebView that receives every URL the XWalkView tries to navigate
                        // to.
                        mWebView = new WebView(TheWebView.this);
                        // On "OFFLINE" the user gets a toast and the activity finishes without
                        // loading anything.
                        if(CodetoLoad.equals("OFFLINE")) {
                            Toast.makeText(TheWebView.this, "CHANNEL OFFLINE !!", Toast.LENGTH_LONG).show();
                            finish();
                        }else{
                            // CodetoLoad is loaded as page content, not as a URL.
                            xWalkWebView.load(null, CodetoLoad);
                            xWalkWebView.setBackgroundColor(Color.BLACK);
                            xWalkWebView.setResourceClient(new XWalkResourceClient(xWalkWebView) {
                                @Override
                                public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                                    // Both branches hand the URL to mWebView and differ only in
                                    // the return value: false lets the XWalkView follow URLs
                                    // containing "table", while true keeps it on the current page
                                    // for every other URL.
                                    if (url.contains("table")) {
                                        Log.v("loadUrl", "" + url);
                                        mWebView.loadUrl(url);
                                        return false;
                                    }else{
                                        Log.v("loadUrl", "" + url);
                                        mWebView.loadUrl(url);
                                        return true;
                                    }

                                }
                            });
                        }
                    }
                });
            }
        });
        playerThread.start();

    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Must be bound here because onXWalkReady, which runs later, loads into this view.
        xWalkWebView = (XWalkView) findViewById(R.id.xwalkWebView);

    }



    /**
     * Called from the worker thread started in onXWalkReady; for sized links it blocks that thread
     * until the page fetch ends, and on every path it leaves CodetoLoad set.
     */
    public void StartProcessing()
    {
        MessageTV = (TextView) findViewById(R.id.MessageTV);
        MainActivity.ActivityName = this.getClass().getSimpleName();
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        MainActivity.ActivityName = this.getClass().getSimpleName();

        Intent intent = getIntent();
        if (intent != null) {
            PlayingTeams = intent.getStringExtra("PlayingTeams");
            Language = intent.getStringExtra("Language");
        }
        // Hits go out on their own thread: a screen view named from the extras, e.g. teams
        // "Arsenal - Chelsea" and language "English" give "WebView : Arsenal - Chelsea - English",
        // plus an Action/Share event.
        new Thread(new Runnable() {
            public void run() {
                // Get tracker.
                AnalyticsApplication application = (AnalyticsApplication) getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("WebView : " + PlayingTeams + " - " + Language);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Share")
                        .build());
            }
        }).start();

        LN = (LinearLayout) findViewById(R.id.linearLayoutTouchs);

        // The casts truncate any fractional part of MainActivity's sizes.
        HEIGHT = (int) MainActivity.DeviceScreenHeightTrue;
        WIDTH = (int) MainActivity.DeviceScreenWidthTrue;
        intent = getIntent();
        Link = intent.getStringExtra("link");
        Message = intent.getStringExtra("Message");

        final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), "Press back to return to the game details ! Good Game.", Snackbar.LENGTH_LONG);
        snackBar.setAction("Hide", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                snackBar.dismiss();
            }
        });
        snackBar.show();

        // Links ending in "ddd/ddd" carry a player size that gets replaced by the screen size
        String lastChars = Link.substring(Link.length() - 7);
        // Tested against the last seven characters, e.g. "640/360", so the whole tail must be
        // three digits, a slash and three digits.
        Pattern regex = Pattern.compile("(\\d{3})[/](\\d{3})");
        Matcher ISSimple = regex.matcher(lastChars);

        Pattern coolkora = Pattern.compile("(http|https):\\/\\/(.*).mobikora.tv\\/(.*)?");
        Matcher ISCoolkora = coolkora.matcher(Link);

        Pattern regexIsyoutube = Pattern.compile("(http:|https:)?\\/\\/(www\\.)?(youtube.com|youtu.be)\\/(watch)?(\\?v=)?(\\S+)?");
        Matcher ISYoutube = regexIsyoutube.matcher(Link);

        Log.v("SCRAPPING", "LINK" + Link);

        if (ISSimple.matches()) {
            Link = Link.substring(0,Link.length()-7) + WIDTH + "/" + HEIGHT;
            Thread playerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    GetThePlayer();
                }
            });
            playerThread.start();
            try {
                // The join guarantees PlayerCode has been written by GetThePlayer before the
                // checks below read it.
                playerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            // Stays "OFFLINE" when the fetched markup contains "/images/matras.jpg"; any other
            // markup is used as it is.
            CodetoLoad = "OFFLINE";
            try {

                if (PlayerCode.contains("/images/matras.jpg")) {
                }else{
                    CodetoLoad = PlayerCode;
                }

            } catch (Exception e) {
                // A null PlayerCode, left by a failed fetch, makes contains throw
                // NullPointerException, so this fixed iframe is used instead.
                CodetoLoad = "<iframe  width=\"" + WIDTH + "\" height=\"" + HEIGHT + "\" src= \"http://livestreams.example\" frameborder=\"0\" allowfullscreen></iframe>";
            }


        } else if (ISCoolkora.matches() || Link.contains("www.yalla-shoot.com")) {
            Log.v("ISCoolkora", "TRUE");
            Log.v("or", "TRUE");
            Log.v("yalla-shoot","TRUE");
           // These links are embedded directly at screen size; escapeAttribute stops a quote in
           // the link from ending the src attribute.
           CodetoLoad = "<iframe  width=\"" + WIDTH + "\" height=\"" + HEIGHT + "\" src= \"" + escapeAttribute(Link) + "\" frameborder=\"0\" allowfullscreen></iframe>";

        } else if (ISYoutube.matches()) {

            Matcher youtubeMatcher = regexIsyoutube.matcher(Link);
            youtubeMatcher.find();
            System.out.println("ISYoutube " + youtubeMatcher.group(6));
            String ID = youtubeMatcher.group(6);
            CodetoLoad = "<iframe  width=\"" + WIDTH + "\" height=\"" + HEIGHT + "\" src= \"https://www.youtube.com/embed/" + escapeAttribute(ID) + "\" frameborder=\"0\" allowfullscreen></iframe>";

        } else {
           // Any other link is embedded as it is, in a screen-sized iframe.
           CodetoLoad = "<iframe  width=\"" + WIDTH + "\" height=\"" + HEIGHT + "\" src= \"" + escapeAttribute(Link) + "\" frameborder=\"0\" allowfullscreen></iframe>";

        }
        // Views may only be changed on the UI thread; this post is queued before the load runnable
        // in onXWalkReady.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageTV.setText(Message);
            }
        });
    }

    /**
     * Escapes the five HTML-special characters so a value can sit inside a quoted attribute, and
     * turns null into "". "&" is replaced first so the entities added later are not escaped again:
     * a"b&c becomes a&quot;b&amp;c.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Downloads Link with Jsoup and stores the outer HTML of the first div with id area-middle in
     * PlayerCode. A page without that div stores Link itself, which StartProcessing then loads as
     * content. Any Throwable, such as a network failure, leaves PlayerCode null.
     */
    public void GetThePlayer() {
        try {
            Document doc = Jsoup.connect(Link).get();
            Elements metaElems = doc.select("div#area-middle");

            if (metaElems.size() != 0) {
                Element Player = metaElems.first();
                PlayerCode = Player.toString();
            } else {
                PlayerCode = Link;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            PlayerCode = null;
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                NavUtils.navigateUpFromSameTask(TheWebView.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onClick(View v) {



    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        // Reports every touch as consumed.
        return true;
    }



}
