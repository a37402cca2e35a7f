/*
 * Routes an http(s) URL to a native screen or action, using regular-expression rule sets held by a
 * lazily created singleton. route first handles share-style URLs whose query names a page, then
 * picks a branch by referer. With no http referer, every rule set is tried in a fixed order and
 * the first hit is dispatched by its numeric type. With a referer on an accepted host, a shorter
 * ordered list is tried instead. Rules come from the dynamic config key "url_direct_rule", or from
 * the built-in createRules when parsing yields null, and are re-parsed on a background task when
 * that config changes.
 */
package cn.brivovia.hybird.link;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.fragment.SpecialDownloadPage;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.link.scheme.UrlScheme;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.SpecialPage;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * url直接转向
 */
public final class LinkRouter implements NotifyListener {

    /**
     * Created on first use by getInstance; the static route entry point reaches the rule set only
     * through this instance.
     */
    private static LinkRouter instance = null;

    /**
     * Shared by every matcher; while null, each match helper passes a null list to matchPatterns
     * and so nothing matches.
     */
    UrlRuleSet rules = null;

    private LinkRouter() {

        // Registers before loading the rules so later flexible-parameter changes reach onNotify
        // and can supply a new rule set.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", this);

        // Reads the rule JSON from dynamic config once, at construction.
        String jonString = DynamicConfig.getInstance().getValue("url_direct_rule");
        try {
            // A null parse result switches to the built-in rules, while an exception skips the
            // assignment below and leaves the field null.
            UrlRuleSet rules = UrlRuleSet.parse(jonString);

            if (rules == null) {
                rules = createRules();
            }
            StatLogger.debug("rules=" + rules);
            this.rules = rules;

        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * Lazy creation: the constructor, with its registration and rule parsing, runs on the first
     * route call that needs a match.
     */
    private static LinkRouter getInstance() {

        if (instance == null) {
            instance = new LinkRouter();
        }
        return instance;
    }

    /**
     * Each helper binds one rule list to the type code that route dispatches on, and tolerates a
     * null rule set.
     */
    private UrlMatch matchGameDetail(CharSequence url) {
        return matchPatterns(rules == null ? null : rules.gameDetailPatterns, url, 1);
    }

    private UrlMatch matchDownload(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.downloadPatterns, url, 3);
    }

    private UrlMatch matchPersonal(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.giftPatterns, url, 4);
    }

