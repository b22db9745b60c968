/*
 * List adapter that shows each Source as one row with its name; getView inflates a new
 * singlesourceitem row on every call, without reusing convertView, and fills the SourceName text.
 */
package net.torlarel.livefootballstreaming.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Models.Source;
import net.torlarel.livefootballstreaming.R;

public class DetailsSourcesListAdapter extends ArrayAdapter<Source> {

    LayoutInflater inflater;
    /**
     * Holds only the item from the latest getView call.
     */
    Source element;

    public DetailsSourcesListAdapter(Context context, ArrayList<Source> Elements) {
        super(context, 0, Elements);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        element = getItem(position);
        View v = inflater.inflate(R.layout.singlesourceitem, null);

        TextView SourceTitle = (TextView) v.findViewById(R.id.SourceName);

        SourceTitle.setText(element.getName());
        return v;
    }
}
