package cn.brivovia.modules.navigation;

/**
 * Names by which outside callers (pull-ups, links) ask for a page; the page itself is opened
 * through {@link NavigationConstant.Message#CLEAR_MSG}.
 */
public final class NavigationNames {

    private NavigationNames() {
    }

    public static final class UserCenter {
        /**
         * The user home page's fragment name as pull-ups give it in their "fragment" extra.
         */
        public static final String FRAGMENT = "cn.brivovia.sns.user.homepage.pages.UserHomePageFragment";
    }
}
