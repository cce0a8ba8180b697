/*
 * Declares Retrofit search calls for Pixabay and Unsplash, each fixed at 50 results per page and
 * taking a key, search term and page; the returned Call runs only when executed or enqueued.
 */
package com.ixnotra.Interface;

import com.ixnotra.model.pixabay.OnlineWallpaper;
import com.ixnotra.model.unsplash.OnlineWallpapers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("?per_page=50")
    Call<OnlineWallpaper> getSearchesFromPixabay(
            @Query("key") String key,
            @Query("q") String term,
            @Query("page") int page
    );

    @GET("search/photos?&per_page=50&")
    Call<OnlineWallpapers> getSearchesFromUnsplash(
            @Query("client_id") String clientId,
            @Query("query") String term,
            @Query("page") int page);


}
