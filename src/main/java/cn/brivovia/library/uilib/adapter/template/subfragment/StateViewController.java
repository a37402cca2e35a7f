/*
 * Implements StateController on top of one NGStateView, switching it among loading, content,
 * empty, error and general states and filling in the subtitle, image and button each state shows.
 * The message-and-image variants build on each other: showEmptyImage and showErrorImage first run
 * the message call, which sets the state, and then add the image. The public methods without
 * @Override are alternative names that call the interface methods, so the behaviour lives in one
 * place.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState;

import elritia.wk.R;

/**
 * View状态控制器，封装NGStateView
 *
 */
public final class StateViewController implements StateController {

    private NGStateView stateView;

    public StateViewController(NGStateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public final void showErrorState() {
        stateView.setViewState(ViewState.ERROR);
    }

    @Override
    public final void showEmptyMessage(String error) {
        stateView.setState(ViewState.EMPTY);
        stateView.setEmptySubTitle(error);
    }

    @Override
    public final void showErrorImage(String error, int resourceId) {
        showErrorMessage(error);
        stateView.setErrorImage(resourceId);
    }

    @Override
    public final void setRetryListener(View.OnClickListener onClickListener) {
        stateView.setOnErrorToRetryClickListener(onClickListener);
    }

    public final void setOnRetryListener(View.OnClickListener onClickListener) {
        setRetryListener(onClickListener);
    }

    // The shorter names pages also call these states by.

    public final void setOnRetryClickListener(View.OnClickListener onClickListener) {
        setRetryListener(onClickListener);
    }

    public final void showLoading() {
        showLoadingState();
    }

    public final void showContent() {
        showContentState();
    }

    public final void showError() {
        showErrorState();
    }

    public final void showEmpty() {
        showEmptyState();
    }

    public final void showEmpty(String message) {
        showEmptyMessage(message);
    }

    public final void showEmptyText(String message) {
        showEmptyMessage(message);
    }

    @Override
    public final void showErrorMessage(String error) {
        stateView.setState(ViewState.ERROR);
        stateView.setErrorSubTitle(error);
    }

    @Override
    public final int getStateValue() {
        // Returns the ordinal of the current ViewState, so the value depends on the enum's
        // declaration order; reordering ViewState changes what callers compare against.
        return stateView.getState().ordinal();
    }

    @Override
    public final NGStateView getStateView2() {
        return this.stateView;
    }

    public final NGStateView getStateView() {
        return this.stateView;
    }

    /** The state as its ViewState ordinal (see getStateValue). */
    public final int getViewState() {
        return getStateValue();
    }

    /** The empty state with its message and a button that runs the listener. */
    public final void showEmptyWithAction(String message, String buttonText, Drawable image, View.OnClickListener onClickListener) {
        // Goes through showGeneralDrawable, so the view ends in the GENERAL state, and
        // getStateValue reports GENERAL's ordinal rather than EMPTY's.
        showGeneralDrawable(message, buttonText, image, onClickListener);
    }

    @Override
    public final void showLoadingState() {
        stateView.setState(ViewState.LOADING);
    }

    @Override
    public final void showContentState() {
        stateView.setState(ViewState.CONTENT);
    }

    @Override
    public final void showEmptyState() {
        stateView.setState(ViewState.EMPTY);
    }

    @Override
    public final void showEmptyImage(String error, int resId) {
        showEmptyMessage(error);
        stateView.setEmptyImage(resId);
    }

    @Override
    public final void showGeneral(String subTitle, String buttonText, int drawableId, View.OnClickListener onClickListener) {
        stateView.setState(ViewState.GENERAL);
        // The button is looked up by R.id.retry_button inside the general view on each call and
        // cast to TextView; the layout must provide a TextView with that id, or the cast or the
        // calls below fail.
        TextView retryButton = (TextView) stateView.getGeneralView().findViewById(R.id.retry_button);
        retryButton.setText(buttonText);
        // Clears any left, top, right and bottom drawables on the button, leaving it text only.
        retryButton.setCompoundDrawables(null, null, null, null);
        retryButton.setOnClickListener(onClickListener);
        stateView.setGeneralImage(drawableId);
        stateView.setGeneralSubTitle(subTitle);
    }

    @Override
    public final void showGeneralDrawable(String subTitle, String buttonText, Drawable image, View.OnClickListener onClickListener) {
        // Same steps as showGeneral, differing only in taking a Drawable instead of a resource id;
        // keep the two in step when changing either.
        stateView.setState(ViewState.GENERAL);
        TextView retryButton = (TextView) stateView.getGeneralView().findViewById(R.id.retry_button);
        retryButton.setText(buttonText);
        retryButton.setCompoundDrawables(null, null, null, null);
        retryButton.setOnClickListener(onClickListener);
        stateView.setGeneralImage(image);
        stateView.setGeneralSubTitle(subTitle);
    }
}
