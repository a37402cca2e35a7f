/*
 * Sets item spacing for the new-game home grid, and acts only when the list uses a
 * GridLayoutManager and a HeaderFooterAdapter. Half-width items get 16 dp outer and 8 dp inner
 * side margins, so two columns have 16 dp between them. Full-width items get 16 dp side insets,
 * except for the listed edge-to-edge types, plus top and bottom spacing by view type. Last, the
 * first row gets a 16 dp top, and the row at the data-list size's group loses its vertical
 * spacing, overriding earlier values.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameViewType;
import cn.brivovia.library.util.DensityUtils;

import com.norrirel.adapter.HeaderFooterAdapter;

/**
 * 新游首页列表使用的间距
 *
 */
public class NewGameItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, itemView, parent, state);

        // Other layout managers get the default empty offsets, since span data is needed below.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        // The data-list size used for the last-group check comes from this adapter type.
        if (!(parent.getAdapter() instanceof HeaderFooterAdapter)) {
            return;
        }

        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(itemView);

        int spanCount = gridLayoutManager.getSpanCount();

        // 当前的组位置（当两列时，0-0, 1-0, 2-1, 3-1）
        int currentSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(parent.getChildAdapterPosition(itemView), spanCount);
        // 当前占用第几列 0 第一列 否则第二列
        int currentUseSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(parent.getChildAdapterPosition(itemView), spanCount);
        // Group index of the position just past the last data item. For example, with two columns,
        // all span 1 and 5 data items, position 5 is in group 2, and items in that row later get
        // no top or bottom offset.
        int spanGroupIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(((HeaderFooterAdapter) parent.getAdapter()).getDataList().size(), spanCount);

        if (holder != null) {
            // The cast assumes the grid's own LayoutParams, which a GridLayoutManager gives its
            // children.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

            // 半宽
            if (layoutParams.getSpanSize() == 1) {
                // The left column gets 16 dp outside and 8 dp inside, and the right column mirrors
                // it, so the 16 dp gap between cards equals the screen edge margin.
                if (currentUseSpanIndex == 0) {
                    outRect.top = DensityUtils.dipToPx(parent.getContext(), 16);
                    outRect.left = DensityUtils.dipToPx(parent.getContext(), 16);
                    outRect.right = DensityUtils.dipToPx(parent.getContext(), 8);
                } else if (currentUseSpanIndex == 1) {
                    outRect.top = DensityUtils.dipToPx(parent.getContext(), 16);
                    outRect.left = DensityUtils.dipToPx(parent.getContext(), 8);
                    outRect.right = DensityUtils.dipToPx(parent.getContext(), 16);
                }
            } else if (layoutParams.getSpanSize() == spanCount) {
                // 整行 以下类型没有left right
                if (holder.getItemViewType() != NewGameViewType.BANNER.getType()
                        && holder.getItemViewType() != NewGameViewType.WEEKLY.getType()
                        && holder.getItemViewType() != NewGameViewType.GAME_COMMENT.getType()
                        && holder.getItemViewType() != NewGameViewType.GAME_UPDATE_INFO.getType()
                        && holder.getItemViewType() != NewGameViewType.POST.getType()
                ) {
                    // Only full-width types outside the list above get the 16 dp side inset;
                    // banner, weekly, comment, update-info and post stay edge to edge.
                    outRect.left = DensityUtils.dipToPx(parent.getContext(), 16);
                    outRect.right = DensityUtils.dipToPx(parent.getContext(), 16);
                }

                if (holder.getItemViewType() != holder.hashCode()) {

                    // Titles sit closer to the card below them (10 dp above, 2 dp below). Other
                    // full-width items get 8 dp on both sides, and the banner gets 10 dp above and
                    // 8 dp below.
                    if (holder.getItemViewType() == NewGameViewType.TITLE.getType()) {
                        outRect.top = DensityUtils.dipToPx(parent.getContext(), 10);
                        outRect.bottom = DensityUtils.dipToPx(parent.getContext(), 2);
                    } else if (holder.getItemViewType() == NewGameViewType.BANNER.getType()) {
                        // 轮播图的头部间距为10
                        outRect.bottom = DensityUtils.dipToPx(parent.getContext(), 8);
                        outRect.top = DensityUtils.dipToPx(parent.getContext(), 10);
                    } else {
                        outRect.top = DensityUtils.dipToPx(parent.getContext(), 8);
                        outRect.bottom = DensityUtils.dipToPx(parent.getContext(), 8);
                    }
                }
            }
        }

        // Runs after the per-type rules and overrides them: any item in the first row always gets
        // a 16 dp top.
        if (currentSpanIndex == 0) {
            outRect.top = DensityUtils.dipToPx(parent.getContext(), 16);
        } else if (currentSpanIndex == spanGroupIndex) {
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
