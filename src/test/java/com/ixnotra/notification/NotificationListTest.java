/*
 * Reaches the notification list the way a notification tap does and checks its rows.
 * tapNotification first inserts rows through the Notification_LoveImage DAO, then starts
 * SplashActivity with the NotificationActivity extra. It follows the splash's started intent into
 * MainActivity, then follows MainActivity's started intents until one targets
 * NotificationActivity, building each screen with AppTestSupport. Row images are one-colour PNGs
 * served by ImageSearchServer under images/, and row waits for a card's image before the tests
 * compare colours, click read, download or share, or queue AsyncTasks to fix the order of two
 * clicks. tearDown ends the screens before stopping the server.
 */
package com.ixnotra.notification;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixnotra.AppTestSupport;
import com.ixnotra.Global;
import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.activity.NotificationActivity;
import com.ixnotra.activity.SplashActivity;
import com.ixnotra.model.Notification_LoveImage;
import com.ixnotra.stub.ImageSearchServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.ixnotra.AppTestSupport.pointAtImageSearch;
import static com.ixnotra.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification list reached as a notification tap reaches it: SplashActivity with the
 * NotificationActivity extra, then MainActivity, then NotificationActivity; rows are stored through
 * the app's DAO as a push would store them, their images served by the image-search stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    /**
     * Eleven images: with ad rows at positions 4, 8 and 12, the list spans 14 positions, so three
     * ad rows appear.
     */
    private static final String[] FILES = {"red.png", "green.png", "brown.png", "orange.png", "blue.png",
            "pink.png", "teal.png", "grey.png", "yellow.png", "violet.png", "rose.png"};

    private ImageSearchServer search;

    @Before
    public void setUp() throws Exception {
        // pointAtImageSearch returns the started server whose base URL the rows' image addresses
        // are built from.
        search = pointAtImageSearch();
    }

    @After
    public void tearDown() {
        AppTestSupport.endScreens();
        search.stop();
    }

    /**
     * Arguments come in pairs, an image file name and the page address stored with it, which may
     * be null; rows are inserted in argument order, so the last pair is the newest.
     */
    private NotificationActivity tapNotification(String... imageAndPage) {
        for (int i = 0; i < imageAndPage.length; i += 2) {
            Global.getInstance().getDaoSession().getNotification_LoveImageDao().insert(new Notification_LoveImage(
                    null, search.unsplashBaseUrl() + "images/" + imageAndPage[i], imageAndPage[i + 1]));
        }
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("NotificationActivity", "open");
        SplashActivity splash = AppTestSupport.build(SplashActivity.class, tap).setup().get();
        // Advances the main looper by one second so the splash has started MainActivity before its
        // next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MainActivity main = AppTestSupport.build(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent next;
        // MainActivity may start other screens first; those intents are skipped until the one for
        // NotificationActivity.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!NotificationActivity.class.getName().equals(next.getComponent().getClassName()));
        return AppTestSupport.build(NotificationActivity.class, next).setup().get();
    }

    /** Scrolls to the row and waits for it; for a card, also for its image. */
    private View row(NotificationActivity activity, int position, boolean card) throws Exception {
        RecyclerView list = activity.findViewById(R.id.notification_recy);
        list.scrollToPosition(position);
        // A card counts as ready only once its ImageView holds a BitmapDrawable, so colour checks
        // read the loaded image and not an earlier drawable.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null && (!card
                || ((ImageView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.image_card)).getDrawable() instanceof BitmapDrawable));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private File stored(String file) {
        // Path relative to the working directory; these local files are what the shown and
        // downloaded images are compared against.
        return new File("stubs/imagesearch", file);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listShowsStoredRowsNewestFirstWithAdRowsAtEveryFourthPlace() throws Exception {
        // Even slots take the file names and odd slots stay null, except rows[1], which belongs to
        // the first and so oldest row and gets a page address.
        String[] rows = new String[FILES.length * 2];
        for (int i = 0; i < FILES.length; i++) {
            rows[2 * i] = FILES[i];
        }
        rows[1] = search.unsplashBaseUrl() + "little-things";
        NotificationActivity activity = tapNotification(rows);
        RecyclerView list = activity.findViewById(R.id.notification_recy);
        // 11 rows plus ads at 4, 8 and 12 give 14 positions.
        assertEquals(FILES.length + 3, list.getAdapter().getItemCount());
        // position walks the list while stored walks FILES from the newest insert, index 10, down
        // to 0; ad positions leave stored unchanged, so positions 0 to 3 show FILES[10] to
        // FILES[7] and position 5 shows FILES[6].
        for (int position = 0, stored = FILES.length - 1; position < FILES.length + 3; position++) {
            if (position > 0 && position % 4 == 0) {
                assertNotNull("ad at " + position, row(activity, position, false).findViewById(R.id.ad_frame));
                continue;
            }
            View card = row(activity, position, true);
            ImageView image = card.findViewById(R.id.image_card);
            // The stored images are one colour, so the file's pixel at (0,0) must equal the shown
            // bitmap's pixel at (10,10), whatever scaling the view applied.
            assertEquals("image at " + position,
                    pixel(Files.readAllBytes(stored(FILES[stored]).toPath())),
                    ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10));
            // Only the oldest row has a little-things address: it alone shows "read".
            assertEquals(stored == 0, shows(card, R.id.visible_read_layout));
            assertEquals(stored != 0, shows(card, R.id.visible_normal_layout));
            stored--;
        }
    }

    /** The colour of a stored (one-colour) image; decodeFile needs java.io opened to native graphics. */
    private static int pixel(byte[] png) {
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    @Test
    public void emptyTableShowsNoNotif() {
        // With no rows inserted, the no_notif view must be visible in the activity's window.
        NotificationActivity activity = tapNotification();
        assertTrue(shows(activity.getWindow().getDecorView(), R.id.no_notif));
    }

    @Test
    public void readOpensTheStoredAddressInTheWebView() throws Exception {
        String page = search.unsplashBaseUrl() + "little-things";
        NotificationActivity activity = tapNotification("teal.png", page);
        View card = row(activity, 0, true);
        assertTrue(shows(card, R.id.visible_read_layout));
        // The read button must start FinestWebViewActivity with the stored page address as its URL
        // extra.
        card.findViewById(R.id.visible_read_layout_btn).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(FinestWebViewActivity.EXTRA_URL));
    }

    @Test
    public void downloadWritesTheImageUnderDownloadsLoveImage() throws Exception {
        NotificationActivity activity = tapNotification("red.png", null);
        row(activity, 0, true).findViewById(R.id.download_img).performClick();
        // The toast is the only sign the background download finished, so the file is read only
        // after it appears.
        waitFor("saved", () -> "Image Saved to Download Folder.".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS + "/LoveImage").listFiles();
        // Exactly one file, byte for byte the served PNG: the download writes the image unchanged.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(stored("red.png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void shareStartsAChooserWithTheDownloadedFile() throws Exception {
        NotificationActivity activity = tapNotification("blue.png", null);
        row(activity, 0, true).findViewById(R.id.share).performClick();
        Intent[] chooser = new Intent[1];
        waitFor("chooser", () -> {
            // Drains started activities, dropping any that are not a chooser, until a chooser
            // turns up; the one-element array lets the lambda keep its result between polls.
            for (Intent next; chooser[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                chooser[0] = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
            }
            return chooser[0] != null;
        });
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a file URI; its path must lie in Downloads/LoveImage and decode as
        // an image.
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS + "/LoveImage"), file.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    @Test
    public void aFailedDownloadIsReportedAndOverlappingTapsEachActOnTheirOwnImage() throws Exception {
        // Newest first: missing.png sits at position 0, blue at 1 and red at 2, and three rows
        // leave no ad position.
        NotificationActivity activity = tapNotification("red.png", null, "blue.png", null, "missing.png", null);
        // card is false because missing.png never loads, so only the row itself is awaited.
        row(activity, 0, false).findViewById(R.id.download_img).performClick();
        waitFor("the failure", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));

        // Download on one card, share on another, and the first task ends before the second runs.
        View blue = row(activity, 1, true);
        View red = row(activity, 2, true);
        List<Runnable> tasks = new ArrayList<>();
        // From here AsyncTasks are queued instead of run, so task 0 is the blue download and task
        // 1 the red share, in click order.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        blue.findViewById(R.id.download_img).performClick();
        red.findViewById(R.id.share).performClick();
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image Saved to Download Folder.", ShadowToast.getTextOfLatestToast());
        // Nothing was started after task 0, so the share has not run on the blue image in the
        // download's place.
        assertNull("the download shares nothing", shadowOf(activity).getNextStartedActivity());
        tasks.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }
}
