/*
 * The clicked view is ignored. Each click passes the stored ThemeListFragment to the static
 * refreshFromButton, which then acts on that fragment's state.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * On click, calls into the fragment through refreshFromButton.
 */
final class ThemeListActionClickListener implements View.OnClickListener {
    final ThemeListFragment fragment;

    ThemeListActionClickListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onClick(View view) {
        ThemeListFragment.refreshFromButton(this.fragment);
    }
}
