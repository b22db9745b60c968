/*
 * Retrofit endpoint that fetches all sports events with a GET to /GetAllSports, parsed into
 * FootballGame objects.
 */
package net.torlarel.livefootballstreaming.Interfaces;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Models.FootballGame;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ISports {
    @GET("/GetAllSports")
    Call<ArrayList<FootballGame>> getData();
}
