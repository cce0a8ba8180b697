/*
 * Shows the category list in a vertical RecyclerView. sendList builds the rows from
 * Config.categories() and may put one own-app ad row first. CategoriesAdapter renders the rows and
 * receives a FirebaseAnalytics instance from this fragment.
 */
package com.ixnotra.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.adapter.CategoriesAdapter;
import com.ixnotra.model.categories.DataList;
import com.ixnotra.utils.Config;
import com.thefinestartist.Base;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // The adapter gets the application context, not the activity, along with the analytics
        // instance.
        CategoriesAdapter adapter = new CategoriesAdapter(sendList(), getActivity().getApplicationContext(), mFirebaseAnalytics);
        getRecyclerView(view, R.id.category_recyclerView, adapter);
        return view;
    }

    private void getRecyclerView(View view, int id, RecyclerView.Adapter adapter) {
        RecyclerView rv = view.findViewById(id);
        // LinearLayoutManager defaults to a vertical list.
        LinearLayoutManager llm = new LinearLayoutManager(Base.getContext());
        rv.setLayoutManager(llm);
        rv.setAdapter(adapter);
    }

    // Row type 0 is the own-app ad row, row type 1 a category row.
    private List<DataList> sendList() {
        List<DataList> rowListItem = new ArrayList<>();
        // The ad row is added only when the promoted package is not installed and the
        // IN_APP_OWN_AD_SHOW switch is on.
        if (!Config.appInstalledOrNot(Constants.IN_APP_OWN_AD_PACKAGE_NAME) && Constants.IN_APP_OWN_AD_SHOW) {

            // The loop runs one extra time so that index 0 becomes the ad row and every later
            // index maps to category i - 1. For example, 3 categories give 4 rows: ad, c0, c1, c2.
            for (int i = 0; i < Config.categories().size() + 1; i++) {

                if (i == 0) {

                    DataList dataList = new DataList(0, null);
                    rowListItem.add(dataList);

                } else {

                    DataList dataList = new DataList(1, Config.categories().get(i - 1));
                    rowListItem.add(dataList);
                }

            }
        } else {
            // Without the ad row there is one row per category, so an empty category list yields
            // an empty adapter.
            for (int i = 0; i < Config.categories().size(); i++) {

                DataList dataList = new DataList(1, Config.categories().get(i));
                rowListItem.add(dataList);
            }
        }

        return rowListItem;
    }
}
