/*
 * Forwards every click on the view it is attached to to the wrapped MraidView's handleClick,
 * ignoring which view was clicked.
 */
package com.selmefen.base;

import android.view.View;

final class MraidViewClickListener implements View.OnClickListener {

    final MraidView mraidView;

    MraidViewClickListener(MraidView mraidView) {
        this.mraidView = mraidView;
    }

    @Override
    public final void onClick(View view) {
        mraidView.handleClick();
    }
}
