/*
 * Fetches an Unsplash photo search through Retrofit and turns the results into view-type entries.
 * An empty type-1 entry is inserted at every eighth slot. When the search string equals "lady",
 * entries go to fragmentDataList; otherwise they go to list. Both lists persist across fetches.
 */
package com.ixnotra.helper;

import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.callback.DataLoadingCallback;
import com.ixnotra.model.unsplash.ListViewType;
import com.ixnotra.model.unsplash.OnlineWallpapers;
import com.ixnotra.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadDataFromUnsplash {

    private static LoadDataFromUnsplash instance;

    /**
     * Receives entries for every search except "lady". clearList empties only this list.
     */
    public List<ListViewType> list = new ArrayList<>();

    /**
     * Receives entries only for the "lady" search. Nothing in this class clears it, so it only
     * grows.
     */
    public List<ListViewType> fragmentDataList = new ArrayList<>();

    /**
     * Index of the next result to place. It advances only when a result is added, so type-1
     * entries consume no results.
     */
    private int pageIndex = 0;


    public static LoadDataFromUnsplash getInstance() {

        if (instance == null) {

            instance = new LoadDataFromUnsplash();
        }

        return instance;
    }


    /**
     * The apiInterface argument is not used. The callback fires once the request ends, also on a
     * refused request or a failure, which add nothing.
     */
    public void fetchData(DataLoadingCallback callback, ApiInterface apiInterface, String searchString, int pageNumber) {

        Call<OnlineWallpapers> call;

        if (ApiClient.getClient() != null) {

            // Reset on each fetch, because every response is read from its first result.
            pageIndex = 0;

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            call = apiService.getSearchesFromUnsplash(Constants.CLIENT_ID_UNSPLASH, searchString, pageNumber);

            call.enqueue(new Callback<OnlineWallpapers>() {
                @Override
                public void onResponse(Call<OnlineWallpapers> call, Response<OnlineWallpapers> response) {
                    if (response.isSuccessful()) {

                        // One marker per 7 results after the first 8: for 20 results the loop runs
                        // 22 slots, with markers at 8 and 16, so all 20 results are placed.
                        for (int i = 0; i < response.body().getResults().size() + (response.body().getResults().size() - 2) / 7; i++) {

                            // The type-1 entry goes to the same list the results go to, chosen by
                            // the same search-string test.
                            if (i != 0 && i % 8 == 0) {

                                if (searchString.equals("lady")) {

                                    fragmentDataList.add(new ListViewType(1, null));
                                } else {

                                    list.add(new ListViewType(1, null));
                                }

                            } else {

                                try {

                                    if (searchString.equals("lady")) {

                                        fragmentDataList.add(new ListViewType(0, response.body().getResults().get(pageIndex)));

                                        pageIndex++;

                                    } else {

                                        list.add(new ListViewType(0, response.body().getResults().get(pageIndex)));
                                        pageIndex++;
                                    }

                                } catch (IndexOutOfBoundsException e) {
                                    // A slot past the last result ends up here and adds nothing.
                                    // For example, 15 results give 15 + 13/7 = 16 slots, one
                                    // type-1 entry at 8, and all 15 results placed, so the catch
                                    // is only a guard.
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onFailure(Call<OnlineWallpapers> call, Throwable t) {
                    callback.onComplete();
                }
            });
        }
    }

    /**
     * fragmentDataList has no getter; callers read that public field directly.
     */
    public List<ListViewType> getList() {
        return list;
    }

    public void clearList(){
        list.clear();
    }
}
