/*
 * Shared string keys for cross-process notifications about installed games, the Bundle fields that
 * carry their payloads, and the stored list of upgradable apps.
 */
package cn.brivovia.installed.constants;

/**
 * 本地已安装游戏的常量，包括Notification常量、Bundle Key常量等
 */
public interface InstalledGameConstants {

    String GAME_CHANGED_ACTION = "base_biz_notify_installed_game_changed";
    String INIT_COMPLETE_ACTION = "base_biz_notify_installed_game_init_complete";
    String BUNDLE_KEY_GAME_MAP = "bundle_key_installed_game_map";
    String BUNDLE_KEY_INITED = "bundle_key_installed_game_inited";

    String PREF_UPGRADABLE_APPS = "pref_upgradable_apps";

}
