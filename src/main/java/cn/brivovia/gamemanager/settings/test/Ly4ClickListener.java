/*
 * Opens TestListViewPage from the test page with no arguments.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens the list of stored notifications.
 */
final class Ly4ClickListener implements View.OnClickListener {
    final TestPage page;

    Ly4ClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.openClass(TestListViewPage.class, null);
    }
}
