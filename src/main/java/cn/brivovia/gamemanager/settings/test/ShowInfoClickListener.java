/*
 * Opens TestInfoPage from the test page with no arguments.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Opens the client info page.
 */
final class ShowInfoClickListener implements View.OnClickListener {
    final TestPage page;

    ShowInfoClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.openClass(TestInfoPage.class, null);
    }
}
