/*
 * Decides whether the splash page shows. The configured splash must be in its period, have every
 * image url recorded, pass its show-mode rule, and not be displaced by a pending new-user guide.
 * Pull-up launches skip it unless their action asks for the splash.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.modules.startup.biz.APPActiveBean;
import cn.brivovia.gamemanager.modules.startup.biz.SplashConfig;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashStep implements StartupStep {
    @Override
    public boolean show(Bundle args) {
        return PageType.SPLASH.matches(args);
    }

    @Override
    public boolean shouldShow(Bundle args) {
        Navigation.Action action = Navigation.Action.parse(BundleArgs.getString(args, "url"), BundleArgs.getBundle(args, "params"));
        // skipSplash defaults to true, so only an explicit false in the action params makes a
        // pull-up launch still consider the splash.
        if (action != null && !BundleArgs.getBoolean(action.params, "skipSplash", true)) {
            return isSplashReady();
        }
        boolean fromPullUp = BundleArgs.getBoolean(args, "from_pull_up");
        if(fromPullUp) return false;
        return isSplashReady();
    }

    private boolean isSplashReady() {
        SplashConfig config = SplashHelper.getSplashConfig();
        // A missing config, a time outside the period or an empty list each return false before
        // any storage lookup.
        if (config == null) return false;
        if (!SplashHelper.isSplashInPeriod(config)) return false;
        if (CollectionUtils.isEmpty(config.getList())) return false;
        //确保所有闪屏图片地址都在已记录的列表中
        String urls = GlobalContext.getInstance().getStorage().getString("pref_key_splash_list_url", "");
        if (StringUtils2.isEmpty(urls)) return false;
        // contains is a substring test on the stored string, so an item passes when its url
        // appears anywhere in it. One url that is not found vetoes the whole splash.
        for (SplashConfig.SplashItem item : config.getList()) {
            if (!urls.contains(item.getUrl())) {
                return false;
            }
        }

        boolean show;
        // Mode 1 shows the splash once per install. Mode 2 shows it when no date is stored yet or
        // the stored date, formatted with a leading space, differs from today. Any other mode
        // always shows it.
        switch (config.getShowMode()) {
            case 1:
                boolean hasShow = GlobalContext.getInstance().getStorage().getBoolean("pref_key_has_show_splash_on_install", false);
                show = !hasShow;
                break;
            case 2:
                String lastDate = GlobalContext.getInstance().getStorage().getString("pref_key_has_show_splash_today", "");
                SimpleDateFormat format = new SimpleDateFormat(" yyyy-MM-dd");
                show = StringUtils2.isEmpty(lastDate) || (!format.format(new Date()).equals(lastDate));
                break;
            default:
                show = true;
                break;
        }
        // A pending guide is checked after the show mode and vetoes the splash whatever the mode
        // decided.
        if (isGuideVideoPending()) return false;
        return show;
    }

    /**
     * Mirrors the guide steps' own conditions. Type 1 is pending when
     * SplashHelper.hasVideoGuideShown is true and type 2 when SplashHelper.shouldShowGuide is
     * true; a disabled or missing guide config never is.
     */
    private boolean isGuideVideoPending() {
        APPActiveBean active = SplashHelper.getAppActiveBean();
        if (active != null && active.newGuideVideo != null) {
            if (!active.newGuideVideo.showNewPeopleVideo) return false;
            if (active.newGuideVideo.type == 1 && SplashHelper.hasVideoGuideShown()) return true;
            if (active.newGuideVideo.type == 2)
                if (SplashHelper.shouldShowGuide()) {
                    return true;
                }
        }
        return false;
    }
}
