/*
 * Pull-to-refresh handler for a list presenter: it lets the PTR frame ask whether a pull may start
 * and, when one begins, starts the presenter's refresh.
 */
package cn.brivovia.sns.base.template.list;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class ListRefreshHandler extends PtrUiHandlerAdapter {
    final ListDataPresenter presenter;

    ListRefreshHandler(ListDataPresenter listPresenter) {
        super();
        presenter = listPresenter;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The cast throws ClassCastException if the presenter's view is not a ListDataView.
        ListDataView view1 = (ListDataView) presenter.view;
        {
            // Whether a pull may start depends on the list's position, as judged by PtrHandler.a.
            return PtrHandler.a(view1.getListView());
        }
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // Passes true, the same flag the retry button uses for its refresh.
        presenter.doRefresh(true);
    }
}
