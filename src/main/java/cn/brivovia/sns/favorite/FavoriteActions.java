package cn.brivovia.sns.favorite;

/**
 * 收藏模块的消息名称
 */
public interface FavoriteActions {
    /**
     * 收藏
     **/
    String add = "favorite_add";

    /**
     * 删除收藏
     **/
    String delete = "favorite_delete";

    /**
     * 取出所有收藏夹内容
     **/
    String getFavoritedList = "favorite_get_favorited_list";

    /**
     * 检查收藏状态
     **/
    String checkFavoriteStatus = "favorite_check_favorite_status";

    /**
     * 进入收藏夹
     **/
    String enterFavoriteFragment = "favorite_enter_favorite_fragment";
}
