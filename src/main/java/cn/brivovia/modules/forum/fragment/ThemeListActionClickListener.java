package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * On click, calls into the fragment through access$7000.
 */
final class ThemeListActionClickListener implements View.OnClickListener {
    final ThemeListFragment fragment;

    ThemeListActionClickListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onClick(View view) {
        ThemeListFragment.access$7000(this.fragment);
    }
}
