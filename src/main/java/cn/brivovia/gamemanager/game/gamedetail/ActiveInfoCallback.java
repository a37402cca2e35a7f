/*
 * Receives activity info from the book-active notifier and, while the page still has an activity,
 * stores it on the page and sets up the floating activity entrance. The entrance is shown and
 * clickable only on the first tab, loads its icon from the info, and sends clicks to the page.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfo;
import cn.brivovia.gamemanager.game.gamedetail.active.BookActiveNotifier;

final class ActiveInfoCallback implements BookActiveNotifier.ActiveListener {

    final SubGameDetailNativePage page;

    ActiveInfoCallback(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onActiveReceived(ActiveInfo activeInfo) {
        if (page.getActivity() == null) return;
        page.activeInfo = activeInfo;
        // A null info is still stored on the page, but the entrance keeps whatever state it had
        // before.
        if (null != page.activeInfo) {
            // 只在第一个tab显示活动气球
            page.activityEntrance.setVisibility(page.currentTabIndex == 0 ? View.VISIBLE : View.GONE);
            page.activityEntrance.setEnabled(page.currentTabIndex == 0 && page.activeInfo != null ? true : false);
            page.activityEntrance.setImageURL(page.activeInfo.floatIconUrl);
            page.activityEntrance.setOnClickListener(page);
        }
    }
}
