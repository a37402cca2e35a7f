/*
 * Click handler installed as the error-state retry action of a SearchGameResultView; a click
 * reloads that view's browser tab.
 */
package cn.brivovia.search.result.content;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SearchGameResultView view;

    RetryClickListener(SearchGameResultView searchGameResultView) {
        view = searchGameResultView;
    }

    @Override
    public final void onClick(View view) {
        this.view.browserTab.reload();
    }
}
