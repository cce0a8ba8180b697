/*
 * Two Robolectric checks on AdActivity: an intent whose action it does not take leaves it
 * finishing right after create(), and an address that no installed activity resolves is opened
 * without an exception escaping.
 */
package com.selmefen.base;

import android.content.Intent;

import com.ixnotra.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @After
    public void endScreens() {
        AppTestSupport.endScreens();
    }

    @Test
    public void anActionItDoesNotAcceptFinishesAtOnce() {
        AdActivity activity = AppTestSupport.build(AdActivity.class, new Intent("com.ixnotra.NOT_AN_AD")).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdAddressNoAppOpensLeavesTheAdWithoutACrash() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for a start that
        // nothing resolves, so the call below must catch that failure itself for the test to pass.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdActivity activity = AppTestSupport.build(AdActivity.class, new Intent("com.ixnotra.NOT_AN_AD")).create().get();
        activity.openAdUrl("nothing-opens-this:ad", false, true);
        assertTrue(activity.isFinishing());
    }
}
