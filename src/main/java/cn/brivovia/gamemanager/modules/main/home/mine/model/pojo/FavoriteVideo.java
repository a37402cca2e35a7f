/*
 * Pairs a video's content detail with its favorite record, whose nested class holds only the
 * favorite id and author type.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import cn.brivovia.gamemanager.model.content.ContentDetail;

public class FavoriteVideo {

    public FavoriteItem favoriteItem;

    public ContentDetail contentDetail;


    public static class FavoriteItem {

        public String favoriteId;

        public String authorType;

    }
}
