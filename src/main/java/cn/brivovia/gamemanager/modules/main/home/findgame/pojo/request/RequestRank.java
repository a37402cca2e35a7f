package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request;

/**
 * 榜单请求参数：榜单类型；没有参数时取默认榜单。
 */
public class RequestRank implements IRequestParams {

    private final int rankType;

    public RequestRank(int rankType) {
        this.rankType = rankType;
    }

    public int getRankType() {
        return rankType;
    }
}
