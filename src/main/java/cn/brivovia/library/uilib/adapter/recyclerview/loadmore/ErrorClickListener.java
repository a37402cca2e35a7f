/*
 * Click handler for the load-more footer's error view: it switches the footer to loading and then
 * asks for a retry.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.loadmore;

import android.view.View;

final class ErrorClickListener implements View.OnClickListener {

    final LoadMoreView view;
    final OnRetryListener listener;

    ErrorClickListener(LoadMoreView view, OnRetryListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // With no retry listener the click does nothing and the footer stays in the error state.
        if (listener != null) {
            view.showLoading();
            listener.onRetry();
        }
    }
}
