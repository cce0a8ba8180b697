package com.selmefen.base;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void anActionItDoesNotAcceptFinishesAtOnce() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, new Intent("com.ixnotra.NOT_AN_AD")).create().get();
        assertTrue(activity.isFinishing());
    }
}
