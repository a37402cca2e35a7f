package cn.brivovia.sns.favorite;

/**
 * 收藏的状态
 */
public interface FavoriteStatus {
    /**
     * 添加成功
     **/
    int statusAdded = 1;

    /**
     * 删除成功
     **/
    int statusDeleted = 2;

    /**
     * 查询成功
     **/
    int statusQueried = 3;
    /**
     * 状态检查成功
     **/
    int statusChecked = 5;
}
