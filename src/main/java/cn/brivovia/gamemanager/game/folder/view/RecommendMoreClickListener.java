/*
 * Handles the button for more recommendations. It opens the relative URL /game/dna.html with the
 * wdyxwjj source tag, asks the framework to close the game folder, and records a btn_click
 * statistic.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class RecommendMoreClickListener implements View.OnClickListener {
    final RecommendGameInfoView recommendView;

    RecommendMoreClickListener(RecommendGameInfoView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public final void onClick(View view) {
        AppUtil.openUrl("/game/dna.html?from=wdyxwjj");
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("notification_finish_game_folder"));
        StatManager.getInstance().recordArgs("btn_click", "wdyxwjj_more");
    }
}
