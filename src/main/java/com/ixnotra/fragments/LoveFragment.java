/*
 * Shows a two-column grid of images fetched for the query "lady" when Config reports a working
 * connection, and a GridView fallback otherwise. With a connection, onViewCreated sets up the
 * RecyclerView and calls loadOnlineData. That method picks the Unsplash or Pixabay loader
 * singleton by Constants.ACTIVE_KEY, clears its list, fetches page 1 and creates the matching
 * adapter in the callback. Reaching the bottom of the list asks the same singleton for the next
 * page and only notifies the existing adapter. The SwipeRefreshLayout spinner doubles as an
 * in-flight flag, so a new page request starts only while it is not spinning. Without a
 * connection, the GridView is bound to ImageAdapter, and a tap opens LatestFullImagesPager.
 */
package com.ixnotra.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnotra.Constants;
import com.ixnotra.Interface.ApiInterface;
import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;
import com.ixnotra.adapter.LoveImagesAdapter;
import com.ixnotra.adapter.WallpaperAdapterPixabay;
import com.ixnotra.helper.LoadDataFromPixabay;
import com.ixnotra.helper.LoadDataFromUnsplash;
import com.ixnotra.utils.ApiClient;
import com.ixnotra.utils.Config;
import com.ixnotra.utils.PicturesInApp;
import com.ixnotra.viewpager.LatestFullImagesPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.thefinestartist.Base;
import com.thefinestartist.utils.content.ContextUtil;

