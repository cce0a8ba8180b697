package com.ixnotra.viewpager;

import android.support.v4.app.Fragment;

import com.ixnotra.activity.LoveFullImageActivity;
import com.ixnotra.fragments.Teddy_FullScreenFragment;
import com.ixnotra.utils.PicturesInApp;

/**
 * Full-screen pager over the bundled teddy images (PicturesInApp.teddy), with the same actions as
 * LoveFullImageActivity.
 */
public class TeddyFullImagesPager extends LoveFullImageActivity {

    @Override
    protected String getPagerTitle() {
        return "Teddy Bear";
    }

    @Override
    protected int[] getImages() {
        return PicturesInApp.teddy;
    }

    @Override
    protected Fragment getPage(int position) {
        return Teddy_FullScreenFragment.newInstance(position);
    }
}
