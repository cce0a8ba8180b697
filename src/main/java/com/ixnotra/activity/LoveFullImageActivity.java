/*
 * Shows the love images full screen in a swipeable pager and lets the user save or send the image
 * on the page now shown. onCreate loads a banner ad, sets up the toolbar, builds the pager from
 * getImages and getPage, and opens it at the "id" extra. The four buttons share ActionListener: it
 * checks the storage permission, copies the current page's raw resource to a new file through
 * copyShownImage, then passes that file to the button's act. getPagerTitle, getImages and getPage
 * are protected, so a subclass that overrides them gets the same buttons over another image set.
 */
package com.ixnotra.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnotra.R;
import com.ixnotra.fragments.LoveImages_FullScreenFragment;
import com.ixnotra.helper.AlertDialogHelper;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.utils.SingleMediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Full-screen pager over the bundled love images (PicturesInApp.love), opened at the "id" extra.
 * Each action button copies the image of the page now shown into Downloads/Love Images, then
 * saves it or hands it to another app.
 */
public class LoveFullImageActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_toolbar));
        actionBar.setTitle(getPagerTitle());
        mToolBar.setTitleTextColor(Color.parseColor("#ffffff"));

        mViewPager = findViewById(R.id.full_image_view);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Keeps up to four pages on each side of the current one alive, so swiping back and forth
        // does not rebuild nearby fragments.
        mViewPager.setOffscreenPageLimit(4);
        // A missing extra opens the first page.
        mViewPager.setCurrentItem(getIntent().getIntExtra("id", 0));

        findViewById(R.id.downloadBtn).setOnClickListener(new ActionListener() {
            @Override
            void act(File file) {
                // By the time act runs, copyShownImage has already written the file and passed it
                // to SingleMediaScanner, so only the toast is left.
                Toast.makeText(getApplicationContext(), "Image Saved to gallery", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.shareBtn).setOnClickListener(new ActionListener() {
            @Override
            void act(File file) {
                // A null package leaves the target open, so the chooser lists every app that
                // accepts an image/png send.
                startActivity(Intent.createChooser(sendIntent(file, null), "Share via"));
            }
        });
        findViewById(R.id.facebookBtn).setOnClickListener(new ActionListener() {
            @Override
            void act(File file) {
                // Here the intent is tied to one package, so the chooser can offer only that app.
                startActivity(Intent.createChooser(sendIntent(file, "com.facebook.katana"), "send"));
            }
        });
        findViewById(R.id.whatsupBtn).setOnClickListener(new ActionListener() {
            @Override
            void act(File file) {
                // Without a chooser, startActivity throws when the target package is not
                // installed; that case is caught and shown as a toast.
                try {
                    startActivity(sendIntent(file, "com.whatsapp"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected String getPagerTitle() {
        return "Love Images";
    }

    protected int[] getImages() {
        return PicturesInApp.love;
    }

    protected Fragment getPage(int position) {
        return LoveImages_FullScreenFragment.newInstance(position);
    }

    /**
     * Copies the bundled image of the page now shown to Downloads/Love Images under a new name.
     */
    private File copyShownImage() throws Exception {
        // Each call creates the folder if it is missing and writes a fresh file, so repeated taps
        // leave several copies rather than overwriting one.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love Images");
        directory.mkdirs();
        // The current time in milliseconds makes each file name new.
        File file = new File(directory, "share_image_" + System.currentTimeMillis() + ".png");
        // The resource is picked by the pager's current position, so page 3 copies getImages()[3];
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream input = getResources().openRawResource(getImages()[mViewPager.getCurrentItem()]);
             FileOutputStream output = new FileOutputStream(file)) {
            // Copies in 4 KB chunks until read returns -1; only the count bytes actually read are
            // written, since the last chunk is usually short.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
        new SingleMediaScanner(getApplicationContext(), file);
        return file;
    }

    private Intent sendIntent(File file, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Declares a PNG stream and attaches the file as EXTRA_STREAM with a read grant, so the
        // receiving app can open it.
        intent.setType("image/png");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Without storage permission only the dialog shows and nothing is written.
     */
    private abstract class ActionListener implements View.OnClickListener {
        abstract void act(File file);

        @Override
        public void onClick(View view) {
            // The check runs on every tap, so a grant made through the dialog only takes effect on
            // the next tap; nothing is retried.
            if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialogHelper().ShowDialog(LoveFullImageActivity.this);
                return;
            }
            // Any failure while copying is printed and act is skipped, with no message to the
            // user.
            try {
                act(copyShownImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back and closes this screen.
        onBackPressed();
        return true;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count follows the image array, so getPage is asked only for positions 0 to
            // length-1.
            return getImages().length;
        }

        @Override
        public Fragment getItem(int position) {
            return getPage(position);
        }
    }
}
