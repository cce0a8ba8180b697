/*
 * Builds MainActivity against the server from pointAtImageSearch and checks its tab pager, its
 * category list and its Love tab. setUp resets the static Constants flags that decide the own-app
 * ad row, because tests change them and the flags outlive each test. nextStarted drains the
 * application's started intents to find one class, and QuotesTest uses it as well. The category
 * test checks analytics logging through ShadowLog. The Love tab test loads two more pages on each
 * of two freshly made main screens.
 */
package com.ixnotra.fragments;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotra.AppTestSupport;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.activity.LoveImagesActivity;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.stub.ImageSearchServer;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.utils.SmartWallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its three tabs, the category list with and without the own-app ad row, a
 * category tap, and the Love tab filled from the image-search stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ImageSearchServer search;

    @Before
    public void setUp() throws Exception {
        search = AppTestSupport.pointAtImageSearch();
        Constants.ACTIVE_KEY = Constants.UNSPLASH;
        // The own-app ad flags are static; cleared here, they give 15 category rows unless a test
        // sets them.
        Constants.IN_APP_OWN_AD_SHOW = false;
        Constants.IN_APP_OWN_AD_PACKAGE_NAME = null;
    }

    @After
    public void tearDown() {
        AppTestSupport.endScreens();
        search.stop();
    }

    private static MainActivity startMain() {
        return AppTestSupport.build(MainActivity.class, new Intent()).setup().visible().get();
    }

    /** The next started screen of that class, skipping others started on the way. */
    static Intent nextStarted(String className) {
        // Each call removes intents from the queue up to the wanted one, so any skipped intents
        // are lost. It returns null once the queue is empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void showsThreeTabsAndCategoriesWithOwnAdRowOnlyForMissingApp() throws Exception {
        // smartWallStarted is a private static flag. Resetting it lets this test see the first
        // SmartWallService start of the process.
        Field smartWallStarted = MainActivity.class.getDeclaredField("smartWallStarted");
        smartWallStarted.setAccessible(true);
        smartWallStarted.set(null, false);
        MainActivity main = startMain();
        // onlineImageList is static and is filled to the size of PicturesInApp.allImages1 when the
        // main screen starts.
        assertEquals(PicturesInApp.allImages1.length, MainActivity.onlineImageList.size());
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("Categories Love Quotes", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
        RecyclerView categories = main.findViewById(R.id.category_recyclerView);
        assertEquals(15, categories.getAdapter().getItemCount());
        assertEquals("Love Images", ((TextView) categories.getChildAt(0).findViewById(R.id.category_title)).getText().toString());

        Constants.IN_APP_OWN_AD_SHOW = true;
        // With the package set to this installed app, the list still has 15 rows, so the ad row
        // needs both the flag and a package that is not installed.
        Constants.IN_APP_OWN_AD_PACKAGE_NAME = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals("the promoted app is installed", 15,
                ((RecyclerView) startMain().findViewById(R.id.category_recyclerView)).getAdapter().getItemCount());

        // A package that is not installed adds the ad row at the top, giving 16 rows with the
        // categories moved down by one.
        Constants.IN_APP_OWN_AD_PACKAGE_NAME = "com.example.otherapp";
        Constants.IN_APP_OWN_AD_APP_NAME = "Other App";
        categories = startMain().findViewById(R.id.category_recyclerView);
        assertEquals(16, categories.getAdapter().getItemCount());
        assertEquals("Other App", ((TextView) categories.getChildAt(0).findViewById(R.id.ad_app_name)).getText().toString());
        assertEquals("Love Images", ((TextView) categories.getChildAt(1).findViewById(R.id.category_title)).getText().toString());

        // Three main screens were started, yet only one SmartWallService start was queued.
        assertNotNull(nextStarted(SmartWallService.class.getName()));
        assertNull("once per process, not on each of the three starts", nextStarted(SmartWallService.class.getName()));
    }

    @Test
    public void categoryTapOpensItsScreenWithSearchTermAndLogsOnlyWhenOnline() throws Exception {
        RecyclerView categories = startMain().findViewById(R.id.category_recyclerView);
        // Position 7 can be off screen, so the list scrolls there and the test waits for its
        // holder to be bound.
        categories.scrollToPosition(7);
        AppTestSupport.waitFor("the Girl Wallpapers card", () -> categories.findViewHolderForAdapterPosition(7) != null);
        // Cleared so that only the tap's log line is counted.
        ShadowLog.clear();
        categories.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent opened = nextStarted(LoveImagesActivity.class.getName());
        assertNotNull(opened);
        assertEquals("Girl", opened.getStringExtra("searchterm"));
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertEquals("logEvent select_content {content_type=Girl Wallpapers, item_id=Girl Wallpapers, item_name=open Girl Wallpapers}",
                ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);

        // Offline, the tap still opens the screen but logs no second analytics line, so the count
        // stays at 1.
        AppTestSupport.goOffline();
        categories.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertNotNull(nextStarted(LoveImagesActivity.class.getName()));
        assertEquals("no event offline", 1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    @Test
    public void loveTabFillsWithLadyImagesFromImageSearchOnceEachTimeMainIsMade() throws Exception {
        for (int made = 1; made <= 2; made++) {
            // Each new main screen must load page 1 again, so 56 has to hold on both passes.
            MainActivity main = startMain();
            ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1, false);
            RecyclerView love = main.findViewById(R.id.online_recy);
            AppTestSupport.waitFor("the first lady image", () -> love.getAdapter() != null && love.getChildCount() > 0
                    && ((ImageView) love.getChildAt(0).findViewById(R.id.wall_img)).getDrawable() != null);
            // the stand-in's first page of "lady": 50 photos with an ad slot after every 7 from the 8th
            assertEquals("made " + made, 56, love.getAdapter().getItemCount());
            // Three scroll-state changes at the bottom while a page loads ask for it once: pages
            // 2 and 3 follow (50 and 2 photos).
            for (int expected : new int[] {112, 114}) {
                // Each page adds its photos plus ad slots: 56 plus 56 gives 112, and the last 2
                // photos add no slot, giving 114.
                AppTestSupport.reachBottomThrice(love);
                // The refresh spinner is the list's grandparent. Waiting for it to stop keeps the
                // next request from starting mid-load.
                AppTestSupport.waitFor("page of " + expected, () -> love.getAdapter().getItemCount() == expected
                        && !((SwipeRefreshLayout) love.getParent().getParent()).isRefreshing());
            }
            // Back out of the app; the next start in this process makes the main screen again.
            AppTestSupport.endScreens();
        }
    }
}
