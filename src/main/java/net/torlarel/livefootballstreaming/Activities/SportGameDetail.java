/*
 * Shows one game taken from a tab's shared list: the intent's "football" flag chooses
 * MainActivity.CurrentFootballGames or CurrentSports, and "element" is the position in that list.
 * The game's Links string is parsed as a JSON array of Source into Sources. Sources backs the list
 * and is read again by onItemClick, so tapping row n opens TheWebView with the nth source's link
 * plus the game's message, teams and language. onCreate starts dialogActivity last, after the
 * screen is filled.
 */
package net.torlarel.livefootballstreaming.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Adapters.DetailsSourcesListAdapter;
import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.FootballGame;
import net.torlarel.livefootballstreaming.Models.Source;
import net.torlarel.livefootballstreaming.R;

/**
 * One game's detail: its teams, time, message and stream sources. Opening it starts the ad
 * countdown; a source opens the player.
 */
public class SportGameDetail extends AppCompatActivity implements AdapterView.OnItemClickListener {
    FootballGame game;
    ArrayList<Source> Sources = new ArrayList<Source>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_game_detail);

        // "element" indexes the list of the tab that opened the detail.
        Intent intent = getIntent();
        // A missing flag defaults to false and so picks CurrentSports, and a missing element
        // defaults to 0; the index must be valid in the chosen list or get throws.
        ArrayList<FootballGame> games = intent.getBooleanExtra("football", false) ? MainActivity.CurrentFootballGames : MainActivity.CurrentSports;
        game = games.get(intent.getIntExtra("element", 0));

        ((TextView) findViewById(R.id.PlayingTeams)).setText(game.getTeamAvsTeamB());
        TextView time = (TextView) findViewById(R.id.GameTime);
        try {
            // Time is read as epoch seconds and scaled to milliseconds. A non-numeric time such as
            // "20:30" makes parseLong throw, and any exception, including one from ParseMyTime,
            // shows the raw text instead.
            time.setText(MainActivity.ParseMyTime(Long.parseLong(game.getTime()) * 1000, "HH:mm"));
        } catch (Exception e) {
            time.setText(game.getTime());
        }
        ((TextView) findViewById(R.id.GameMessage)).setText(game.getMessage());

        try {
            // On malformed Links JSON the error is printed and Sources keeps the empty list from
            // its initialiser, so the screen shows no sources.
            Sources = new ObjectMapper().readValue(game.getLinks(), new TypeReference<ArrayList<Source>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.list_sources);
        list.setAdapter(new DetailsSourcesListAdapter(this, Sources));
        list.setOnItemClickListener(this);

        startActivity(new Intent(this, dialogActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, TheWebView.class);
        // The position indexes Sources directly because the adapter was built on that same list.
        intent.putExtra("link", Sources.get(position).getLink());
        intent.putExtra("Message", game.getMessage());
        intent.putExtra("PlayingTeams", game.getTeamAvsTeamB());
        intent.putExtra("Language", game.getLanguage());
        startActivity(intent);
    }
}
