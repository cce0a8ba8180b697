/*
 * Stand-in for FabSpeedDial (io.github.yavski.fabspeeddial, not served by a package registry): a
 * round button that, when tapped, shows the items of the menu named by the layout attribute
 * app:fabMenu above it; tapping an item hides them again and hands that MenuItem to the listener.
 * Each item's view carries the menu item's id; android:gravity aligns the items and the button.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.view.menu.MenuBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one hidden label per item of the inflated menu, plus a round "+" button below them;
 * tapping the button toggles the labels' visibility, and tapping a label closes them and passes
 * its MenuItem to the listener, with no animation and a plain TextView where the library shows a
 * floating action button.
 */
public class FabSpeedDial extends LinearLayout {

    /** Receives the menu item the user picked. */
    public interface MenuListener {
        /**
         * The library's MenuListener also declares onPrepareMenu and onMenuClosed; this stub
         * declares only this method, and its click handler ignores the returned value.
         */
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final MenuBuilder menu;
    private final List<View> itemViews = new ArrayList<>();
    private final TextView button;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new MenuBuilder(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView label = new TextView(context);
            label.setId(item.getItemId());
            label.setText(item.getTitle());
            label.setTextColor(Color.WHITE);
            label.setBackground(shape(GradientDrawable.RECTANGLE, Color.parseColor("#CC263238")));
            label.setCompoundDrawablesWithIntrinsicBounds(null, null, item.getIcon(), null);
            label.setCompoundDrawablePadding(dp(8));
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            label.setVisibility(GONE);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(false);
                    if (menuListener != null) {
                        menuListener.onMenuItemSelected(item);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(8);
            addView(label, params);
            itemViews.add(label);
        }
        button = new TextView(context);
        button.setText("+");
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        button.setGravity(Gravity.CENTER);
        button.setBackground(shape(GradientDrawable.OVAL, Color.parseColor("#E91E63")));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!isOpen());
            }
        });
        addView(button, new LayoutParams(dp(56), dp(56)));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /** True while the menu items are shown. */
    private boolean isOpen() {
        return !itemViews.isEmpty() && itemViews.get(0).getVisibility() == VISIBLE;
    }

    private void setOpen(boolean open) {
        for (View view : itemViews) {
            view.setVisibility(open ? VISIBLE : GONE);
        }
        button.setText(open ? "\u00d7" : "+");
    }

    private GradientDrawable shape(int kind, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(kind);
        drawable.setColor(color);
        if (kind == GradientDrawable.RECTANGLE) {
            drawable.setCornerRadius(dp(4));
        }
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
