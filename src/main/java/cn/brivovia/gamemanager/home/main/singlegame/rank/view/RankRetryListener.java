/*
 * Connects the state view's error-retry click to SingleGameRankLayout.loadData, which requests
 * again the page that failed.
 */
package cn.brivovia.gamemanager.home.main.singlegame.rank.view;

import android.view.View;

/**
 * 重试监听器
 */
final class RankRetryListener implements View.OnClickListener {

    private final SingleGameRankLayout layout;

    RankRetryListener(SingleGameRankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.loadData();
    }
}
