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
        // Opened by name: TestAfuFragment needs afu preload pieces that are not built yet.
        this.page.host.startFragment("cn.brivovia.gamemanager.settings.test.TestAfuFragment", null);
    }
}
