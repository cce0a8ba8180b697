/*
 * Shows the smiley images listed in PicturesInApp.smiley full screen in a swipeable ViewPager,
 * with an ad banner and a toolbar whose Up arrow acts as Back. onCreate builds the toolbar and
 * pager, then wires four buttons. Each button first checks the write-external-storage permission;
 * when it is granted it calls save, share, facebook or whatsup, and otherwise it shows the helper
 * dialog. Those four methods share one copy step: the raw resource of the page on screen is
 * written to a new timestamped .gif file under the public Downloads folder, and its location is
 * kept in the directory and file fields. Only when that copy succeeds does the method go on to its
 * toast or send intent, which reads the file field set just before.
 */
package com.ixnotra.viewpager;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnotra.R;
import com.ixnotra.fragments.Smileys_FullScreenFragment;
import com.ixnotra.helper.AlertDialogHelper;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.utils.SingleMediaScanner;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SmileysFullImagesPager extends AppCompatActivity {

    /**
     * Log tag used by the four copy methods.
     */
    String TAG = "thh";
    /**
     * Assigned in setupSearchViewpager before the adapter is set, so getItem and the copy methods
     * can read the current page from it.
     */
    private ViewPager mViewPager;
    /**
     * Written by the adapter's getItem with the pager's current item at the moment a page fragment
     * is created, not with the index of the page being created.
     */
    int position;
    ImageView imageView;
    /**
     * Set by each copy method to the target folder and the new file, then read by the same call's
     * scanner and send intent; the next call overwrites both.
     */
    File file, directory;
    Bitmap mBitmap;
    ImageView adsImages;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run first so the findViewById calls below resolve against this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        Toolbar mToolBar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar, so the getSupportActionBar calls that follow act
        // on it.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#455C65")));
        ActionBar actionBar = getSupportActionBar();
        // This gradient replaces the solid color set two lines above, so the gradient is what
        // shows.
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_toolbar));
        actionBar.setTitle("Smileys");
        mToolBar.setTitleTextColor(Color.parseColor("#ffffff"));

        setupSearchViewpager();


        ImageView downloadBtn = findViewById(R.id.downloadBtn);
        final ImageView shareBtn = findViewById(R.id.shareBtn);
        final ImageView facebookBtn = findViewById(R.id.facebookBtn);
        final ImageView whatsupBtn = findViewById(R.id.whatsupBtn);


        // A button missing from the layout gives a null lookup, and its listener is skipped. All
        // four listeners follow one pattern: only a granted WRITE_EXTERNAL_STORAGE permission lets
        // the copy run, and the dialog path never copies anything.
        if (downloadBtn != null) {
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkWriteExternalPermission()) {
                        Toast.makeText(SmileysFullImagesPager.this, "Saving...", Toast.LENGTH_SHORT).show();
                        save(view);
                    } else {
                        new AlertDialogHelper().ShowDialog(SmileysFullImagesPager.this);
                    }
                }
            });
        }

        if (shareBtn != null) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkWriteExternalPermission()) {
                        Toast.makeText(SmileysFullImagesPager.this, "Sharing...", Toast.LENGTH_SHORT).show();
                        share(view);
                    } else {
                        new AlertDialogHelper().ShowDialog(SmileysFullImagesPager.this);
                    }
                }
            });
        }


        if (facebookBtn != null) {
            facebookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkWriteExternalPermission()) {
                        Toast.makeText(SmileysFullImagesPager.this, "Sharing...", Toast.LENGTH_SHORT).show();
                        facebook(view);
                    } else {
                        new AlertDialogHelper().ShowDialog(SmileysFullImagesPager.this);
                    }
                }
            });
        }

        if (whatsupBtn != null) {
            whatsupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkWriteExternalPermission()) {
                        Toast.makeText(SmileysFullImagesPager.this, "Sharing...", Toast.LENGTH_SHORT).show();
                        whatsup(view);
                    } else {
                        new AlertDialogHelper().ShowDialog(SmileysFullImagesPager.this);
                    }
                }
            });
        }


    }

    /**
     * Builds the pager and opens it at the page index passed in the launching intent's "id" extra.
     * The intent must carry extras, and when "id" is absent the pager opens at index 2. The page
     * listener only logs.
     */
    public void setupSearchViewpager() {
        mViewPager = findViewById(R.id.full_image_view);
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapterViewPager);
        // Keeps up to four pages on each side of the current one alive, so nearby swipes reuse
        // their fragments instead of recreating them.
        mViewPager.setOffscreenPageLimit(4);
        int currentImage = getIntent().getExtras().getInt("id", 2);
        mViewPager.setCurrentItem(currentImage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled", "" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPageScroll", "" + state);
            }
        });
    }

    /**
     * Copies the current page's raw resource to a new file, then offers it through the system
     * chooser with type image/gif and a file Uri. On any exception during the copy it prints the
     * trace and returns, so no scanner is built and no chooser opens.
     */
    public void share(View view) {
        try {
            // The target is a "Love Images" subfolder of the public Downloads directory. The
            // mkdirs calls create it when missing, and both name the same folder because directory
            // is the file's parent.
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
            // The millisecond timestamp keeps file names apart. Two taps one second apart give
            // share_image_<t>.gif and share_image_<t+1000>.gif, so an earlier copy is not
            // overwritten.
            file = new File(directory, "share_image_" + System.currentTimeMillis() + ".gif");
            file.getParentFile().mkdirs();
            directory.mkdirs();

            Log.d(TAG, "on do in background, url open connection");
            // The pager's current item indexes PicturesInApp.smiley, whose length is also the
            // adapter's page count, so every page that can be shown maps to an entry of the array.
            InputStream inputStream = getResources().openRawResource(PicturesInApp.smiley[mViewPager.getCurrentItem()]);
            Log.d(TAG, "on do in background, url get input stream");
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            Log.d(TAG, "on do in background, create buffered input stream");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Log.d(TAG, "on do in background, create buffered array output stream");
            int mCurrentByte = 0;
            Log.d(TAG, "on do in background, write byte to baos");
            // Reads one byte at a time through the buffer until read returns -1 at end of stream,
            // holding the whole resource in memory before a single write to the file; an empty
            // resource yields an empty file.
            while ((mCurrentByte = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(mCurrentByte);
            }
            Log.d(TAG, "on do in background, done write");
            Log.d(TAG, "on do in background, create fos");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArrayOutputStream.toByteArray());
            Log.d(TAG, "on do in background, write to fos");
            fos.flush();
            fos.close();
            inputStream.close();
            Log.d(TAG, "on do in background, done write to fos");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Built only after a successful copy, and given the folder rather than the single file.
        SingleMediaScanner mySM = new SingleMediaScanner(getApplicationContext(),
                directory);

        // share image here
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/gif");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }

    /**
     * Runs the same copy as share but sends no intent afterwards. The long toast is the only sign
     * of success, and a failed copy shows nothing beyond the earlier "Saving..." toast.
     */
    public void save(View view) {
        try {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
            file = new File(directory, "share_image_" + System.currentTimeMillis() + ".gif");
            file.getParentFile().mkdirs();
            directory.mkdirs();

            Log.d(TAG, "on do in background, url open connection");
            InputStream inputStream = getResources().openRawResource(PicturesInApp.smiley[mViewPager.getCurrentItem()]);
            Log.d(TAG, "on do in background, url get input stream");
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            Log.d(TAG, "on do in background, create buffered input stream");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Log.d(TAG, "on do in background, create buffered array output stream");
            int mCurrentByte = 0;
            Log.d(TAG, "on do in background, write byte to baos");
            while ((mCurrentByte = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(mCurrentByte);
            }
            Log.d(TAG, "on do in background, done write");
            Log.d(TAG, "on do in background, create fos");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArrayOutputStream.toByteArray());
            Log.d(TAG, "on do in background, write to fos");
            fos.flush();
            fos.close();
            inputStream.close();
            Log.d(TAG, "on do in background, done write to fos");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // This toast appears only once the copy succeeded.
        Toast.makeText(getApplicationContext(),
                "Image Saved to gallery", Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Runs the same copy, then sends an ACTION_SEND limited by setPackage to one app package and
     * wrapped in a chooser titled "send"; the read-URI grant flag travels with the intent.
     */
    public void facebook(View view) {
        try {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
            file = new File(directory, "share_image_" + System.currentTimeMillis() + ".gif");
            file.getParentFile().mkdirs();
            directory.mkdirs();

            Log.d(TAG, "on do in background, url open connection");
            InputStream inputStream = getResources().openRawResource(PicturesInApp.smiley[mViewPager.getCurrentItem()]);
            Log.d(TAG, "on do in background, url get input stream");
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            Log.d(TAG, "on do in background, create buffered input stream");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Log.d(TAG, "on do in background, create buffered array output stream");
            int mCurrentByte = 0;
            Log.d(TAG, "on do in background, write byte to baos");
            while ((mCurrentByte = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(mCurrentByte);
            }
            Log.d(TAG, "on do in background, done write");
            Log.d(TAG, "on do in background, create fos");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArrayOutputStream.toByteArray());
            Log.d(TAG, "on do in background, write to fos");
            fos.flush();
            fos.close();
            inputStream.close();
            Log.d(TAG, "on do in background, done write to fos");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SingleMediaScanner mySM = new SingleMediaScanner(getApplicationContext(),
                directory);
        // share image here

        Intent waIntent = new Intent();

        waIntent.setAction(Intent.ACTION_SEND);
        waIntent.setPackage("com.facebook.katana");
        waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        waIntent.setType("image/gif");
        // The grant flag lets the receiving app read the Uri carried in EXTRA_STREAM.
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(waIntent, "send"));

    }

    /**
     * Runs the same copy, then sends an ACTION_SEND limited to one app package and started
     * directly, without a chooser.
     */
    public void whatsup(View view) {
        try {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
            file = new File(directory, "share_image_" + System.currentTimeMillis() + ".gif");
            file.getParentFile().mkdirs();
            directory.mkdirs();

            Log.d(TAG, "on do in background, url open connection");
            InputStream inputStream = getResources().openRawResource(PicturesInApp.smiley[mViewPager.getCurrentItem()]);
            Log.d(TAG, "on do in background, url get input stream");
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            Log.d(TAG, "on do in background, create buffered input stream");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Log.d(TAG, "on do in background, create buffered array output stream");
            int mCurrentByte = 0;
            Log.d(TAG, "on do in background, write byte to baos");
            while ((mCurrentByte = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(mCurrentByte);
            }
            Log.d(TAG, "on do in background, done write");
            Log.d(TAG, "on do in background, create fos");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteArrayOutputStream.toByteArray());
            Log.d(TAG, "on do in background, write to fos");
            fos.flush();
            fos.close();
            inputStream.close();
            Log.d(TAG, "on do in background, done write to fos");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SingleMediaScanner mySM = new SingleMediaScanner(getApplicationContext(),
                directory);
        // share image here

        Intent waIntent = new Intent();

        waIntent.setAction(Intent.ACTION_SEND);
        waIntent.setPackage("com.whatsapp");
        waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        waIntent.setType("image/gif");
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without a chooser, startActivity throws ActivityNotFoundException when no installed
        // activity in the target package matches. Catching it keeps this activity running, and the
        // user sees no message.
        try {
            startActivity(waIntent);

        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Opens a fixed store listing address with ACTION_VIEW. It takes a View, the signature of a
     * layout click handler, and nothing in this class calls it.
     */
    public void openNewApp(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.tnine.cutewallpapers")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Routes the toolbar Up arrow through onBackPressed, so Up and Back close the screen the same
     * way; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Supplies one fragment per entry in PicturesInApp.smiley. FragmentPagerAdapter keeps created
     * fragments in the fragment manager, so getItem runs only when a page's fragment does not
     * exist yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return PicturesInApp.smiley.length;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Log.d("imagePos", "" + position);
            // Records the page on screen, not the page being built. Opening at index 3 can build
            // pages 0 through 7 under the offscreen limit, and each of these calls stores 3.
            SmileysFullImagesPager.this.position = mViewPager.getCurrentItem();
            Log.d("imagePos--", "" + SmileysFullImagesPager.this.position);
            // The fragment receives the page index, so page 5 builds newInstance(5). The copy
            // methods later use that same index into the same array.
            return Smileys_FullScreenFragment.newInstance(position);
        }

    }



    /**
     * Only checks and never asks for the permission, so a user without it sees the helper dialog
     * on every button press. It counts as granted when either the calling process or this app
     * holds WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkWriteExternalPermission() {

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

}
