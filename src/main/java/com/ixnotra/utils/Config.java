package com.ixnotra.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnotra.R;
import com.ixnotra.helper.Connectivity;
import com.ixnotra.model.categories.CategoryList;
import com.thefinestartist.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the screens: connection check, image loading into a view, installed-app
 * check, emoji text and the list of categories on the main screen.
 */
public class Config {

    /**
     * True when the active network is connected.
     */
    public static boolean isWorkingInternetPersent(Context context) {
        return Connectivity.isConnected(context);
    }

    /**
     * Loads the image at url into imageView and hides progressBar once the image is ready.
     */
    public static void setImage(String url, ImageView imageView, final ProgressBar progressBar) {
        Glide.with(Base.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    /**
     * True when a package of that name is installed.
     */
    public static boolean appInstalledOrNot(String packageName) {
        try {
            Base.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * The category cards in the order the main screen lists them. Each name is one that
     * CategoriesAdapter opens a screen for.
     */
    public static List<CategoryList> categories() {
        List<CategoryList> list = new ArrayList<>();
        list.add(new CategoryList("Love Images", R.drawable.category_love_images));
        list.add(new CategoryList("Latest Collection", R.drawable.category_latest_collection));
        list.add(new CategoryList("Teddy Bear", R.drawable.category_teddy_bear));
        list.add(new CategoryList("Smileys", R.drawable.category_smileys));
        list.add(new CategoryList("Quote Images", R.drawable.category_quote_images));
        list.add(new CategoryList("Black & white", R.drawable.category_black_white));
        list.add(new CategoryList("Friends", R.drawable.category_friends));
        list.add(new CategoryList("Girl Wallpapers", R.drawable.category_girl_wallpapers));
        list.add(new CategoryList("Hot", R.drawable.category_hot));
        list.add(new CategoryList("Sensual", R.drawable.category_sensual));
        list.add(new CategoryList("Model", R.drawable.category_model));
        list.add(new CategoryList("Powerful women", R.drawable.category_powerful_women));
        list.add(new CategoryList("Guys", R.drawable.category_guys));
        list.add(new CategoryList("Fashion", R.drawable.category_fashion));
        list.add(new CategoryList("Long hairs", R.drawable.category_long_hairs));
        return list;
    }
}
