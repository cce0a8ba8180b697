/*
 * Shows one image from MainActivity.onlineImageList full screen, picked by the position passed to
 * newInstance. onCreateView reads that position, and Glide loads the list entry at it,
 * center-cropped, into the image view, hiding the progress bar once the image is ready.
 */
package com.ixnotra.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixnotra.R;
import com.ixnotra.activity.MainActivity;

public class LatestCollection_FullScreenFragment extends Fragment {

    ImageView image;
    /**
     * The key is named url but stores the int position.
     */
    private static final String ARG_POSITION = "url";
    private int pos;

    private ProgressBar progressBar;

    private TextView credit;

    /**
     * The list index is stored as an int under the key "url".
     */
    public static LatestCollection_FullScreenFragment newInstance(int position) {
        LatestCollection_FullScreenFragment fragment = new LatestCollection_FullScreenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public LatestCollection_FullScreenFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.love_fragment_full_screen,container,false);
        image = view.findViewById(R.id.fullimage_View_offline);
        // The fragment must have been given arguments, as newInstance does, because getArguments()
        // is dereferenced here; a missing key reads as 0.
        pos=getArguments().getInt(ARG_POSITION);

        progressBar=view.findViewById(R.id.progress);
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // pos must be a valid index into MainActivity.onlineImageList, or get throws.
        Glide.with(this).load(MainActivity.onlineImageList.get(pos))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual, and the progress
                        // bar stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progressBar!=null){
                            progressBar.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide still place the drawable into the image view.
                        return false;
                    }
                })
                .apply(options)
                .into(image);

        return view;
    }
}
