package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

/**
 * 展开、折叠游戏介绍/开发商信息的事件监听
 */
final class GameIntroduceToggleListener implements View.OnClickListener {
    final GameIntroduceViewHolder holder;

    GameIntroduceToggleListener(GameIntroduceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // devDescExpanded is the expanded state of the developer description. It flips first, and
        // the label then shows collapse while expanded.
        holder.devDescExpanded = !holder.devDescExpanded;
        holder.devDescContent.setExpanded(holder.devDescExpanded);
        holder.devDescSwitch.setText(holder.devDescExpanded ? R.string.collapse_text : R.string.forum_expand_all);

        // Only expanding is recorded, together with the game id.
        if (holder.devDescExpanded) {
            StatManager.getInstance().recordWithSub("btn_zkqb", "zq_kfzdh", String.valueOf(holder.info.gameId));
        }
    }
}
