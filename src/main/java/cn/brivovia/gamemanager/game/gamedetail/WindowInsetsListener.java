/*
 * Window insets listener that leaves the view's padding untouched and returns the received insets
 * with their system window values replaced by zeros, while other kinds of insets pass through
 * unchanged.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class WindowInsetsListener implements OnApplyWindowInsetsListener {

    final SubGameDetailNativePage page;

    WindowInsetsListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The system window insets are zeroed in the copy that is returned.
        insets = insets.replaceSystemWindowInsets(0, 0, 0, 0);
        return insets;
    }
}
