/*
 * Builds the About tab's view by appending each message in MainActivity.Announcements to the text
 * already in AboutTV, with a blank line before each. The list is read only when the view is
 * created, so announcements added later appear only after the view is made again.
 */
package net.torlarel.livefootballstreaming.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.torlarel.livefootballstreaming.MainActivity;
import net.torlarel.livefootballstreaming.Models.Announcements;
import net.torlarel.livefootballstreaming.R;

/**
 * About tab: the about text and the announcements that StartingActivity fetched.
 */
public class About extends Fragment {

    public static Fragment newInstance(Context context) {
        return new About();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about, container, false);
        TextView about = (TextView) view.findViewById(R.id.AboutTV);
        for (Announcements announcement : MainActivity.Announcements) {
            about.append("\n\n" + announcement.getMessage());
        }
        return view;
    }
}
