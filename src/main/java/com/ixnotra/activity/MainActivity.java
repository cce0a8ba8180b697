package com.ixnotra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ixnotra.R;

import java.util.ArrayList;

/**
 * The app's main screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Addresses of the bundled images that the offline grids and LatestFullImagesPager page over.
     */
    public static ArrayList<String> onlineImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
