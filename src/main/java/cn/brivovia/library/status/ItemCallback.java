package cn.brivovia.library.status;

import android.view.View;

/**
 * Click callbacks for list items, where pos is the item's position and itemData is its data.
 */
public interface ItemCallback<D> {
    /**
     * 点击条目
     *
     * @param pos      位置
     * @param itemData 对应的数据
     */
    default void onItemClick(int pos, D itemData) {
        onItemClicked(null, pos, itemData);
    }

    /**
     * 点击条目中的控件
     *
     * @param clickChild 点击的子控件
     * @param pos        位置
     * @param itemData   对应的数据
     */
    default void onItemChildClick(View clickChild, int pos, D itemData) {
        onItemClicked(clickChild, pos, itemData);
    }

    /**
     * The item (view, or null when unknown) at pos was clicked.
     */
    void onItemClicked(View view, int pos, D itemData);

    /**
     * The item at pos was shown to the user.
     */
    void onItemShown(int pos, D itemData);

}
