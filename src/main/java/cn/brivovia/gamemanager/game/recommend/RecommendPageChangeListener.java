/*
 * Keeps the recommendation dialog informed of the pager's state. It records a "recsys_show" event
 * for each page selection within the list's bounds and updates atStart, which the download button
 * checks before acting.
 */
package cn.brivovia.gamemanager.game.recommend;

import android.support.v4.view.ViewPager;

import cn.brivovia.library.stat.tracking.StatManager;

final class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {

    final InstallResultRecommendGameDialog dialog;

    RecommendPageChangeListener(InstallResultRecommendGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}


    @Override
    public final void onPageSelected(int position) {
        if (position >= 0 && position <= dialog.gameList.size() - 1) {
            StatManager.getInstance().recordArgs("recsys_show", dialog.slotId);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 0 is ViewPager.SCROLL_STATE_IDLE; dragging or settling clears atStart.
        if (state == 0) {
            dialog.atStart = true;
        } else {
            dialog.atStart = false;
        }
    }
}
