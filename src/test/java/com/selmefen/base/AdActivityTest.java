package com.selmefen.base;

import android.content.Intent;

import com.ixnotra.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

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
}
