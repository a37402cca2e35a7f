package cn.brivovia.modules.navigation;

/**
 * Names of the navigation notifications sent by ModuleStatSender.
 */
public final class NavigationConstant {

    private NavigationConstant() {
    }

    public static final class Message {
        /**
         * Opens a user's home page; the bundle carries ucid, type and stat_info (an empty bundle
         * clears the pending request).
         */
        public static final String CLEAR_MSG = "view_user_home_page";
    }
}
