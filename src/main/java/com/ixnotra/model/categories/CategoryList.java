package com.ixnotra.model.categories;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.thefinestartist.Base;

/**
 * One category card: its name and the drawable resource shown behind it.
 */
public class CategoryList {

    private String name;
    private int background;

    public CategoryList(String name, int background) {
        this.name = name;
        this.background = background;
    }

    public String getName() {
        return name;
    }

    /**
     * A new drawable of the background resource each call, so each card owns its own.
     */
    public Drawable getBackground() {
        return ContextCompat.getDrawable(Base.getContext(), background);
    }
}
