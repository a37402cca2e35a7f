package cn.brivovia.gamemanager.model.community;

/**
 * 内容列表页面类型的常量定义
 */
public class ContentListPageType {
    // 首页关注
    public static final String PAGE_INDEX_FOLLOW = "sy_gz";

    // 首页推荐
    public static final String PAGE_INDEX_RECOMMEND = "sq_rm";

    // 圈子主页
    public static final String PAGE_BOARD_HOME = "qzzy";

    // 话题详情
    public static final String PAGE_TOPIC_DETAIL = "htzy";
}
