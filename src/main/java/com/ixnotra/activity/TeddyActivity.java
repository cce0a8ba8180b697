/*
 * Shows a two-column grid of teddy-bear images. When Config reports a working connection, it
 * fetches pages for the search term from the loader singleton that Constants.ACTIVE_KEY selects
 * into a RecyclerView. Otherwise it falls back to a GridView over the bundled PicturesInApp.teddy
 * entries. The first load, scroll-to-bottom paging and pull-to-refresh share the page counter, the
 * loaders' lists and the refresh spinner; paging treats the spinner as a busy flag and starts a
 * fetch only while it is off. An interstitial ad is requested on create, resume and pause, and
 * shown on back once a shared press counter has passed three.
 */
package com.ixnotra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.R;
import com.ixnotra.adapter.LoveImagesAdapter;
import com.ixnotra.adapter.WallpaperAdapterPixabay;
import com.ixnotra.callback.DataLoadingCallback;
import com.ixnotra.helper.GlideApp;
import com.ixnotra.helper.InterstitialLoader;
import com.ixnotra.helper.LoadDataFromPixabay;
import com.ixnotra.helper.LoadDataFromUnsplash;
import com.ixnotra.utils.ApiClient;
import com.ixnotra.utils.Config;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.viewpager.TeddyFullImagesPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.thefinestartist.Base;

