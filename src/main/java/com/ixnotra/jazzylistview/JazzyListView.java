package com.ixnotra.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose rows swing into place as they scroll into view, by the transition effect set
 * with setTransitionEffect. A row that appears at the bottom turns in about its top-left corner,
 * one that appears at the top about its bottom-left corner.
 */
public class JazzyListView extends ListView {

    /** Rows fan in, turning from 70 degrees to level about their leading edge. */
    public static final int FAN = 9;

    private static final long DURATION_MS = 500;

    private int transitionEffect = FAN;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyListView(Context context) {
        super(context);
        init();
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JazzyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Any value other than FAN shows rows without animation.
     */
    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int last = firstVisibleItem + visibleItemCount - 1;
                if (firstVisible >= 0) {
                    // rows come in at the top while scrolling up
                    for (int position = firstVisibleItem; position < firstVisible && position <= last; position++) {
                        animateRow(getChildAt(position - firstVisibleItem), false);
                    }
                    // and at the bottom while scrolling down
                    for (int position = Math.max(lastVisible + 1, firstVisibleItem); position <= last; position++) {
                        animateRow(getChildAt(position - firstVisibleItem), true);
                    }
                }
                firstVisible = firstVisibleItem;
                lastVisible = last;
            }
        });
    }

    private void animateRow(View row, boolean fromBelow) {
        if (row == null || transitionEffect != FAN) {
            return;
        }
        row.setPivotX(0);
        row.setPivotY(fromBelow ? 0 : row.getHeight());
        row.setRotation(fromBelow ? 70 : -70);
        row.animate().rotation(0).setDuration(DURATION_MS).start();
    }
}
