/*
 * Renders a game row in the rank header's view pager by binding it exactly as the parent rank game
 * holder does, then always showing the recommend icon.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.topbanner;

import android.view.View;

import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.ItemRankGameViewHolder;

public class ItemRankHeaderViewPagerGameViewHolder extends ItemRankGameViewHolder {


    @Override
    public void bindItem(Object data) {
        // Casts to GameItemData, so any other data type throws ClassCastException.
        bind((GameItemData) data);
    }


    public ItemRankHeaderViewPagerGameViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(GameItemData item) {
        super.bind(item);
        recommendIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return itemView;
    }

}
