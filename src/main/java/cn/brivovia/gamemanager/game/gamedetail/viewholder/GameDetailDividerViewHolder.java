/*
 * A separator card with no views or data of its own; it relies entirely on the base holder's
 * default, empty hooks.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

/**
 * 分割线 View Holder
 */
public class GameDetailDividerViewHolder extends GameDetailBaseViewHolder {

    public GameDetailDividerViewHolder(View itemView) {
        super(itemView);
    }
}
