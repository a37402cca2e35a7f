/*
 * Entry point that routes a URL to an in-app page. Share URLs are parsed by JumpUrl and their
 * target is screened. The page type is then mapped to a fragment through DynamicConfig, and a
 * Bundle from JumpUtils is offered to each registered UrlJumpStrategy in turn. Other URLs go to
 * UrlNavigator. Each step records fields in JumpStats, which jump reports once the attempt ends.
 */
package cn.brivovia.framework.urljump2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.urljump.UrlJumpStrategy;
import cn.brivovia.framework.urljump.UrlJumpStrategyRegistry;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.security.UrlSecurityChecker;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.util.UrlNavigator;

import java.net.URLEncoder;
import java.util.Map;

public final class UrlJumper {
    public static void jump(String url) {
        jump(url, null);
    }

    /**
     * from is passed on to resolveAndJump, where it only fills the bundle's "from" key; the
     * numeric result is ignored here.
     */
    public static void jump(String url, String from) {
        JumpStats.getInstance().from = "jumpTo";
        if (JumpUrl.isShareUrl(url)) {
            resolveAndJump(url, from);
        } else {
            UrlNavigator.navigate(url);
        }
        JumpStats.getInstance().report();
    }

    /**
     * Returns 0 for a non-share URL or a fragment named "ignore", 1 after dispatching to the
     * strategies, 2 for a rejected target, -1 for a known page type whose config is missing, and 3
     * after opening the web-page fallback.
     */
    public static int resolveAndJump(String url, String from) {
        JumpUtils.setJumping(false);
        if (JumpUrl.isShareUrl(url)) {
            StatLogger.log("urlJump#JumpUrl isUrlValid " + url);
            JumpStats.getInstance().valid = true;
            JumpStats.getInstance().url = URLEncoder.encode(url);
            JumpUrl jumpUrl = new JumpUrl(url);
            Map map = jumpUrl.params;
            String pageType = jumpUrl.pageType;
            String targetUrl = jumpUrl.target;
            String backupUrl = jumpUrl.backup;
            if (pageType == null) {
                pageType = "browser";
            }
            String pullUpFrom = map != null ? (String) map.get("pullUpFrom") : null;
            if (!TextUtils.isEmpty(pullUpFrom)) {
                StatManager.getInstance().recordWithSub("pullupex", (String) map.get("pullUpFrom"), pageType);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                String scheme = Uri.parse(targetUrl).getScheme();
                // Targets are screened by scheme: scheme-less paths containing "../" and any file
                // URL are refused, untrusted http or https URLs are refused with a dialog, and
                // other schemes pass.
                if (TextUtils.isEmpty(scheme)) {
                    if (targetUrl.contains("../")) {
                        return 2;
                    }
                } else if (scheme.equalsIgnoreCase("file")) {
                    return 2;
                } else {
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        if (!UrlSecurityChecker.getInstance().isTrusted(targetUrl)) {
                            JumpUtils.showIllegalUrlDialog(targetUrl);
                            JumpStats.getInstance().illegal = true;
                            JumpStats.getInstance().reason = "illegal";
                            return 2;
                        }
                    }
                }
                JumpUrl targetJumpUrl = new JumpUrl(targetUrl);
                // A page type inside the target overrides the outer one, e.g. an outer "game" with
                // a target carrying pageType=video routes as video.
                if (targetJumpUrl.pageType != null) {
                    pageType = targetJumpUrl.pageType;
                    JumpStats.getInstance().multiPageType = true;
                }
            }
            String jumpInfo = JumpUtils.getJumpInfo(pageType);
            StatLogger.log("urlJump#PageRouter-DynamicConfigCenter key:%s,DynamicConfig jumpInfo:%s", pageType, jumpInfo);
            JumpStats.getInstance().conf = jumpInfo;
            // With no config for the page type but a backup URL, routing falls back to the browser
            // config, and the stats conf value gets a "_backup" suffix, giving "null_backup" when
            // the browser config is also missing.
            if (TextUtils.isEmpty(jumpInfo) && !TextUtils.isEmpty(backupUrl)) {
                if (StatLogger.isDebugEnabled()) {
                    StatLogger.log("urlJump#jump to backup url pageType:%s,backupUrl:%s", pageType, backupUrl);
                }
                pageType = "browser";
                jumpInfo = JumpUtils.getJumpInfo("browser");
                JumpStats.getInstance().conf = jumpInfo + "_backup";
                if (!TextUtils.isEmpty(jumpInfo)) {
                    DynamicConfig.requestUpdate();
                }
            }
            if (!TextUtils.isEmpty(jumpInfo)) {
                FragmentSpec fragmentSpec = new FragmentSpec(jumpInfo);
                String fragmentName = fragmentSpec.fragment;
                if ("ignore".equalsIgnoreCase(fragmentName)) {
                    JumpStats.getInstance().reason = "ignore";
                    return 0;
                }
                // Typed params come from the fragment spec; a "from" already placed by them is not
                // overwritten by the argument or the query's "from".
                Bundle buildBundle = JumpUtils.buildBundle(targetUrl, backupUrl, map, fragmentSpec.params);
                if (TextUtils.isEmpty(from)) {
                    from = map != null ? (String) map.get("from") : null;
                }
                if (!(TextUtils.isEmpty(from) || buildBundle.containsKey("from"))) {
                    buildBundle.putString("from", from);
                }
                if (StatLogger.isDebugEnabled()) {
                    StatLogger.log("urlJump#PageRouter-IUrlJumpStrategy pageType:%s,fragment:%s,data:%s,targetUrl:%s", pageType, fragmentName, buildBundle, targetUrl);
                }
                JumpStats.getInstance().pageType = pageType;
                JumpStats.getInstance().fragment = fragmentName;
                if (!TextUtils.isEmpty(targetUrl)) {
                    JumpStats.getInstance().target = URLEncoder.encode(targetUrl);
                }
                // Strategies are tried in registry order and the first that returns true wins;
                // when none does, 1 is still returned and the jumping flag still set.
                for (UrlJumpStrategy urlJumpStrategy : UrlJumpStrategyRegistry.getInstance().strategies) {
                    if (urlJumpStrategy.jump(pageType, fragmentName, buildBundle, targetUrl)) {
                        StatLogger.log("urlJump# ------***********------   handled by urlJumpStrategy:%s   ------***********------", urlJumpStrategy.getClass().getSimpleName());
                        JumpStats.getInstance().strategy = urlJumpStrategy.getName();
                        JumpStats.getInstance().result = true;
                        break;
                    }
                }
                JumpUtils.setJumping(true);
                return 1;
            } else if (TextUtils.isEmpty(jumpInfo)) {
                JumpSession.getInstance().url = new String(url);
                DynamicConfig.requestUpdate();
                JumpStats.getInstance().notConf = true;
                // A page type named by PageTypes returns -1 without opening anything; an unknown
                // one opens the forum web page with the original URL and a "pagetype_not_found"
                // state.
                if (JumpUtils.isKnownPageType(pageType)) {
                    JumpStats.getInstance().reason = "conf_not_configured";
                    return -1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("url_jump_state", "pagetype_not_found");
                GenericFramework.getInstance().getEnvironment().startFragment(ForumWebPageFragment.class.getName(), bundle);
                JumpStats.getInstance().reason = "conf_not_found";
                return 3;
            }
        }
        return 0;
    }
}
