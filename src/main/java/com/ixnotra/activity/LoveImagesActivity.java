/*
 * Shows a grid of images for a search term taken from the "searchterm" extra, or "couple" when the
 * extra is absent. When Config reports a working connection, it fetches numbered pages through the
 * loader chosen by Constants.ACTIVE_KEY, builds an adapter over that loader's list when the first
 * fetch completes, and asks for the next page each time the RecyclerView reaches its bottom.
 * Otherwise it shows a GridView of the PicturesInApp.love images through Glide, and tapping one
 * opens LoveFullImageActivity. The SwipeRefreshLayout spinner also serves as the in-flight flag
 * that keeps page fetches from overlapping. Interstitial ads are requested as the screen is
 * created, resumed and paused, and are shown on back navigation depending on a static counter.
 */
package com.ixnotra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.thefinestartist.Base;

public class LoveImagesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageLoader imageLoader;
    public DisplayImageOptions options;
    private GridView gridView;
    private RecyclerView wallpaper_recy;
    private LoveImagesAdapter adapter;
    private WallpaperAdapterPixabay pixabayAdapter;
    private Context context;
    private Intent intent;
    private SwipeRefreshLayout refresh_cont;
    private AdView mAdView;
    /**
     * Static, so every instance of this activity shares it; each constructor call rebuilds it when
     * ApiClient.getClient() is non-null, and it is passed to every fetch below.
     */
    private static ApiInterface apiInterface;
    /**
     * One-based page number sent with each fetch; it is raised only by the scroll listener and is
     * never reset in this class.
     */
    private int page = 1;
    private String searchterm;

    /**
     * Runs before onCreate, so the API interface exists before any fetch in loadOnlineData or the
     * scroll listener uses it.
     */
    public LoveImagesActivity() {
        if (ApiClient.getClient() != null) {
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridlayout);
        imageLoader = ImageLoader.getInstance();
        Log.d("TAG", "in on create");
        // Called before mInterstitialAd is read, so the static field is read only after
        // getInstance has run.
        InterstitialLoader.getInstance(this);
        if (!InterstitialLoader.mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialLoader.mInterstitialAd.loadAd(adRequest);
        }

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#455C65")));
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Replaces the plain color set a few lines above with the gradient drawable.
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_toolbar));
        actionBar.setTitle("Love Images");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        gridView = findViewById(R.id.grid_view);
        wallpaper_recy = findViewById(R.id.wallpaper_recy);
        refresh_cont = findViewById(R.id.refresh_cont);
        intent = getIntent();
        // A non-null extra sets both the toolbar title and the query; without it the title stays
        // "Love Images" and the query is "couple".
        if (intent.getStringExtra("searchterm") != null) {
            actionBar.setTitle(intent.getStringExtra("searchterm"));
            searchterm = intent.getStringExtra("searchterm");
        } else {
            searchterm = "couple";
        }
        if (Config.isWorkingInternetPersent(LoveImagesActivity.this)) {
            gridView.setVisibility(View.GONE);
            wallpaper_recy.setVisibility(View.VISIBLE);
            wallpaper_recy.setHasFixedSize(true);
            // Must be assigned before loadOnlineData, because its completion callbacks pass this
            // context to the adapters they build.
            context = LoveImagesActivity.this;
            loadOnlineData();
            wallpaper_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false once the list cannot move further down.
                    // Because state changes keep firing at the bottom, the page is raised only
                    // while no fetch is running. For example, page 1 becomes 2 and page 2 is
                    // requested, and further flings during that fetch leave it at 2.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (!refresh_cont.isRefreshing()) {
                            page++;
                        }
                        // The same key that loadOnlineData used picks the loader, so each fetch
                        // appends to the list that the current adapter wraps.
                        switch (Constants.ACTIVE_KEY) {
                            case "pixabay":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            // pixabayAdapter is created by the first onComplete in
                                            // loadOnlineData(), so paging relies on the first load
                                            // having finished. The fetch is expected to append to
                                            // the same list the adapter was built from.
                                            pixabayAdapter.notifyDataSetChanged();
                                            refresh_cont.setRefreshing(false);
                                        }
                                    }, apiInterface, searchterm, page);
                                }
                                break;
                            case "unsplash":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            // adapter is the LoveImagesAdapter built by the first
                                            // Unsplash callback in loadOnlineData; the full
                                            // refresh that follows rebinds every row, including
                                            // the appended ones.
                                            adapter.notifyItemInserted(adapter.getItemCount() - 1);
                                            adapter.notifyDataSetChanged();
                                            refresh_cont.setRefreshing(false);
                                        }
                                    }, apiInterface, searchterm, page);
                                }
                                break;
                            // Any key other than "pixabay" or "unsplash" falls back to the
                            // Unsplash loader and its adapter.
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
            // Two columns; setting the manager after the listener is fine, because nothing is laid
            // out until the first callback attaches an adapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2); //2 columns in row
            wallpaper_recy.setLayoutManager(gridLayoutManager);
        } else {

            gridView.setVisibility(View.VISIBLE);
            wallpaper_recy.setVisibility(View.GONE);


            //GridView
            imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
            // Image-loader display settings: a placeholder while loading, fallbacks for an empty
            // URI or a failure, memory and disk caching, EXIF orientation, and RGB_565 bitmaps.
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.place_holder)
                    .showImageForEmptyUri(R.drawable.hand).showImageOnFail(R.drawable.big_problem).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

            gridView.setAdapter(new ImageAdapter());

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position and array length let the full-image screen index into
                    // PicturesInApp.love and know its bounds.
                    Intent fullImageIntent = new Intent(getBaseContext().getApplicationContext(), LoveFullImageActivity.class);
                    int length = (PicturesInApp.love).length;
                    fullImageIntent.putExtra("id", position);
                    fullImageIntent.putExtra("length", length);
                    startActivity(fullImageIntent);
                }
            });

        }
        // Registered in both branches, so pull-to-refresh reaches onRefresh whether or not the
        // list is online.
        refresh_cont.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // A pull does not reload anything; it only hides the spinner again, which also clears the
        // busy flag the scroll listener checks.
        refresh_cont.setRefreshing(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing up-navigation through onBackPressed makes it count toward the interstitial
        // counter too.
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // The counter lives in Constants, so back presses on other screens count too. Starting
        // from 0, four presses raise it to 4, and the fifth shows the ad and resets it to 0.
        if (Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT > 3) {
            try {
                InterstitialLoader.mInterstitialAd.show();
                Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT = 0;
                // Set after show(), so closing the ad opens MainActivity, while
                // super.onBackPressed below still finishes this screen.
                InterstitialLoader.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(LoveImagesActivity.this, MainActivity.class));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT++;
        }
        // Runs on every path, including when show() throws, so back navigation always proceeds.
        super.onBackPressed();
    }

    /**
     * Starts the first online load for the current page. The list is cleared before fetching, and
     * the adapter is created only in the completion callback, wrapping the loader's own list.
     * Later fetches from the scroll listener then only need notifyDataSetChanged.
     */
    private void loadOnlineData() {
        switch (Constants.ACTIVE_KEY) {
            case "pixabay":
                refresh_cont.setRefreshing(true);
                // The loader comes from getInstance(), so without this clear, results left from an
                // earlier search would appear first.
                LoadDataFromPixabay.getInstance().clearList();
                LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                    @Override
                    public void onComplete() {
                        // Built over the live list returned by getList(), which is why paging
                        // callbacks can just notify this adapter.
                        pixabayAdapter = new WallpaperAdapterPixabay(LoadDataFromPixabay.getInstance().getList(), context);
                        wallpaper_recy.setAdapter(pixabayAdapter);
                        refresh_cont.setRefreshing(false);
                    }
                }, apiInterface, searchterm, page);
                break;
            case "unsplash":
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate request so an interstitial is ready again after one has been shown
        // or used elsewhere.
        InterstitialLoader.getInstance(this);
        if (!InterstitialLoader.mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialLoader.mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Assumes mInterstitialAd was already set up by getInstance in onCreate or onResume, since
        // this method does not call it.
        if (!InterstitialLoader.mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialLoader.mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Stored as the row view's tag, so a recycled row reuses its ImageView without another
     * findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Backs the offline GridView directly with the PicturesInApp.love array; a position is the
     * only identity a row has.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PicturesInApp.love.length;
        }

        @Override
        public Object getItem(int position) {
            // Callers get nothing from this method, so the click handler works from the position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder; //to reference the child views for later actions
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = view.findViewById(R.id.image);
                // These limits are in pixels, not density-independent units.
                holder.imageView.setMaxHeight(80);
                holder.imageView.setMaxWidth(80);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each bind starts a new Glide request into the recycled ImageView; Glide replaces any
            // earlier request on that target, so a reused row shows the image for its current
            // position.
            GlideApp.with(Base.getContext()).load(PicturesInApp.love[position]).placeholder(R.drawable.dummy_image)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide to handle the failure with its default
                            // behavior.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on the ImageView
                            // itself.
                            return false;
                        }
                    })
                    .into(holder.imageView);
            return view;
        }
    }
}
