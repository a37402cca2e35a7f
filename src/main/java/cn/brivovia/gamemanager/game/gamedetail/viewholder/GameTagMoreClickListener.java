/*
 * Click handler for the more-tags control: when the game detail holds tags, it records a stat
 * carrying the game id and opens GameTagListFragment with the tag list, the game name as title and
 * the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.game.gamedetail.tag.fragment.GameTagListFragment;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;

/**
 * 更多游戏标签的事件监听
 */
final class GameTagMoreClickListener implements View.OnClickListener {
    final GameIntroduceViewHolder holder;

    GameTagMoreClickListener(GameIntroduceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is recorded or opened when the detail or its tag list is null or empty.
        if (holder.gameDetailInfo == null || holder.gameDetailInfo.gameTagList == null
            || holder.gameDetailInfo.gameTagList.isEmpty()) {
            return;
        }

        StatManager.getInstance().recordWithSub("btn_moregametag", "zq_xq",
                                                String.valueOf(holder.info.gameId));
        // The list goes through a raw ArrayList cast for putList, so gameTagList must be an
        // ArrayList at runtime or the cast throws ClassCastException. Name and id come from
        // holder.info, the tags from holder.gameDetailInfo.
        GenericFramework.getInstance().getEnvironment()
                         .startFragment(GameTagListFragment.class.getName(),
                                         new BundleBuilder().putList("game_tag_list",
                                                 (ArrayList) holder.gameDetailInfo.gameTagList)
                                                            .putString("title",
                                                                    holder.info.gameName)
                                                            .putInt("game_id",
                                                                    holder.info.gameId)
                                                            .bundle);
    }
}
