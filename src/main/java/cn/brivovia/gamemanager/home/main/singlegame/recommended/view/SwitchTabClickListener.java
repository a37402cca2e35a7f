/*
 * Handles the block's more button by broadcasting a single_game_switch_tab notification whose
 * Bundle carries the block's urlParam as the tab position, then records a stat. The tab switch
 * itself is left to whatever listens for that message.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class SwitchTabClickListener implements View.OnClickListener {
    final BaseRecommendBlockViewHolder holder;

    SwitchTabClickListener(BaseRecommendBlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("single_game_tab_pos", this.holder.getData().urlParam);
        GenericFramework.getInstance().getEnvironment().sendNotification(new BizMessage("single_game_switch_tab", bundle));
        StatManager.getInstance().recordArgs("btn_more", "dj_" + this.holder.getData().stat);
    }
}
