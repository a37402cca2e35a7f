/*
 * Refresh-done callback that shows the empty state on the presenter's view; it throws
 * ClassCastException if that view is not a ListDataView.
 */
package cn.brivovia.sns.base.template.list;

final class RefreshDoneAdapter implements RefreshController.RefreshDoneCallback {
    final RefreshController controller;

    RefreshDoneAdapter(RefreshController refreshController) {
        controller = refreshController;
    }

    @Override
    public final void onDone() {
        ((ListDataView) controller.presenter.getView()).showEmptyState();
    }
}
