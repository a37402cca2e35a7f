/*
 * Gives LoadMoreContainerBase a ListView: the first ListView child of the container. Once
 * inflated, it takes over the list's scroll listener and forwards each scroll to the base, which
 * checks whether the last row is shown. The footer is attached as the ListView's own footer view,
 * so it scrolls with the rows.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more container around a ListView (its first ListView child); the footer is the list's
 * footer view.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView getListView() {
        // Found once and cached; before the children exist it returns null and looks again on the
        // next call.
        if (listView == null) {
            for (int n = 0; n < getChildCount(); n++) {
                if (getChildAt(n) instanceof ListView) {
                    listView = (ListView) getChildAt(n);
                    break;
                }
            }
        }
        return listView;
    }

    @Override
    protected void onListReady() {
        ListView list = getListView();
        if (list == null) {
            return;
        }
        // Replaces any scroll listener already on the list; an outside listener must be set
        // through setOnScrollListener, which the base calls on each event.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LoadMoreListViewContainer.this.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    protected boolean isAtBottom() {
        ListView list = getListView();
        // At the bottom when the last visible position reaches the list's last position;
        // ListView's count takes in its header and footer views, so the footer must be on screen.
        // An empty list or one with no adapter never counts.
        return list != null && list.getAdapter() != null && list.getCount() > 0
                && list.getLastVisiblePosition() >= list.getCount() - 1;
    }

    @Override
    protected void addFooterView(View view) {
        if (getListView() != null) {
            getListView().addFooterView(view);
        }
    }

    @Override
    protected void removeFooterView(View view) {
        if (getListView() != null) {
            getListView().removeFooterView(view);
        }
    }
}
