/*
 * Static forwarder to UrlJumper.jump with the url and optional source.
 */
package cn.brivovia.framework.navigation;

import cn.brivovia.framework.urljump2.UrlJumper;

/**
 * 按url跳转页面，同{@link UrlJumper#jump(String, String)}
 */
public final class UrlNavigator {

    /**
     * Static-only; no instances.
     */
    private UrlNavigator() {
    }

    /**
     * @param from 跳转来源，可为null
     */
    public static void jump(String url, String from) {
        UrlJumper.jump(url, from);
    }
}
