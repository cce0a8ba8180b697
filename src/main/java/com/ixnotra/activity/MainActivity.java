/*
 * Builds the main screen and runs the start-up work that follows a launch. onCreate fills the
 * shared onlineImageList from the bundled image array, sets up the three tabs, forwards a
 * notification tap to NotificationActivity, may show the rating dialog, creates the rewarded ad
 * loader and starts SmartWallService once per process. The options menu adds a shortcut to
 * LoveQuotesActivity.
 */
package com.ixnotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.fragments.CategoryFragment;
import com.ixnotra.fragments.LoveFragment;
import com.ixnotra.fragments.QuotesFragment;
import com.ixnotra.helper.RateMyApp;
import com.ixnotra.helper.RewardedLoader;
import com.ixnotra.utils.MyPref;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.utils.SmartWallService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's main screen: tabs with the categories, the "lady" images and the quotes.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Addresses of the bundled images that the offline grids and LatestFullImagesPager page over.
     */
    public static ArrayList<String> onlineImageList = new ArrayList<>();

    /**
     * SmartWallService counts app starts, so it runs once per process, not on every return here.
     */
    private static boolean smartWallStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The list is static and outlives the activity, so filling it only while it is empty keeps
        // a rotation or a second launch from adding the images twice.
        if (onlineImageList.isEmpty()) {
            onlineImageList.addAll(Arrays.asList(PicturesInApp.allImages1));
        }

        ViewPager viewPager = findViewById(R.id.main_pager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));

        // A notification tap arrives through SplashActivity with this extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("NotificationActivity"))) {
            startActivity(new Intent(this, NotificationActivity.class));
        }

        // The rating dialog opens only while the preference still allows it (default true) and the
        // stored open count has reached the threshold in Constants; with a threshold of 5, for
        // example, it appears from the fifth counted open on.
        if (MyPref.getBoolean(Constants.SHOW_RATING_DIALOG, true)
                && MyPref.getInt(Constants.RATING_OPEN_COUNT, 0) >= Constants.RATING_DIALOG_OPEN_COUNT) {
            RateMyApp.getInstance().openDialog(this, this);
        }

        // Called for its side effect; the returned loader is not kept here.
        RewardedLoader.getInstance(this);

        if (!smartWallStarted) {
            smartWallStarted = true;
            startActivity(new Intent(this, SmartWallService.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the quotes item is handled here; every other item goes to the default handling.
        if (item.getItemId() == R.id.action_quotes) {
            startActivity(new Intent(this, LoveQuotesActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static class TabsAdapter extends FragmentPagerAdapter {
        /**
         * The titles array fixes the tab count; getItem must return a fragment for each index, and
         * every index from 2 on gets QuotesFragment.
         */
        private static final String[] TITLES = {"Categories", "Love", "Quotes"};

        TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a tab's fragment is not already in the
            // fragment manager, so a tab is normally built once.
            switch (position) {
                case 0:
                    return new CategoryFragment();
                case 1:
                    return new LoveFragment();
                default:
                    return new QuotesFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
