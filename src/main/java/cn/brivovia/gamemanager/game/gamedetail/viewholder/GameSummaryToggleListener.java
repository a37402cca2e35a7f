/*
 * Flips the holder's devDescExpanded flag, then applies it to both the description view and the
 * switch label, so the two stay in step. Statistics are recorded only when a click expands the
 * text.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

/**
 * 文本简介的收起或者展开操作
 */
final class GameSummaryToggleListener implements View.OnClickListener {
    final GameIntroduceViewHolder introduceHolder;

    GameSummaryToggleListener(GameIntroduceViewHolder holder) {
        introduceHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        introduceHolder.devDescExpanded = !introduceHolder.devDescExpanded;
        introduceHolder.gameDescriptionView.setExpanded(introduceHolder.devDescExpanded);
        introduceHolder.descriptionSwitch.setText(introduceHolder.devDescExpanded ?
                R.string.collapse_text : R.string.forum_expand_all);
        if(introduceHolder.devDescExpanded){
            StatManager.getInstance().recordWithSub("btn_gamesummary", "zq_xq-jj",
                    String.valueOf(introduceHolder.info.gameId));
        }
    }
}
