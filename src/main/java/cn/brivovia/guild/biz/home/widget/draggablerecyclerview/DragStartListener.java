/*
 * Callback through which an adapter asks its host to start dragging a row.
 */
package cn.brivovia.guild.biz.home.widget.draggablerecyclerview;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
