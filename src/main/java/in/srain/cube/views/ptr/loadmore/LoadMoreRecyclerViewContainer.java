/*
 * Gives LoadMoreContainerBase a RecyclerView: the first RecyclerView child of the container. Once
 * inflated, it adds a scroll listener that tells the base to check whether the list can still
 * scroll down. The footer is added as another child of this vertical container, below the
 * RecyclerView and not part of its items.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Load-more container around a RecyclerView (its first RecyclerView child); the footer sits below
 * the list inside the container.
 */
public class LoadMoreRecyclerViewContainer extends LoadMoreContainerBase {

    private RecyclerView recyclerView;

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView == null) {
            for (int n = 0; n < getChildCount(); n++) {
                if (getChildAt(n) instanceof RecyclerView) {
                    recyclerView = (RecyclerView) getChildAt(n);
                    break;
                }
            }
        }
        return recyclerView;
    }

    @Override
    protected void onListReady() {
        RecyclerView list = getRecyclerView();
        if (list == null) {
            return;
        }
        // Added alongside any other scroll listeners already on the RecyclerView.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A null view makes the base skip the outside AbsListView listener and only run
                // the bottom check.
                LoadMoreRecyclerViewContainer.this.onScrolled(null, 0, 0, 0);
            }
        });
    }

    @Override
    protected boolean isAtBottom() {
        RecyclerView list = getRecyclerView();
        // canScrollVertically(1) false means no more content below, which also holds when all
        // items fit on screen; an empty adapter never counts.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !list.canScrollVertically(1);
    }

    @Override
    protected void addFooterView(View view) {
        // A footer already in a parent is left where it is, so setting the same view twice does
        // not add it twice.
        if (view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void removeFooterView(View view) {
        removeView(view);
    }
}
