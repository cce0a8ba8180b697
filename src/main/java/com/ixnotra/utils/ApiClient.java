package com.ixnotra.utils;

import com.ixnotra.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the image search chosen by Constants.ACTIVE_KEY: Pixabay for PIXABAY, else Unsplash.
 * The client is kept while its base URL stays the same and rebuilt when the key or URL changes.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String baseUrl;

    public static Retrofit getClient() {
        String url = Constants.PIXABAY.equals(Constants.ACTIVE_KEY) ? Constants.BASE_URL_PIXABAY : Constants.BASE_URL_UNSPLASH;
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
