/*
 * Adapter for highlight rows showing home team, away team and score; it reuses row views through a
 * ViewHolder kept in each view's tag. getFilter creates an AppFilter once, and that filter copies
 * Elements at creation. performFiltering searches the copy, and publishResults clears the adapter
 * and re-adds the matches, so clearing the shown list does not lose the originals.
 */
package net.torlarel.livefootballstreaming.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torlarel.livefootballstreaming.Models.Highlights;
import net.torlarel.livefootballstreaming.R;

public class HighlightsAdapter extends ArrayAdapter<Highlights> {
    public ArrayList<Highlights> Elements;
    private Filter filter;
    LayoutInflater inflater;

    String[] TeamsArray;

    public HighlightsAdapter(Context context, ArrayList<Highlights> Elements) {
        super(context, 0, Elements);
        this.Elements = Elements;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder viewHolder;

        Highlights cell = getItem(position);

        String DateTime = cell.getDate();
        DateTime = DateTime.substring(5, DateTime.length() - 8);


        // Views are inflated and looked up only when no recycled row is passed in; a recycled row
        // gets its holder back from the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.highlights, null);
            viewHolder = new ViewHolder();
            viewHolder.TeamA = (TextView) v.findViewById(R.id.TeamA);
            viewHolder.TeamB = (TextView) v.findViewById(R.id.TeamB);
            viewHolder.Score = (TextView) v.findViewById(R.id.Score);
            v.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) v.getTag();

        viewHolder.TeamA.setText(cell.getHometeam());

        viewHolder.TeamB.setText(cell.getAwayteam());

        viewHolder.Score.setText(cell.getScore());


        return v;
    }


    @Override
    public Filter getFilter() {
        // Built on the first call; its copy of Elements is taken then, so items added to the list
        // afterwards are not searched.
        if (filter == null) {
            filter = new AppFilter<>(Elements);
        }
        return filter;
    }

    private class AppFilter<T> extends Filter {

        private ArrayList<Highlights> sourceObjects;

        public AppFilter(List<Highlights> objects) {

            sourceObjects = new ArrayList<>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }

        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {

            // Matching ignores case: the query "ARS" becomes "ars" and matches the home team
            // "Arsenal".
            String filterSeq = chars.toString().toLowerCase();
            FilterResults result = new FilterResults();


            if (filterSeq != null && filterSeq.length() > 0) {

                ArrayList<Highlights> filter = new ArrayList<>();

                for (Highlights object : sourceObjects) {

                    if ( object.getAwayteam().toLowerCase().contains(filterSeq) || object.getHometeam().toLowerCase().contains(filterSeq)) {
                        filter.add(object);
                    }
                }

                result.count = filter.size();
                result.values = filter;
            } else {
                // An empty query returns the whole copy.
                synchronized (this) {
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Replaces the adapter's contents with the results, re-adding each item in the order
            // it was found.
            ArrayList<T> filtered = (ArrayList<T>) results.values;

            notifyDataSetChanged();
            clear();

            for (int i = 0, l = filtered.size(); i < l; i++)
                add((Highlights)filtered.get(i));
            notifyDataSetInvalidated();
        }
    }


    /**
     * Holds a row's three text views, looked up once per inflated row.
     */
    static class ViewHolder {
        TextView TeamA;
        TextView TeamB;
        TextView Score;
    }
}
