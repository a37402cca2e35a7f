/*
 * Cache lifetimes in seconds, built from minute, hour and day multiples; for example, a week is
 * 604,800.
 */
package cn.brivovia.library.network.net.config;

public class CacheConfig {

    /**
     * 300 seconds, or five minutes.
     */
    public static final int REQUEST_DEFAULT_CACHE_TIME = 300;

    public static final int REQUEST_COIN_CW_CACHE_TIME = 900;
    public static final int REQUEST_CATEGORY_RANK_CACHE_TIME = 600;

    //缓存7天
    public static final int REQUEST_CACHE_TIME_A_WEEK = 60 * 60 * 24 * 7;

    // 缓存1天
    public static final int REQUEST_CACHE_TIME_A_DAY = 60 * 60 * 24;

    // 缓存半天
    public static final int REQUEST_CACHE_TIME_HALF_DAY = 60 * 60 * 12;

    // 缓存1hour
    public static final int REQUEST_CACHE_TIME_A_HOUR = 60 * 60;

    // 缓存半小时
    public static final int REQUEST_CACHE_TIME_HALF_HOUR = 60 * 30;

    /**
     * These aliases reuse the generic values, so changing REQUEST_CACHE_TIME_A_HOUR or
     * REQUEST_CACHE_TIME_A_DAY changes them too.
     */
    public static final int REQUEST_GAME_STRATEGY_CACHE_TIME = REQUEST_CACHE_TIME_A_HOUR;

    public static final int REQUEST_SEARCH_AD_KEYWORDS_CACHE_TIME = REQUEST_CACHE_TIME_A_HOUR;

    public static final int REQUEST_ABOUT_INFO_CACHE_TIME = REQUEST_CACHE_TIME_A_DAY;

    public static final int REQUEST_IM_GROUP_MEMBER_CACHE_TIME = 5 * 60;

    public static final int REQUEST_IM_SUBJECT_CACHE_TIME = 15 * 60;

}
