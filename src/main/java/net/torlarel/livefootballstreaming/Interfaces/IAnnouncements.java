/*
 * Retrofit endpoint that fetches announcements with a GET to /GetAnnouncements, parsed into
 * Announcements objects.
 */
package net.torlarel.livefootballstreaming.Interfaces;

import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Models.Announcements;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IAnnouncements {
    @GET("/GetAnnouncements")
    Call<ArrayList<Announcements>> getData();
}
