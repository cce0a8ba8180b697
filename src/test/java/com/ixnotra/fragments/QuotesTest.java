/*
 * Checks the 220-row quotes list in two places: the main screen's third tab and
 * LoveQuotesActivity, both against the server from pointAtImageSearch. waitForBackground waits for
 * the first row's background image. showsQuotesWithoutBackgrounds waits only for the adapter and a
 * stopped spinner, so it passes even when no background arrives. The tests change the static
 * Unsplash key and the active source, and setUp sets the source back to Unsplash each time.
 */
package com.ixnotra.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotra.AppTestSupport;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.activity.LoveQuotesActivity;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.stub.ImageSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quotes: the Quotes tab (220 rows over backgrounds from the image-search stand-in, copy and
 * share) and LoveQuotesActivity, opened from the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    private ImageSearchServer search;

    @Before
    public void setUp() throws Exception {
        search = AppTestSupport.pointAtImageSearch();
        Constants.ACTIVE_KEY = Constants.UNSPLASH;
    }

    @After
    public void tearDown() {
        AppTestSupport.endScreens();
        search.stop();
    }

    private static void waitForBackground(ListView quotes) throws InterruptedException {
        AppTestSupport.waitFor("the first quote's background", () -> quotes.getAdapter() != null && quotes.getChildCount() > 0
                && ((ImageView) quotes.getChildAt(0).findViewById(R.id.quote_bg)).getDrawable() != null);
    }

    @Test
    public void quotesTabShows220QuotesOverBackgroundsToCopyAndShare() throws Exception {
        MainActivity main = AppTestSupport.build(MainActivity.class, new Intent()).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2, false);
        ListView quotes = main.findViewById(R.id.listView);
        waitForBackground(quotes);
        assertEquals(220, quotes.getAdapter().getCount());

        View row = quotes.getChildAt(1);
        String quote = ((TextView) row.findViewById(R.id.tips)).getText().toString();
        assertEquals("The\u00a0best\u00a0thing\u00a0to\u00a0hold\u00a0onto\u00a0in\u00a0life\u00a0is\u00a0each\u00a0other.", quote);
        row.findViewById(R.id.imgcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.imgshare).performClick();
        Intent chooser = null;
        // Drains every started intent and keeps the last ACTION_CHOOSER among them.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            chooser = Intent.ACTION_CHOOSER.equals(i.getAction()) ? i : chooser;
        }
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the quote followed by a newline.
        assertEquals(quote + "\n", send.getStringExtra(Intent.EXTRA_TEXT));

        // Categories and back make the Quotes tab's view again.
        ViewPager tabs = main.findViewById(R.id.main_pager);
        // Leaving for tab 0 and coming back gives a new ListView, so it is looked up again.
        tabs.setCurrentItem(0, false);
        tabs.setCurrentItem(2, false);
        ListView again = main.findViewById(R.id.listView);
        waitForBackground(again);
        assertEquals(220, again.getAdapter().getCount());
    }

    @Test
    public void quotesTabShowsTheQuotesWhenTheSearchRefusesOrFails() throws Exception {
        // Three failure cases in turn: an empty Unsplash key, then the server stopped, then the
        // Pixabay source with the server still stopped.
        Constants.CLIENT_ID_UNSPLASH = "";
        showsQuotesWithoutBackgrounds();
        search.stop();
        showsQuotesWithoutBackgrounds();
        Constants.ACTIVE_KEY = Constants.PIXABAY;
        showsQuotesWithoutBackgrounds();
    }

    private void showsQuotesWithoutBackgrounds() throws Exception {
        MainActivity main = AppTestSupport.build(MainActivity.class, new Intent()).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2, false);
        ListView quotes = main.findViewById(R.id.listView);
        // The ListView's parent is the refresh layout, whose spinner stops once loading ends, with
        // or without backgrounds.
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) quotes.getParent();
        AppTestSupport.waitFor("the quotes", () -> quotes.getAdapter() != null && !spinner.isRefreshing());
        assertEquals(220, quotes.getAdapter().getCount());
        AppTestSupport.endScreens();
    }

    @Test
    public void loveQuotesFromMenuLoadBackgroundsWithTheUnsplashKey() throws Exception {
        MainActivity main = AppTestSupport.build(MainActivity.class, new Intent()).setup().get();
        // The menu item starts LoveQuotesActivity, and the intent found here is reused to build
        // both screens below.
        shadowOf(main).clickMenuItem(R.id.action_quotes);
        Intent open = MainScreenTest.nextStarted(LoveQuotesActivity.class.getName());
        assertNotNull(open);

        // the search refuses an empty key, so with none set the screen gets no backgrounds
        Constants.CLIENT_ID_UNSPLASH = "";
        LoveQuotesActivity refused = AppTestSupport.build(LoveQuotesActivity.class, open).setup().visible().get();
        // Restored before the second screen is built, so that screen gets its backgrounds.
        Constants.CLIENT_ID_UNSPLASH = "YOUR_UNSPLASH_CLIENT_ID";
        LoveQuotesActivity quotes = AppTestSupport.build(LoveQuotesActivity.class, open).setup().visible().get();
        ListView list = quotes.findViewById(R.id.listView);
        waitForBackground(list);
        assertEquals(220, list.getAdapter().getCount());
        // The screen built with the empty key is checked last and still lists every quote.
        assertEquals("quotes still show when the search refuses", 220,
                ((ListView) refused.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
