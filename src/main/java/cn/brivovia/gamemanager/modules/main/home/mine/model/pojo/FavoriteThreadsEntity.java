/*
 * Pairs a favorited content item with the time it was favorited, stored as a long.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import cn.brivovia.gamemanager.model.content.Content;

public class FavoriteThreadsEntity {

    public Content content;
    public long favoriteTime;

}
