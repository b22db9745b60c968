/*
 * Retrofit endpoint that fetches all football games with a GET to /GetAllFootballGames, parsed
 * into FootballGame objects.
 */
package net.torlarel.livefootballstreaming.Interfaces;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Models.FootballGame;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IFootballGames {
    @GET("/GetAllFootballGames")
    Call<ArrayList<FootballGame>> getData();
}
