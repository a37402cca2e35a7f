/*
 * Handles the refresh button of a free block: it asks the block's holder to show its next games,
 * then logs a click event tagged with the block's title.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 刷新
 */
final class RefreshClickListener implements View.OnClickListener {
    final RecommendGameAdapter.FreeBlockViewHolder item;
    final RecommendGameAdapter parentHolder;

    RefreshClickListener(RecommendGameAdapter.FreeBlockViewHolder item, RecommendGameAdapter parentHolder) {
        this.item = item;
        this.parentHolder = parentHolder;
    }

    @Override
    public void onClick(View v) {
        item.showNextGames();

        StatManager.getInstance().recordWithThree("btn_huan", "zq_tlxtj",
            item.recommendTitle, null);
    }
}
