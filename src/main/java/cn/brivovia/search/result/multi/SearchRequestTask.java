/*
 * Second step queued by GiftTabSwitchTask. It loads whichever tab the pager shows now, passes the
 * new keyword only when it is non-empty, and then shows the content that the first step hid.
 */
package cn.brivovia.search.result.multi;

import android.text.TextUtils;
import android.view.View;

final class SearchRequestTask implements Runnable {
    final GiftTabSwitchTask task;

    SearchRequestTask(GiftTabSwitchTask giftTabSwitchTask) {
        this.task = giftTabSwitchTask;
    }

    @Override
    public final void run() {
        // TextUtils.isEmpty treats null and "" alike, so either one leads to the load without a
        // keyword.
        if (!TextUtils.isEmpty(this.task.newKeyWord)) {
            this.task.resultView.presenter.loadTab(this.task.resultView.viewPager.getCurrentItem(), this.task.newKeyWord);
        } else {
            this.task.resultView.presenter.loadTab(this.task.resultView.viewPager.getCurrentItem());
        }
        this.task.resultView.setContentVisibility(View.VISIBLE);
    }
}
