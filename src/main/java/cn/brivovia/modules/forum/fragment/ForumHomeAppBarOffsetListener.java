/*
 * Fades the forum home toolbar in and shifts its header down as the app bar scrolls.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.design.widget.AppBarLayout;

final class ForumHomeAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ForumHomeFragment fragment;

    ForumHomeAppBarOffsetListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int abs = Math.abs(i);
        float f = ((float) abs) * 1.0f;
        float f2 = f / ((float) this.fragment.headerScrollRange);
        // Progress f2 is the share of headerScrollRange scrolled so far, and the alpha reaches
        // full at 80% of that range. Example: a range of 200 and an offset of -80 give f2 0.4,
        // alpha 0.5 and a top padding of 40. An offset of -180 gives f2 0.9, and the alpha is
        // clamped to 1.
        float f3 = f2 / 0.8f;
        if (f3 > 1.0f) {
            f3 = 1.0f;
        }
        this.fragment.toolBar.setBackgroundAlpha(f3);
        this.fragment.toolBar.setBackgroundScorePercentage(f2);
        this.fragment.headerContainer.setPadding(0, abs / 2, 0, 0);
    }
}
