/*
 * Lists football games from MainActivity.CurrentFootballGames, the list that both this fragment's
 * adapter and SportGameDetail index into. ShowGames copies AllFootballGames, adds a placeholder
 * row when it is empty, and passes the result to LiveSportsStreaming.sortAndAddSections, which
 * fills CurrentFootballGames with section headers and games. The adapter is static so that
 * ShowGames, also static, can be called after a fetch; onCreateView must have set the adapter
 * first. Tapping a real game row sends its position to the detail screen.
 */
package net.torlarel.livefootballstreaming.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Activities.SportGameDetail;
import net.torlarel.livefootballstreaming.Adapters.FootballListAdapter;
import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.FootballGame;
import net.torlarel.livefootballstreaming.R;
import net.torlarel.livefootballstreaming.StartingActivity;
import net.torlarel.livefootballstreaming.Utils.AnalyticsApplication;

/**
 * Fragment listing the football games that StartingActivity fetched, grouped into per-league
 * sections; pull to refresh fetches them again.
 */
public class LiveFootballGames extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Replaced each time a view is created, so ShowGames always updates the most recent list.
     */
    public static FootballListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static Fragment newInstance(Context context) {
        return new LiveFootballGames();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_football, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_football);
        swipeRefreshLayout.setOnRefreshListener(this);
        ListView list = (ListView) view.findViewById(R.id.list_live_football);
        adapter = new FootballListAdapter(getActivity(), MainActivity.CurrentFootballGames);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        Tracker tracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        tracker.setScreenName(" ~ Football ~ ");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        ShowGames();
        return view;
    }

    /**
     * Rebuilds the list from MainActivity.AllFootballGames, with a "No game right now" row when
     * there are none.
     */
    public static void ShowGames() {
        // Works on a copy so the placeholder never enters AllFootballGames itself.
        ArrayList<FootballGame> games = new ArrayList<FootballGame>(MainActivity.AllFootballGames);
        if (games.isEmpty()) {
            // onItemClick recognises the placeholder by this text in its teams and opens nothing
            // for it.
            games.add(new FootballGame("", "", "No game right now", "", "", "", "", "", "", ""));
        }
        LiveSportsStreaming.sortAndAddSections(games, MainActivity.CurrentFootballGames, adapter);
    }

    /**
     * The spinner is stopped at once; the list is rebuilt when the fetched games arrive.
     */
    @Override
    public void onRefresh() {
        // The fetch runs in the background and this method does not wait for it; the list is
        // rebuilt only when the games arrive, and a failed fetch leaves it unchanged.
        new StartingActivity.GETDATAFOOTBALL().execute(getContext());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        FootballGame game = MainActivity.CurrentFootballGames.get(position);
        // Section headers and the placeholder are skipped, so only real games open the detail.
        if (!game.isSectionHeader() && !game.getTeamAvsTeamB().contains("No game right now")) {
            Intent intent = new Intent(getContext(), SportGameDetail.class);
            // The position counts the headers too, because it indexes CurrentFootballGames, the
            // same list SportGameDetail reads when "football" is true.
            intent.putExtra("element", position);
            intent.putExtra("football", true);
            startActivity(intent);
        }
    }
}
