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
    public static void jump(String str) {
        jump(str, null);
    }

    public static void jump(String str, String str2) {
        JumpStats.getInstance().from = "jumpTo";
        if (JumpUrl.isShareUrl(str)) {
            resolveAndJump(str, str2);
        } else {
            UrlNavigator.navigate(str);
        }
        JumpStats.getInstance().report();
    }

    public static int resolveAndJump(String str, String str2) {
        JumpUtils.setJumping(false);
        if (JumpUrl.isShareUrl(str)) {
            StatLogger.log("urlJump#JumpUrl isUrlValid " + str);
            JumpStats.getInstance().valid = true;
            JumpStats.getInstance().url = URLEncoder.encode(str);
            JumpUrl jumpUrl = new JumpUrl(str);
            Map map = jumpUrl.params;
            String str3 = jumpUrl.pageType;
            String str4 = jumpUrl.target;
            String str5 = jumpUrl.backup;
            if (str3 == null) {
                str3 = "browser";
            }
            String str6 = map != null ? (String) map.get("pullUpFrom") : null;
            if (!TextUtils.isEmpty(str6)) {
                StatManager.getInstance().recordWithSub("pullupex", (String) map.get("pullUpFrom"), str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                String scheme = Uri.parse(str4).getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    if (str4.contains("../")) {
                        return 2;
                    }
                } else if (scheme.equalsIgnoreCase("file")) {
                    return 2;
                } else {
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        if (!UrlSecurityChecker.getInstance().isTrusted(str4)) {
                            JumpUtils.showIllegalUrlDialog(str4);
                            JumpStats.getInstance().illegal = true;
                            JumpStats.getInstance().reason = "illegal";
                            return 2;
                        }
                    }
                }
                JumpUrl jumpUrl2 = new JumpUrl(str4);
                if (jumpUrl2.pageType != null) {
                    str3 = jumpUrl2.pageType;
                    JumpStats.getInstance().multiPageType = true;
                }
            }
            String jumpInfo = JumpUtils.getJumpInfo(str3);
            StatLogger.log("urlJump#PageRouter-DynamicConfigCenter key:%s,DynamicConfig jumpInfo:%s", str3, jumpInfo);
            JumpStats.getInstance().conf = jumpInfo;
            if (TextUtils.isEmpty(jumpInfo) && !TextUtils.isEmpty(str5)) {
                if (StatLogger.isDebugEnabled()) {
                    StatLogger.log("urlJump#jump to backup url pageType:%s,backupUrl:%s", str3, str5);
                }
                str3 = "browser";
                jumpInfo = JumpUtils.getJumpInfo("browser");
                JumpStats.getInstance().conf = jumpInfo + "_backup";
                if (!TextUtils.isEmpty(jumpInfo)) {
                    DynamicConfig.requestUpdate();
                }
            }
            if (!TextUtils.isEmpty(jumpInfo)) {
                FragmentSpec fragmentSpec = new FragmentSpec(jumpInfo);
                String str7 = fragmentSpec.fragment;
                if ("ignore".equalsIgnoreCase(str7)) {
                    JumpStats.getInstance().reason = "ignore";
                    return 0;
                }
                Bundle buildBundle = JumpUtils.buildBundle(str4, str5, map, fragmentSpec.params);
                if (TextUtils.isEmpty(str2)) {
                    str2 = map != null ? (String) map.get("from") : null;
                }
                if (!(TextUtils.isEmpty(str2) || buildBundle.containsKey("from"))) {
                    buildBundle.putString("from", str2);
                }
                if (StatLogger.isDebugEnabled()) {
                    StatLogger.log("urlJump#PageRouter-IUrlJumpStrategy pageType:%s,fragment:%s,data:%s,targetUrl:%s", str3, str7, buildBundle, str4);
                }
                JumpStats.getInstance().pageType = str3;
                JumpStats.getInstance().fragment = str7;
                if (!TextUtils.isEmpty(str4)) {
                    JumpStats.getInstance().target = URLEncoder.encode(str4);
                }
                for (UrlJumpStrategy urlJumpStrategy : UrlJumpStrategyRegistry.getInstance().strategies) {
                    if (urlJumpStrategy.jump(str3, str7, buildBundle, str4)) {
                        StatLogger.log("urlJump# ------***********------   handled by urlJumpStrategy:%s   ------***********------", urlJumpStrategy.getClass().getSimpleName());
                        JumpStats.getInstance().strategy = urlJumpStrategy.getName();
                        JumpStats.getInstance().result = true;
                        break;
                    }
                }
                JumpUtils.setJumping(true);
                return 1;
            } else if (TextUtils.isEmpty(jumpInfo)) {
                JumpSession.getInstance().url = new String(str);
                DynamicConfig.requestUpdate();
                JumpStats.getInstance().notConf = true;
                if (JumpUtils.isKnownPageType(str3)) {
                    JumpStats.getInstance().reason = "conf_not_configured";
                    return -1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", str);
                bundle.putString("url_jump_state", "pagetype_not_found");
                GenericFramework.getInstance().getEnvironment().startFragment(ForumWebPageFragment.class.getName(), bundle);
                JumpStats.getInstance().reason = "conf_not_found";
                return 3;
            }
        }
        return 0;
    }
}
