/*
 * Hosts the app's main tabbed screen. On creation it reads an "accepted" flag from private
 * preferences and either builds the UI at once or first shows a disclaimer dialog that cannot be
 * dismissed without choosing: Agree stores the flag and builds the UI, Disagree stores false and
 * ends the process. The UI pairs a ViewPager of five fragments with a NavigationTabBar of five
 * models in the same order, so tab i shows page i. Static lists here are filled by
 * StartingActivity's network callbacks so fragments can read them, and lifecycle callbacks write
 * StartingActivity.STARTED_STATE to tell that activity whether to fetch data or forward straight
 * here.
 */
package net.torlarel.livefootballstreaming;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gigamole.library.NavigationTabBar;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.torlarel.livefootballstreaming.Fragments.About;
import net.torlarel.livefootballstreaming.Fragments.HighlightsFragment;
import net.torlarel.livefootballstreaming.Fragments.HighlightsFragmentv2;
import net.torlarel.livefootballstreaming.Fragments.LiveFootballGames;
import net.torlarel.livefootballstreaming.Fragments.LiveSportsStreaming;
import net.torlarel.livefootballstreaming.Models.Announcements;
import net.torlarel.livefootballstreaming.Models.ChannelClass;
import net.torlarel.livefootballstreaming.Models.FootballGame;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate to this class's simple name, "MainActivity".
     */
    public static String ActivityName;
    /**
     * Base address given to every Retrofit builder in StartingActivity.
     */
    public static String BASE_URL="http://streams.example";
    /**
     * Replaced in place, by clear then addAll, from StartingActivity's fetch callbacks, so any
     * holder of this same list object sees the new games.
     */
    public static ArrayList<FootballGame> AllFootballGames = new ArrayList<FootballGame>();
    /**
     * Refilled by StartingActivity's announcements callback; a failed fetch leaves the previous
     * contents.
     */
    public static ArrayList<Announcements> Announcements = new ArrayList<Announcements>();
    public static ArrayList<FootballGame> CurrentFootballGames =  new ArrayList<FootballGame>();
    /**
     * Refilled by StartingActivity.GETDATASPORTS only when its fetch returns a body.
     */
    public static ArrayList<FootballGame> AllSportGames = new ArrayList<FootballGame>();
    public static ArrayList<FootballGame> CurrentSports = new ArrayList<FootballGame>();

    /**
     * Bundle key for DeviceScreenHeight; the *_TRUE keys pair with the *True fields.
     */
    static final String  HEIGHT_DEVICE = "HEIGHT_DEVICE";
    /**
     * Pixel height from DisplayMetrics, written by a background thread in
     * StartingActivity.onCreate; stays 0 until that thread has run.
     */
    public static float DeviceScreenHeightTrue = 0;

    static final String  HEIGHT_DEVICE_TRUE = "HEIGHT_DEVICE_TRUE";
    public static float DeviceScreenWidthTrue = 0;

    static final String  WIDTH_DEVICE = "WIDTH_DEVICE";

    static final String  WIDTH_DEVICE_TRUE = "WIDTH_DEVICE_TRUE";

    public static float DeviceScreenWidth = 0;

    public static float DeviceScreenHeight = 0;

    List<ChannelClass> ChannelsArray;

    /**
     * Private preferences file holding the "accepted" boolean read in onCreate and written by both
     * dialog buttons.
     */
    public static final String PREFS_NAME = "user_conditions";

    SharedPreferences settings;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before LoadContent, because initUI looks up the pager and tab bar
        // by id.
        setContentView(R.layout.activity_main);
        ActivityName = this.getClass().getSimpleName();
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean accepted = settings.getBoolean("accepted", false);

        if(accepted) {
            LoadContent(savedInstanceState);
            }
        else{
            // Managed dialog call: the framework builds dialog 0 through onCreateDialog, passing
            // this bundle on, so the Agree button can hand it to LoadContent.
            showDialog(0,savedInstanceState);
            }




        // Set on both branches, so a later StartingActivity.onCreate forwards here instead of
        // fetching again.
        StartingActivity.STARTED_STATE=1;
    }
    /**
     * Builds the tab UI; initUI takes nothing from the bundle. Runs from onCreate when the
     * disclaimer was accepted earlier, or from the Agree button.
     */
    public void LoadContent( Bundle savedInstanceState){

        initUI();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putFloat(HEIGHT_DEVICE_TRUE, DeviceScreenHeightTrue);
        savedInstanceState.putFloat(WIDTH_DEVICE_TRUE, DeviceScreenWidthTrue);
        savedInstanceState.putFloat(HEIGHT_DEVICE, DeviceScreenHeight);
        savedInstanceState.putFloat(WIDTH_DEVICE, DeviceScreenWidth);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    FragmentManager fm = getSupportFragmentManager();
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    Fragment fragment = null;
    @Override
    protected void onStop() {
        super.onStop();
        // Same value onPause writes; only onDestroy and onRestart set it back to 0.
        StartingActivity.STARTED_STATE=1;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With 0, the next StartingActivity launch fetches data before opening this screen.
        StartingActivity.STARTED_STATE=0;
    }

    @Override
    protected void attachBaseContext(Context newBase) { //font adjustment
        // Wrapping the base context lets Calligraphy replace fonts on views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default locale and
     * time zone; for example time 0 with "HH:mm" gives "00:00" when that zone is UTC. An invalid
     * pattern throws IllegalArgumentException from the constructor, outside the try; a null time
     * fails on unboxing inside the try and comes out as a bare IllegalArgumentException.
     */
    public static String ParseMyTime(Long time, String pattern) {
        final SimpleDateFormat DF = new SimpleDateFormat(pattern);
        try {
            Date date = new Date(time);
            String dt = DF.format(date);
            return dt;
        } catch (Exception pe) {
            pe.printStackTrace();
            throw new IllegalArgumentException();
        }
    }





    /**
     * The id is not checked, so every managed dialog id gets this disclaimer. setCancelable(false)
     * means back or outside touches cannot close it, so only the two buttons leave it.
     */
    @Override
    protected Dialog onCreateDialog(int id, final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("DISCLAIMER:\n\n" +
                "Our application does not host any of the videos embedded here.\n\n " +
                "All videos are provided by football / soccer fans to streaming platforms.\n" +
                "Our mission here, is to organize those videos and to make your search for the streams easier. We simply link to the video that is already hosted on other web sites.\n\n" +
                " If you are concerned about copyrighted material appearing in this context, we suggest that you contact us and we would provide you the web site that is hosting the video and you can have it removed from there. Once the content is removed" +
                " from the website hosting the content, it will automatically be removed from our sources.\n")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putBoolean("accepted", true);
                        // commit writes synchronously, so the flag is stored before content loads,
                        // and the next onCreate skips the dialog.
                        editor.commit();
                        LoadContent(savedInstanceState);
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Reassigns the activity's settings field, stores false, then
                        // System.exit(0) ends the process, so the disclaimer appears again on the
                        // next launch.
                        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("accepted", false);
                        editor.commit();
                        System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();

        return alert;

    }

    /**
     * True only when an active network exists and reports connected; with no active network
     * getActiveNetworkInfo returns null and this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    NavigationTabBar navigationTabBar;
    ViewPager mViewPager;
    private ArrayList<String> mItems;

    private int mScrollState;

    private Tracker mTracker;



    /**
     * Order matters: the pager gets its adapter first, the tab bar gets its models, then
     * setViewPager links them, starting on tab 0.
     */
    private void initUI() {


        viewPager = (ViewPager) findViewById(R.id.vp_horizontal_ntb);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
              // Maps each page position to its live fragment; getItem only creates new fragments,
              // so live ones are tracked through instantiateItem and destroyItem.
              SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
            @Override
            public int getCount() {
                // Matches the five tab models added below, one tab per page in the same order.
                return 5;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;

                switch (position) {
                    case 0:
                        fragment = LiveFootballGames.newInstance(getApplicationContext());
                        break;
                    case 1:
                        fragment = LiveSportsStreaming.newInstance(getApplicationContext());
                        break;
                    case 2:
                        fragment = HighlightsFragment.newInstance(getApplicationContext());
                        break;
                    case 3:
                        fragment = HighlightsFragmentv2.newInstance(getApplicationContext());
                        break;
                    case 4:
                        fragment = About.newInstance(getApplicationContext());
                        break;
                    // Not reached while getCount returns 5; a blank fragment is returned.
                    default:
                        fragment = new Fragment();
                        break;
                }

                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns a fragment the FragmentManager restored when one exists, so
                // registering here also records restored pages, not only those made by getItem.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                registeredFragments.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removed before the super call so a lookup never returns a fragment that is being
                // destroyed.
                registeredFragments.remove(position);
                super.destroyItem(container, position, object);
            }


            // Returns null for any position not currently instantiated.
            public Fragment getRegisteredFragment(int position) {
                return registeredFragments.get(position);
            }
        });
        getResources().getStringArray(R.array.default_preview);

        navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        // Order must follow getItem's switch: 0 Football, 1 Sports, 2 Goals, 3 Goals v2, 4 About.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model(getResources().getDrawable(R.drawable.ball), Color.parseColor("#df5a55"), "Football")
        );
        models.add(
                new NavigationTabBar.Model(getResources().getDrawable(R.drawable.exercises), Color.parseColor("#df5a55"), "Sports")
        );
        models.add(
                new NavigationTabBar.Model(getResources().getDrawable(R.drawable.goalagain), Color.parseColor("#df5a55"), "Goals")
        );
        models.add(
                new NavigationTabBar.Model(getResources().getDrawable(R.drawable.goal), Color.parseColor("#df5a55"), "Goals v2")
        );
        models.add(
                new NavigationTabBar.Model(getResources().getDrawable(R.drawable.signs), Color.parseColor("#df5a55"), "About")
        );


        // The offscreen limit of 2 set next keeps two pages each side alive: on page 2 all five
        // stay, on page 0 only pages 0 to 2, and pages outside that window go through destroyItem.
        navigationTabBar.setModels(models);


        // Set the number of pages that should be retained to either side of the
        // current page in the view hierarchy in an idle state.
        viewPager.setOffscreenPageLimit(2);

        // Attach the tab bar to the pager, starting at the first tab.
        navigationTabBar.setViewPager(viewPager, 0);

        // ViewPager Listener
        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // All three callbacks are empty, so page changes trigger nothing in this activity.
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
            }

        });


    }










    @Override
    protected void onPause() {
        super.onPause();
        StartingActivity.STARTED_STATE=1;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With 0, a StartingActivity created after this point fetches data again rather than
        // forwarding.
        StartingActivity.STARTED_STATE=0;
    }
    /**
     * True only during the two seconds after a first back press.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        {
            // A second press inside the window lets the activity finish normally.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The handler binds to the main thread's looper and clears the flag after 2000 ms;
            // presses at 0 and 1500 ms exit, presses at 0 and 2500 ms only show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);


        }
    }

}
