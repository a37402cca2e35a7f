package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * On click, calls into the fragment through access$7100.
 */
final class ThemeListAltActionClickListener implements View.OnClickListener {
    final ThemeListFragment fragment;

    ThemeListAltActionClickListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onClick(View view) {
        ThemeListFragment.access$7100(this.fragment);
    }
}
