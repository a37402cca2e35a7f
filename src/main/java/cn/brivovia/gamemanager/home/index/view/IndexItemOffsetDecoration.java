/*
 * Adds a bottom gap below selected home-list items. The listed view types always get a size_10
 * gap. Child game rows (type 102) and play-list rows (type 103) get it only when their holder
 * reports being the last item, so the gap follows a group instead of separating its rows.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameChildGameViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.ChildGameViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexPlayListViewHolder;

import elritia.wk.R;

public final class IndexItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private Paint strokePaint = new Paint();
    private int backgroundColor;
    private int dividerColor;
    private int dividerPadding;

    public IndexItemOffsetDecoration(Context context) {
        this.strokePaint.setStrokeWidth(2.0f);
        this.backgroundColor = context.getResources().getColor(R.color.white);
        this.dividerColor = Color.parseColor("#ebebeb");
        this.dividerPadding = (int) context.getResources().getDimension(R.dimen.size_15);
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        // Only the bottom edge is ever set. For unlisted types the rect stays as RecyclerView
        // passed it, which is zeroed, so those items get no offset.
        switch (childViewHolder.getItemViewType()) {
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 18:
            case 20:
            case 27:
            case 28:
            case 34:
                // getDimension returns a float in pixels and the cast truncates it, so a dimension
                // of 27.5px becomes 27.
                rect.set(0, 0, 0, (int) recyclerView.getResources().getDimension(R.dimen.size_10));
                return;
            // Type 102 is shared by two holder classes, so the instanceof checks pick which
            // last-item test applies. Any other holder with this type gets no offset.
            case 102:
                if (childViewHolder instanceof ChildGameViewHolder) {
                    ChildGameViewHolder childGameViewHolder = (ChildGameViewHolder) childViewHolder;
                    if (childGameViewHolder.isLastGame()) {
                        rect.set(0, 0, 0, (int) recyclerView.getResources().getDimension(R.dimen.size_10));
                    }
                    return;
                } else if (childViewHolder instanceof NewGameChildGameViewHolder) {
                    NewGameChildGameViewHolder newGameChildGameViewHolder = (NewGameChildGameViewHolder) childViewHolder;
                    if (newGameChildGameViewHolder.isLastGameItem()) {
                        rect.set(0, 0, 0, (int) recyclerView.getResources().getDimension(R.dimen.size_10));
                    }
                    return;
                } else {
                    return;
                }
            case 103:
                // The class check comes before the cast, so a different holder with type 103 gets
                // no offset instead of failing the cast.
                if ((childViewHolder instanceof IndexPlayListViewHolder) && ((IndexPlayListViewHolder) childViewHolder).isLastItem()) {
                    rect.set(0, 0, 0, (int) recyclerView.getResources().getDimension(R.dimen.size_10));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
