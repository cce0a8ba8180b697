/*
 * Stand-in for the ad network's AdChoices icon (not served by any package registry): the system's
 * info icon; a tap tells the listener.
 */
package com.selmefen.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

class AdChoice extends ImageView {

    interface InfoListener {
        void onClickStateChanged(boolean clicked);

        void onInfoClicked();
    }

    interface Listener {
        void onStateChanged(boolean checked);

        void onIconClicked();
    }

    AdChoice(Context context, final InfoListener listener) {
        super(context);
        setImageResource(android.R.drawable.ic_dialog_info);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInfoClicked();
            }
        });
    }

    AdChoice(Context context, final Listener listener) {
        super(context);
        setImageResource(android.R.drawable.ic_dialog_info);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClicked();
            }
        });
    }
}
