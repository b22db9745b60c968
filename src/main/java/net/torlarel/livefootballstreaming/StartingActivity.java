/*
 * Acts as the loading screen: it fetches the football game list and announcements from
 * MainActivity.BASE_URL with Retrofit and Jackson, refills MainActivity's static lists, then opens
 * MainActivity and finishes. STARTED_STATE, written by MainActivity's lifecycle, decides the path:
 * 0 means fetch first, any other value means forward at once. A failed football fetch hides the
 * progress views and shows a retry button that reruns the fetch. Two static AsyncTask classes
 * refresh the sports and football lists for other code, reusing the static ctx set in onCreate.
 */
package net.torlarel.livefootballstreaming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import net.torlarel.livefootballstreaming.Fragments.LiveFootballGames;
import net.torlarel.livefootballstreaming.Fragments.LiveSportsStreaming;
import net.torlarel.livefootballstreaming.Interfaces.IAnnouncements;
import net.torlarel.livefootballstreaming.Interfaces.IFootballGames;
import net.torlarel.livefootballstreaming.Interfaces.ISports;
import net.torlarel.livefootballstreaming.Models.Announcements;
import net.torlarel.livefootballstreaming.Models.FootballGame;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class StartingActivity extends AppCompatActivity {

    /**
     * 0 or 1, written by MainActivity's lifecycle; the fetch callbacks check it again so a late
     * response does not open MainActivity a second time.
     */
    public static int STARTED_STATE = 0;
    ProgressBar PB;
    TextView TV;
    Button BTN;
    /**
     * Static so the nested static tasks can reach them; ISport is assigned only in
     * GETDATASPORTS.onPreExecute.
     */
    static IAnnouncements IAnnouncement;
    static ISports ISport;
    static IFootballGames IFootballGame;
    /**
     * Set to this activity in onCreate; callbacks and nested tasks use it for toasts, to start
     * MainActivity, and cast it to Activity to finish it.
     */
    static Context ctx = null;
    public static DisplayMetrics metrics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startingactivity);

        PB = (ProgressBar) findViewById(R.id.progressBar);
        TV = (TextView) findViewById(R.id.textView);
        BTN = (Button) findViewById(R.id.button4);
        // The retry button is shown only by the football fetch's onFailure.
        BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHeavyProcessing();
            }
        });
        ctx = this;
        if (STARTED_STATE == 0)
            startHeavyProcessing();
        else {


            // Data was already loaded in this process, so the screen forwards without fetching.
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(android.R.anim.accelerate_interpolator, android.R.anim.overshoot_interpolator);
            finish();

        }

        // Runs on both branches, even after finish(); MainActivity's *True width and height stay 0
        // until this thread has read the display.
        new Thread(new Runnable() {
        public void run() {
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            MainActivity.DeviceScreenWidthTrue = metrics.widthPixels;
            MainActivity.DeviceScreenHeightTrue = metrics.heightPixels;
        }
    }).start();

    }


    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    private void startHeavyProcessing() {

        GETDATA();
    }

    /**
     * Sends two independent asynchronous calls; only the football response moves on to
     * MainActivity, so announcements may arrive after the main screen shows.
     */
    public void GETDATA(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        IFootballGame = retrofit.create(IFootballGames.class);
        Call<ArrayList<FootballGame>> CALL = IFootballGame.getData();
        CALL.enqueue(new Callback<ArrayList<FootballGame>>() {
            @Override
            public void onResponse(Call<ArrayList<FootballGame>> call, retrofit2.Response<ArrayList<FootballGame>> response) {

                // A non-2xx reply is routed to onFailure wrapped in HttpException, so one path
                // handles both HTTP and network errors.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                ArrayList<FootballGame> DATA = response.body();
                MainActivity.AllFootballGames.clear();
                MainActivity.AllFootballGames.addAll(DATA );

                // Skipped when MainActivity has already marked itself started.
                if (STARTED_STATE == 0) {
                    Intent i = new Intent(ctx, MainActivity.class);
                    ctx.startActivity(i);
                    ((Activity) ctx).finish();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FootballGame>> call, Throwable t) {
                t.printStackTrace();
                // Swaps the loading views for the retry button; the old game list is left as it
                // was.
                TV.setVisibility(View.GONE);
                PB.setVisibility(View.GONE);
                BTN.setVisibility(View.VISIBLE);
                Toast.makeText(ctx, "Server Error ... Exit and Retry please", Toast.LENGTH_LONG).show();

            }
        });

        IAnnouncement = retrofit.create(IAnnouncements.class);
        IAnnouncement.getData().enqueue(new Callback<ArrayList<Announcements>>() {
            @Override
            public void onResponse(Call<ArrayList<Announcements>> call, retrofit2.Response<ArrayList<Announcements>> response) {
                // A failed announcements fetch is only logged and keeps the old list.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                MainActivity.Announcements.clear();
                MainActivity.Announcements.addAll(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Announcements>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * onPreExecute builds ISport on the calling thread, doInBackground runs the call synchronously
     * on a worker thread, and onPostExecute replaces AllSportGames on the main thread. execute
     * needs at least one Context argument, because params[0] is returned.
     */
    public static class  GETDATASPORTS extends AsyncTask<Context, Void, Context> {
    ArrayList<FootballGame> DATASPORTS = null;
    protected Context doInBackground(Context... params) {




            Call<ArrayList<FootballGame>> call = ISport.getData();
            try {
                // An IOException leaves DATASPORTS null, and Retrofit's body() is null for a
                // non-2xx reply, so both cases reach the early return in onPostExecute.
                DATASPORTS = call.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }



        return params[0];
    }
    @Override
    protected void onPostExecute(Context ctx) {

        // A failed fetch keeps the games already held.
        if (DATASPORTS == null) return;
        MainActivity.AllSportGames.clear();
        MainActivity.AllSportGames.addAll(DATASPORTS );
        // Processing starts only after AllSportGames holds the new data.
        new LiveSportsStreaming.ProcessDATA().execute();

    }
    @Override
    protected void onPreExecute() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        ISport = retrofit.create(ISports.class);
    }
    @Override
    protected void onProgressUpdate(Void... values) {


    }
}
        /**
         * doInBackground only enqueues the call and returns at once; the callback runs later,
         * replaces AllFootballGames, calls LiveFootballGames.ShowGames, and opens MainActivity if
         * STARTED_STATE is 0. Arguments are ignored and the static ctx is returned, so
         * StartingActivity.onCreate must have run first.
         */
        public static class  GETDATAFOOTBALL extends AsyncTask<Context, Void, Context> {
            protected Context doInBackground(Context... params) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(MainActivity.BASE_URL)
                        .addConverterFactory(JacksonConverterFactory.create())
                        .build();
                IFootballGame = retrofit.create(IFootballGames.class);
                Call<ArrayList<FootballGame>> CALL = IFootballGame.getData();
                CALL.enqueue(new Callback<ArrayList<FootballGame>>() {
                    @Override
                    public void onResponse(Call<ArrayList<FootballGame>> call, retrofit2.Response<ArrayList<FootballGame>> response) {

                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        ArrayList<FootballGame> DATA = response.body();
                        MainActivity.AllFootballGames.clear();
                        MainActivity.AllFootballGames.addAll(DATA );
                        // Called after the list is replaced so the shown games come from the new
                        // data.
                        LiveFootballGames.ShowGames();

                        if (STARTED_STATE == 0) {
                            Intent i = new Intent(ctx, MainActivity.class);
                            ctx.startActivity(i);
                            ((Activity) ctx).finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<FootballGame>> call, Throwable t) {
                        t.printStackTrace();
                        // Unlike StartingActivity.GETDATA, this failure path only logs and shows a
                        // toast, using the static ctx.
                        Toast.makeText(ctx, "Server Error or Internet Error ... Retry please", Toast.LENGTH_LONG).show();

                    }
                });

                return ctx;
            }
        }

}
