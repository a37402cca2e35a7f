package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens TestAfuFragment through the page's host with no arguments.
 */
final class OpenAfuFragmentListener implements View.OnClickListener {
    final TestPage page;

    OpenAfuFragmentListener(TestPage testPage) {
        this.page = testPage;
    }

    @Override
    public final void onClick(View view) {
        this.page.host.startFragment(TestAfuFragment.class.getName(), null);
    }
}
