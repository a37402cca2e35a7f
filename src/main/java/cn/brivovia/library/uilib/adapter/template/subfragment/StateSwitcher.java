/*
 * Defines how a page switches its placeholder area between loading, content, empty and error
 * states and attaches retry handling. The abstract methods carry the behaviour; each default
 * method is another name that forwards to one of them, so an implementation only supplies the
 * abstract set.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

public interface StateSwitcher {
    void setChecker(StateActionListener checker);

    void showError(String reason);

    void showErrorWithImage(String reason, int imgRes);

    void showEmpty(String reason);

    void showEmptyWithImage(String reason, int imgRes);

    void showErrorState();

    void showContent();

    void showLoading();

    void showEmptyState();

    void showEmptyAction(String reason,  String actionReason,
                         int imageId, View.OnClickListener listener);

    void showEmptyAction(String reason,  String actionReason,
                         Drawable imageId, View.OnClickListener listener);

    /**
     * A number for the current state; NGStateSwitcher returns the ordinal of
     * NGStateView.ViewState.
     */
    int getState();

    NGStateView getStateView();

    void setRetryListener(View.OnClickListener l);

    // The names screens also call these states by.

    default void showError() {
        // Without a reason this goes to showErrorState, not to showError(String).
        showErrorState();
    }

    default void showErrorState(String reason) {
        showError(reason);
    }

    default void showErrorMessage(String reason) {
        showError(reason);
    }

    /**
     * Both network-error names show the plain error state; nothing marks the error as a network
     * one.
     */
    default void showNetworkError() {
        showErrorState();
    }

    default void showNetworkErrorState() {
        showErrorState();
    }

    default void showEmpty() {
        showEmptyState();
    }

    default void showEmptyState(String reason) {
        showEmpty(reason);
    }

    default void showEmptyWithText(String reason) {
        showEmpty(reason);
    }

    default void showEmptyWithTips(String reason) {
        showEmpty(reason);
    }

    default void showEmptyWithButton(String reason, String actionReason, int imageId, View.OnClickListener listener) {
        showEmptyAction(reason, actionReason, imageId, listener);
    }

    default void showLoadingState() {
        showLoading();
    }

    default void showContentState() {
        showContent();
    }

    default void setOnRetryClickListener(View.OnClickListener l) {
        setRetryListener(l);
    }

    default void setOnRetryListener(View.OnClickListener l) {
        setRetryListener(l);
    }

    /**
     * Both error-with-action names go through showEmptyAction, so they show whatever that
     * implementation shows for the empty state.
     */
    default void showErrorWithAction(String reason, String actionReason, int imageId, View.OnClickListener listener) {
        showEmptyAction(reason, actionReason, imageId, listener);
    }

    default void showErrorWithDrawableAction(String reason, String actionReason, Drawable image, View.OnClickListener listener) {
        showEmptyAction(reason, actionReason, image, listener);
    }

    default void setStateActionListener(StateActionListener listener) {
        setChecker(listener);
    }

    /**
     * Callbacks for the retry and empty-view actions, registered through setChecker or
     * setStateActionListener.
     */
    interface StateActionListener {
        void onRetry();
        void onEmptyAction();
    }

}
