/*
 * Bare view holder for MyReserveGame rows; it adds no binding or click handling to the base
 * ItemViewHolder.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public class MyReserveGameItemDivider extends ItemViewHolder<MyReserveGame> {
    public MyReserveGameItemDivider(View itemView) {
        super(itemView);
    }
}
