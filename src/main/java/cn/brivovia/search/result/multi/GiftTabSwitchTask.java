/*
 * Switches a multi-tab result view to a new search in two queued steps. run hides the content and
 * moves the pager straight to the gift tab when the keyword starts or ends with the localized gift
 * string. It then posts a SearchRequestTask, which reads the view and the new keyword back from
 * this task's fields.
 */
package cn.brivovia.search.result.multi;

import android.view.View;
import elritia.wk.R;

final class GiftTabSwitchTask implements Runnable {
    final MultiSearchResultView resultView;
    final String keyword;
    final String newKeyWord;

    GiftTabSwitchTask(MultiSearchResultView multiSearchResultView, String str, String str2) {
        this.resultView = multiSearchResultView;
        this.keyword = str;
        this.newKeyWord = str2;
    }

    @Override
    public final void run() {
        this.resultView.setContentVisibility(View.INVISIBLE);
        // Keywords that start or end with the gift label open the gift tab
        if (this.keyword.startsWith(this.resultView.getContext().getString(R.string.gift)) || this.keyword.endsWith(this.resultView.getContext().getString(R.string.gift))) {
            // Passing false jumps to the tab without the smooth-scroll animation.
            this.resultView.viewPager.setCurrentItem(this.resultView.presenter.model.getTabIndex("gift"), false);
        }
        // A zero delay still queues the load on the view's message queue, so it runs after this
        // run returns and any tab change is already applied.
        this.resultView.viewPager.postDelayed(new SearchRequestTask(this), 0);
    }
}
