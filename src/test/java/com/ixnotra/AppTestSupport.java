package com.ixnotra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ixnotra.stub.ImageSearchServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the image-search stand-in, waiting for background work, going
 * offline, and ending the screens a test built.
 */
public class AppTestSupport {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Builds the screen as Robolectric does (intent may be null) and keeps it for
     * {@link #endScreens()}.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen;
    }

    /**
     * Destroys every screen built since the last call, so that none is laid out again over the
     * loaders' shared lists once the next test resets them.
     */
    public static void endScreens() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        screens.clear();
    }

    /**
     * Starts the image-search stand-in and points the app at it with the default keys.
     */
    public static ImageSearchServer pointAtImageSearch() throws Exception {
        ImageSearchServer search = ImageSearchServer.start();
        Constants.BASE_URL_UNSPLASH = search.unsplashBaseUrl();
        Constants.BASE_URL_PIXABAY = search.pixabayBaseUrl();
        Constants.CLIENT_ID_UNSPLASH = "YOUR_UNSPLASH_CLIENT_ID";
        Constants.CLIENT_ID_PIXABAY = "YOUR_PIXABAY_API_KEY";
        return search;
    }

    /**
     * Runs the main looper, letting its clock move on too, until the condition holds or ten
     * seconds of real time pass.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list to its end and sends three scroll-state changes there, with no looper run
     * between them, as a gesture ending at the bottom does while the first one's page loads.
     */
    public static void reachBottomThrice(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the bottom", () -> !list.canScrollVertically(1));
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                    ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    /**
     * Leaves the device with no active network.
     */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
