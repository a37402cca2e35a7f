/*
 * Immutable holder of the per-category game count, which FindGameApi.getCategoryChoiceList sends
 * as gameSize.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request;

/**
 * 精选分类列表的请求参数：每个分类下带出的游戏数。
 */
public class RequestCategoryChoiceList implements IRequestParams {

    private final int gameSize;

    public RequestCategoryChoiceList(int gameSize) {
        this.gameSize = gameSize;
    }

    public int getGameSize() {
        return gameSize;
    }
}
