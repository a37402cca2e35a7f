/*
 * The clicked view is ignored. Each click passes the stored ThemeListFragment to the static
 * ThemeListFragment.checkPostPermission, which then acts on that fragment's state.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * On click, calls into the fragment through checkPostPermission.
 */
final class ThemeListAltActionClickListener implements View.OnClickListener {
    final ThemeListFragment fragment;

    ThemeListAltActionClickListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onClick(View view) {
        ThemeListFragment.checkPostPermission(this.fragment);
    }
}
