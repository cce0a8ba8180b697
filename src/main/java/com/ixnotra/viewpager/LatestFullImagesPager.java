/*
 * Shows a full-screen pager of images taken from Unsplash, Pixabay or, when offline,
 * MainActivity.onlineImageList. onCreate picks the source from Constants.ACTIVE_KEY and
 * connectivity. The speed-dial menu runs save, share or set-wallpaper only when write storage
 * permission is granted. Each action raises a pending flag and starts DownloadFileFromURL for the
 * current page. The task takes the flag over, writes the image under Downloads/Love Images, then
 * toasts, opens a share chooser or offers set-as. Back presses feed a counter in Constants that
 * decides when the shared InterstitialLoader ad is shown, and that ad is reloaded in onCreate,
 * onResume and onPause.
 */
package com.ixnotra.viewpager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.adapter.FullScreenPixabayAdapter;
import com.ixnotra.adapter.FullsScreenAdapter;
import com.ixnotra.fragments.LatestCollection_FullScreenFragment;
import com.ixnotra.helper.AlertDialogHelper;
import com.ixnotra.helper.InterstitialLoader;
import com.ixnotra.helper.LoadDataFromPixabay;
import com.ixnotra.helper.LoadDataFromUnsplash;
import com.ixnotra.model.pixabay.MainListPixabay;
import com.ixnotra.model.unsplash.ListViewType;
import com.ixnotra.utils.Config;
import com.ixnotra.utils.SingleMediaScanner;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class LatestFullImagesPager extends AppCompatActivity {

    private ViewPager mViewPager;
    /**
     * At most one of adapter and pixabayAdapter is set. share, save and setWallPaper pick the
     * image source by testing them in that order, and fall back to onlineImageList when both are
     * null.
     */
    private FullsScreenAdapter adapter;
    private FullScreenPixabayAdapter pixabayAdapter;
    private Bundle args;
    private Intent intent;

    /**
     * File name base set by each action just before it creates a task, which copies it at
     * construction.
     */
    String name;
    /**
     * Replaced in onCreate by the loader's own list reference, which may be null.
     */
    private List<ListViewType> media = new ArrayList<>();
    private List<MainListPixabay> pixabayMedia = new ArrayList<>();

    private FabSpeedDial fabSpeedDial;
    String downloadedFileName;
    /**
     * The three pending flags are set to 1 by an action, then copied into the next task and reset
     * to 0 by its constructor.
     */
    int wallpaperPending;
    int sharePending;
    int savePending;
    /**
     * Written by MyPagerAdapter.getItem with the pager's current item.
     */
    int position;
    /**
     * Inside DownloadFileFromURL this is hidden by the task's own file field, so the tasks never
     * use it.
     */
    File file;
    /**
     * Shared by all tasks: doInBackground assigns it and onPostExecute reads it for the media
     * scan.
     */
    File saveDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_latest_collection_full_image);
        mViewPager = findViewById(R.id.full_image_view);
        fabSpeedDial = findViewById(R.id.fab_speed_dial);
        intent = getIntent();
        args = getIntent().getExtras();

        //load interstitial ad
        InterstitialLoader.getInstance(LatestFullImagesPager.this);
        if (!InterstitialLoader.mInterstitialAd.isLoaded())
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (Config.isWorkingInternetPersent(this)) {

            switch (Constants.ACTIVE_KEY) {
                case "unsplash":
                    // The search extra must be present in this mode, since equals is called on it
                    // directly; the value lady selects the fragment list instead of the main list.
                    if (intent.getStringExtra("search").equals("lady")) {
                        media = LoadDataFromUnsplash.getInstance().fragmentDataList;
                    } else {
                        media = LoadDataFromUnsplash.getInstance().getList();
                    }
                    // With a null list no adapter is set: the pager stays empty and both adapter
                    // fields remain null.
                    if (media != null) {
                        adapter = new FullsScreenAdapter(getSupportFragmentManager(), media);
                        mViewPager.setAdapter(adapter);
                        // The id extra picks the starting page, and page 2 is used when it is
                        // absent.
                        mViewPager.setCurrentItem(intent.getIntExtra("id", 2));
                    }
                    break;
                case "pixabay":
                    pixabayMedia = LoadDataFromPixabay.getInstance().getList();
                    if (pixabayMedia != null) {
                        pixabayAdapter = new FullScreenPixabayAdapter(getSupportFragmentManager(), pixabayMedia);
                        mViewPager.setAdapter(pixabayAdapter);
                        mViewPager.setCurrentItem(intent.getIntExtra("id", 2));
                    }
                    break;
            }
        } else
            setupSearchViewpager();

        // These three buttons only show the permission dialog when permission is missing; the
        // actions themselves start from the speed-dial menu below.
        ImageButton savebtn = findViewById(R.id.saveBtn);
        ImageButton sharebtn = findViewById(R.id.shareBtn);
        ImageButton wallp = findViewById(R.id.wallpaper);

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkWriteExternalPermission()) {
                    new AlertDialogHelper().ShowDialog(LatestFullImagesPager.this);
                }
            }
        });
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkWriteExternalPermission()) {
                    new AlertDialogHelper().ShowDialog(LatestFullImagesPager.this);
                }
            }
        });
        wallp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkWriteExternalPermission()) {
                    new AlertDialogHelper().ShowDialog(LatestFullImagesPager.this);
                }
            }
        });

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_save:
                        // Each menu action runs only with write permission granted; otherwise the
                        // same dialog as the buttons is shown.
                        if (checkWriteExternalPermission()) {
                            save();
                        } else {
                            new AlertDialogHelper().ShowDialog(LatestFullImagesPager.this);
                        }
                        break;
                    case R.id.action_share:
                        if (checkWriteExternalPermission())
                            share();
                        else {
                            new AlertDialogHelper().ShowDialog(LatestFullImagesPager.this);
                        }
                        break;
                    case R.id.action_wallpaper:
                        if (checkWriteExternalPermission()) {
                            setWallPaper();
                        } else {
                            new AlertDialogHelper().ShowDialog(LatestFullImagesPager.this);
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Offline pager over MainActivity.onlineImageList. It keeps up to four pages alive on each
     * side of the current one and starts at the id extra, default 2, so getExtras must not be
     * null.
     */
    public void setupSearchViewpager() {
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapterViewPager);
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(getIntent().getExtras().getInt("id", 2));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled", position + "");
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPageScroll", state + "");
            }
        });
    }


    /**
     * The pending flag tells onPostExecute which action to perform once the download ends. Each
     * download is of the image the current page shows (Unsplash, Pixabay or, offline,
     * onlineImageList) and gets its own file, named after the time it starts.
     */
    public void share() {
        sharePending = 1;
        name = "share_image_" + System.currentTimeMillis();
        if (adapter != null) {
            new DownloadFileFromURL().execute(media.get(mViewPager.getCurrentItem()).getList().getUrls().getRegular());
        } else if (pixabayAdapter != null) {
            new DownloadFileFromURL().execute(pixabayMedia.get(mViewPager.getCurrentItem()).getList().getLargeImageURL());
        } else {
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.get(mViewPager.getCurrentItem()).toString());
        }

    }

    /**
     * Same flow as share, but raises savePending; the file name keeps the share_image_ prefix.
     */
    public void save() {
        savePending = 1;
        name = "share_image_" + System.currentTimeMillis();
        if (adapter != null) {
            new DownloadFileFromURL().execute(media.get(mViewPager.getCurrentItem()).getList().getUrls().getRegular());
        } else if (pixabayAdapter != null) {
            new DownloadFileFromURL().execute(pixabayMedia.get(mViewPager.getCurrentItem()).getList().getLargeImageURL());
        } else {
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.get(mViewPager.getCurrentItem()).toString());
        }
    }

    /**
     * Same flow as share, but raises wallpaperPending so the finished download opens the set-as
     * chooser.
     */
    public void setWallPaper() {
        wallpaperPending = 1;
        name = "share_image_" + System.currentTimeMillis();
        if (adapter != null) {
            new DownloadFileFromURL().execute(media.get(mViewPager.getCurrentItem()).getList().getUrls().getRegular());
        } else if (pixabayAdapter != null) {
            new DownloadFileFromURL().execute(pixabayMedia.get(mViewPager.getCurrentItem()).getList().getLargeImageURL());
        } else {
            new DownloadFileFromURL().execute(MainActivity.onlineImageList.get(mViewPager.getCurrentItem()).toString());
        }
    }

    public void openNewApp(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.cutewallpapers")));
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted to this app or to the caller.
     */
    public boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Canonical paths resolve .. and symbolic links, and the appended separator stops a sibling
     * such as Love Images2 from matching. For example, base /x/Love Images with target /x/Love
     * Images/../a.png resolves to /x/a.png, so the result is false.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Downloads one URL or android.resource address into a file in the save directory. It returns
     * that file's path, or null on any failure, and the result drives the toast, share or
     * wallpaper step.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        // Each task takes over the actions asked for, the name and its own file, so tasks that
        // overlap each act on their own download.
        int savePending = LatestFullImagesPager.this.savePending;
        int sharePending = LatestFullImagesPager.this.sharePending;
        int wallpaperPending = LatestFullImagesPager.this.wallpaperPending;
        String name = LatestFullImagesPager.this.name;
        File file;

        /**
         * Field initializers run before this body, so the copies above hold the activity's flags
         * before they are reset. For example, share() sets sharePending to 1, this task copies 1,
         * the activity goes back to 0, and a later save() task sees sharePending 0.
         */
        DownloadFileFromURL() {
            LatestFullImagesPager.this.savePending = 0;
            LatestFullImagesPager.this.sharePending = 0;
            LatestFullImagesPager.this.wallpaperPending = 0;
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {

                InputStream input;
                // Stays -1 for resource streams; getContentLength also gives -1 when the server
                // sends no length.
                int lenghtOfFile = -1;
                if (f_url[0].startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
                    // Offline pages show bundled images, whose android.resource addresses
                    // java.net.URL cannot open: the content resolver reads them.
                    input = getContentResolver().openInputStream(Uri.parse(f_url[0]));
                } else {
                    URL url = new URL(f_url[0]);
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    lenghtOfFile = conection.getContentLength();

                    // input stream to read file
                    input = conection.getInputStream();
                }

                //path of the downloaded file / image
                saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
                File target = new File(saveDirectory, name + ".png");
                // A rejected name closes the input and throws. The catch below takes it, so
                // file stays null, nothing is written and the result is null.
                if (!isInsideDirectory(saveDirectory, target)) {
                    file = null;
                    input.close();
                    throw new IOException("Invalid file name: " + name);
                }
                file = target;
                // Creates the save directory, the target's parent, before the output stream opens
                // the file.
                file.getParentFile().mkdirs();
                Log.d("positiontoshare", file.toString());
                new SingleMediaScanner(getBaseContext(), saveDirectory);
                saveDirectory.mkdirs();
                new SingleMediaScanner(getBaseContext(), saveDirectory);

                String path = saveDirectory.toString() + name;
                // Records the name of the most recently started download on the activity.
                downloadedFileName = name;
                Log.e("TAG", downloadedFileName);

                // Creates the file or truncates an existing one with the same name.
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Percentage in long arithmetic before the int cast. For example, 512 of 2048
                    // bytes gives 51200 / 2048 = 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    //writing data to file
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
                // The non-null path is what tells onPostExecute the download succeeded.
                return file.toString();
            } catch (Exception e) {
                // Every failure ends here, and onPostExecute reports the null result.
                e.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Nothing else runs after a failed download, so no toast, share or wallpaper step is
            // attempted.
            if (result == null) {
                Toast.makeText(getBaseContext(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Saving needs no further work: the file is already in the Downloads folder, so only a
            // toast is shown.
            if (savePending == 1) {
                try {
                    Toast.makeText(getBaseContext(), "Image Saved to Download Folder.", Toast.LENGTH_SHORT)
                            .show();
                    savePending = 0;
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            //now scan the image
            try {
                new SingleMediaScanner(getBaseContext(), saveDirectory);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Decoded once here, because both the share and wallpaper steps re-encode this
                // bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                // sharing
                if (sharePending == 1) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        // Re-encodes the download in place as JPEG at quality 60 under its .png
                        // name, matching the image/jpeg type on the share intent. The file is
                        // opened only once the image is encoded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        FileOutputStream fileOut = new FileOutputStream(file);
                        fileOut.write(out.toByteArray());
                        fileOut.close();
                    } catch (Exception e) {
                    }
                    Uri uri = Uri.fromFile(file);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share via"));
                    sharePending = 0;

                }
                // Re-encodes the file as JPEG at quality 60 the same way as sharing, then offers a
                // Set As chooser with request code 200.
                if (wallpaperPending == 1) {
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        FileOutputStream fileOut = new FileOutputStream(file);
                        fileOut.write(out.toByteArray());
                        fileOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    intent.setDataAndType(uri, "image/jpg");
                    intent.putExtra("mimeType", "image/jpg");
                    startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                    wallpaperPending = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onNavigateUp() {
        // Runs the same ad counting as the back button before the normal up navigation.
        onBackPressed();
        return super.onNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only once the shared counter exceeds 3, and the counter then restarts at
        // 0. Starting from 0, four presses raise it to 4, so the fifth press tries the ad.
        if (Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT > 3) {
            try {
                Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT = 0;

                Log.d("NATIVE_ADVANCED", "NATIVE_ADVANCED_AD_DISPLAYED_OUT :-" + Constants.NATIVE_ADVANCED_AD_DISPLAYED);
                // The ad is skipped while a native advanced ad is marked as displayed, or when
                // none is loaded yet.
                if (InterstitialLoader.mInterstitialAd.isLoaded() && !Constants.NATIVE_ADVANCED_AD_DISPLAYED) {
                    Log.d("NATIVE_ADVANCED", "NATIVE_ADVANCED_AD_DISPLAYED :-" + Constants.NATIVE_ADVANCED_AD_DISPLAYED);
                    InterstitialLoader.mInterstitialAd.show();

                    // When the shown ad is closed, the activity finishes.
                    InterstitialLoader.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT++;

        // Runs in every case, including right after the ad is shown.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new load whenever no ad is ready, for example after one was shown.
        if (!InterstitialLoader.mInterstitialAd.isLoaded())
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!InterstitialLoader.mInterstitialAd.isLoaded())
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds one LatestCollection_FullScreenFragment per index of MainActivity.onlineImageList, so
     * the page count follows that list's size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return MainActivity.onlineImageList.size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Log.d("imagePos", position + "");
            // Stores the pager's current item, which can differ from the page being built when
            // neighbouring pages are created ahead of time.
            LatestFullImagesPager.this.position = mViewPager.getCurrentItem();
            Log.d("imagePos--", LatestFullImagesPager.this.position + "");
            return LatestCollection_FullScreenFragment.newInstance(position);
        }
    }

}
