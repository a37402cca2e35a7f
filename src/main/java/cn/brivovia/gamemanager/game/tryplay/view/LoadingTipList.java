package cn.brivovia.gamemanager.game.tryplay.view;

import java.util.ArrayList;

/**
 * The tips shown while a trial game loads; TryPlayLoadingView picks from the first three.
 */
final class LoadingTipList extends ArrayList<String> {
    final TryPlayLoadingView loadingView;

    LoadingTipList(TryPlayLoadingView loadingView) {
        this.loadingView = loadingView;
        add("试玩过程中可随时下载游戏，下载完成即可继续体验");
        add("建议在WiFi环境下试玩，画面更流畅");
        add("点击悬浮按钮可调整画质或退出试玩");
    }
}
