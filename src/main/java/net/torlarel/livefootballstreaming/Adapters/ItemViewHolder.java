/*
 * RecyclerView holder that looks up a match row's team, time and flag views once, so binding code
 * can set them directly; a field is null if the row layout lacks that id.
 */
package net.torlarel.livefootballstreaming.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.torlarel.livefootballstreaming.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    TextView TeamA, TeamB, MatchTime;

    ImageView LanguagePicture;

    public ItemViewHolder(View view) {
        super(view);

        rootView = view;
        TeamA = (TextView) view.findViewById(R.id.TeamA);
        TeamB = (TextView) view.findViewById(R.id.TeamB);
        MatchTime = (TextView) view.findViewById(R.id.Time);

        LanguagePicture = (ImageView) view.findViewById(R.id.languagePicture);
    }

}
