/*
 * Shows the stored notification images in a vertical list, with a back arrow in the toolbar. The
 * empty-state view is handed to NotificationAdapter as well as checked here.
 */
package com.ixnotra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnotra.R;
import com.ixnotra.adapter.NotificationAdapter;

/**
 * Lists the stored notification images, opened from a notification tap.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow; onSupportNavigateUp sends its tap to back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notifications");

        RelativeLayout noNotif = findViewById(R.id.no_notif);
        // The adapter receives the empty-state view along with the context.
        NotificationAdapter adapter = new NotificationAdapter(this, noNotif);
        RecyclerView recyclerView = findViewById(R.id.notification_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter binds no row when the table is empty, so the empty view is shown here.
        if (adapter.getItemCount() == 0) {
            noNotif.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }
}
