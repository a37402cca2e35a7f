/*
 * Page layout that holds one SingleGameLatestRecyclerView on a page-coloured background. The list
 * is loaded only when the page is first selected, and every selection records block_show
 * statistics. TopSpacingDecoration adds space above the first two rows.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseLayout;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

public class SingleGameLatestLayout extends SingleGameBaseLayout {
    private SingleGameLatestRecyclerView recyclerView;

    public SingleGameLatestLayout(Context context) {
        super(context);
        initView();
    }

    public SingleGameLatestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.page_bg));
        setOrientation(LinearLayout.VERTICAL);
        this.recyclerView = new SingleGameLatestRecyclerView(getContext());
        this.recyclerView.addItemDecoration(new TopSpacingDecoration());
        addView(this.recyclerView);
    }

    @Override
    public final void onPageSelected(boolean select) {
        if (select) {
            SingleGameLatestRecyclerView recyclerView2 = this.recyclerView;
            // The loaded flag is set before loadData, so later selections never start the initial
            // request again; deselection does nothing.
            if (!recyclerView2.loaded) {
                recyclerView2.loaded = true;
                recyclerView2.loadData();
            }
            StatManager.getInstance().recordArgsToStaging("block_show", "");
            StatManager.getInstance().recordArgsToStaging("block_show", "");
        }
    }

    // Adds top spacing above the first two items.
    private static final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 and 1 get a size_10 top offset. Later rows get none, and so do views
            // with no adapter position, which report -1.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition == 0 || childAdapterPosition == 1) {
                outRect.set(0, (int) parent.getResources().getDimension(R.dimen.size_10), 0, 0);
            }
        }
    }
}
