/*
 * Click handler for the start button on the guide's last image page: it submits a tracking event
 * and, if the adapter's callback is set, reports false to it.
 */
package cn.brivovia.gamemanager.startup.fragment.adapter;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class GuideStartClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideStartClickListener(GuidePagerAdapter guidePagerAdapter) {
        this.adapter = guidePagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().submit("kpyd_ljty", true);
        if (this.adapter.callback != null) {
            this.adapter.callback.onResult(false);
        }
    }
}
