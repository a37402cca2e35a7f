/*
 * Receives the list changes that DragItemCallback derives from gestures.
 */
package cn.brivovia.guild.biz.home.widget.draggablerecyclerview;

public interface ItemTouchAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
