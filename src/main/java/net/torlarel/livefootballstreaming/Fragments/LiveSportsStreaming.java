/*
 * Shows the sports games held in MainActivity.CurrentSports as a list grouped under league
 * headers, with banner ads and an analytics screen hit. onCreateView builds the list over that
 * shared list; with a network it also wires refresh, item clicks and the show-data button, and
 * without one it returns a plain "No Internet" layout instead. A button tap or swipe runs
 * REFRESH_SPORTS, which starts StartingActivity.GETDATASPORTS, copies MainActivity.AllSportGames
 * into CurrentSports and regroups it with sortAndAddSections. The adapter and several views are
 * kept in static fields so the static nested tasks can reach them, so onCreateView must have run
 * before either task.
 */
package net.torlarel.livefootballstreaming.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.spothero.volley.JacksonNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.torlarel.livefootballstreaming.Activities.SportGameDetail;
import net.torlarel.livefootballstreaming.Adapters.FootballListAdapter;
import net.torlarel.livefootballstreaming.Interfaces.ISports;
import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.FootballGame;
import net.torlarel.livefootballstreaming.R;
import net.torlarel.livefootballstreaming.StartingActivity;
import net.torlarel.livefootballstreaming.Utils.AdmobAdapterWrapper;
import net.torlarel.livefootballstreaming.Utils.AnalyticsApplication;

