/*
 * Holds the mtop API names for personal-center requests, grouped as header data, recycle list,
 * game related info, followed and reserved games, orders, favorites, visitors and community
 * boards. Each constant is a request name given to NGRequest, as UserCenterManager does with
 * simpleUserInfo. Only the names live here; each caller sets its own request parameters.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

public class UserCenterApi {

    // 头部部分
    // 头部个人信息部分
    public static final String simpleUserInfo = "mtop.brivovia.cscore.userHome.getSimpleUserInfo";
    // 用户的服务
    public static final String userServiceList = "mtop.brivovia.cscore.userHome.listUserService";
    // banner
    public static final String bannerList = "mtop.brivovia.cscore.userHome.listBanner";

    // 回收站
    public static final String recycleList = "mtop.brivovia.cscore.user.recycle.list";

    // 获取某个游戏关联的所有信息
    public static final String gameRelatedInfo = "mtop.brivovia.cscore.game.basic.getGameRelatedInfo";

    // 获取某个游戏关联的所有信息(V3)
    public static final String gameRelatedInfoV3 = "mtop.brivovia.cscore.game.basic.getGameRelatedInfoV3";

    // 关注
    public static final String followGameList = "mtop.brivovia.cscore.user.followgame.list";
    // 预约
    public static final String reserveList = "mtop.brivovia.cscore.user.reserve.list";
    /**
     * Cancel call for reservations, grouped with reserveList under the reservation comment.
     */
    public static final String reserveCancel = "mtop.brivovia.cscore.user.reserve.cancel";
    // 取消关注
    public static final String unFollowGame = "mtop.brivovia.cscore.userFollowGame.unFollowGame";
    // 订单列表
    public static final String orderList = "mtop.brivovia.cscore.user.order.list";
    // 视频收藏
    public static final String favoritesVideoList = "mtop.brivovia.cscore.user.favorites.listVideo";
    // 帖子收藏列表
    public static final String favoritesThreadsList = "mtop.brivovia.cscore.user.favorites.listThreads";
    // 文章收藏列表
    public static final String favoritesNewsList = "mtop.brivovia.cscore.user.favorites.listNews";
    // 收藏批量删除
    public static final String favoritesBatchDelete = "mtop.brivovia.cscore.user.favorites.batchDelete";
    // 我的访客列表
    public static final String visitorInfoList = "mtop.brivovia.cscore.userHome.listVisitorInfo";
    // 版块信息列表
    public static final String boardInfoList = "mtop.brivovia.cscore.community.listboardinfo";
    // 社区热门版块
    public static final String hotBoardList = "mtop.brivovia.cscore.community.home.listHotBoard";

}