    private UrlMatch matchGuild(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.guildGiftPatterns, url, 13);
    }

    private UrlMatch matchPostDetail(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.postDetailPatterns, url, 7);
    }

    private UrlMatch matchPostList(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.postListPatterns, url, 8);
    }

    private UrlMatch matchNotice(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.noticePatterns, url, 9);
    }

    private UrlMatch matchSpace(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.spacePatterns, url, 10);
    }

    private UrlMatch matchGuildGuest(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.guildGuestPatterns, url, 11);
    }

    private UrlMatch matchYoukuVideo(CharSequence url) {

        return matchPatterns(rules == null ? null : rules.videoPatterns, url, 12);
    }

    /**
     * Scans patterns in list order and stops at the first one for which find succeeds. Because the
     * patterns start with ^, a hit must begin at the start of the URL. The match takes capture
     * group 1 as its value when the pattern has any group. With no group, value is left unset, so
     * handlers such as the forum ones read the whole URL instead. A null list or URL, no hit, or
     * any exception gives null.
     */
    private static UrlMatch matchPatterns(List<Pattern> patterns, CharSequence url, int flag) {

        try {

            if (patterns == null || url == null) {

                return null;
            }

            for (Pattern pattern : patterns) {

                Matcher matcher = pattern.matcher(url);

                if (matcher.find()) {

                    UrlMatch urlMatch = new UrlMatch();

                    // Only group 1 is kept: for a URL with path "/game/down_55_7.html" the second
                    // download pattern yields value "55" and drops "7".
                    if (matcher.groupCount() > 0) {
                        urlMatch.value = matcher.group(1);
                    }

                    urlMatch.type = flag;

                    return urlMatch;
                }
            }

        } catch (Exception e) {

            StatLogger.error(e);
        }

        return null;
    }

    /**
     * Returns true once the URL has been turned into an in-app action, so the caller can skip
     * loading it as a page. Non-http URLs and URLs whose parsed parameters carry noHandle=true are
     * refused at once.
     */
    public static boolean route(String urlString, String referer) {

        if (urlString == null || !urlString.startsWith("http")) {
            return false;
        }

        // Parameters parsed from the URL feed both the noHandle check and the share branch below.
        JSONObject params = AppUtil.parseJsonObject(urlString, true);

        if ("true".equals(DensityUtil.getString(params, "noHandle"))) {
            return false;
        }

        boolean result = false;

        // Share-style URLs, over http or https, carry the destination in their query.
        if (urlString.startsWith("http://web.apphub.example/share?") || urlString.startsWith("https://web.apphub.example/share?")) {// 配制动态地址

            // Without pageType the share branch does nothing and the URL falls through to rule
            // matching.
            String pageType = DensityUtil.getString(params, "pageType");
            String target = DensityUtil.getString(params, "target");

            if (!TextUtils.isEmpty(pageType)) {
                // target is either a remote address, a tab index or a trailing page path.
                // UrlScheme.HTTP.name() is "HTTP", so after upper-casing both "http…" and "https…"
                // targets take the remote path.
                if (!TextUtils.isEmpty(target)) {
                    // 是否是远程地址

                    if (target.toUpperCase().startsWith(UrlScheme.HTTP.name())) {
                        // 远程地址作为参数
                        AppUtil.switchToPage(pageType, params, target);
                    } else {
                        // tabindex 或者 尾页
                        AppUtil.switchToTabPage(pageType, -1, target, params);
                    }
                } else {
                    // 没target直接跳本地web
                    AppUtil.switchToPage(pageType, params, urlString);
                }

                // Set only when pageType was present, so the early return below fires only when a
                // page switch was made.
                result = true;
            }
        }

        if (result) {
            return true;
        }

        // A referer starting with http selects the restricted branch further down; a null or
        // non-http referer selects full rule matching.
        boolean localRual = referer != null && referer.startsWith("http");

        if (!localRual) {

            // 依次匹配所有规则，取第一个命中的
            UrlMatch urlMatch = null;

            if (urlString != null) {
                LinkRouter router = getInstance();
                // The order of these checks sets priority when one URL fits several rule sets.
                // Game detail wins over news, download, gift, guild gift, game gift, topic, forum,
                // notice, space, guild guest, video and live, in that sequence.
                urlMatch = router.matchGameDetail(urlString);
                if (!UrlMatch.isValid(urlMatch)) {
                    // Type 2 uses newsPatterns directly, as no helper exists for it; the same is
                    // true for types 6, 5 and 14 below.
                    urlMatch = matchPatterns(router.rules == null ? null : router.rules.newsPatterns, urlString, 2);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchDownload(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchPersonal(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchGuild(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = matchPatterns(router.rules == null ? null : router.rules.gameGiftPatterns, urlString, 6);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = matchPatterns(router.rules == null ? null : router.rules.topicPatterns, urlString, 5);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchPostDetail(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchPostList(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchNotice(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchSpace(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchGuildGuest(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = router.matchYoukuVideo(urlString);
                }
                if (!UrlMatch.isValid(urlMatch)) {
                    urlMatch = matchPatterns(router.rules == null ? null : router.rules.livePatterns, urlString, 14);
                }
            }

            // Dispatches on the type code set by matchPatterns. A valid match whose type has no
            // branch falls through to return false.
            if (UrlMatch.isValid(urlMatch)) {

                if (urlMatch.type == 1) {
                    openGameDetail(urlMatch);
                    return true;
                }

                if (urlMatch.type == 2) {
                    // The local article page is resolved only after ensureUnpacked has run; the
                    // resolved URL is opened in a SpecialPage fragment.
                    ResourceUnpacker.INSTANCE.ensureUnpacked();
                    String url = "file://ngame/html/article/detail.html?id=" + urlMatch.value;
                    url = ResourceExtractor.getInstance().resolve(url);

                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    GenericFramework.getInstance().getEnvironment().startFragment(SpecialPage.class.getName(), bundle);

                    // Stat key fields are separated by backticks, for example "detail_news`wl`42`"
                    // for value "42".
                    StatManager.getInstance().submit("detail_news`wl`" + urlMatch.value + "`", true);
                    return true;
                }

                if (urlMatch.type == 3) {
                    // 下载
                    Bundle bundle = new Bundle();
                    // The download is not started here; the captured id is handed to the download
                    // module by notification, tagged as coming from local matching.
                    bundle.putString("target_id", urlMatch.value);
                    GenericFramework.getInstance().getEnvironment()
                            .sendNotification("download_biz_url_direction_download_from_local", bundle);
                    return true;
                }

                if (urlMatch.type == 4) {
                    // Gift and guild-gift handlers always return true, even when they open only
                    // the gift list because no id was captured.
                    return openGiftDetail(urlMatch);
                }

                if (urlMatch.type == 13) {
                    return openGuildGiftDetail(urlMatch);
                }

                if (urlMatch.type == 5) {
                    ResourceUnpacker.INSTANCE.ensureUnpacked();
                    String url = "file://ngame/html/album/detail.html?columnId=" + urlMatch.value;
                    url = ResourceExtractor.getInstance().resolve(url);

                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    GenericFramework.getInstance().getEnvironment().startFragment(SpecialPage.class.getName(), bundle);

                    StatManager.getInstance().submit("detail_topic`wl`" + urlMatch.value + "`", true);
                    return true;
                }

                // Opens the game article tab at index 0 on its gift list page, passing the
                // captured game id in the extras.
                if (urlMatch.type == 6) {
                    JSONObject extra = new JSONObject();
                    DensityUtil.put(extra, "gameId", urlMatch.value);
                    AppUtil.switchToTabPage("game_article", 0, "/gift/list.html", extra);

                    StatManager.getInstance().submit("detail_gift`wl`" + urlMatch.value + "`", true);
                    return true;
                }

                // 帖子详情
                if (urlMatch.type == 7) {
                    // The forum patterns have no capturing groups, so the thread parameters are
                    // derived from the full URL rather than from urlMatch.value.
                    Bundle bundle = new Bundle();
                    bundle.putIntArray("open_thread_params", ForumHelper.getThreadParams(urlString));
                    bundle.putString("forum_url", urlString);
                    bundle.putBoolean("new_window", false);

                    GenericFramework.getInstance().getEnvironment().sendNotification("forum_open_post_detail", bundle);
                    return true;
                }

                // 帖子列表
                if (urlMatch.type == 8) {
                    // The forum id is read from the full URL, since the post-list patterns capture
                    // nothing.
                    Bundle bundle = new Bundle();
                    bundle.putString("forum_url", urlString);
                    bundle.putInt("fid", ForumHelper.getForumId(urlString));

                    GenericFramework.getInstance().getEnvironment().sendNotification("forum_open_post_list", bundle);
                    return true;
                }

                if (urlMatch.type == 12) {
                    AppNavigator.openUrl(urlString, (ShareParameter) null);
                    return true;
                }

                // Unlike the other cases, a guild guest match can still return false, when
                // openGuildUrl finds no positive guild id.
                if (urlMatch.type == 11) {
                    return openGuildUrl(urlString);
                }

                // 直播间，房间号取url最后一段
                if (urlMatch.type == 14) {
                    // The live pattern ends in digits at the end of the URL, so the text after the
                    // last slash is the numeric room id: a path ending "/live/h5/8801" gives
                    // "8801".
                    String roomId = urlString.substring(urlString.lastIndexOf("/") + 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", roomId);
                    bundle.putString("url", urlString);
                    bundle.putInt("fromKey", 2);
                    GenericFramework.getInstance().getEnvironment().sendNotification("live_msg_monkey_open_room", bundle);
                    return true;
                }
            }

            return false;
        }

        // Referer is http here. Only a referer on an accepted host gets matching; any other http
        // referer ends at the final return false.
        if (isTrustedHost(referer)) {

            // Downloads are checked first in this branch and signalled with the "from_remote"
            // notification rather than the local one.
            UrlMatch urlMatch = urlString == null ? null : getInstance().matchDownload(urlString);

            if (UrlMatch.isValid(urlMatch)) {
                // 下载

                // 通知下载管理模块：开始下载APK
                Bundle bundle = new Bundle();
                bundle.putString("target_id", urlMatch.value);
                GenericFramework.getInstance().getEnvironment()
                        .sendNotification("download_biz_url_direction_download_from_remote", bundle);

                result = true;
                return result;

            } else {

                // 公告
                urlMatch = urlString == null ? null : getInstance().matchNotice(urlString);
                // A notice match only calls handleNotice and does not return, so the post-list and
                // later checks still run for the same URL.
                if (UrlMatch.isValid(urlMatch)) {
                    ShareHelper.handleNotice();
                }

                // 帖子列表
                urlMatch = urlString == null ? null : getInstance().matchPostList(urlString);

                // Unlike the no-referer branch, this order puts post list before post detail, then
                // space, video, guild guest, game detail, gift and guild gift.
                if (UrlMatch.isValid(urlMatch)) {

                    Bundle bundle = new Bundle();
                    bundle.putString("forum_url", urlString);
                    bundle.putInt("fid", ForumHelper.getForumId(urlString));

                    GenericFramework.getInstance().getEnvironment().sendNotification("forum_open_post_list", bundle);

                    result = true;
                    return result;
                }

                // 帖子详情
                urlMatch = urlString == null ? null : getInstance().matchPostDetail(urlString);

                if (UrlMatch.isValid(urlMatch)) {

                    Bundle bundle = new Bundle();
                    bundle.putIntArray("open_thread_params", ForumHelper.getThreadParams(urlString));
                    // This branch also passes the "from" value taken from the URL, which the
                    // no-referer post-detail branch does not.
                    bundle.putString("from", ForumHelper.getFrom(urlString));
                    bundle.putString("forum_url", urlString);
                    bundle.putBoolean("new_window", false);

                    GenericFramework.getInstance().getEnvironment().sendNotification("forum_open_post_detail", bundle);

                    result = true;
                    return result;
                }

                urlMatch = urlString == null ? null : getInstance().matchSpace(urlString);

                if (UrlMatch.isValid(urlMatch)) {
                    // The space patterns capture nothing, so duid is read from the URL parameters.
                    JSONObject jsonObject = AppUtil.parseJsonObject(urlString, false);
                    try {
                        // A missing or non-numeric duid makes Long.parseLong throw
                        // NumberFormatException, which is logged and turns into false.
                        ModuleStatSender.openUserSpace(Long.parseLong(DensityUtil.getString(jsonObject, "duid")), 3, null, null);
                    } catch (NumberFormatException e) {
                        StatLogger.error(e);
                        return false;
                    }
                    result = true;
                    return result;
                }

                urlMatch = urlString == null ? null : getInstance().matchYoukuVideo(urlString);

                if (UrlMatch.isValid(urlMatch)) {
                    AppNavigator.openUrl(urlString, (ShareParameter) null);
                    result = true;
                    return result;
                }

                // Here the result of openGuildUrl is ignored and the URL counts as handled even
                // when no guild page was opened.
                urlMatch = urlString == null ? null : getInstance().matchGuildGuest(urlString);
                if (UrlMatch.isValid(urlMatch)) {
                    openGuildUrl(urlString);
                    result = true;
                    return result;
                }

                urlMatch = urlString == null ? null : getInstance().matchGameDetail(urlString);

                if (UrlMatch.isValid(urlMatch)) {
                    openGameDetail(urlMatch);
                    result = true;
                    return result;
                }

                urlMatch = urlString == null ? null : getInstance().matchPersonal(urlString);


                if (UrlMatch.isValid(urlMatch)) {
                    openGiftDetail(urlMatch);
                    result = true;
                    return result;
                }

                // The guild gift check is the last one; if it misses, control reaches the final
                // return false.
                urlMatch = null;
                if (urlString != null) {
                    urlMatch = getInstance().matchGuild(urlString);
                }

                if (UrlMatch.isValid(urlMatch)) {
                    openGuildGiftDetail(urlMatch);
                    result = true;
                    return result;
                }
            }
        }

        return false;
    }

    /**
     * 检查URL是否是本站的URL。
     */
    private static boolean isTrustedHost(String url) {

        // Decides whether the restricted branch of route may handle the URL, by scheme and host
        // alone.
        if (url == null) {
            return false;
        }

        try {

            Uri urlEntity = Uri.parse(url);

            String host = urlEntity.getHost();
            String scheme = urlEntity.getScheme();

            // Only http and https schemes are accepted; a URL that parses without a scheme is
            // rejected.
            if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
                return false;
            }

            if (host == null) {
                return false;
            }

            // Accepts an exact base host or any subdomain, compared without case. The leading dot
            // in endsWith keeps a host like "xapphub.example" from counting as a subdomain.
            if (host.equalsIgnoreCase("apphub.example")
                    || host.toLowerCase().endsWith(".apphub.example")
                    || host.equalsIgnoreCase("relay.example")
                    || host.toLowerCase().endsWith(".relay.example")) {
                return true;
            }

        } catch (Exception e) {

            StatLogger.error(e);
        }

        return false;
    }

    /**
     * Reads guildId from the URL parameters; opens the guild home page and returns true only for a
     * positive id.
     */
    private static boolean openGuildUrl(String url) {

        JSONObject jsonObject = AppUtil.parseJsonObject(url, true);
        String guildIdStr = DensityUtil.getString(jsonObject, "guildId");
        // Stays 0 when the parameter is missing or not a number, since the parse exception is
        // logged and swallowed.
        long guildId = 0;
        try {
            guildId = Long.parseLong(guildIdStr);
        } catch (Exception e) {
            StatLogger.error(e);
        }

        if (guildId > 0) {
            JSONObject extra = new JSONObject();
            DensityUtil.putString(extra,"guildId",String.valueOf(guildId));
            AppUtil.switchToPage("guild_home", extra, "/guild/home.html");
            return true;
        }

        return false;
    }
    
    private static boolean openGameDetail(UrlMatch urlMatch) {
        // An empty captured value opens game id 0; otherwise the value is parsed as an int for the
        // detail bundle.
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                GameDetailBundles.forGame(TextUtils.isEmpty(urlMatch.value) ? 0 : Integer.parseInt(urlMatch.value)));

        StatManager.getInstance().submit("detail_game`wl`" + urlMatch.value + "`", true);

        return true;
    }

    /**
     * With a captured id, opens the local gift detail page for that scene id. Without one, for
     * example from the capture-less gift pattern, it switches to the gift page at tab index 1.
     */
    private static boolean openGiftDetail(UrlMatch urlMatch) {

        if (TextUtils.isEmpty(urlMatch.value)) {

            JSONObject extra = new JSONObject();
            DensityUtil.put(extra, "tabIndex", 1);
            AppUtil.switchToPage("gift", extra, null);

        } else {

            // The local page is unpacked before its path is resolved, as in the article and topic
            // branches.
            ResourceUnpacker.INSTANCE.ensureUnpacked();
            String url = "file://ngame/html/gift/detail.html?sceneId=" + urlMatch.value;
            url = ResourceExtractor.getInstance().resolve(url);

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            GenericFramework.getInstance().getEnvironment().startFragment(SpecialPage.class.getName(), bundle);

            StatManager.getInstance().submit("detail_gift`wl`" + urlMatch.value + "`", true);
        }

        return true;
    }

    /**
     * Mirrors openGiftDetail but loads the guild hall detail page inside a SpecialDownloadPage
     * fragment and logs a guild gift stat key.
     */
    private static boolean openGuildGiftDetail(UrlMatch urlMatch) {

        if (TextUtils.isEmpty(urlMatch.value)) {

            JSONObject extra = new JSONObject();
            DensityUtil.put(extra, "tabIndex", 1);
            AppUtil.switchToPage("gift", extra, null);

        } else {

            ResourceUnpacker.INSTANCE.ensureUnpacked();
            String url = "file://ngame/html/guild/hall/detail.html?sceneId=" + urlMatch.value;
            url = ResourceExtractor.getInstance().resolve(url);

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            GenericFramework.getInstance().getEnvironment().startFragment(SpecialDownloadPage.class.getName(), bundle);

            StatManager.getInstance().submit("detail_guild_gift`wl`" + urlMatch.value + "`", true);
        }

        return true;
    }

    /**
     * Builds the default rule set used when the configured JSON parses to null. Each list's
     * capture group 1, where present, is the id that route hands on. If compiling throws, the
     * partly filled set is still returned, and any list not yet assigned stays null and never
     * matches.
     */
    private static UrlRuleSet createRules() {

        UrlRuleSet rules = new UrlRuleSet();

        try {

            // "http.?" accepts both http and https, and the optional "[\w-]+\." prefix allows one
            // subdomain level. A path "/game/detail_123.html" captures "123".
            Pattern p = Pattern.compile("^http.?://(?:[\\w-]+\\.)?apphub\\.example/game/detail_(\\d+)\\.html.*$");

            rules.gameDetailPatterns = new ArrayList<Pattern>(1);
            rules.gameDetailPatterns.add(p);

            // This pattern, like several below, requires plain http; https links skip it.
            p = Pattern.compile("^http://(?:[\\w-]+\\.)?apphub\\.example/news/(\\d+)\\.html.*$");

            rules.newsPatterns = new ArrayList<Pattern>(1);
            rules.newsPatterns.add(p);

            rules.downloadPatterns = new ArrayList<Pattern>(3);

            p = Pattern.compile("^http.?://(?:[\\w-]+\\.)?apphub\\.example/game/downs_(\\d+)_2\\.html.*$");
            rules.downloadPatterns.add(p);

            p = Pattern.compile("^http.?://(?:[\\w-]+\\.)?apphub\\.example/game/down_(\\d+)_(\\d+)\\.html.*$");
            rules.downloadPatterns.add(p);

            // Broader fallback: any host ending in the base domain, and "downs?" accepts both the
            // down_ and downs_ forms with any second number.
            p = Pattern.compile("^http.?://[^/]*\\.apphub\\.example/game/downs?_(\\d+)_(\\d+)\\.html.*$");
            rules.downloadPatterns.add(p);

            rules.giftPatterns = new ArrayList<Pattern>(3);

            p = Pattern.compile("^http://(?:[\\w-]+\\.)?apphub\\.example/personal/(\\d+)\\.html.*$");

            rules.giftPatterns.add(p);
            // Has no capture group and matches only the bare gift host, so the match value stays
            // unset and openGiftDetail falls back to the gift list.
            p = Pattern.compile("^http://ka\\.apphub\\.example/?$");
            rules.giftPatterns.add(p);

            p = Pattern.compile("^http://.*\\.apphub\\.example/personal/detail\\.html\\?id=(\\d+).*$");
            rules.giftPatterns.add(p);

            rules.guildGiftPatterns = new ArrayList<Pattern>(2);

            p = Pattern.compile("^http://.*\\.apphub\\.example/guild/detail\\.html\\?id=(\\d+).*$");
            rules.guildGiftPatterns.add(p);

            p = Pattern.compile("^http://.*\\.apphub\\.example/guild/(\\d+)\\.html.*$");
            rules.guildGiftPatterns.add(p);

            rules.gameGiftPatterns = new ArrayList<Pattern>(1);

            p = Pattern.compile("^http://ka\\.apphub\\.example/game/(\\d+)_-5_1\\.html.*$");

            rules.gameGiftPatterns.add(p);

            // Captures colmid from anywhere in the query, provided the other parameters have the
            // key=value shape around it.
            p = Pattern.compile("^http://(?:[\\w-]+\\.)?apphub\\.example/page/android/quality/special\\.html\\?(?:.+=.+&)*colmid=(\\d+)(?:&.+=.+)*$");

            rules.topicPatterns = new ArrayList<Pattern>(1);
            rules.topicPatterns.add(p);

            // 论坛列表匹配
            rules.postListPatterns = new ArrayList<Pattern>(2);

            // The forum patterns accept any host and contain no capture groups; "[page=\w+]" is a
            // character class, not a literal parameter.
            p = Pattern.compile("^http\\:/\\/[\\s\\S]+\\/forum-\\w+-\\w+\\.html[\\s\\S]*");
            rules.postListPatterns.add(p);

            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/forum\\.php\\?[\\s\\S]*mod=forumdisplay[\\s\\S]+fid=\\w+[\\s\\S]+[page=\\w+]*[\\s\\S]*");
            rules.postListPatterns.add(p);

            // 论坛详情匹配
            rules.postDetailPatterns = new ArrayList<Pattern>(2);

            // Post-detail URLs in four forms are recognised: the thread-x-y-z.html path,
            // viewthread with tid, redirect with pid and ptid, and the forum/thread path with tid
            // and pid.
            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/thread-\\w+-\\w+-\\w+\\.html[\\s\\S]*");
            rules.postDetailPatterns.add(p);

            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/forum\\.php\\?[\\s\\S]*mod=viewthread[\\s\\S]+tid=\\w+[\\s\\S]+[page=\\w+]*[\\s\\S]*");
            rules.postDetailPatterns.add(p);

            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/forum\\.php\\?[\\s\\S]*mod=redirect[\\s\\S]+pid=\\w+[\\s\\S]+ptid=\\w+[\\s\\S]*");
            rules.postDetailPatterns.add(p);

            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/forum\\/thread\\?[\\s\\S]*tid=\\w+[\\s\\S]+pid=\\w+[\\s\\S]*");
            rules.postDetailPatterns.add(p);


            // 消息中心
            rules.noticePatterns = new ArrayList<Pattern>(1);

            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/message\\/notice\\?[\\s\\S]*type=2[\\s\\S]*");
            rules.noticePatterns.add(p);

            // 个人空间
            rules.spacePatterns = new ArrayList<Pattern>(1);

            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/space\\/viewspace\\?[\\s\\S]*duid=\\w+[\\s\\S]*");
            rules.spacePatterns.add(p);

            rules.guildGuestPatterns = new ArrayList<>(1);
            // 公会
            p = Pattern.compile("^http:\\/\\/fe\\.(?:assistant\\.)?apphub\\.example\\/modules\\/guild\\/guest.*$");
            rules.guildGuestPatterns.add(p);

            // 优酷视频
            rules.videoPatterns = new ArrayList<Pattern>(1);
            
            // The unescaped dots here match any character, not only a literal dot.
            p = Pattern.compile("^http://v.youku.com/v_show/[\\s\\S]*");
            rules.videoPatterns.add(p);

            // 直播
            rules.livePatterns = new ArrayList<>(1);
            // Anchored at the end, so a live URL with a query string or trailing slash is not
            // matched, and the room id taken in route is all digits.
            p = Pattern.compile("^http\\:\\/\\/[\\s\\S]+\\/live\\/h5\\/\\d+$");
            rules.livePatterns.add(p);

        } catch (Exception e) {

            StatLogger.error(e);
        }

        // Returned even when an exception stopped construction part way.
        return rules;
    }

    @Override
    public final void onNotify(BizMessage message) {

        // Reacts only to the flexible-parameter change registered in the constructor.
        if ("base_biz_flex_param_changes".equals(message.id)) {

            // The changed values arrive as a serialized HashMap under "jsonObject" in the message
            // bundle.
            final HashMap<String, Object> jsonObject = (HashMap<String, Object>) message.data
                    .getSerializable("jsonObject");

            // Other parameter changes are ignored; only a change carrying "url_direct_rule"
            // triggers a re-parse.
            if (jsonObject != null && jsonObject.containsKey("url_direct_rule")) {

                final String jonString = (String) jsonObject.get("url_direct_rule");

                // Parsing runs off the calling thread at lower priority, with this router and the
                // new JSON handed to RuleParseTask.
                TaskExecutor.execute(new RuleParseTask(this, ThreadType.OTHER, TaskPriority.LOWER, jonString));
            }
        }
    }
}
