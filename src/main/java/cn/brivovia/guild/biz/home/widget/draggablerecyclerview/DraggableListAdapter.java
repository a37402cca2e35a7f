/*
 * Backs a RecyclerView with a list that drag and swipe gestures rearrange in place. It relays drag
 * requests from rows to a DragStartListener; DraggableRecyclerView sets itself as that listener in
 * setAdapter.
 */
package cn.brivovia.guild.biz.home.widget.draggablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DraggableListAdapter<DataType, VH extends DraggableListAdapter.DraggableViewHolder> extends RecyclerView.Adapter<VH> implements ItemTouchAdapter {
    protected List<DataType> items;
    private DragStartListener dragListener;

    public abstract static class DraggableViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public DraggableViewHolder(View view) {
            super(view);
        }

        /**
         * Returns true by default so every row can move; a subclass returns false to pin a row,
         * and getMovementFlags then gives it zero flags.
         */
        protected boolean isDragEnabled() {
            return true;
        }
    }

    public DraggableListAdapter(List<DataType> items) {
        this.items = items;
    }

    public DataType getItem(int position) {
        return items.get(position);
    }

    public List<DataType> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and reports a move, so list order and displayed order stay the
        // same.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public DragStartListener getDragListener() {
        return dragListener;
    }

    public void setDragListener(DragStartListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Does nothing until a listener is set, so a drag request made before setAdapter is dropped.
     */
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        if (dragListener != null) {
            dragListener.onStartDrag(viewHolder);
        }
    }
}
