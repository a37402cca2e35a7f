/*
 * Replaces all four system window insets with zero before the view sees them, so it gets no system
 * window padding. The insets returned are the new copy and are not marked as consumed.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class ForumHomeZeroInsetsListener implements OnApplyWindowInsetsListener {
    final ForumHomeFragment fragment;

    ForumHomeZeroInsetsListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // replaceSystemWindowInsets returns a new object; that copy is the one returned here.
        insets = insets.replaceSystemWindowInsets(0, 0, 0, 0);
        return insets;
    }
}
