package com.ixnotra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnotra.Constants;
import com.ixnotra.fragments.AdFragment;
import com.ixnotra.fragments.FullScreenPixabayFragment;
import com.ixnotra.model.pixabay.MainListPixabay;

import java.util.List;

public class FullScreenPixabayAdapter extends FragmentPagerAdapter {

    private List<MainListPixabay> viewList;

    public FullScreenPixabayAdapter(FragmentManager fragmentManager, List<MainListPixabay> viewList) {
        super(fragmentManager);
        this.viewList = viewList;
    }

    @Override
    public Fragment getItem(int position) {
        // Every tenth page after the first (10, 20, 30…) shows an ad in place of its list item, so
        // the image stored at those indices is skipped. The page count stays viewList.size().
        if (position%10 == 0 && position != 0) {
            return AdFragment.getInstance();
        } else {
            // The shared ad-shown flag is reset each time an image page is created.
            Constants.NATIVE_ADVANCED_AD_DISPLAYED = false;
            return FullScreenPixabayFragment.getInstance(viewList.get(position));
        }
    }


    @Override
    public int getCount() {
        return viewList.size();
    }
}
