/*
 * Shows a grid of smiley images, fetched page by page from Pixabay or Unsplash when a connection
 * is present, or taken from the bundled PicturesInApp.smiley array otherwise. onCreate picks the
 * path. Online, loadOnlineData fetches the first page and builds an adapter over the loader's
 * list, and a scroll listener then raises page and fetches more into that list.
 * Constants.ACTIVE_KEY selects the loader each time, and any key other than "pixabay" goes to
 * Unsplash. The SwipeRefreshLayout spinner serves as the in-flight flag, so a scroll fetch starts
 * only while no load is running, and back presses count toward a shared interstitial ad.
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
import android.widget.RelativeLayout;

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
import com.ixnotra.viewpager.SmileysFullImagesPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.thefinestartist.Base;

public class SmileysActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private GridView gridView;
    public DisplayImageOptions options;
    private ImageLoader imageLoader;
    private AdView mAdView;
    /**
     * Page number sent to the loaders: the first load uses 1, and each bottom-of-list scroll that
     * starts a fetch adds one, so the first scroll fetch asks for page 2.
     */
    private int page = 1;
    private Context context;
    private RecyclerView wallpaper_recy;
    private RelativeLayout loadProg;
    private SwipeRefreshLayout refresh_cont;
    private static ApiInterface apiInterface;
    /**
     * Fixed query term, sent with every fetch and also handed to LoveImagesAdapter.
     */
    private String searchterm = "smiles";
    /**
     * Only loadOnlineData's completion callback creates these two adapters; the scroll listener
     * calls notifyDataSetChanged on whichever one matches ACTIVE_KEY.
     */
    private LoveImagesAdapter adapter;
    private WallpaperAdapterPixabay pixabayAdapter;

    /**
     * Runs for each new activity instance and replaces the static apiInterface shared by all
     * fetches, leaving it unchanged when ApiClient.getClient() returns null.
     */
    public SmileysActivity() {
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
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_toolbar));
        actionBar.setTitle("Smileys");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        imageLoader = ImageLoader.getInstance();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        gridView = findViewById(R.id.grid_view);
        wallpaper_recy = findViewById(R.id.wallpaper_recy);
        loadProg = findViewById(R.id.loadProgress);
        refresh_cont = findViewById(R.id.refresh_cont);
        // The loader instance is obtained with this activity before its static mInterstitialAd is
        // read, and a new request is made only when no ad is already loaded, so a ready ad is
        // kept.
        InterstitialLoader.getInstance(this);
        if (!InterstitialLoader.mInterstitialAd.isLoaded()) {
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        context = this;
        // Connectivity decides which view is shown: the RecyclerView with remote pages or the
        // GridView with bundled images, and the other is hidden.
        if (Config.isWorkingInternetPersent(this)) {
            gridView.setVisibility(View.GONE);
            wallpaper_recy.setVisibility(View.VISIBLE);
            wallpaper_recy.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SmileysActivity.this.getApplicationContext(), 2);
            wallpaper_recy.setLayoutManager(gridLayoutManager);
            // Called before the scroll listener is attached; it turns the spinner on at once, so
            // the guard below blocks scroll fetches until page 1 has arrived.
            loadOnlineData();
            // Load the next page once the list cannot scroll further down.
            wallpaper_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false once the list cannot scroll further down.
                    // The check runs on every scroll state change, and page is raised only when
                    // the refresh guard below lets a fetch start.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (!refresh_cont.isRefreshing()) {
                            page = page + 1;
                        }
                        // The Unsplash and default branches only call notifyDataSetChanged, so new
                        // items reach the screen through the list object the adapter was built
                        // with in loadOnlineData.
                        switch (Constants.ACTIVE_KEY) {
                            case "pixabay":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            // pixabayAdapter is only created in the completion of
                                            // loadOnlineData, so this path expects that first load
                                            // to have finished.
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
                                            adapter.notifyDataSetChanged();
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
            // Offline path: no fetch is made and no scroll listener is attached.
            offlineWallpapers();
        }
        // Set on both paths, but onRefresh only stops the spinner.
        refresh_cont.setOnRefreshListener(this);
    }

    /**
     * Fills the GridView from PicturesInApp.smiley. The universal image loader is initialised with
     * a default configuration and display options here, while ImageAdapter draws each cell through
     * GlideApp.
     */
    private void offlineWallpapers() {
        wallpaper_recy.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.place_holder)
                .showImageForEmptyUri(R.drawable.hand)
                .showImageOnFail(R.drawable.big_problem)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        gridView.setAdapter(new SmileysActivity.ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The pager receives the tapped position as "id" and the array size as "length";
                // tapping the third cell sends id 2.
                Intent intent = new Intent(getApplicationContext(), SmileysFullImagesPager.class);
                int lengthOfArray =
                        PicturesInApp.smiley.length;

                intent.putExtra("id", position);
                intent.putExtra("length", lengthOfArray);
                SmileysActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner, so a pull gesture starts no fetch and page stays unchanged.
        refresh_cont.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // The shared counter rises by one on each back press until it exceeds 3. For example, a
        // value of 3 becomes 4 with no ad, and the next press shows the ad and resets it to 0.
        if (Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT > 3) {
            try {
                InterstitialLoader.mInterstitialAd.show();
                Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT = 0;
                // The listener is set after show(), and closing the ad opens MainActivity.
                // super.onBackPressed below runs on both branches, so this activity finishes
                // whether or not an ad is shown.
                InterstitialLoader.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        SmileysActivity.this.startActivity(new Intent(SmileysActivity.this, MainActivity.class));
                    }
                });
            } catch (Exception e) {
                // An exception while showing the ad is printed, and the back press still goes on
                // to super.onBackPressed.
                e.printStackTrace();
            }
        } else {
            Constants.TO_SHOW_INTERSTITIAL_AD_BACK_COUNT++;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow uses the same back logic, so it also counts toward the ad.
        onBackPressed();
        return true;
    }

    /**
     * Clears the chosen loader's list, fetches the current page, and on completion builds a fresh
     * adapter over that list, attaches it and stops the spinner. It is called once, from onCreate,
     * with page 1.
     */
    private void loadOnlineData() {
        switch (Constants.ACTIVE_KEY) {
            case "pixabay":
                refresh_cont.setRefreshing(true);
                // Clearing first keeps entries from any earlier fetch out of the new adapter,
                // which is built over this same list.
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
            case "unsplash":
                refresh_cont.setRefreshing(true);
                LoadDataFromUnsplash.getInstance().clearList();
                LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                    @Override
                    public void onComplete() {
                        adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().getList(), context,searchterm);
                        wallpaper_recy.setAdapter(adapter);
                        refresh_cont.setRefreshing(false);
                    }
                }, apiInterface, searchterm, page);
                break;
            // Any ACTIVE_KEY other than "pixabay" or "unsplash" falls back to the Unsplash loader
            // and LoveImagesAdapter.
            default:
                refresh_cont.setRefreshing(true);
                LoadDataFromUnsplash.getInstance().clearList();
                LoadDataFromUnsplash.getInstance().fetchData(new DataLoadingCallback() {
                    @Override
                    public void onComplete() {
                        adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().getList(), context,searchterm);
                        wallpaper_recy.setAdapter(adapter);
                        refresh_cont.setRefreshing(false);
                    }
                }, apiInterface, searchterm, page);
                break;
        }
    }

    /**
     * Caches a cell's ImageView in the view's tag, so findViewById runs only when a cell is first
     * inflated.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, a new interstitial is requested if none is loaded, so one
        // can be ready for the back-press path.
        InterstitialLoader.getInstance(this);
        if (!InterstitialLoader.mInterstitialAd.isLoaded()) {
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests an ad on pause as well if none is loaded; this method does not call getInstance
        // before reading mInterstitialAd.
        if (!InterstitialLoader.mInterstitialAd.isLoaded()) {
            InterstitialLoader.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Backs the offline GridView: one cell per entry in PicturesInApp.smiley, with the position
     * used as the item id.
     */
    private class ImageAdapter extends BaseAdapter {
        public int getCount() {
            return PicturesInApp.smiley.length;
        }

        public Object getItem(int position) {
            // Nothing reads items through getItem; the click handler and getView work from the
            // position alone.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            SmileysActivity.ViewHolder holder;
            // A null convertView means a new cell must be inflated and given a holder; otherwise
            // the recycled cell's holder is read back from its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
                holder = new SmileysActivity.ViewHolder();
                holder.imageView = convertView.findViewById(R.id.image);
                // These limits are in pixels, not density-independent units.
                holder.imageView.setMaxHeight(80);
                holder.imageView.setMaxWidth(80);
                convertView.setTag(holder);
            } else {
                holder = (SmileysActivity.ViewHolder) convertView.getTag();
            }
            // A recycled cell shows the placeholder until Glide finishes loading the drawable for
            // the new position.
            GlideApp.with(Base.getContext()).load(PicturesInApp.smiley[position])
                    .placeholder(R.drawable.dummy_image).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Both callbacks return false, so Glide handles the failure or result itself
                    // and still updates the ImageView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(holder.imageView);
            return convertView;
        }
    }
}
