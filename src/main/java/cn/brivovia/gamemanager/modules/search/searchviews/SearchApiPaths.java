/*
 * Remote method names for search requests. AutoCompleteView passes the associate-word name to
 * NGRequest, and SearchTopnicView passes the topic name.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

public class SearchApiPaths {

    public static final String ASSOCIATE_WORD_API = "mtop.brivovia.cscore.search.listAssociateWord";

    public static final String GAME_API = "mtop.brivovia.cscore.searchrecommend.listGame";

    public static final String TOPIC_API = "mtop.brivovia.cscore.searchrecommend.listTopic";

    public static final String DEFAULT_WORD_API ="mtop.brivovia.cscore.searchrecommend.listDefaultSearchWord";

    public static final String CATEGORY_API = "mtop.brivovia.cscore.searchrecommend.listCategory";
}
