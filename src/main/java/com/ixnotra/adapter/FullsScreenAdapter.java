/*
 * Supplies ViewPager pages for a list of ListViewType items, returning an AdFragment for type-1
 * items and a FullScreenFragment built from the item's getList() otherwise; getCount follows the
 * list size.
 */
package com.ixnotra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnotra.Constants;
import com.ixnotra.fragments.AdFragment;
import com.ixnotra.fragments.FullScreenFragment;
import com.ixnotra.model.unsplash.ListViewType;

import java.util.List;

public class FullsScreenAdapter extends FragmentPagerAdapter {

    private List<ListViewType> viewList;

    public FullsScreenAdapter(FragmentManager fragmentManager, List<ListViewType> viewList) {
        super(fragmentManager);
        this.viewList = viewList;
    }

    @Override
    public Fragment getItem(int position) {
        if (viewList.get(position).type == 1) {
            return AdFragment.getInstance();
        } else {
            // Clears the shared ad-shown flag each time a content page fragment is created, which
            // FragmentPagerAdapter does once per position.
            Constants.NATIVE_ADVANCED_AD_DISPLAYED = false;
            return FullScreenFragment.getInstance(viewList.get(position).getList());
        }
    }


    @Override
    public int getCount() {
        return viewList.size();
    }
}
