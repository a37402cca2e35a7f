/*
 * Plain record for one favorited article: the favorite record's fields, the extra article data in
 * ext and the user shown with it. Unlike BaseFavoriteInfo, photos here is one String rather than a
 * list.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import cn.brivovia.gamemanager.model.user.User;

public class ArticleFavoriteInfo {

    /**
     * 收藏记录ID
     */
    public String favoriteId;
    /**
     * 标题
     */
    public String title;
    /**
     * 收藏摘要
     */
    public String summary;
    /**
     * 资源ID
     */
    public String resourceId;
    /**
     * 图片列表
     */
    public String photos;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 资源类型
     */
    public int resourceType;
    /**
     * 作者类型
     */
    public String authorType;

    public AriticleExt ext;

    public User user;

}
