/*
 * Reuses the whole Goals tab and changes only where its data comes from: getData asks
 * IHighlightsv2 for "/GetHighlightsv2", so listing, filtering and the link dialog work as in the
 * parent.
 */
package net.torlarel.livefootballstreaming.Fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Interfaces.IHighlightsv2;
import net.torlarel.livefootballstreaming.Models.Highlights;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Goals v2 tab: the same as the Goals tab, from the v2 feed.
 */
public class HighlightsFragmentv2 extends HighlightsFragment {

    public static Fragment newInstance(Context context) {
        return new HighlightsFragmentv2();
    }

    @Override
    Call<? extends ArrayList<? extends Highlights>> getData(Retrofit retrofit) {
        return retrofit.create(IHighlightsv2.class).getData("/GetHighlightsv2");
    }
}
