/*
 * Opens the full-screen viewers, LatestFullImagesPager, SmileysFullImagesPager and
 * TeddyFullImagesPager, with the extras their grids put in the intent. It checks which page shows
 * and what save, share and set-as-wallpaper write and hand on. Online tests first fill the
 * Unsplash or Pixabay loader singleton from ImageSearchServer; offline ones use bundled drawables,
 * with MainActivity.onlineImageList reset to PicturesInApp.allImages1 in setUp. Handed-on files
 * are found through the chooser intent and must lie in Downloads/Love Images; images are compared
 * by their centre pixel, saved files byte for byte. Storage permission is granted per test, and
 * one test leaves it out to see each viewer's dialog.
 */
package com.ixnotra.viewpager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotra.AppTestSupport;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.fragments.AdFragment;
import com.ixnotra.helper.LoadDataFromPixabay;
import com.ixnotra.helper.LoadDataFromUnsplash;
import com.ixnotra.model.pixabay.MainListPixabay;
import com.ixnotra.stub.ImageSearchServer;
import com.ixnotra.utils.PicturesInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen viewers opened with the intents the grids build: the page shown, and save,
 * share and set-as-wallpaper writing that image to Downloads/Love Images and handing it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullImageViewersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ImageSearchServer search;
    /**
     * Downloads/Love Images, with a space; every saved or handed-on file is expected in this
     * folder.
     */
    private File loveImages;

    @Before
    public void setUp() throws Exception {
        search = AppTestSupport.pointAtImageSearch();
        // The loaders and onlineImageList are static, so each test starts from empty loaders and
        // the bundled image list.
        LoadDataFromUnsplash.getInstance().clearList();
        LoadDataFromPixabay.getInstance().clearList();
        MainActivity.onlineImageList.clear();
        MainActivity.onlineImageList.addAll(Arrays.asList(PicturesInApp.allImages1));
        loveImages = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
    }

    @After
    public void tearDown() {
        AppTestSupport.endScreens();
        search.stop();
    }

    @Test
    public void unsplashPagerOpensAtTheTappedImageAndItsPageSharesIt() throws Exception {
        Constants.ACTIVE_KEY = Constants.UNSPLASH;
        // The callback does nothing; the test only waits until the loader's list fills.
        LoadDataFromUnsplash.getInstance().fetchData(() -> { }, null, "couple", 1);
        AppTestSupport.waitFor("photos", () -> !LoadDataFromUnsplash.getInstance().getList().isEmpty());
        // Granted before the viewer opens, so share can write its file instead of showing the
        // permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As LoveImagesAdapter builds it for a tap on the third photo.
        AppCompatActivity pager = open(LatestFullImagesPager.class, new Intent().putExtra("id", 2).putExtra("search", "couple"));
        // The id extra selects the pager's first item.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.full_image_view)).getCurrentItem());

        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the fragment shown for item 2.
        View page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.full_image_view + ":2").getView();
        page.findViewById(R.id.fab_speed_dial).findViewById(R.id.action_share).performClick();
        Intent send = chosen(Intent.ACTION_SEND);
        // The page shares the small-size image of item 2, compared against a fresh download of
        // that URL.
        assertShows((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM),
                web(LoadDataFromUnsplash.getInstance().getList().get(2).getList().getUrls().getSmall()));

        // With the server stopped, the same button must fail instead of handing on the file
        // written before.
        search.stop();
        fails(page.findViewById(R.id.fab_speed_dial).findViewById(R.id.action_share));
    }

    @Test
    public void pixabayPagerSavesSharesAndSetsAsWallpaperTheShownImage() throws Exception {
        Constants.ACTIVE_KEY = Constants.PIXABAY;
        LoadDataFromPixabay.getInstance().fetchData(() -> { }, null, "love", 1);
        AppTestSupport.waitFor("photos", () -> !LoadDataFromPixabay.getInstance().getList().isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As WallpaperAdapterPixabay builds it.
        AppCompatActivity pager = open(LatestFullImagesPager.class, new Intent().putExtra("id", 3));
        // Item 3's large image URL is what both fabs are expected to act on.
        String address = LoadDataFromPixabay.getInstance().getList().get(3).getList().getLargeImageURL();
        Bitmap shown = web(address);

        View page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.full_image_view + ":3").getView();
        page.findViewById(R.id.fab_speed_dial).findViewById(R.id.action_save).performClick();
        try (InputStream in = new URL(address).openStream()) {
            // The saved file must match the served bytes exactly.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved().toPath()));
        }

        // The pager's own fab acts on the page that is shown.
        activityFab(pager).findViewById(R.id.action_share).performClick();
        assertShows((Uri) chosen(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM), shown);
        activityFab(pager).findViewById(R.id.action_wallpaper).performClick();
        // Set-as-wallpaper hands the file on as the ATTACH_DATA intent's data URI rather than as a
        // stream extra.
        assertShows(chosen(Intent.ACTION_ATTACH_DATA).getData(), shown);

        // With the search gone, a share reports the failure and hands on no earlier file.
        search.stop();
        fails(activityFab(pager).findViewById(R.id.action_share));
        fails(page.findViewById(R.id.fab_speed_dial).findViewById(R.id.action_share));
    }

    @Test
    public void offlinePagerSavesAndSetsTheShownBundledImageAsWallpaper() throws Exception {
        // Offline, the pager shows bundled drawables; the test expects id 4 to show all_images_5.
        AppTestSupport.goOffline();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As LatestCollectionActivity's offline grid builds it.
        AppCompatActivity pager = open(LatestFullImagesPager.class, new Intent().putExtra("id", 4).putExtra("length", 6));
        // Save, then wallpaper before the save's download has run: each acts on its own.
        List<Runnable> tasks = new ArrayList<>();
        // Queues each AsyncTask instead of running it, so task 0 is the save and task 1 the
        // wallpaper, in click order.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activityFab(pager).findViewById(R.id.action_save).performClick();
        activityFab(pager).findViewById(R.id.action_wallpaper).performClick();
        // Only the save has run: its file must be all_images_5's raw bytes, and no chooser may be
        // out yet.
        tasks.get(0).run();
        assertArrayEquals(raw(R.drawable.all_images_5), Files.readAllBytes(saved().toPath()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The wallpaper task, run after the save finished, must still hand on its own image.
        tasks.get(1).run();
        assertShows(chosen(Intent.ACTION_ATTACH_DATA).getData(),
                BitmapFactory.decodeResource(app.getResources(), R.drawable.all_images_5));
    }

    @Test
    public void anAdPageSitsWhereThePixabayListHasItsMarkers() throws Exception {
        Constants.ACTIVE_KEY = Constants.PIXABAY;
        LoadDataFromPixabay.getInstance().fetchData(() -> { }, null, "lady", 1);
        AppTestSupport.waitFor("page 1", () -> !LoadDataFromPixabay.getInstance().getList().isEmpty());
        // The size after page 1 is the index where page 2's entries begin.
        int firstPage = LoadDataFromPixabay.getInstance().getList().size();
        LoadDataFromPixabay.getInstance().fetchData(() -> { }, null, "lady", 2);
        AppTestSupport.waitFor("page 2", () -> LoadDataFromPixabay.getInstance().getList().size() > firstPage);
        List<MainListPixabay> list = LoadDataFromPixabay.getInstance().getList();
        AppCompatActivity pager = open(LatestFullImagesPager.class, new Intent().putExtra("id", 1));
        ViewPager viewPager = pager.findViewById(R.id.full_image_view);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();

        for (int i = 0; i < list.size(); i++) {
            // Markers restart with each response: if the first page holds 55 entries, markers sit
            // at 10 to 50 and then at 65, 75 and so on, never at 0 or at 55.
            boolean ad = i < firstPage ? i % 10 == 0 && i != 0 : (i - firstPage) % 10 == 0 && i != firstPage;
            assertEquals("page " + i, ad, list.get(i).type == 1);
            // The adapter must build an AdFragment exactly where the list holds a marker and a
            // photo page everywhere else.
            assertEquals("page " + i, ad, adapter.getItem(i) instanceof AdFragment);
        }
        // The second response's markers build their ad pages too.
        viewPager.setCurrentItem(firstPage + 10);
        AppTestSupport.waitFor("ad page", () -> pager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.full_image_view + ":" + (firstPage + 10)) instanceof AdFragment);
    }

    @Test
    public void smileysPagerSharesTheShownGifsBytes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As SmileysActivity builds it.
        Activity pager = open(SmileysFullImagesPager.class, new Intent().putExtra("id", 2).putExtra("length", 4));

        pager.findViewById(R.id.shareBtn).performClick();
        Intent send = chosen(Intent.ACTION_SEND);
        // The smiley is shared as a GIF, its bytes unchanged.
        assertEquals("image/gif", send.getType());
        // Item 2 must be the bytes of PicturesInApp.smiley[2] exactly, with no re-encoding.
        assertArrayEquals(raw(PicturesInApp.smiley[2]), Files.readAllBytes(written((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toPath()));
    }

    @Test
    public void teddyPagerSharesTheShownImagesBytes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As TeddyActivity builds it; LoveFullImageActivity runs the same code over PicturesInApp.love.
        Activity pager = open(TeddyFullImagesPager.class, new Intent().putExtra("id", 1).putExtra("length", 4));

        pager.findViewById(R.id.shareBtn).performClick();
        Intent send = chosen(Intent.ACTION_SEND);
        assertArrayEquals(raw(PicturesInApp.teddy[1]), Files.readAllBytes(written((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toPath()));
    }

    @Test
    public void withoutStoragePermissionEachViewerShowsTheDialogAndWritesNothing() throws Exception {
        AppTestSupport.goOffline();
        // No permission is granted here, so each share button must stop at the dialog.
        View[] shares = {
                activityFab(open(LatestFullImagesPager.class, new Intent().putExtra("id", 1))).findViewById(R.id.action_share),
                open(SmileysFullImagesPager.class, new Intent().putExtra("id", 1)).findViewById(R.id.shareBtn),
                open(TeddyFullImagesPager.class, new Intent().putExtra("id", 1)).findViewById(R.id.shareBtn)};
        for (View share : shares) {
            // The dialog from before the click is kept so that an earlier dialog can't satisfy the
            // wait.
            Dialog before = ShadowDialog.getLatestDialog();
            share.performClick();
            AppTestSupport.waitFor("dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // The folder must be missing or empty: none of the three viewers wrote a file.
        assertTrue(!loveImages.exists() || loveImages.list().length == 0);
    }

    private AppCompatActivity open(Class<? extends AppCompatActivity> viewer, Intent extras) {
        // The given extras are copied onto an explicit intent for the viewer class before it is
        // built and made visible.
        Intent intent = new Intent(app, viewer).putExtras(extras);
        return AppTestSupport.build(viewer, intent).setup().visible().get();
    }

    /** The pager's own speed dial, beside the pages' ones. */
    private static FabSpeedDial activityFab(Activity pager) {
        // The pager's fab is taken as the last child of the pager's parent, so this depends on
        // that layout order.
        ViewGroup root = (ViewGroup) pager.findViewById(R.id.full_image_view).getParent();
        return (FabSpeedDial) root.getChildAt(root.getChildCount() - 1);
    }

    /** Waits for the chooser the action starts and returns the intent it offers. */
    private Intent chosen(String action) throws InterruptedException {
        // Peeks first so the intent is taken only once it exists, then removes it from the queue.
        AppTestSupport.waitFor("chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, offered.getAction());
        return offered;
    }

    /** Clicks the action with the search gone: it reports the failure and hands nothing on. */
    private void fails(View action) throws InterruptedException {
        // The toast count before the click keeps an earlier "Download failed" toast from
        // satisfying the wait.
        int before = ShadowToast.shownToastCount();
        action.performClick();
        AppTestSupport.waitFor("the failure", () -> ShadowToast.shownToastCount() > before
                && "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Waits for the save's toast and returns the newest file in Downloads/Love Images. */
    private File saved() throws InterruptedException {
        AppTestSupport.waitFor("saved", () -> "Image Saved to Download Folder.".equals(ShadowToast.getTextOfLatestToast()));
        // Collections.max picks the greatest file name, which the test takes as the newest save.
        return new File(loveImages, Collections.max(Arrays.asList(loveImages.list())));
    }

    /** The handed-on file, which must lie in Downloads/Love Images. */
    private File written(Uri uri) {
        File file = new File(uri.getPath());
        assertEquals(loveImages, file.getParentFile());
        assertTrue(file.length() > 0);
        return file;
    }

    /** The handed-on file shows the expected image (re-encoded as JPEG, so colours are near). */
    private void assertShows(Uri uri, Bitmap expected) {
        Bitmap actual = BitmapFactory.decodeFile(written(uri).getPath());
        // Centre pixels are compared, so the whole image need not be decoded the same way.
        int want = expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2);
        int got = actual.getPixel(actual.getWidth() / 2, actual.getHeight() / 2);
        // Each channel may differ by less than 12 out of 255 to allow for JPEG loss; the message
        // gives both colours in hex.
        assertTrue(Integer.toHexString(got) + " for " + Integer.toHexString(want), Math.abs(Color.red(want) - Color.red(got)) < 12 && Math.abs(Color.green(want) - Color.green(got)) < 12
                && Math.abs(Color.blue(want) - Color.blue(got)) < 12);
    }

    private static Bitmap web(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Downloads the URL and decodes it into the bitmap that the handed-on file must show.
            return BitmapFactory.decodeStream(in);
        }
    }

    private byte[] raw(int id) throws Exception {
        // Raw bytes of a bundled resource, for byte-for-byte comparison with written files.
        try (InputStream in = app.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }
}
