/*
 * Checks the rating dialog that MainActivity shows, with the app kept offline. openAfter stores an
 * open count, builds the main screen and returns the latest dialog. rate sets the stars, advances
 * the main looper by 500 ms, checks that the dialog closed with the count reset to 0, and returns
 * whatever dialog is then latest. A low rating, Not now and the store dialog's neutral button
 * leave SHOW_RATING_DIALOG true. The store button and Never set it to false.
 */
package com.ixnotra.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.ixnotra.AppTestSupport;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.utils.MyPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rating dialog the main screen opens once enough app opens are counted, and what each of its
 * choices leaves in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    /**
     * Set by openAfter so that the store test can read the intents this screen started.
     */
    private MainActivity main;

    @Before
    public void offline() {
        AppTestSupport.goOffline();
    }

    @After
    public void endScreens() {
        AppTestSupport.endScreens();
    }

    /** Starts the main screen after the given count of app opens and returns the dialog it shows. */
    private Dialog openAfter(int opens) {
        MyPref.putInt(Constants.RATING_OPEN_COUNT, opens);
        main = AppTestSupport.build(MainActivity.class, new Intent()).setup().get();
        // getLatestDialog returns the last dialog shown, so an unchanged reference later means
        // that no new dialog appeared.
        return ShadowDialog.getLatestDialog();
    }

    /** Rates with that many stars and returns the dialog showing half a second later. */
    private Dialog rate(Dialog dialog, int stars) {
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setRating(stars);
        // The dialog reacts to the rating only after a delay, so the looper is advanced 500 ms
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
        assertEquals(0, MyPref.getInt(Constants.RATING_OPEN_COUNT, -1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lowRatingNotNowAndLaterKeepThePromptOn() {
        // Four opens show no dialog, and five do.
        assertNull("no dialog before the fifth open", openAfter(4));
        Dialog dialog = openAfter(5);
        // Three stars give back the same dialog object, so no store dialog followed.
        assertSame("below 4 brings no store prompt", dialog, rate(dialog, 3));
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());

        dialog = openAfter(5);
        dialog.findViewById(R.id.not_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, MyPref.getInt(Constants.RATING_OPEN_COUNT, -1));

        // Four stars is the lowest rating here that brings up the store dialog.
        Dialog store = rate(openAfter(5), 4);
        assertTrue(store.isShowing());
        store.findViewById(R.id.dialog_neutral_btn).performClick();
        assertFalse(store.isShowing());
        assertEquals(0, MyPref.getInt(Constants.RATING_OPEN_COUNT, -1));
        // With true as the default, a true result means the flag was left on or never written.
        assertTrue(MyPref.getBoolean(Constants.SHOW_RATING_DIALOG, true));
    }

    @Test
    public void storeAndNeverTurnThePromptOff() {
        Dialog store = rate(openAfter(5), 5);
        store.findViewById(R.id.dialog_positive_btn).performClick();
        assertFalse(store.isShowing());
        Intent market = null;
        // Keeps the last ACTION_VIEW intent among those started, which is the store page request.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            market = Intent.ACTION_VIEW.equals(i.getAction()) ? i : market;
        }
        assertEquals("market://details?id=com.ixnotra", market.getDataString());
        assertFalse(MyPref.getBoolean(Constants.SHOW_RATING_DIALOG, true));
        assertEquals(0, MyPref.getInt(Constants.RATING_OPEN_COUNT, -1));

        // Turned back on by hand so that the Never button can be tried on a showing dialog.
        MyPref.putBoolean(Constants.SHOW_RATING_DIALOG, true);
        Dialog dialog = openAfter(5);
        dialog.findViewById(R.id.never).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(MyPref.getBoolean(Constants.SHOW_RATING_DIALOG, true));
        assertEquals(0, MyPref.getInt(Constants.RATING_OPEN_COUNT, -1));
        // The same reference as the closed dialog means openAfter(5) showed nothing new once the
        // flag was off.
        assertSame("no dialog once turned off", dialog, openAfter(5));
    }
}
