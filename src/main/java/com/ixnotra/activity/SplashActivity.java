/*
 * Shows a full-screen splash until remote config initialisation calls back. It then adds one to
 * the stored "rating_open_count" and opens MainActivity, passing on two string extras from the
 * launch intent.
 */
package com.ixnotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.ixnotra.R;
import com.ixnotra.helper.RemoteConfigCall;
import com.ixnotra.utils.MyPref;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls run before setContentView, which Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        RemoteConfigCall.initialisefirebaseConfig(() -> {
            MyPref.putInt("rating_open_count", MyPref.getInt("rating_open_count", 0) + 1);
            Intent intent = new Intent(this, MainActivity.class);
            // When the launch intent has no extras, getExtras() returns null; the exception is
            // caught and MainActivity starts without the two extras.
            try {
                intent.putExtra("NotificationActivity", getIntent().getExtras().getString("NotificationActivity"));
                intent.putExtra("LittleActivity", getIntent().getExtras().getString("LittleActivity"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(intent);
        });
    }
}
