/*
 * A view holder for a title row in the intro list that only keeps its inflated layout and adds no
 * binding of its own.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.view.View;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.model.common.Title;
import cn.brivovia.gamemanager.modules.game.GameResources;

public class GameIntroTitleItemViewHolder extends BaseViewHolder<Title> {

    public static final int layoutRes = GameResources.layout.layout_game_intro_title;

    public GameIntroTitleItemViewHolder(View itemView) {
        super(itemView);
    }
}
