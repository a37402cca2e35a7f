package cn.brivovia.gamemanager.home.index.item;

/**
 * The rows of the home index, in the order the page lists them. Parcels carry the ordinal.
 */
public enum IndexItemType {
    NAVIGATION,
    ACTIVITY,
    HEADLINE,
    ENTRANCE_LIST,
    DAILY_RECOMMEND,
    EDITOR_RECOMMEND,
    NEW_GAME_RECOMMEND,
    NEW_GAME_HOT_RANK,
    NEW_GAME_EXPECT_RANK,
    NET_GAME_HOT_RANK,
    OPEN_TEST,
    OPEN_SERVER
}
