package cn.brivovia.gamemanager.settings.test;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the client: finishes the activity that hosts the test page.
 */
final class ExitClickListener implements View.OnClickListener {
    final TestPage page;

    ExitClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = page.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
