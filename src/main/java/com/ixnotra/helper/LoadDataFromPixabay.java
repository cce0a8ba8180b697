/*
 * Fetches a Pixabay image search through Retrofit and appends the hits to one shared list. Every
 * tenth slot gets a type-1 entry with no data, and the hits fill the slots around those entries.
 * The list keeps growing across fetches until clearList is called. A caller passes a callback to
 * fetchData, waits for onComplete, and then reads getList.
 */
package com.ixnotra.helper;

import android.util.Log;

import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.callback.DataLoadingCallback;
import com.ixnotra.model.pixabay.MainListPixabay;
import com.ixnotra.model.pixabay.OnlineWallpaper;
import com.ixnotra.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadDataFromPixabay {

    private static LoadDataFromPixabay instance;

    private List<MainListPixabay> list = new ArrayList<>();

    /**
     * Position in the current response's hits; it is reset to 0 at the start of each fetch.
     */
    private int pageIndex = 0;

    private DataLoadingCallback callback;

    public static LoadDataFromPixabay getInstance() {
        if (instance == null) {
            instance = new LoadDataFromPixabay();
        }

        return instance;


    }

    public void fetchData(DataLoadingCallback callback, ApiInterface apiInterface, String searchString, int pageNumber) {

        this.callback = callback;

        Call<OnlineWallpaper> call = null;

        // With no Retrofit client, no request is made and the callback is never called.
        if (ApiClient.getClient() != null) {

            pageIndex = 0;

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            call = apiService.getSearchesFromPixabay(Constants.CLIENT_ID_PIXABAY, searchString, pageNumber);

            call.enqueue(new Callback<OnlineWallpaper>() {
                @Override
                public void onResponse(Call<OnlineWallpaper> call, Response<OnlineWallpaper> response) {
                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().getHits() != null) {


                            // The slot count is hits plus hits/8. For 20 hits that gives 22 slots,
                            // with entries at 10 and 20, so all 20 hits are placed. For 80 hits it
                            // gives 90 slots: 8 entries, 82 hit slots, and the last two slots fall
                            // into the catch below.
                            for (int i = 0; i < response.body().getHits().size() + response.body().getHits().size() / 8; i++) {

                                // Slot 0 always holds a hit, so the first type-1 entry sits at
                                // index 10.
                                if (i % 10 == 0 && i != 0) {

                                    list.add(new MainListPixabay(1, null));

                                } else {

                                    try {

                                        list.add(new MainListPixabay(0, response.body().getHits().get(pageIndex)));
                                        // The index advances only when a hit is added, so type-1
                                        // entries never skip a hit.
                                        pageIndex++;
                                    } catch (IndexOutOfBoundsException e) {
                                        String ex = e.getMessage();


                                    }


                                }
                            }
                        }
                    }
                    // Runs on every response; a refused one or missing hits add nothing.
                    callback.onComplete();
                }

                @Override
                public void onFailure(Call<OnlineWallpaper> call, Throwable t) {

                    Log.d("error_msg", String.valueOf(t));
                    callback.onComplete();

                }


            });

        }

    }

    /**
     * Returns the live list itself, so callers see later appends and clearList.
     */
    public List<MainListPixabay> getList() {
        return list;
    }

    public void clearList(){
        list.clear();
    }



}
