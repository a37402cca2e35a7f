/*
 * Each click on the attached view calls the theme flow fragment's initData to start loading again.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

final class ThemeFlowClickListener implements View.OnClickListener {
    final ThemeFlowBaseFragment fragment;

    ThemeFlowClickListener(ThemeFlowBaseFragment themeFlowBaseFragment) {
        this.fragment = themeFlowBaseFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.initData();
    }
}
