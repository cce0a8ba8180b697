/*
 * Exercises the four category grid screens against the server that
 * AppTestSupport.pointAtImageSearch returns. showsSearch starts an online screen and compares its
 * list with the list held by the LoadDataFromUnsplash or LoadDataFromPixabay singleton. That list
 * is read back by shown and loaded, while found asks the same server through ApiClient for the
 * expected photo addresses. opensViewer covers the offline GridView path. The back-press test
 * follows the static Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT, which every counting screen
 * shares.
 */
package com.ixnotra.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.ixnotra.AppTestSupport;
import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.R;
import com.ixnotra.helper.InterstitialLoader;
import com.ixnotra.helper.LoadDataFromPixabay;
import com.ixnotra.helper.LoadDataFromUnsplash;
import com.ixnotra.model.pixabay.Hit;
import com.ixnotra.model.pixabay.MainListPixabay;
import com.ixnotra.model.unsplash.ListViewType;
import com.ixnotra.model.unsplash.Result;
import com.ixnotra.stub.ImageSearchServer;
import com.ixnotra.utils.ApiClient;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.viewpager.LatestFullImagesPager;
import com.ixnotra.viewpager.SmileysFullImagesPager;
import com.ixnotra.viewpager.TeddyFullImagesPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.ixnotra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four category grids started by their own intents: online from the image-search stand-in,
 * offline from the bundled images, and the shared back-press counter of the interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {

    /**
     * Created fresh for each test by pointAtSearch and stopped in stopSearch after the screens are
     * ended.
     */
    private ImageSearchServer search;

    @Before
    public void pointAtSearch() throws Exception {
        search = AppTestSupport.pointAtImageSearch();
        // ACTIVE_KEY is static and outlives each test, so every test starts from Unsplash. The
        // Pixabay test switches it afterwards, and found, shown, loaded and the pager check all
        // branch on it.
        Constants.ACTIVE_KEY = Constants.UNSPLASH;
    }

    @After
    public void stopSearch() {
        AppTestSupport.endScreens();
        search.stop();
    }

    @Test
    public void onlineGridsShowTheirOwnSearchAndAskForPage2AtTheBottom() throws Exception {
        // Only the first call passes a searchterm extra, and both the term and the title then come
        // from that extra. Without the extra, LoveImagesActivity searches couple under the title
        // Love Images.
        showsSearch(new Intent().putExtra("searchterm", "quotes"), LoveImagesActivity.class, "quotes", "quotes");
        showsSearch(new Intent(), LoveImagesActivity.class, "couple", "Love Images");
        showsSearch(new Intent(), LatestCollectionActivity.class, "love", "Latest Images");
        showsSearch(new Intent(), TeddyActivity.class, "teddy bear", "Teddy Images");
        showsSearch(new Intent(), SmileysActivity.class, "smiles", "Smileys");
    }

    @Test
    public void pixabayFillsTheGridAndPagesOn() throws Exception {
        // Switched after pointAtSearch so that only this test reads Pixabay, using the Latest
        // Images grid.
        Constants.ACTIVE_KEY = Constants.PIXABAY;
        showsSearch(new Intent(), LatestCollectionActivity.class, "love", "Latest Images");
    }

    @Test
    public void offlineGridsShowBundledImagesAndOpenTheirViewer() throws Exception {
        AppTestSupport.goOffline();
        // The main screen fills the list the Latest Collection grid pages over.
        AppTestSupport.build(MainActivity.class, null).setup();
        // Each expected count is the length of the matching PicturesInApp array. The viewers
        // differ: Love opens LoveFullImageActivity, while the other grids open their own pagers.
        opensViewer(LoveImagesActivity.class, LoveFullImageActivity.class, PicturesInApp.love.length);
        opensViewer(TeddyActivity.class, TeddyFullImagesPager.class, PicturesInApp.teddy.length);
        opensViewer(SmileysActivity.class, SmileysFullImagesPager.class, PicturesInApp.smiley.length);
        opensViewer(LatestCollectionActivity.class, LatestFullImagesPager.class, PicturesInApp.allImages1.length);
    }

    @Test
    public void everyFifthBackOnTheCountingScreensShowsTheInterstitialAndResets() {
        AppTestSupport.goOffline();
        // The counter is a static field that survives between tests, so it is zeroed before
        // counting starts.
        Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT = 0;
        // getInstance is called so that mInterstitialAd exists. Its listener is then cleared, so a
        // null listener after a back press means the ad path was not taken.
        InterstitialLoader.getInstance(RuntimeEnvironment.getApplication());
        InterstitialLoader.mInterstitialAd.setAdListener(null);
        List<Class<? extends Activity>> screens = new ArrayList<>();
        screens.add(LoveImagesActivity.class);
        screens.add(TeddyActivity.class);
        screens.add(SmileysActivity.class);
        screens.add(LatestCollectionActivity.class);
        screens.add(LoveImagesActivity.class);
        screens.add(TeddyActivity.class);
        // Expected counter after each back press: Love, Teddy and Smileys give 1, 2 and 3, and
        // Latest Collection leaves it at 3. The second Love makes 4, and the second Teddy, the
        // fifth counted back, resets it to 0.
        int[] counts = {1, 2, 3, 3, 4, 0};
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = AppTestSupport.build(screens.get(i), null).setup().get();
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertEquals(screens.get(i).getSimpleName(), counts[i], Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT);
            // Read by reflection because a listener is set only on the back press that reaches the
            // threshold, which tells the ad path apart from a plain finish.
            AdListener closed = ReflectionHelpers.getField(InterstitialLoader.mInterstitialAd, "adListener");
            if (counts[i] != 0) {
                assertNull(closed);
            } else {
                // No ad is ever loaded, yet the count alone decides: show() is asked, the count
                // resets, and closing the ad would lead to the main screen.
                assertFalse(InterstitialLoader.mInterstitialAd.isLoaded());
                closed.onAdClosed();
                assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // After the reset, one more back press on Smileys starts the count again at 1.
        AppTestSupport.build(SmileysActivity.class, null).setup().get().onBackPressed();
        assertEquals(1, Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT);
    }

    /**
     * Starts the screen online, checks its grid holds the search's first page and shows the first
     * photo, that a tap opens the pager there, that reaching the end appends pages 2 and 3, and
     * what a pull to refresh does.
     */
    private void showsSearch(Intent intent, Class<? extends Activity> type, String term, String title) throws Exception {
        // setClass keeps the extras already on the intent, such as the searchterm in the first
        // call.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        Activity screen = AppTestSupport.build(type, intent).setup().visible().get();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView grid = screen.findViewById(R.id.wallpaper_recy);
        SwipeRefreshLayout spinner = screen.findViewById(R.id.refresh_cont);
        // Page 1 counts as loaded once the adapter is attached and the refresh spinner has
        // stopped.
        waitFor(term + " page 1", () -> grid.getAdapter() != null && !spinner.isRefreshing());
        // expected grows as pages are appended, which works because found returns a new ArrayList.
        List<String> expected = found(term, 1);
        assertEquals(expected, shown());
        // The adapter count is compared with the full singleton list, type 1 entries included,
        // while shown() drops those entries.
        assertEquals(loaded(), grid.getAdapter().getItemCount());

        ImageView first = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.wall_img);
        View bar = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.progress);
        // The tap waits until the first cell has its image and its progress bar is gone.
        waitFor(term + " first photo", () -> first.getDrawable() != null && bar.getVisibility() == View.GONE);
        first.performClick();
        Intent pager = shadowOf(screen).getNextStartedActivity();
        assertEquals(LatestFullImagesPager.class.getName(), pager.getComponent().getClassName());
        // The pager opens at position 0; its search extra carries the term under Unsplash and is
        // null under Pixabay.
        assertEquals(0, pager.getIntExtra("id", -1));
        assertEquals(Constants.PIXABAY.equals(Constants.ACTIVE_KEY) ? null : term, pager.getStringExtra("search"));

        // A one-element array lets the anonymous observer set a flag that the waitFor lambda can
        // read.
        boolean[] changed = {false};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // Three scroll-state changes at the bottom while a page loads ask for it once.
        for (int page = 2; page <= 3; page++) {
            // Cleared before each page so that the wait sees this page's change and not the
            // previous one.
            changed[0] = false;
            AppTestSupport.reachBottomThrice(grid);
            waitFor(term + " page " + page, () -> changed[0] && !spinner.isRefreshing());
            expected.addAll(found(term, page));
            assertEquals(expected, shown());
        }

        // Pulling down starts over from page 1 on the grids that reload; the others keep the list.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(spinner, "mListener");
        pull.onRefresh();
        waitFor(term + " refresh", () -> !spinner.isRefreshing());
        // Only Teddy and Latest Collection reload. After three pages, for example, those two show
        // found(term, 1) again, while the others still show all three pages held in expected.
        boolean reloads = type == TeddyActivity.class || type == LatestCollectionActivity.class;
        assertEquals(reloads ? found(term, 1) : expected, shown());
        // Ends the screen so that the next showsSearch call starts without it.
        AppTestSupport.endScreens();
    }

    /**
     * Starts the screen offline and checks its GridView shows every bundled image and a tap opens
     * the viewer at that image with the count.
     */
    private void opensViewer(Class<? extends Activity> type, Class<? extends Activity> viewer, int count) throws Exception {
        // Built with no intent. Offline, the GridView is shown and the RecyclerView is hidden.
        Activity screen = AppTestSupport.build(type, null).setup().visible().get();
        GridView grid = screen.findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.wallpaper_recy).getVisibility());
        assertEquals(count, grid.getAdapter().getCount());
        // Child 1 is the one clicked, so at least two cells must be laid out and the second one's
        // image drawn.
        waitFor(type.getSimpleName() + " cells", () -> grid.getChildCount() > 1
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);
        // Clicks position 1 with id 1, so the viewer intent must carry id 1 and the total count as
        // length.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(viewer.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", -1));
        assertEquals(count, opened.getIntExtra("length", -1));
        // Finishes this screen so that the next opensViewer call starts from a fresh one.
        screen.finish();
    }

    /** Photo addresses the search stand-in answers for the term's page, under the active source. */
    private static List<String> found(String term, int page) throws Exception {
        // Asks the server synchronously with execute(), so the expected list comes from the
        // server's own answer and not from the screen.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<String> urls = new ArrayList<>();
        if (Constants.PIXABAY.equals(Constants.ACTIVE_KEY)) {
            // Pixabay answers give hits and their large image address; Unsplash answers give
            // results and their regular address. These match the fields that shown reads.
            for (Hit hit : api.getSearchesFromPixabay(Constants.CLIENT_ID_PIXABAY, term, page).execute().body().getHits()) {
                urls.add(hit.getLargeImageURL());
            }
        } else {
            for (Result result : api.getSearchesFromUnsplash(Constants.CLIENT_ID_UNSPLASH, term, page).execute().body().getResults()) {
                urls.add(result.getUrls().getRegular());
            }
        }
        return urls;
    }

    /** Photo addresses of the grid's list, ad slots left out. */
    private static List<String> shown() {
        List<String> urls = new ArrayList<>();
        if (Constants.PIXABAY.equals(Constants.ACTIVE_KEY)) {
            for (MainListPixabay entry : LoadDataFromPixabay.getInstance().getList()) {
                // Type 1 marks the entries left out, so this list can be shorter than loaded()
                // counts.
                if (entry.type != 1) {
                    urls.add(entry.getList().getLargeImageURL());
                }
            }
        } else {
            for (ListViewType entry : LoadDataFromUnsplash.getInstance().getList()) {
                if (entry.type != 1) {
                    urls.add(entry.getList().getUrls().getRegular());
                }
            }
        }
        return urls;
    }

    /**
     * Counts every entry of the active singleton's list, type 1 included, because the adapter's
     * item count is compared against this number.
     */
    private static int loaded() {
        return Constants.PIXABAY.equals(Constants.ACTIVE_KEY) ? LoadDataFromPixabay.getInstance().getList().size()
                : LoadDataFromUnsplash.getInstance().getList().size();
    }
}
