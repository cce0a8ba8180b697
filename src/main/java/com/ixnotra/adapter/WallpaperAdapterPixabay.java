/*
 * Shows a grid of Pixabay wallpapers mixed with ad slots. getItemViewType maps each list entry to
 * view type 1 (ad) or 0 (wallpaper). onCreateViewHolder inflates the matching layout and borrows
 * LoveImagesAdapter's NativeAdViewHolder for ads. onBindViewHolder binds only wallpaper rows: it
 * loads the large image and opens LatestFullImagesPager on a tap.
 */
package com.ixnotra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnotra.R;
import com.ixnotra.model.pixabay.MainListPixabay;
import com.ixnotra.utils.Config;
import com.ixnotra.viewpager.LatestFullImagesPager;

import java.util.List;

/**
 * Pixabay image grid in which items of type 1 are ad slots and all others are wallpapers, the
 * twin of LoveImagesAdapter.
 */
public class WallpaperAdapterPixabay extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MainListPixabay> list;
    private Context context;
    /**
     * Ad rows are LoveImagesAdapter's, which requests and fills the native ad.
     */
    private LoveImagesAdapter adRows;

    public WallpaperAdapterPixabay(List<MainListPixabay> list, Context context) {
        this.list = list;
        this.context = context;
        // Built only to serve as the enclosing instance for the NativeAdViewHolder inner class
        // used by ad rows.
        adRows = new LoveImagesAdapter(null, context, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type value other than 1, including the default 0, counts as a wallpaper.
        return list.get(position).type == 1 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            // The adRows.new form is required because NativeAdViewHolder is an inner, non-static
            // class of LoveImagesAdapter.
            return adRows.new NativeAdViewHolder(inflater.inflate(R.layout.layout_ad_frame, viewGroup, false));
        }
        return new WallpaperViewHolder(inflater.inflate(R.layout.layout_wallpaper, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            WallpaperViewHolder wallpaperHolder = (WallpaperViewHolder) holder;
            // Each bind loads this entry's large image address into the holder's image view, with
            // the progress bar passed along.
            Config.setImage(list.get(position).getList().getLargeImageURL(), wallpaperHolder.wall_img, wallpaperHolder.progressBar);
            // A new listener is set on each bind and replaces the one left from the holder's
            // previous position.
            wallpaperHolder.wall_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pager reads the same list from LoadDataFromPixabay and opens at this
                    // position.
                    Intent intent = new Intent(context, LatestFullImagesPager.class);
                    // getAdapterPosition is read at tap time, so the index matches the item's
                    // current place in the list; ad rows count toward that index, because the
                    // pager reads the same list.
                    intent.putExtra("id", holder.getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private ImageView wall_img;
        private ProgressBar progressBar;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            wall_img = itemView.findViewById(R.id.wall_img);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}
