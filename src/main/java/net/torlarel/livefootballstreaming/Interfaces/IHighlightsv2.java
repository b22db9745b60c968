/*
 * Retrofit GET whose full path is given per call through @Url and returns Highlightsv2. Its header
 * allows caches to keep responses for 7200 seconds (2 × 60 × 60).
 */
package net.torlarel.livefootballstreaming.Interfaces;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Models.Highlightsv2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface IHighlightsv2 {
    @Headers("Cache-Control: max-age=" + (60 * 60 * 2))
    @GET()
    Call<ArrayList<Highlightsv2>> getData(@Url String part);
}
