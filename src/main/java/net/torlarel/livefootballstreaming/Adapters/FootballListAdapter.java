/*
 * Adapter for the match list, where each FootballGame is either a league section header or a game
 * row. For game rows, getView first maps the language to a flag image URL. It then picks a layout
 * by testing the teams text in a fixed order: a "No game right now" notice, an item whose links
 * contain "*", a hyphen pair, a "***" pair, a " ~ " line, then plain text. The first test that
 * matches wins, so text with both "-" and "***" is split on the hyphen. Rows are inflated fresh on
 * each call, without reusing convertView.
 */
package net.torlarel.livefootballstreaming.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.FootballGame;
import net.torlarel.livefootballstreaming.R;

public class FootballListAdapter extends ArrayAdapter<FootballGame> {
    /**
     * Static, so it holds the list of the most recently constructed adapter.
     */
    public static ArrayList<FootballGame> Elements;
    String[] TeamsArray;
    LayoutInflater inflater;


    public FootballListAdapter(Context context, ArrayList<FootballGame> Elements) {
        super(context, 0, Elements);
        FootballListAdapter.Elements = Elements;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FootballGame cell = getItem(position);

        // Default flag for a missing or unlisted language; the " ~ " and plain-text branches still
        // load it even when the language is null.
        String URL_Language = "http://flags.example/img/flags/default.png";

        View v;

        // Headers show only the league name and are not clickable.
        if (cell.isSectionHeader()) {
            v = inflater.inflate(R.layout.football_game_header, null);
            v.setClickable(false);
            TextView header = (TextView) v.findViewById(R.id.section_header);
            header.setText(cell.getLeague());


        } else {

            v = inflater.inflate(R.layout.football_game_item, null);

            TextView TeamA = (TextView) v.findViewById(R.id.TeamA);
            TextView TeamB = (TextView) v.findViewById(R.id.TeamB);
            TextView MatchTime = (TextView) v.findViewById(R.id.Time);
            ImageView LanguagePicture = (ImageView) v.findViewById(R.id.languagePicture);

            if (cell.getLanguage() != null) {

               // Names are matched exactly and case-sensitively; any other value keeps the default
               // flag.
               switch (cell.getLanguage()) {
                    case "English":
                        URL_Language = "http://flags.example/img/flags/english.png";
                        break;
                    case "Ukrainian":
                        URL_Language = "http://flags.example/img/flags/ukraine.png";
                        break;
                    case "Russian":
                        URL_Language = "http://flags.example/img/flags/russia.png";
                        break;
                    case "Romanian":
                        URL_Language = "http://flags.example/img/flags/romania.png";
                        break;
                    case "Hungarian":
                        URL_Language = "http://flags.example/img/flags/Hungary.png";
                        break;
                    case "Slovak":
                        URL_Language = "http://flags.example/img/flags/slovakia.png";
                        break;
                    case "Dutch":
                        URL_Language = "http://flags.example/img/flags/netherland.png";
                        break;
                    case "Croatian":
                        URL_Language = "http://flags.example/img/flags/Croatia.png";
                        break;
                    case "Polish":
                        URL_Language = "http://flags.example/img/flags/poland.png";
                        break;
                    case "French":
                        URL_Language = "http://flags.example/img/flags/french.png";
                        break;
                    case "Czech":
                        URL_Language = "http://flags.example/img/flags/Czech.png";
                        break;
                    case "Danish":
                        URL_Language = "http://flags.example/img/flags/denmark.png";
                        break;
                    case "German":
                        URL_Language = "http://flags.example/img/flags/germany.png";
                        break;
                    case "Spanish":
                        URL_Language = "http://flags.example/img/flags/spain.png";
                        break;
                    case "Turkish":
                        URL_Language = "http://flags.example/img/flags/turkish.png";
                        break;
                    case "Arabic":
                        URL_Language = "http://flags.example/img/flags/Arabic.png";
                        break;
                    default:
                        URL_Language = "http://flags.example/img/flags/default.png";
                }


            }

            // The notice fills the row; team B, time and flag are hidden and the row is not
            // clickable.
            if (cell.getTeamAvsTeamB().contains("No game right now")) {
                TeamA.setText(cell.getTeamAvsTeamB());
                TeamB.setVisibility(View.GONE);
                MatchTime.setVisibility(View.GONE);
                LanguagePicture.setVisibility(View.GONE);
                v.setClickable(false);
            } else if (cell.getLinks().contains("*")) {

                // Items whose links contain "*" appear as disabled, unclickable text only.
                TeamA.setText(cell.getTeamAvsTeamB());
                TeamB.setVisibility(View.GONE);
                MatchTime.setVisibility(View.GONE);
                LanguagePicture.setVisibility(View.GONE);
                v.setClickable(false);
                v.setEnabled(false);
            } else if (cell.getTeamAvsTeamB().contains("-")) {


                // Limit 2 splits only at the first hyphen and keeps the spaces: "Real Madrid -
                // Barcelona" gives "Real Madrid " and " Barcelona", and any later hyphen stays in
                // team B.
                TeamsArray = cell.getTeamAvsTeamB().split("-", 2);


                try {
                    if (TeamsArray[0] != null) {
                        TeamA.setText(TeamsArray[0]);
                    }
                    if (TeamsArray[1] != null) {
                        TeamB.setText(TeamsArray[1]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

                try {
                    // The time is read as epoch seconds and multiplied by 1000 for
                    // MainActivity.ParseMyTime, e.g. "1500000000" becomes 1500000000000 ms; a
                    // non-numeric time throws NumberFormatException and is shown as raw text.
                    MatchTime.setText(MainActivity.ParseMyTime(Long.parseLong(cell.getTime()) * 1000, "HH:mm"));
                } catch (Exception e) {
                    MatchTime.setText(cell.getTime());
                }


                // Picasso loads the flag only when a language is set; otherwise the image is
                // hidden.
                if (cell.getLanguage() != null) {
                    Picasso.with(getContext()).load(URL_Language).into(LanguagePicture);
                } else {
                    LanguagePicture.setVisibility(View.GONE);
                }


            } else if (cell.getTeamAvsTeamB().contains("***")) {

                // Trailing empty strings are dropped, so text made only of "***" yields an empty
                // array and shows "Unknown Game", while "A***B" gives "A" and "B".
                TeamsArray = cell.getTeamAvsTeamB().split("\\*\\*\\*");

                if (TeamsArray.length == 0) {
                    TeamA.setText("Unknown Game");
                    TeamB.setVisibility(View.GONE);
                    MatchTime.setVisibility(View.GONE);
                    LanguagePicture.setVisibility(View.GONE);
                    v.setClickable(false);
                } else {
                    if (TeamsArray[0] != null) {
                        TeamA.setText(TeamsArray[0]);
                    }
                    if (TeamsArray.length > 1) {
                        TeamB.setText(TeamsArray[1]);
                    }
                }

                // In this branch the time is shown raw, not parsed.
                MatchTime.setText(cell.getTime());
                // INVISIBLE keeps the flag's space in the row, unlike GONE.
                LanguagePicture.setVisibility(View.INVISIBLE);

            } else if (cell.getTeamAvsTeamB().contains(" ~ ")) {

                // The whole " ~ " text fills the row; the time is hidden but keeps its space.
                TeamA.setText(cell.getTeamAvsTeamB());
                TeamA.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

                TeamB.setVisibility(View.GONE);
                MatchTime.setVisibility(View.INVISIBLE);
                Picasso.with(getContext()).load(URL_Language).into(LanguagePicture);
            } else {
                // Fallback: the whole text goes in team A and the time is parsed as in the hyphen
                // branch.
                TeamA.setText(cell.getTeamAvsTeamB());
                TeamA.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

                TeamB.setVisibility(View.GONE);
                try {
                    MatchTime.setText(MainActivity.ParseMyTime(Long.parseLong(cell.getTime()) * 1000, "HH:mm"));
                } catch (Exception e) {
                    MatchTime.setText(cell.getTime());
                }

                Picasso.with(getContext()).load(URL_Language).into(LanguagePicture);
            }
        }

        return v;
    }

}
