/*
 * Drives the two online loaders, LoadDataFromUnsplash and LoadDataFromPixabay, against a local
 * ImageSearchServer whose addresses are written into Constants before each test. Each test picks a
 * source with useSource and calls fetchData with a callback that counts its calls. settle then
 * waits for OkHttp to finish and runs the main looper so the Retrofit callbacks land. The loaders
 * are singletons, so setUp empties their lists first. Results are checked by turning loader
 * entries into image URLs, with markers as null, and comparing them with the same page fetched
 * straight from the server through the api.
 */
package com.ixnotra.helper;

import android.os.Looper;

import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.callback.DataLoadingCallback;
import com.ixnotra.model.pixabay.Hit;
import com.ixnotra.model.pixabay.MainListPixabay;
import com.ixnotra.model.unsplash.ListViewType;
import com.ixnotra.model.unsplash.Result;
import com.ixnotra.stub.ImageSearchServer;
import com.ixnotra.utils.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LoadDataFromUnsplash and LoadDataFromPixabay against the image-search stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLoadersTest {

    private ImageSearchServer search;
    private ApiInterface api;
    /**
     * Counts every callback across one test; JUnit builds a fresh instance per test, so it starts
     * at zero each time.
     */
    private int calls;
    private final DataLoadingCallback counted = () -> calls++;

    @Before
    public void pointAtStandIn() throws Exception {
        search = ImageSearchServer.start();
        // The loaders and ApiClient read these Constants, so they are set before any loader or
        // client is touched in a test.
        Constants.BASE_URL_UNSPLASH = search.unsplashBaseUrl();
        Constants.BASE_URL_PIXABAY = search.pixabayBaseUrl();
        Constants.CLIENT_ID_UNSPLASH = "YOUR_UNSPLASH_CLIENT_ID";
        Constants.CLIENT_ID_PIXABAY = "YOUR_PIXABAY_API_KEY";
        // clearList empties list but not fragmentDataList (the first test asserts this), so that
        // list is cleared on its own; otherwise the singletons would carry entries over from
        // earlier tests.
        LoadDataFromUnsplash.getInstance().clearList();
        LoadDataFromUnsplash.getInstance().fragmentDataList.clear();
        LoadDataFromPixabay.getInstance().clearList();
    }

    @After
    public void stopStandIn() {
        search.stop();
    }

    @Test
    public void unsplashMarksEvery8thSlotAndSendsLadyToTheFragmentList() throws Exception {
        useSource(Constants.UNSPLASH);
        LoadDataFromUnsplash loader = LoadDataFromUnsplash.getInstance();
        loader.fetchData(counted, api, "couple", 1);
        settle();
        // 23 photos: 3 markers, and the last photo still placed.
        assertEquals(26, loader.list.size());
        // Expected URLs come from asking the server for the same page again, so the check needs it
        // to answer a repeated query the same way; of the 26 slots, 8, 16 and 24 must be null.
        assertPage(slots(loader.list), 8, regulars(api.getSearchesFromUnsplash(Constants.CLIENT_ID_UNSPLASH, "couple", 1).execute().body().getResults()));

        // A "lady" search fills fragmentDataList instead: list keeps its 26 entries, as asserted
        // below.
        loader.fetchData(counted, api, "lady", 1);
        settle();
        loader.fetchData(counted, api, "lady", 2);
        settle();
        assertEquals(3, calls);
        assertEquals(26, loader.list.size());
        List<String> lady = slots(loader.fragmentDataList);
        // Markers restart with each page, so each page is checked on its own: 56 slots with
        // markers at 8, 16, 24, 32, 40 and 48 leave 50 photos, so the first lady page must hold
        // exactly 50.
        assertPage(lady.subList(0, 56), 8, regulars(api.getSearchesFromUnsplash(Constants.CLIENT_ID_UNSPLASH, "lady", 1).execute().body().getResults()));
        assertPage(lady.subList(56, lady.size()), 8, regulars(api.getSearchesFromUnsplash(Constants.CLIENT_ID_UNSPLASH, "lady", 2).execute().body().getResults()));

        loader.clearList();
        assertTrue(loader.list.isEmpty());
        assertEquals(lady.size(), loader.fragmentDataList.size());
    }

    @Test
    public void pixabayMarksEvery10thSlotAndAppendsTheNextPage() throws Exception {
        useSource(Constants.PIXABAY);
        LoadDataFromPixabay loader = LoadDataFromPixabay.getInstance();
        loader.fetchData(counted, api, "lady", 1);
        settle();
        loader.fetchData(counted, api, "lady", 2);
        settle();
        assertEquals(2, calls);
        List<String> lady = new ArrayList<>();
        for (MainListPixabay entry : loader.getList()) {
            // Type 1 entries are markers and become null, which is what assertPage expects at each
            // step-th slot.
            lady.add(entry.type == 1 ? null : entry.getList().getLargeImageURL());
        }
        // 55 slots with markers at 10, 20, 30, 40 and 50 also leave 50 photos for page 1; page 2
        // starts its own count at slot 55.
        assertPage(lady.subList(0, 55), 10, large(api.getSearchesFromPixabay(Constants.CLIENT_ID_PIXABAY, "lady", 1).execute().body().getHits()));
        assertPage(lady.subList(55, lady.size()), 10, large(api.getSearchesFromPixabay(Constants.CLIENT_ID_PIXABAY, "lady", 2).execute().body().getHits()));

        loader.clearList();
        assertTrue(loader.getList().isEmpty());
    }

    @Test
    public void aRefusedKeyOrAFailedRequestAddsNothingButCallsBack() throws Exception {
        // With the client ids emptied, each fetch must still call back once but add no entries.
        Constants.CLIENT_ID_UNSPLASH = "";
        Constants.CLIENT_ID_PIXABAY = "";
        useSource(Constants.UNSPLASH);
        LoadDataFromUnsplash.getInstance().fetchData(counted, api, "love", 1);
        LoadDataFromUnsplash.getInstance().fetchData(counted, api, "lady", 1);
        settle();
        useSource(Constants.PIXABAY);
        LoadDataFromPixabay.getInstance().fetchData(counted, api, "love", 1);
        settle();
        assertEquals(3, calls);
        // Stopping the server turns the next two fetches into failed requests; each still counts
        // one callback, taking calls from 3 to 5.
        search.stop();
        LoadDataFromPixabay.getInstance().fetchData(counted, api, "love", 1);
        settle();
        useSource(Constants.UNSPLASH);
        LoadDataFromUnsplash.getInstance().fetchData(counted, api, "love", 1);
        settle();
        assertEquals(5, calls);
        assertTrue(LoadDataFromUnsplash.getInstance().list.isEmpty());
        assertTrue(LoadDataFromUnsplash.getInstance().fragmentDataList.isEmpty());
        assertTrue(LoadDataFromPixabay.getInstance().getList().isEmpty());
    }

    /**
     * ACTIVE_KEY is set before getClient() is called, so the api is created while the chosen
     * source is active.
     */
    private void useSource(String key) {
        Constants.ACTIVE_KEY = key;
        api = ApiClient.getClient().create(ApiInterface.class);
    }

    /** Waits until OkHttp runs no call (each posts its callback first), then runs the main looper. */
    private static void settle() throws InterruptedException {
        // The OkHttpClient behind ApiClient exposes its dispatcher, whose running count tells
        // whether asynchronous calls are still in flight.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Polls at most 1000 times at 10 ms, about 10 seconds, then idles the looper whatever the
        // count is.
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Slot 0 and all but every step-th slot hold the page's photos, in order; the others are markers. */
    private static void assertPage(List<String> slots, int step, List<String> photos) {
        // Slot 0 is never a marker; with step 8, slots 8, 16, 24 and so on must be null, and every
        // other slot is collected in order for the comparison.
        List<String> placed = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            if (i != 0 && i % step == 0) {
                assertNull(slots.get(i));
            } else {
                placed.add(slots.get(i));
            }
        }
        assertEquals(photos, placed);
    }

    /**
     * Markers (type 1) become null Results, so that regulars keeps them as null slots.
     */
    private static List<String> slots(List<ListViewType> entries) {
        List<Result> results = new ArrayList<>();
        for (ListViewType entry : entries) {
            results.add(entry.type == 1 ? null : entry.getList());
        }
        return regulars(results);
    }

    /**
     * A null Result maps to a null URL, which lets one helper serve both loader slots and server
     * results.
     */
    private static List<String> regulars(List<Result> results) {
        List<String> urls = new ArrayList<>();
        for (Result result : results) {
            urls.add(result == null ? null : result.getUrls().getRegular());
        }
        return urls;
    }

    /**
     * Pixabay hits are compared by their large image URL, the same field read from the loader's
     * entries.
     */
    private static List<String> large(List<Hit> hits) {
        List<String> urls = new ArrayList<>();
        for (Hit hit : hits) {
            urls.add(hit.getLargeImageURL());
        }
        return urls;
    }
}
