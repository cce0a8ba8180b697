/*
 * Shows a two-column grid of images for a fixed search term from whichever service
 * Constants.ACTIVE_KEY selects. When the internet works, it clears that service's shared loader
 * list, fetches page 1 and builds an adapter over the list. Reaching the bottom fetches the next
 * page into the same list, and pull-to-refresh goes back to page 1. The SwipeRefreshLayout's
 * refreshing state also serves as the load-in-progress flag, so only one fetch starts at a time.
 * Offline, a GridView over MainActivity.onlineImageList takes its place, and a tap opens
 * LatestFullImagesPager at that position.
 */
package com.ixnotra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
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
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.R;
import com.ixnotra.adapter.LoveImagesAdapter;
import com.ixnotra.adapter.WallpaperAdapterPixabay;
import com.ixnotra.callback.DataLoadingCallback;
import com.ixnotra.helper.GlideApp;
import com.ixnotra.helper.LoadDataFromPixabay;
import com.ixnotra.helper.LoadDataFromUnsplash;
import com.ixnotra.utils.ApiClient;
import com.ixnotra.utils.Config;
import com.ixnotra.viewpager.LatestFullImagesPager;
import com.thefinestartist.Base;

import java.util.ArrayList;

public class LatestCollectionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built when page 1 arrives or on refresh; bottom-scroll loads only notify it, so it must
     * already exist by then.
     */
    private WallpaperAdapterPixabay pixabayAdapter;
    private Context context;
    private RecyclerView wallpaper_recy;
    private LoveImagesAdapter adapter;
    /**
     * Static, so it is shared by every instance of the activity and rebuilt by each constructor
     * call.
     */
    private static ApiInterface apiInterface = null;
    private SwipeRefreshLayout refresh_cont;
    /**
     * Next page to request: 1 at start, raised by one for each bottom-scroll load and reset to 1
     * by onRefresh.
     */
    private int page = 1;
    private GridView gridView;
    /**
     * The same term goes to every fetch and to LoveImagesAdapter.
     */
    private String searchterm = "love";
    private RelativeLayout loadProg;
    private AdView mAdView;


    /**
     * Runs before onCreate. If ApiClient.getClient() returns null, the service is not replaced,
     * and the loaders receive whatever value the static field already holds.
     */
    public LatestCollectionActivity() {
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
        actionBar.setTitle("Latest Images");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        gridView = findViewById(R.id.grid_view);
        wallpaper_recy = findViewById(R.id.wallpaper_recy);
        loadProg = findViewById(R.id.loadProgress);
        refresh_cont = findViewById(R.id.refresh_cont);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Only this check decides between the online RecyclerView and the offline GridView;
        // isNetworkConnected plays no part in the choice.
        if (Config.isWorkingInternetPersent(LatestCollectionActivity.this)) {
            gridView.setVisibility(View.GONE);
            wallpaper_recy.setVisibility(View.VISIBLE);
            wallpaper_recy.setHasFixedSize(true);
            // Assigned only on the online path, and the adapters built in the callbacks use it.
            context = this;
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            wallpaper_recy.setLayoutManager(mLayoutManager);
            // PIXABAY pairs LoadDataFromPixabay with WallpaperAdapterPixabay; UNSPLASH and any
            // other value pair LoadDataFromUnsplash with LoveImagesAdapter. Each branch clears the
            // loader's list first, because each getInstance call returns one loader whose list can
            // still hold pages from an earlier visit.
            switch (Constants.ACTIVE_KEY) {
                case Constants.PIXABAY:
                    // Turning the indicator on before the fetch marks a load as running, so the
                    // scroll listener starts no second one until onComplete turns it off.
                    refresh_cont.setRefreshing(true);
                    LoadDataFromPixabay.getInstance().clearList();
                    LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                        @Override
                        public void onComplete() {
                            // Until page 1 arrives the RecyclerView has no adapter and no content.
                            // A bottom scroll in that time finds the indicator still on and does
                            // nothing.
                            pixabayAdapter = new WallpaperAdapterPixabay(LoadDataFromPixabay.getInstance().getList(), context);
                            wallpaper_recy.setAdapter(pixabayAdapter);
                            refresh_cont.setRefreshing(false);
                        }
                    }, apiInterface, searchterm, page);
                    break;
                case Constants.UNSPLASH:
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


            wallpaper_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false once the list can move no further down.
                    // Several state changes can arrive at the bottom, such as dragging, settling
                    // and idle, so the refreshing check below keeps them from each loading a page.
                    if (!recyclerView.canScrollVertically(1)) {
                        // The new page number is passed to the loader. Page 2 asks for results
                        // 51–100. It moves on only when no load is running.
                        if (!refresh_cont.isRefreshing()) {
                            // Example: page 1 is shown and the user reaches the bottom while no
                            // load runs, so page becomes 2 and page 2 is fetched. Later state
                            // changes during that load find the indicator on and leave page at 2.
                            page++;
                        }
                        // ACTIVE_KEY is read again here, not cached from onCreate.
                        switch (Constants.ACTIVE_KEY) {
                            case Constants.PIXABAY:
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromPixabay.getInstance().fetchData(new DataLoadingCallback() {
                                        @Override
                                        public void onComplete() {
                                            // New items appear only through this notify call. That
                                            // relies on the loader adding to the same list object
                                            // that the adapter was given.
                                            pixabayAdapter.notifyDataSetChanged();
                                            refresh_cont.setRefreshing(false);
                                        }
                                    }, apiInterface, searchterm, page);
                                }
                                break;
                            case Constants.UNSPLASH:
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
            // Pull-to-refresh is wired only on the online path.
            refresh_cont.setOnRefreshListener(this);

        } else {
            // Offline path: this grid has no paging and no refresh.
            wallpaper_recy.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            if (isNetworkConnected()) {
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection and try again", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection and try again", Toast.LENGTH_SHORT).show();
            }

            // The grid shows MainActivity.onlineImageList, a static list filled outside this
            // activity.
            gridView.setAdapter(new ImageApapter(MainActivity.onlineImageList));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(),
                            LatestFullImagesPager.class);
                    // The pager receives the tapped position as "id" and the list size as
                    // "length".
                    int length = MainActivity.onlineImageList.size();
                    intent.putExtra("id", position);
                    intent.putExtra("length", length);
                    startActivity(intent);

                }
            });
        }

    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * is called twice, once for each test.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Unlike onCreate, this rebuilds the adapter over the emptied list before fetching, so the
     * grid clears at once and fills when onComplete calls notify.
     */
    @Override
    public void onRefresh() {
        // Example: after scrolling has reached page 3, a refresh sets page to 1, and the next
        // bottom scroll asks for page 2 again.
        page = 1;
        switch (Constants.ACTIVE_KEY) {
            case Constants.PIXABAY:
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
            case Constants.UNSPLASH:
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
            default:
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
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, behaves like Back; returning true marks the
     * event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Adapter for the offline grid; each cell shows one image URL.
     */
    private class ImageApapter extends BaseAdapter {
        private ArrayList allimageUrls;

        /**
         * onCreate passes MainActivity.onlineImageList here, the same list that getCount measures,
         * so the count and the items agree.
         */
        public ImageApapter(ArrayList allimageUrls) {
            this.allimageUrls = allimageUrls;
        }

        @Override
        public int getCount() {
            return MainActivity.onlineImageList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the click listener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is kept in the view's tag, so recycled cells skip findViewById.
            final LoveImagesActivity.ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_grid_image, parent, false);
                holder = new LoveImagesActivity.ViewHolder();
                holder.imageView = convertView
                        .findViewById(R.id.image);
                // Both limits are in pixels.
                holder.imageView.setMaxHeight(80);
                holder.imageView.setMaxWidth(80);

                convertView.setTag(holder);
            } else {
                holder = (LoveImagesActivity.ViewHolder) convertView.getTag();
            }

            // Each element is turned into a URL with toString. The placeholder shows until the
            // image loads, and the application context from Base ties the request to the app's
            // lifecycle rather than this activity's.
            GlideApp.with(Base.getContext())
                    .load(allimageUrls.get(position).toString())
                    .placeholder(R.drawable.dummy_image)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks leaves Glide's default handling in
                        // place, so it still sets the image or the failure drawable.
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
}
