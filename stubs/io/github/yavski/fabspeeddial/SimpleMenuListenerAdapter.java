/*
 * Stand-in for FabSpeedDial's listener adapter (io.github.yavski.fabspeeddial, not served by a
 * package registry): callers override only what they need; by default a choice is not handled.
 */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
