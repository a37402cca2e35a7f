/*
 * Click listener that only hides the album menu it was given, leaving the adapter's items and
 * checked flags untouched.
 */
package cn.brivovia.modules.forum.view;

import android.view.View;

public final class AlbumMenuCloseListener implements View.OnClickListener {
    final AlbumMenuView menu;

    public AlbumMenuCloseListener(AlbumMenuView menuParam) {
        this.menu = menuParam;
    }

    @Override
    public final void onClick(View v) {
        this.menu.hide();
    }
}
