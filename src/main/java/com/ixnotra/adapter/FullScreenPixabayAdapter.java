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
        // Ad pages come from the items LoadDataFromPixabay flags type 1 (every tenth slot of each
        // page it loads), as in the grid. All other items supply their image.
        if (viewList.get(position).type == 1) {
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
