package cn.brivovia.library.uilib.adapter.template.listdata;

import android.view.View;

/**
 * The error view's retry button: shows the loading state and loads the list again.
 */
final class RetryClickListener implements View.OnClickListener {
    final ListPresenter presenter;

    RetryClickListener(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.reload(2);
    }
}
