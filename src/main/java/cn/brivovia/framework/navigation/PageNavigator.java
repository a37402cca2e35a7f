package cn.brivovia.framework.navigation;

/**
 * 按url打开页面，同{@link UrlNavigator#jump(String, String)}
 */
public final class PageNavigator {

    private PageNavigator() {
    }

    /**
     * @param from 跳转来源，可为null
     */
    public static void navigate(String url, String from) {
        UrlNavigator.jump(url, from);
    }
}
