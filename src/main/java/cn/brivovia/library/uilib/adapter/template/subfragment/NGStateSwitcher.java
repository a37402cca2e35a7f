/*
 * Drives an NGStateView through the StateSwitcher calls: each show method first switches the
 * view's state and then, where one is given, sets that state's text or image. The view comes from
 * the constructor and is kept for the object's lifetime; getStateView hands out the same instance.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

public class NGStateSwitcher implements StateSwitcher {
    private NGStateView stateView;

    public NGStateSwitcher(@NonNull NGStateView stateView) {
        this.stateView = stateView;
    }

    @Override
    @Deprecated
    public void setChecker(StateActionListener checker) {

    }

    @Override
    public void showError(String reason) {
        // The state is switched before the text is set, and showErrorWithImage adds the image only
        // after this, so text and image both land on the error view.
        stateView.setState(NGStateView.ViewState.ERROR);
        stateView.setErrorTxt(reason);
    }

    @Override
    public void showErrorState() {
        // Uses setViewState with an empty text instead of setState, so no reason text is passed
        // here.
        stateView.setViewState(NGStateView.ViewState.ERROR, "");
    }

    @Override
    public void showErrorWithImage(String reason, int imgRes) {
        showError(reason);
        stateView.setErrorImage(imgRes);

    }

    @Override
    public void showContent() {

        stateView.setState(NGStateView.ViewState.CONTENT);
    }

    @Override
    public void showLoading() {
        stateView.setState(NGStateView.ViewState.LOADING);
    }

    @Override
    public void showEmpty(String reason) {
        stateView.setState(NGStateView.ViewState.EMPTY);
        stateView.setEmptyTxt(reason);
    }

    @Override
    public void showEmptyState() {
        stateView.setState(NGStateView.ViewState.EMPTY);
    }

    @Override
    public void showEmptyWithImage(String reason, int imgRes) {
        showEmpty(reason);
        stateView.setEmptyImage(imgRes);
    }

    @Override
    public void showEmptyAction(String reason, String actionReason, int imageId, View.OnClickListener listener) {
        showEmptyWithImage(reason, imageId);
    }

    @Override
    public void showEmptyAction(String reason, String actionReason, Drawable imageId, View.OnClickListener listener) {
        showEmpty(reason);
    }

    @Override
    public int getState() {
        // The enum's ordinal, so the returned number follows the declaration order of
        // NGStateView.ViewState.
        return stateView.getState().ordinal();
    }

    @Override
    public NGStateView getStateView() {
        return stateView;
    }

    @Override
    public void setRetryListener(View.OnClickListener l) {
        // One listener serves both the error view's retry and the empty view's button.
        stateView.setOnErrorToRetryClickListener(l);
        stateView.setOnEmptyViewBtnClickListener(l);
    }
}
