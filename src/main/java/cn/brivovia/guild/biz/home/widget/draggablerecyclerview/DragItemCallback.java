/*
 * Drives ItemTouchHelper for the draggable list. It decides, per holder and per layout, which drag
 * and swipe directions are allowed. It turns a finished move or swipe into onItemMove or
 * onItemDismiss on the ItemTouchAdapter, and fades a row while it is being swiped. The dragEnabled
 * and swipeEnabled flags turn long-press drag and swipe on or off as a whole, while
 * getMovementFlags picks the directions. Holders that implement ItemTouchViewHolder are told when
 * an interaction starts and when it ends.
 */
package cn.brivovia.guild.biz.home.widget.draggablerecyclerview;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragItemCallback extends ItemTouchHelper.Callback {
    /**
     * Full opacity; swipe fading subtracts from it and clearView restores it.
     */
    public static final float DEFAULT_ALPHA = 1.0f;

    private boolean dragEnabled = true;
    private boolean swipeEnabled = true;

    private final ItemTouchAdapter adapter;

    public DragItemCallback(ItemTouchAdapter adapter, boolean dragEnabled, boolean swipeEnabled) {
        this.adapter = adapter;
        setDragEnabled(dragEnabled);
        setSwipeEnabled(swipeEnabled);
    }

    public DragItemCallback(ItemTouchAdapter adapter) {
        this(adapter, true, true);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A DraggableViewHolder whose isDragEnabled returns false gets no directions at all, so it
        // can be neither dragged nor swiped; other holders fall through to the layout check.
        if (viewHolder instanceof DraggableListAdapter.DraggableViewHolder && !((DraggableListAdapter.DraggableViewHolder)viewHolder).isDragEnabled()) {
            return makeMovementFlags(0, 0);
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Set movement flags based on the layout manager
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                    ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            // Grid items may be dragged in all four directions but are never swiped away.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // Lists drag only vertically and swipe along the row, with START and END following
            // layout direction; swiping still needs isItemViewSwipeEnabled to return true.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refuses to let an item trade places with one of a different view type, so the adapter is
        // never asked to swap them and the list stays unchanged.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with swipe distance: on a 400px-wide row, a dX of -100 gives
            // 1 - 100/400 = 0.75, reaching 0 at full width.
            final float alpha = DEFAULT_ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The swipe branch skips super, so the row is moved here by hand.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Fires for both drag and swipe starts; the idle state means the row was released.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity, since onChildDraw may have left a swiped row faded.
        viewHolder.itemView.setAlpha(DEFAULT_ALPHA);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemCleared();
        }
    }
}
