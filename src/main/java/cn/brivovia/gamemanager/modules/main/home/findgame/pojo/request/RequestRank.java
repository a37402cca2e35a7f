/*
 * Immutable rank query parameters, which FindGameApi.fetchRank copies into rankType, rankTag and
 * cateTag.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request;

/**
 * 榜单请求参数：榜单类型、榜单标签与筛选的分类标签；没有参数时取默认榜单。
 */
public class RequestRank implements IRequestParams {

    private final int rankType;

    /** 榜单标签（CategoryRankTag 的 tag） */
    private final String rankTag;

    /** 头部筛选项选中的分类标签，空表示全部 */
    private final String cateTag;

    /**
     * Only the rank type is set; rankTag and cateTag stay null, and fetchRank still puts them as
     * null values.
     */
    public RequestRank(int rankType) {
        this(rankType, null, null);
    }

    public RequestRank(int rankType, String rankTag, String cateTag) {
        this.rankType = rankType;
        this.rankTag = rankTag;
        this.cateTag = cateTag;
    }

    public int getRankType() {
        return rankType;
    }

    public String getRankTag() {
        return rankTag;
    }

    public String getCateTag() {
        return cateTag;
    }
}
