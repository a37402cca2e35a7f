/*
 * Consumes the system window insets when they are applied and returns them marked as consumed, so
 * they are not dispatched further down the view tree.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class ForumHomeInsetsListener implements OnApplyWindowInsetsListener {
    final ForumHomeFragment fragment;

    ForumHomeInsetsListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets.consumeSystemWindowInsets();
    }
}
