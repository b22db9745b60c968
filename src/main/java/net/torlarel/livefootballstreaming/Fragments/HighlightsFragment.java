/*
 * Fetches a highlights feed with Retrofit and Jackson each time the view is created and shows it
 * in a list filtered by the search field. A successful response replaces the contents of Elements,
 * the list the adapter was built on, and then notifies the adapter. A failed call or an HTTP error
 * status is only printed, so the list stays as it was. getData chooses the feed and is the one
 * step a subclass overrides. Tapping a row opens a dialog of that highlight's link strings, and
 * the chosen link is sent to TheWebView.
 */
package net.torlarel.livefootballstreaming.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.torlarel.livefootballstreaming.Activities.TheWebView;
import net.torlarel.livefootballstreaming.Adapters.HighlightsAdapter;
import net.torlarel.livefootballstreaming.Interfaces.IHighlights;
import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.Highlights;
import net.torlarel.livefootballstreaming.Models.HighlightsLink;
import net.torlarel.livefootballstreaming.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Goals tab: the highlights from the feed, filtered by team as the search field is typed. A
 * highlight offers its clips' links, and the chosen one opens the player.
 */
public class HighlightsFragment extends Fragment implements AdapterView.OnItemClickListener {
    HighlightsAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced; a new list would
     * not reach the adapter.
     */
    ArrayList<Highlights> Elements = new ArrayList<Highlights>();

    public static Fragment newInstance(Context context) {
        return new HighlightsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highlights, container, false);
        ListView list = (ListView) view.findViewById(R.id.list_highlights);
        adapter = new HighlightsAdapter(getActivity(), Elements);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) view.findViewById(R.id.search_highlights)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters with the whole text typed so far; how rows match is
                // decided by HighlightsAdapter.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A new Retrofit is built for each view, using MainActivity.BASE_URL as it is at this
        // moment, which is how the tests point it at their mock server.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        show(getData(retrofit));
        return view;
    }

    /**
     * The feed that this tab lists.
     */
    Call<? extends ArrayList<? extends Highlights>> getData(Retrofit retrofit) {
        // Package-private so a subclass in this package can swap the feed; the path string is
        // handed to IHighlights.getData as given.
        return retrofit.create(IHighlights.class).getData("/GetHighlights");
    }

    /**
     * Generic over the call's list type so that a subclass's call for a narrower list type is
     * accepted too. On Android, Retrofit delivers these callbacks on the main thread, where the
     * adapter can be touched.
     */
    private <T extends ArrayList<? extends Highlights>> void show(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (!response.isSuccessful()) {
                    // An unsuccessful HTTP status takes the same path as a network error, so it is
                    // only printed.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Clearing first makes each response replace the rows rather than add to them.
                Elements.clear();
                Elements.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        final List<HighlightsLink> links = adapter.getItem(position).getLinks();
        String[] items = new String[links.size()];
        // The dialog entries keep the order of links, so the index "which" picks the matching link
        // below.
        for (int i = 0; i < items.length; i++) {
            items[i] = links.get(i).getLink();
        }
        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), TheWebView.class);
                        // Only the link is passed; unlike the game detail, no message, teams or
                        // language extras are set.
                        intent.putExtra("link", links.get(which).getLink());
                        startActivity(intent);
                    }
                })
                .show();
    }
}