public class LiveSportsStreaming extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Static so the nested tasks can notify it. It is replaced on every onCreateView, so the tasks
     * always refresh the newest adapter.
     */
    public static FootballListAdapter adapter;
    ListView list;
    View view;
    static AdView adView_page_BIG;
    private Tracker mTracker;
    ISports ISport;

    public com.facebook.ads.AdView adView;
    AdmobAdapterWrapper adapterWrapper;
    private RequestQueue mRequestQueue;
    private AdView mAdView;
    ImageView imageView;
    ArrayList<FootballGame> items;
    FootballGame sectionCell;

    /**
     * These static views are assigned in onCreateView and read by REFRESH_SPORTS and ProcessDATA,
     * which hold no fragment reference. Running a task before onCreateView throws a
     * NullPointerException.
     */
    private static SwipeRefreshLayout swipeRefreshLayout;
    FootballGame[] value = null;
    /**
     * Set only in the network branch of onCreateView. REFRESH_SPORTS.onPreExecute reads it to
     * decide which views to hide.
     */
    static int orientation;
    static Button showSportButton;
    ObjectMapper mapper = new ObjectMapper();

    public LayoutInflater inflater_copy = null;

    private int NoGame = 0;

    ArrayList<FootballGame> AdapterList = new ArrayList<FootballGame>();


    /**
     * The context argument is ignored. Each call returns a new, argument-less fragment.
     */
    public static Fragment newInstance(Context context) {
        return new LiveSportsStreaming();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_live_sports, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layoutSport);
        list = (ListView) view.findViewById(R.id.list_live_sports);
        showSportButton = (Button) view.findViewById(R.id.buttontoshowData);
        adView_page_BIG = (AdView) view.findViewById(R.id.adView_page_BIG);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6C80898F5D3F3201ADB16179EA66BE57")
                .addTestDevice("0C9AE02D699BA639731183217A62FCFA")
                .build();

        adView_page_BIG.loadAd(adRequest);

        // The adapter wraps the shared MainActivity.CurrentSports list itself. Any in-place change
        // to that list appears after notifyDataSetChanged.
        adapter = new FootballListAdapter(getActivity(),MainActivity.CurrentSports);
        list.setAdapter(adapter);
        list.setScrollingCacheEnabled(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        if (isNetworkAvailable()) {

            // Created only here. onDestroyView stops it only when it exists.
            mRequestQueue = JacksonNetwork.newRequestQueue(this.getContext());
            list.setOnItemClickListener(this);

            AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
            mTracker = application.getDefaultTracker();

            // The screen name is set before the screen-view hit so the hit is recorded under it.
            mTracker.setScreenName(" ~ Sports ~ ");

            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Share")
                    .build());

            swipeRefreshLayout.setOnRefreshListener(this);


            // determine the current orientation
            orientation = this.getResources().getConfiguration().orientation;

            // show the banner advertisement in both portrait and landscape mode
            switch (orientation) {
                // Landscape and portrait build the same banner in banner_container. Any other
                // orientation value gets no banner.
                case Configuration.ORIENTATION_LANDSCAPE:
                    adView = new com.facebook.ads.AdView(this.getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

                    // Find the Ad Container
                    LinearLayout adContainer_land = (LinearLayout) view.findViewById(R.id.banner_container);

                    // Add the ad view to your activity layout
                    adContainer_land.addView(adView);

                    AdSettings.addTestDevice("0C9AE02D699BA639731183217A62FCFA");
                    adView.loadAd();

                    break;

                case Configuration.ORIENTATION_PORTRAIT:
                    adView = new com.facebook.ads.AdView(this.getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

                    // Find the Ad Container
                    LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);

                    // Add the ad view to your activity layout
                    adContainer.addView(adView);

                    AdSettings.addTestDevice("0C9AE02D699BA639731183217A62FCFA");
                    adView.loadAd();
                    break;
            }

            // Show data button
            showSportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v("ClickedButton"," Sport REFRESH_SPORT");
                    // Starts a refresh. The task's onPreExecute then hides this button and shows
                    // the list.
                    new REFRESH_SPORTS().execute();
                }
            });

        } else {
            // Offline path: a centred text layout is returned in place of the inflated view. The
            // list gets no click listener and the button gets no handler.
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setHorizontalGravity(Gravity.CENTER);
            layout.setVerticalGravity(Gravity.CENTER);

            TextView TV = new TextView(getActivity());
            TV.setText(" No Internet !");
            TV.setGravity(Gravity.CENTER);
            layout.addView(TV);

            swipeRefreshLayout.setOnRefreshListener(this);
            return layout;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mRequestQueue stays null on the offline path, hence the check.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once, not when data arrives. Without a network nothing is
        // reloaded.
        if (isNetworkAvailable()) {
            new REFRESH_SPORTS().execute();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sorts the games by time and teams, then (stably) by league,
     * and adds a section header for each league; the result replaces current, the list that adapter shows.
     *
     * @param itemList
     */
    static void sortAndAddSections(ArrayList<FootballGame> itemList, ArrayList<FootballGame> current, FootballListAdapter adapter) {

        // The result is built in a separate list because callers pass the same list as itemList
        // and current. Clearing current first would also empty the input.
        ArrayList<FootballGame> AdapterList = new ArrayList<>();

        // First pass: order by time, and by team string for equal times.
        Collections.sort(itemList, new Comparator<FootballGame>() {
            int x;

            @Override
            public int compare(FootballGame fg1, FootballGame fg2) {
                x = fg1.getTime().compareTo(fg2.getTime());
                if (x == 0) {
                    x = fg1.getTeamAvsTeamB().compareTo(fg2.getTeamAvsTeamB());
                }
                return x;
            }
        });

        // Collections.sort is stable, so ordering by league keeps the time order inside each
        // league. Example: (B,18:00), (A,20:00), (A,19:00) becomes (B,18:00), (A,19:00), (A,20:00)
        // after the first pass and (A,19:00), (A,20:00), (B,18:00) after this one.
        Collections.sort(itemList, new Comparator<FootballGame>() {
            @Override
            public int compare(FootballGame fg1, FootballGame fg2) {
                return fg1.getLeague().compareTo(fg2.getLeague());
            }
        });

        // header holds the league of the last section added. A header cell is inserted each time
        // the league changes, so the example becomes [A header, A 19:00, A 20:00, B header, B
        // 18:00].
        String header = "";
        AdapterList.clear();

        for (int i = 0; i < itemList.size(); i++) {
            if (!header.equals(itemList.get(i).getLeague())) {
                FootballGame sectionCell = new FootballGame(itemList.get(i).getLeague());
                sectionCell.setToSectionHeader();
                AdapterList.add(sectionCell);
                header = itemList.get(i).getLeague();
            }
            AdapterList.add(itemList.get(i));
        }

        // current is refilled in place, so an adapter bound to it keeps its reference and redraws
        // after the notify below.
        current.clear();
        current.addAll(AdapterList);

        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes CurrentSports, which includes header cells. Headers and "No game right
        // now" rows open nothing, and the detail screen receives an index into CurrentSports.
        if ((!MainActivity.CurrentSports.get(position).isSectionHeader()) && (!MainActivity.CurrentSports.get(position).getTeamAvsTeamB().contains("No game right now"))) {
            Intent intent = new Intent(getContext(), SportGameDetail.class);
            intent.putExtra("element", position);
            startActivity(intent);
        }
    }

    private boolean isNetworkAvailable() {
        // Needs the fragment attached, because getActivity() supplies the service. Returns false
        // when there is no active network or it is not connected.
        ConnectivityManager mgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Does no background work; onPreExecute starts the data fetch and onPostExecute rebuilds the
     * list from MainActivity.AllSportGames. It may therefore show the data already held until the
     * fetch's result arrives and GETDATASPORTS starts ProcessDATA with it.
     */
    public static class REFRESH_SPORTS extends AsyncTask<Context, Void, Context> {
        Context ctx;

        /**
         * No background work is done. Returning null makes onPostExecute receive a null context.
         */
        @Override
        protected Context doInBackground(Context... contexts) {
            return null;
        }

        @Override
        protected void onPostExecute(Context context) {
            this.ctx = context;

            // Clear and addAll keep the same list object that the adapter wraps.
            MainActivity.CurrentSports.clear();
            MainActivity.CurrentSports.addAll(MainActivity.AllSportGames);

            if (MainActivity.CurrentSports == null) {
                MainActivity.CurrentSports = new ArrayList<FootballGame>();
                MainActivity.CurrentSports.add(new FootballGame("", "No game right now", "", "", "", "", "", "", ""));
            }
            adapter.notifyDataSetChanged();
            // sortAndAddSections rebuilds the list with league headers and notifies the adapter
            // again.
            sortAndAddSections(MainActivity.CurrentSports, MainActivity.CurrentSports, adapter);
        }

        @Override
        protected void onPreExecute() {

            StartingActivity.STARTED_STATE = 1;
            // The data fetch starts on the main thread before this task's own onPostExecute runs.
            new StartingActivity.GETDATASPORTS().execute(ctx);

            StartingActivity.STARTED_STATE = 1;
            // Portrait hides both the button and the large ad. Landscape hides only the button.
            // Any other value leaves the views unchanged.
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    showSportButton.setVisibility(View.GONE);
                    adView_page_BIG.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    break;

                case Configuration.ORIENTATION_LANDSCAPE:
                    showSportButton.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Same rebuild as REFRESH_SPORTS, but it starts no fetch and skips the orientation check. It
     * hides the button in every orientation and leaves the large ad visible.
     */
    public static class ProcessDATA extends AsyncTask<Context, Void, Context> {
        Context ctx;

        @Override
        protected Context doInBackground(Context... contexts) {
            return null;
        }

        @Override
        protected void onPostExecute(Context context) {
            this.ctx = context;

            // The list is refilled in place so the adapter bound to CurrentSports sees the new
            // games.
            MainActivity.CurrentSports.clear();
            MainActivity.CurrentSports.addAll(MainActivity.AllSportGames);

            if (MainActivity.CurrentSports == null) {
                MainActivity.CurrentSports = new ArrayList<FootballGame>();
                MainActivity.CurrentSports.add(new FootballGame("", "", "No game right now", "", "", "", "", "", "", ""));
            }
            // Unlike REFRESH_SPORTS there is no extra notify first. sortAndAddSections notifies
            // once after regrouping.
            sortAndAddSections(MainActivity.CurrentSports, MainActivity.CurrentSports, adapter);
        }

        @Override
        protected void onPreExecute() {
            StartingActivity.STARTED_STATE = 1;
            // Uses the static views set by onCreateView, so it must not run before the fragment
            // has built its view.
            showSportButton.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

}
