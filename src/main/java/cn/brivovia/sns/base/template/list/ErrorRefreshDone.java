/*
 * Holds the error code and message until the refresh animation ends, then shows them as the list
 * view's error state.
 */
package cn.brivovia.sns.base.template.list;

/**
 * Shows the error page once the refresh animation is done.
 */
final class ErrorRefreshDone implements RefreshController.RefreshDoneCallback {
    final RefreshController controller;
    final int code;
    final String msg;

    ErrorRefreshDone(RefreshController refreshController, int code, String msg) {
        controller = refreshController;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Requires the presenter's view to be a ListDataView. The int code is passed as its decimal
     * text, for example 500 becomes "500".
     */
    @Override
    public final void onDone() {
        ((ListDataView) controller.presenter.getView()).showErrorState(String.valueOf(code), msg);
    }
}
