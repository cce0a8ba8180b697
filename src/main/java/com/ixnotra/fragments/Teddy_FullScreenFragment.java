/*
 * Shows one image from PicturesInApp.teddy on a full screen, cropped to fill the view, and hides a
 * progress bar when Glide delivers it. newInstance puts the array index into the arguments, and
 * onCreateView reads it back. Creating the fragment any other way, or with an index outside the
 * bounds of that array, fails on the first view creation. It shares the love full-screen layout.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixnotra.R;
import com.ixnotra.utils.PicturesInApp;
import com.thefinestartist.Base;

public class Teddy_FullScreenFragment extends Fragment {

    /**
     * The key "url" stores an int index into PicturesInApp.teddy.
     */
    private static final String ARG_POSITION = "url";
    private int pos;
    ImageView image;
    private ProgressBar progressBar;

    public static Teddy_FullScreenFragment
    newInstance(int position) {
        Teddy_FullScreenFragment fragment = new Teddy_FullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.love_fragment_full_screen, container, false);
        image = view.findViewById(R.id.fullimage_View_offline);
        // Relies on the arguments Bundle set in newInstance; without it getArguments() returns
        // null.
        pos = getArguments().getInt(ARG_POSITION);


        progressBar = view.findViewById(R.id.progress);
        // Crops the image to fill the view and caches the transformed version on disk with
        // RESOURCE.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(Base.getContext()).load(PicturesInApp.teddy[pos])
                .listener(new RequestListener<Drawable>() {


                    // Hides the spinner once the image is ready; false lets Glide still set the
                    // drawable on the view.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        return false;
                    }

                    // On failure the spinner stays visible, and returning false keeps Glide's
                    // normal failure handling.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).apply(requestOptions).into(image);


        return view;
    }
}
