/*
 * Lets a row react when a drag or swipe on it begins and ends.
 */
package cn.brivovia.guild.biz.home.widget.draggablerecyclerview;

public interface ItemTouchViewHolder {
    void onItemSelected();
    void onItemCleared();
}
