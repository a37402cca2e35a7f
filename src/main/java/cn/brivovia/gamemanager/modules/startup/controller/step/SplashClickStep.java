/*
 * Handles a tap on the splash. When the arguments carry a splash-click url, it logs two click
 * stats and jumps to the parsed action.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.StringUtils2;

/**
 * 点击闪屏跳转的页面
 */
public class SplashClickStep implements StartupStep {

    @Override
    public boolean show(Bundle args) {
        BizLogBuilder.ofStat("ad_jump").put("ac_column", "kpgg").commit();
        BizLogBuilder.ofStat("btn_jump").put("ac_column", "kpgg").commit();
        // Parses again and uses the result directly, so show must only follow a shouldShow that
        // returned true.
        return parseClickAction(args).jumpTo();
    }

    @Override
    public boolean shouldShow(Bundle args) {
        return parseClickAction(args) != null;
    }

    private Navigation.Action parseClickAction(Bundle args) {
        String url = BundleArgs.getString(args, "from_url_splash_click");
        // An empty url never reaches the parser.
        if (StringUtils2.isEmpty(url)) {
            return null;
        }
        return Navigation.Action.parse(url, BundleArgs.getBundle(args, "params"));
    }
}