public class LoveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept from onCreateView so that onViewCreated can look up the grid, the recycler and the
     * refresh layout through it.
     */
    View rootView;

    private ImageLoader imageLoader;
    public DisplayImageOptions options;
    private GridView gridView;
    private RecyclerView wallpaper_recy;

    private AdView mAdView;
    private Context context;
    /**
     * Static, so it is shared by every instance; the constructor replaces it only when
     * ApiClient.getClient() is non-null and otherwise leaves it as it was. It is passed unchanged
     * to every fetchData call.
     */
    static ApiInterface apiInterface;

    SwipeRefreshLayout refresh_cont;

    public LoveFragment() {
        Log.d("active_key", Constants.ACTIVE_KEY);
        if (ApiClient.getClient() != null) {
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
        }
    }

    /**
     * Both adapters stay null until the first fetch callback in loadOnlineData creates one; the
     * scroll listener later notifies whichever one matches ACTIVE_KEY.
     */
    LoveImagesAdapter adapter;
    WallpaperAdapterPixabay pixabayAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_third_tab, container, false);

        return rootView;

    }

    /**
     * Page number sent with every fetch, starting at 1. For example, the first load asks for page
     * 1; the first time the bottom is reached while idle, this becomes 2 and page 2 is requested.
     */
    int page = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        gridView = rootView.findViewById(R.id.grid_view);
        wallpaper_recy = rootView.findViewById(R.id.online_recy);
        refresh_cont = rootView.findViewById(R.id.refresh_cont);


        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The online path below uses the RecyclerView and hides the GridView; the else branch does
        // the reverse.
        if (Config.isWorkingInternetPersent(getActivity())) {

            gridView.setVisibility(View.GONE);
            wallpaper_recy.setHasFixedSize(true);
            wallpaper_recy.setVisibility(View.VISIBLE);
            context = getActivity();
            // Two columns; the application context is enough here because the layout manager only
            // measures and places views.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ContextUtil.getApplicationContext(), 2);
            wallpaper_recy.setLayoutManager(gridLayoutManager);
            loadOnlineData();


            wallpaper_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false when nothing more lies below. This also
                    // fires on any scroll state change while the list is already at its end,
                    // including a list shorter than the screen.
                    if (!recyclerView.canScrollVertically(1)) {
                        //we reached the bottom of recycler view

                        if (!refresh_cont.isRefreshing()) {
                            page += 1;
                        }
                        // Must branch the same way as loadOnlineData, so that the adapter notified
                        // is the one that was actually created; "unsplash" and any unknown key
                        // both go to Unsplash.
                        switch (Constants.ACTIVE_KEY) {

                            case "unsplash":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    // The callback relies on the adapter holding the same
                                    // fragmentDataList that the loader fills, so no new adapter is
                                    // built for later pages.
                                    LoadDataFromUnsplash.getInstance().fetchData(() -> {
                                        adapter.notifyDataSetChanged();
                                        refresh_cont.setRefreshing(false);
                                    }, apiInterface, "lady", page);
                                }
                                break;

                            case "pixabay":
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromPixabay.getInstance().fetchData(() -> {
                                        // pixabayAdapter wraps LoadDataFromPixabay's getList() from the
                                        // first load, so a notify is enough here.
                                        pixabayAdapter.notifyDataSetChanged();
                                        refresh_cont.setRefreshing(false);
                                    }, apiInterface, "lady", page);
                                }
                                break;

                            default:
                                if (!refresh_cont.isRefreshing()) {
                                    refresh_cont.setRefreshing(true);
                                    LoadDataFromUnsplash.getInstance().fetchData(() -> {
                                        adapter.notifyDataSetChanged();
                                        refresh_cont.setRefreshing(false);
                                    }, apiInterface, "lady", page);
                                }
                                break;
                        }
                    }
                }
            });


        } else {

            // Offline path: the universal image loader is initialised with default settings, and
            // display options are built with separate drawables for loading, for an empty URI and
            // for failure. RGB_565 uses two bytes per pixel instead of four.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.place_holder)
                    .showImageForEmptyUri(R.drawable.hand)
                    .showImageOnFail(R.drawable.big_problem)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // This branch runs only after Config found no working internet, and both outcomes show
            // the same toast.
            if (isNetworkConnected()) {
                Toast.makeText(ContextUtil.getApplicationContext(), "Please Check Your Internet Connection and try again", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ContextUtil.getApplicationContext(), "Please Check Your Internet Connection and try again", Toast.LENGTH_SHORT).show();
            }

            gridView.setAdapter(new ImageAdapter());
            gridView.setOnItemClickListener((parent, view1, position, id) -> {
                Intent intent = new Intent(getActivity().getApplicationContext(), LatestFullImagesPager.class);

                // The pager receives the tapped position as "id" and the size of
                // MainActivity.onlineImageList as "length".
                int length = MainActivity.onlineImageList.size();


                intent.putExtra("id", position);
                intent.putExtra("length", length);
                startActivity(intent);
            });

        }


    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ContextUtil.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * A swipe gesture only stops the spinner; it does not reload or reset the page count.
     */
    @Override
    public void onRefresh() {
        refresh_cont.setRefreshing(false);
    }

    /**
     * The row count comes from PicturesInApp.allImages1, but each image comes from
     * MainActivity.onlineImageList at the same position. Every position below that count must
     * therefore also be valid in the list.
     */
    private class ImageAdapter extends BaseAdapter {


        public int getCount() {
            return PicturesInApp.allImages1.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            RequestOptions requestOptions;
            ViewHolder holder;
            // View holder pattern: a row view is inflated and its ImageView looked up once, and
            // recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
                holder.imageView = convertView.findViewById(R.id.image);
                // These caps are in pixels.
                holder.imageView.setMaxHeight(80);
                holder.imageView.setMaxWidth(80);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Crops to fill the cell, caches only the transformed result on disk, and shows
            // dummy_image until the load finishes.
            requestOptions = new RequestOptions().
                    centerCrop().
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    placeholder(R.drawable.dummy_image);

            Glide.with(Base.getContext()).load(MainActivity.onlineImageList.get(position).toString()).
                    listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still sets the image or its
                        // failure state on the view as usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    }).apply(requestOptions).into(holder.imageView);

            return convertView;
        }

    }

    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Sets the flag on every visibility change, whether the page is being shown or hidden, before
     * the framework handles the call.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        Constants.ON_BACK_FROM_ALL_IMAGES_FULLSCREEN = true;
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Runs once from onViewCreated on the online path and always requests the current page, which
     * is 1 at that point. It sets the spinner first, so that the scroll listener will not start a
     * second request while this one runs.
     */
    private void loadOnlineData() {


        switch (Constants.ACTIVE_KEY) {
            case "unsplash":
                refresh_cont.setRefreshing(true);

                // The singleton outlives this view. Clearing the "lady" list it fills stops a
                // recreated fragment from starting with items left over from earlier.
                LoadDataFromUnsplash.getInstance().fragmentDataList.clear();
                // The adapter and its binding to the RecyclerView are created only inside the
                // callback, after data has arrived.
                LoadDataFromUnsplash.getInstance().fetchData(() -> {
                    adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().fragmentDataList, context, "lady");
                    wallpaper_recy.setAdapter(adapter);
                    refresh_cont.setRefreshing(false);
                }, apiInterface, "lady", page);

                break;

            case "pixabay":
                refresh_cont.setRefreshing(true);

                // Plays the same role for the Pixabay singleton as clearing fragmentDataList does
                // for Unsplash.
                LoadDataFromPixabay.getInstance().clearList();
                LoadDataFromPixabay.getInstance().fetchData(() -> {
                    pixabayAdapter = new WallpaperAdapterPixabay(LoadDataFromPixabay.getInstance().getList(), context);
                    wallpaper_recy.setAdapter(pixabayAdapter);
                    refresh_cont.setRefreshing(false);
                }, apiInterface, "lady", page);

                break;
            // Any key other than "pixabay" is treated the same as "unsplash".
            default:
                refresh_cont.setRefreshing(true);

                LoadDataFromUnsplash.getInstance().fragmentDataList.clear();
                LoadDataFromUnsplash.getInstance().fetchData(() -> {
                    adapter = new LoveImagesAdapter(LoadDataFromUnsplash.getInstance().fragmentDataList, context, "lady");
                    wallpaper_recy.setAdapter(adapter);
                    refresh_cont.setRefreshing(false);
                }, apiInterface, "lady", page);
                break;
        }

    }


}
