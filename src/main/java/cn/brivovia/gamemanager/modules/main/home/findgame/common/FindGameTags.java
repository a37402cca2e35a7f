/*
 * Shared string tags that name the find-game root, view model and view.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.common;

public interface FindGameTags {
    /**
     * 定义找游戏自己的全局Tag
     */
    String ROOT_TAG = "findgame-root";
    String VIEW_MODEL_TAG = "findgame-viewmodel";
    String VIEW_TAG = "findgame-view";
}
