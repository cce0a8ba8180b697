/*
 * Drives the splash screen under Robolectric and checks what it hands on to the main screen. Each
 * test builds SplashActivity and checks that nothing starts right away. It then advances the main
 * looper one second and inspects the intent started after that. The first test checks that the
 * main screen comes next, that the asserted constants hold their values and that the stored open
 * count goes up by exactly one. The second test checks that the notification extras on the launch
 * intent reach the started intent.
 */
package com.ixnotra;

import android.content.Intent;
import android.os.Looper;

import com.ixnotra.activity.MainActivity;
import com.ixnotra.activity.SplashActivity;
import com.ixnotra.utils.MyPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the splash lifecycle and asserts that it starts nothing at once. It then advances the
     * main looper by 1000 ms so that a delayed start can fire, and returns the next started
     * intent, or null if there is none.
     */
    private Intent launch(Intent intent) {
        SplashActivity splash = AppTestSupport.build(SplashActivity.class, intent).setup().get();
        assertNull("nothing starts before the wait", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @After
    public void endScreens() {
        AppTestSupport.endScreens();
    }

    @Test
    public void splashLoadsRemoteDefaultsCountsTheOpenAndStartsMain() {
        // The open count is seeded at 4, so the later check for 5 shows that the splash added
        // exactly one open.
        MyPref.putInt(Constants.RATING_OPEN_COUNT, 4);
        Intent next = launch(new Intent());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.UNSPLASH, Constants.ACTIVE_KEY);
        assertEquals("YOUR_UNSPLASH_CLIENT_ID", Constants.CLIENT_ID_UNSPLASH);
        assertEquals("YOUR_PIXABAY_API_KEY", Constants.CLIENT_ID_PIXABAY);
        assertEquals(3, Constants.NOTIFICATIONCOUNT);
        assertEquals(5, MyPref.getInt(Constants.RATING_OPEN_COUNT, 0));
        // A launch with no extras gives the started intent no NotificationActivity extra.
        assertNull(next.getStringExtra("NotificationActivity"));
    }

    @Test
    public void notificationExtrasReachMain() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("NotificationActivity", "open")
                .putExtra("LittleActivity", "https://little.example/page");
        Intent next = launch(tap);
        assertEquals("open", next.getStringExtra("NotificationActivity"));
        assertEquals("https://little.example/page", next.getStringExtra("LittleActivity"));
    }
}
