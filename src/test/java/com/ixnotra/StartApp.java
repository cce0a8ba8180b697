package com.ixnotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixnotra.model.Notification_LoveImage;
import com.ixnotra.model.Notification_LoveImageDao;
import com.ixnotra.stub.ImageSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the manifest's launcher activity as a launcher would, follows
 * each activity that is started and writes a screenshot of each to target/screens/. The image
 * searches go to the stand-in ImageSearchServer, started first. The normal
 * test run leaves it out; run it with -Dtest=StartApp. notificationTap (-Dtest=StartApp#notificationTap)
 * stores three notification rows through the app's DAO, as a push would, and starts as a tap on
 * that notification does: the launcher activity with the NotificationActivity extra.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private ImageSearchServer search;

    @Before
    public void startImageSearch() throws Exception {
        search = ImageSearchServer.start();
        Constants.BASE_URL_UNSPLASH = search.unsplashBaseUrl();
        Constants.BASE_URL_PIXABAY = search.pixabayBaseUrl();
    }

    @After
    public void stopImageSearch() {
        search.stop();
    }

    @Test
    public void start() throws Exception {
        follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), "");
    }

    @Test
    public void notificationTap() throws Exception {
        Notification_LoveImageDao dao = Global.getInstance().getDaoSession().getNotification_LoveImageDao();
        String images = search.unsplashBaseUrl() + "images/";
        dao.insert(new Notification_LoveImage(null, images + "red.png", null));
        dao.insert(new Notification_LoveImage(null, images + "teal.png", search.unsplashBaseUrl() + "little-things"));
        dao.insert(new Notification_LoveImage(null, images + "yellow.png", null));
        follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("NotificationActivity", "open"), "tap-");
    }

    /** Starts the first intent's activity, then each one started, and screenshots each. */
    private static void follow(Intent launch, String prefix) throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Deque<Intent> started = new ArrayDeque<>();
        started.add(launch);
        for (int step = 1; !started.isEmpty() && step <= 10; step++) {
            Intent intent = started.poll();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets the splash's one-second wait and any loading that follows run, with real time
            // passing too for the network and image threads.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            if (activity.isFinishing()) {
                System.out.println("Screen none: " + type.getName() + " finished at once");
            } else {
                File file = new File(screens, prefix + step + "-" + type.getSimpleName() + ".png");
                screenshot(activity, file);
                System.out.println("Screen " + file + " shows " + type.getName());
            }
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    started.add(next);
                }
            }
        }
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
