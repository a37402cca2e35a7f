/*
 * Retry button listener that asks the fragment's data presenter for a refresh with the flag true.
 */
package cn.brivovia.sns.base.template;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ListDataFragment fragment;

    RetryClickListener(ListDataFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getDataPresenter().refresh(true);
    }
}
