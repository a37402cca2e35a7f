/*
 * Extends RecyclerView so that setting an adapter also wires up dragging. The adapter gets this
 * view as its DragStartListener, and a new ItemTouchHelper with a DragItemCallback is attached.
 * Only a DraggableListAdapter is accepted; by default long-press drag is on and swipe is off.
 */
package cn.brivovia.guild.biz.home.widget.draggablerecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

public class DraggableRecyclerView extends RecyclerView implements DragStartListener {
    ItemTouchHelper itemTouchHelper;

    public DraggableRecyclerView(Context context) {
        super(context);
    }

    public DraggableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter, null included, is rejected, because the callback needs an
        // ItemTouchAdapter.
        if (!(adapter instanceof DraggableListAdapter)) {
            throw new IllegalArgumentException("adapter should be DraggableListAdapter");
        }
        setAdapter((DraggableListAdapter)adapter, true, false);
    }

    public void setAdapter(DraggableListAdapter adapter) {
        setAdapter(adapter, true, false);
    }

    public void setAdapter(DraggableListAdapter adapter, boolean dragEnabled, boolean swipeEnabled) {
        super.setAdapter(adapter);
        adapter.setDragListener(this);
        DragItemCallback callback = new DragItemCallback(adapter, dragEnabled, swipeEnabled);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this);
    }

    /**
     * One of the setAdapter methods must have run first, because itemTouchHelper is only created
     * there.
     */
    public void startDrag(ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStartDrag(ViewHolder viewHolder) {
        startDrag(viewHolder);
    }
}
