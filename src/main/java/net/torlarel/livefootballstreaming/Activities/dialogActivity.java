/*
 * Shows a banner ad beside a seven-second countdown that updates once a second, then closes the
 * screen when the timer runs out; onDestroy cancels the timer so it stops if the screen closes
 * first.
 */
package net.torlarel.livefootballstreaming.Activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.torlarel.livefootballstreaming.R;

public class dialogActivity extends AppCompatActivity {
    private TextView txtCountDown;
    private static final long startTime = 7000;
    private CountDownTimer countDownTimer = null;
    private static final long interval = 1000;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_dialog_activity);
        mAdView = (AdView) findViewById(R.id.adView_2sss);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        txtCountDown = (TextView) findViewById(R.id.txtCountDown);

        // 7000 ms counted in 1000 ms steps; the label starts at 7000 / 1000 = "7".
        countDownTimer = new MyCountDownTimer(startTime, interval);
        if (txtCountDown != null)
            txtCountDown.setText(String.valueOf(startTime / 1000));

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // The screen closes only when the countdown label was found in the layout.
            if (txtCountDown != null)
                finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 6999 ms remaining shows "6".
            if (txtCountDown != null) txtCountDown.setText("" + millisUntilFinished / 1000);
        }
    }
}