public class TeddyActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Offline view, shown only when no working connection is found; it hides the RecyclerView and
     * shows this grid instead.
     */
    private GridView gridView;
    public DisplayImageOptions options;
    private ImageLoader imageLoader;

    private RecyclerView wallpaper_recy;
    /**
     * 1-based page number sent with every fetch; onRefresh resets it to 1, and paging raises it by
     * one per bottom reach while idle.
     */
    private int page = 1;
    /**
     * Static, so it is shared by every instance; each construction overwrites it only when
     * ApiClient.getClient() is non-null, else it keeps the value an earlier instance set, or null
     * if none did.
     */
    private static ApiInterface apiInterface;
    private LoveImagesAdapter adapter;
    private WallpaperAdapterPixabay pixabayAdapter;
    private SwipeRefreshLayout refresh_cont;
    /**
     * Query sent with every fetch, and also handed to LoveImagesAdapter.
     */
    private String searchterm = "teddy bear";
    /**
     * Kept in onCreate so the anonymous callbacks can pass the activity to the adapters they
     * build.
     */
    private Context context;
    private AdView mAdView;
    public TeddyActivity() {
        // getClient() is called twice, once for the null check and once to build the service.
        if (ApiClient.getClient() != null) {
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridlayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_toolbar));
        ab.setTitle("Teddy Images");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        imageLoader = ImageLoader.getInstance();
        gridView = findViewById(R.id.grid_view);
        wallpaper_recy = findViewById(R.id.wallpaper_recy);
        refresh_cont = findViewById(R.id.refresh_cont);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Runs before the static mInterstitialAd is read; a load is requested only when no ad is
        // ready, so a ready ad is kept rather than replaced.
        InterstitialLoader.getInstance(this);
        if(!InterstitialLoader.mInterstitialAd.isLoaded()) {
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        context = this;

        // Picks the path: online uses the paged RecyclerView, offline the bundled grid.
        if (Config.isWorkingInternetPersent(TeddyActivity.this)) {
            gridView.setVisibility(View.GONE);
            wallpaper_recy.setVisibility(View.VISIBLE);
            wallpaper_recy.setHasFixedSize(true);
            // Two columns; the layout fills in rows of two as items are added.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            wallpaper_recy.setLayoutManager(mLayoutManager);
            // The "unsplash" case and the default run the same steps, so any other key falls back
            // to the Unsplash loader.
            switch (Constants.ACTIVE_KEY) {
                case "unsplash":
                    // The spinner is turned on before the fetch and off in onComplete; while it is
                    // on, the scroll listener will not start another page.
                    refresh_cont.setRefreshing(true);
                    // The loader is a singleton whose list outlives this screen, so it is emptied
                    // first; otherwise items from an earlier visit would sit above page 1.
                    LoadDataFromUnsplash.getInstance().clearList();
                    LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                        @Override
                        public void onComplete() {
                            // The adapter is built only after page 1 arrives, so until then the
                            // RecyclerView has no adapter; later pages reuse it through
                            // notifyDataSetChanged.
                            adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().getList(), context, searchterm);
                            wallpaper_recy.setAdapter(adapter);
                            refresh_cont.setRefreshing(false);
                        }
                    }, apiInterface, searchterm, page);
                    break;
                case "pixabay":
                    refresh_cont.setRefreshing(true);
                    LoadDataFromPixabay.getInstance().clearList();
                    LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                        @Override
                        public void onComplete() {
                            pixabayAdapter = new WallpaperAdapterPixabay(LoadDataFromPixabay.getInstance().getList(), context);
                            wallpaper_recy.setAdapter(pixabayAdapter);
                            refresh_cont.setRefreshing(false);
                        }
                    }, apiInterface, searchterm, page);
                    break;
                default:
                    refresh_cont.setRefreshing(true);
                    LoadDataFromUnsplash.getInstance().clearList();
                    LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                        @Override
                        public void onComplete() {
                            adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().getList(), context, searchterm);
                            wallpaper_recy.setAdapter(adapter);
                            refresh_cont.setRefreshing(false);
                        }
                    }, apiInterface, searchterm, page);
                    break;
            }
            // Added only in the online branch; the offline grid has no paging.
            wallpaper_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Reached the bottom: load the next page
                    if (!recyclerView.canScrollVertically(1)) {
                        // Each time the bottom is reached with no load running this moves one
                        // page on from 1, and the same singleton list is appended to, not cleared.
                        if (!refresh_cont.isRefreshing()) {
                            page++;
                        }
                        // Each case checks the spinner again, so a fetch starts in the same idle
                        // state that allowed page++. Example: after onCreate finishes page 1, the
                        // first idle bottom reach fetches page 2 and the next fetches page 3.
                        switch (Constants.ACTIVE_KEY) {
                            case "unsplash":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            // Uses the adapter built when page 1 completed and
                                            // tells it the shared list has grown.
                                            adapter.notifyDataSetChanged();
                                            refresh_cont.setRefreshing(false);
                                        }
                                    }, apiInterface, searchterm, page);
                                }
                                break;
                            case "pixabay":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            pixabayAdapter.notifyDataSetChanged();
                                            refresh_cont.setRefreshing(false);
                                        }
                                    }, apiInterface, searchterm, page);
                                }
                                break;
                            default:
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            adapter.notifyDataSetChanged();
                                            refresh_cont.setRefreshing(false);
                                        }
                                    }, apiInterface, searchterm, page);
                                }
                                break;
                        }
                    }
                }
            });
        } else {
            // Sets up the bundled grid and its click handler.
            offlineWallpaper();
        }
        // Set on both paths, so a pull always runs onRefresh.
        refresh_cont.setOnRefreshListener(this);

    }

    /**
     * Backs the offline grid with one cell per PicturesInApp.teddy entry, in array order.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return PicturesInApp.teddy.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is kept; the click handler works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when the grid has none to reuse; its ImageView is cached in
            // the view's tag so reused cells skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.image);
                // Limits are in pixels.
                holder.imageView.setMaxHeight(80);
                holder.imageView.setMaxWidth(80);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads the entry at this position, showing dummy_image until it is ready. Since cells
            // are reused, into() on the same ImageView replaces the request that was running for
            // the cell's earlier position.
            GlideApp
                    .with(Base.getContext())
                    .load(PicturesInApp.teddy[position])
                    .placeholder(R.drawable.dummy_image)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both methods leaves Glide's usual handling in
                        // place: it sets the image or the error state on the view itself.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.imageView);

            return convertView;
        }
    }

    /**
     * Holder stored in a grid cell's tag to keep its ImageView lookup.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Swaps visibility so only the grid shows, sets up the image loader and display options, then
     * attaches the adapter and click handler.
     */
    private void offlineWallpaper() {
        wallpaper_recy.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Initializes the ImageLoader singleton with the default configuration built from the base
        // context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));

        // Loading shows place_holder, an empty URI shows hand and a failure shows big_problem;
        // results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.place_holder)
                .showImageForEmptyUri(R.drawable.hand)
                .showImageOnFail(R.drawable.big_problem)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        gridView.setAdapter(new TeddyActivity.ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the pager at the tapped index with the total count. Tapping the third cell
                // sends id 2 and length equal to the array size.
                Intent intent = new Intent(getApplicationContext(), TeddyFullImagesPager.class);
                int length = PicturesInApp.teddy.length;
                intent.putExtra("id", position);
                intent.putExtra("length", length);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Paging starts over, so the next bottom reach after this fetch asks for page 2.
        page = 1;
        switch (Constants.ACTIVE_KEY) {
            case "unsplash":
                refresh_cont.setRefreshing(true);
                LoadDataFromUnsplash.getInstance().clearList();
                // Unlike onCreate, a new adapter over the emptied list is attached before
                // fetching, so old items vanish at once; onComplete then only notifies it.
                adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().getList(), context, searchterm);
                wallpaper_recy.setAdapter(adapter);
                LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                        refresh_cont.setRefreshing(false);
                    }
                }, apiInterface, searchterm, page);
                break;
            case "pixabay":
                // Same steps as the Unsplash case, using the Pixabay loader and adapter.
                refresh_cont.setRefreshing(true);
                LoadDataFromPixabay.getInstance().clearList();
                pixabayAdapter = new WallpaperAdapterPixabay(LoadDataFromPixabay.getInstance().getList(), context);
                wallpaper_recy.setAdapter(pixabayAdapter);
                LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                    @Override
                    public void onComplete() {
                        pixabayAdapter.notifyDataSetChanged();
                        refresh_cont.setRefreshing(false);
                    }
                }, apiInterface, searchterm, page);
                break;
            default:
                // Same as the "unsplash" case, for any other key.
                refresh_cont.setRefreshing(true);
                LoadDataFromUnsplash.getInstance().clearList();
                adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().getList(), context, searchterm);
                wallpaper_recy.setAdapter(adapter);
                LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                        refresh_cont.setRefreshing(false);
                    }
                }, apiInterface, searchterm, page);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The counter is a static in Constants, so presses on every screen that uses it add up.
        // Counting from 0, four presses raise it to 4 without an ad, and the fifth shows the ad
        // and resets it to 0.
        if (Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT > 3) {
            try {
                // Any exception from showing is printed and the back press still goes on below.
                InterstitialLoader.mInterstitialAd.show();
                Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT = 0;
                // The listener is set after show(); when the ad is closed it starts MainActivity.
                InterstitialLoader.mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed(){
                        super.onAdClosed();
                        startActivity(new Intent(TeddyActivity.this, MainActivity.class));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT++;
        }
        // Runs in every case, including right after the ad is shown.
        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through the same counter and ad logic as the back key, and
        // it always reports the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks again for an ad on return if none is ready, such as after one was shown and closed.
        InterstitialLoader.getInstance(this);
        if(!InterstitialLoader.mInterstitialAd.isLoaded()) {
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Does not call getInstance first, so it relies on onCreate or onResume having already set
        // the static mInterstitialAd.
        if(!InterstitialLoader.mInterstitialAd.isLoaded()) {
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
