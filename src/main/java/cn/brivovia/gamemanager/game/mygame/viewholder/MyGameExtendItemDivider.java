/*
 * A view holder typed for MyGameExtendItem that adds no binding or click handling of its own to
 * RCBaseViewHolder.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;

public class MyGameExtendItemDivider extends RCBaseViewHolder<MyGameExtendItem> {
    public MyGameExtendItemDivider(View itemView) {
        super(itemView);
    }
}
