package com.ixnotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixnotra.stub.ImageSearchServer;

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
 * test run leaves it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        ImageSearchServer search = ImageSearchServer.start();
        Constants.BASE_URL_UNSPLASH = search.unsplashBaseUrl();
        Constants.BASE_URL_PIXABAY = search.pixabayBaseUrl();
        Deque<Intent> started = new ArrayDeque<>();
        started.add(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        for (int step = 1; !started.isEmpty() && step <= 10; step++) {
            Intent intent = started.poll();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets the splash's one-second wait and any loading that follows run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (activity.isFinishing()) {
                System.out.println("Screen none: " + type.getName() + " finished at once");
            } else {
                File file = new File(screens, step + "-" + type.getSimpleName() + ".png");
                screenshot(activity, file);
                System.out.println("Screen " + file + " shows " + type.getName());
            }
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    started.add(next);
                }
            }
        }
        search.stop();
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
