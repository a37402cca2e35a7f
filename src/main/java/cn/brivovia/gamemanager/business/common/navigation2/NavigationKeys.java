/*
 * String constants used as keys or values in navigation Bundle arguments, so that the code putting
 * a value and the code reading it use one spelling.
 */
package cn.brivovia.gamemanager.business.common.navigation2;

/**
 * nav Bundle 参数key
 */
public class NavigationKeys {

    public static final String KEY_FROM_MAIN_ACTIVITY = "bundle_key_from_main_activity";

    public static final String REQUEST = "request";

    public static final String REQUEST_JUMP_TO_MY_GAMES_DOWNLOAD_PAGE = "request_jump_to_my_games_download_page";
}
