package cn.brivovia.gamemanager.settings.test;

import android.view.View;

/**
 * Crash test: throws a Java exception on the main thread.
 */
final class ResetClickListener implements View.OnClickListener {
    final TestPage page;

    ResetClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        TestPage.onPageHidden();
    }
}
