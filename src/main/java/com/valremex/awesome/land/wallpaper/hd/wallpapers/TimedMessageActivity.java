/*
 * Shows a fullscreen, untitled screen with a single centred white message taken from the launching
 * intent. After a timeout, also from the intent, it returns RESULT_OK with an empty string extra
 * and closes itself. On creation it reads the result key from shared preferences and copies one
 * stored preference value to another key. A zero or missing timeout leaves the screen open with no
 * timer, and onDestroy cancels any pending timer.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TimedMessageActivity extends Activity {
    String resultKey;
    SharedPreferences prefs;
    long timeoutMillis;
    String message;
    Bundle extras;
    CountDownTimer timedMessageTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if (extras == null) {
            timeoutMillis = 0;
            message = "";
        } else {
            // getLong returns 0 when "sticker" is absent, and a zero timeout skips the timer
            // below.
            timeoutMillis = extras.getLong("sticker");
            message = extras.getString("oscar");
        }
        prefs = getSharedPreferences("robinson", Context.MODE_PRIVATE);
        // resultKey is read once, here. If the "anirvan" preference is missing, the result extra
        // goes under an empty key.
        resultKey = prefs.getString("anirvan", "");
        // Copies the value stored under "snowboard" into "claw". apply writes in the background
        // instead of blocking onCreate.
        prefs.edit().putString("claw", prefs.getString("snowboard", "")).apply();

        // requestWindowFeature must run before setContentView further down, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout theLayout = new RelativeLayout(this);
        TextView theMessage = new TextView(this);

        // set the layout details
        theLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // set the text
        theMessage.setText(message);
        theMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        theMessage.setTextColor(Color.WHITE);

        // place the message in the centre
        RelativeLayout.LayoutParams messageLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // put the two items into the relative layout
        theLayout.addView(theMessage, messageLayout);
        setContentView(theLayout);

        // after the timeout, return an empty extra under the stored key and close
        if (timeoutMillis > 0) {
            // The tick interval equals the total time, so only onFinish does work. For example, a
            // timeout of 3000 closes the screen after about three seconds.
            timedMessageTimer = new CountDownTimer(timeoutMillis,
                    timeoutMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent result = new Intent();
                    result.putExtra(resultKey, "");
                    setResult(RESULT_OK, result);
                    TimedMessageActivity.this.finish();
                }

            };
            timedMessageTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left before the timeout gives no result later.
        if (timedMessageTimer != null)
            timedMessageTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
