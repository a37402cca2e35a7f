package cn.brivovia.library.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.pullup.PullUpParams;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

/**
 * Util for creating navigation url
 */
public final class PageUrlUtil {

    /**
     * pageName is appended right after "html" with no separator. Keys and values are written
     * unencoded via string conversion, so a null value appears as "null". Entry order follows the
     * map, which for the HashMaps built here is unspecified.
     */
    public static String buildPageUrl(String pageName, Map<String, Object> args) {
        StringBuffer sb = new StringBuffer();
        // only evaluated; its return value is not used
        ResourceUnpacker.SingletonHolder.getInstance();
        sb.append("file://ngame/html").append(pageName).append("?");
        // A null map throws NullPointerException.
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return sb.substring(0, sb.length() - 1);
    }

    public static String buildGameUrl(String pageName, String pageType, String path1, String path2, String path3,
            String gameId) {
        // Every parameter is put even when null, so a missing argument shows up as "null" in the
        // URL.
        Map<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put(PATH_PAGE, pageType);
        uriMap.put(PATH_1, path1);
        uriMap.put(PATH_2, path2);
        uriMap.put(PATH_3, path3);
        uriMap.put(GAME_ID, gameId);
        return buildPageUrl(pageName, uriMap);
    }

    public static String buildSceneUrl(String pageName, String pageType, String path1, String path2, String path3,
            String sceneId) {
        Map<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put(PATH_PAGE, pageType);
        uriMap.put(PATH_1, path1);
        uriMap.put(PATH_2, path2);
        uriMap.put(PATH_3, path3);
        uriMap.put(SCENE_ID, sceneId);
        return buildPageUrl(pageName, uriMap);
    }

    /**
     * Unlike the other builders, this one adds optional fields of params only when they are
     * non-empty; params itself must not be null.
     */
    public static String buildPullUpUrl(String pageName, String pageType, String path1, String path2, String path3,
            PullUpParams params) {
        Map<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put(PATH_PAGE, pageType);
        uriMap.put(PATH_1, path1);
        uriMap.put(PATH_2, path2);
        uriMap.put(PATH_3, path3);
        if (!TextUtils.isEmpty(params.gameId)) {
            uriMap.put(GAME_ID, params.gameId);
        }
        if (!TextUtils.isEmpty(params.sceneId)) {
            uriMap.put(SCENE_ID, params.sceneId);
        }
        if (!TextUtils.isEmpty(params.ucid)) {
            // A ucid that fails hex conversion is still added, with an empty value.
            uriMap.put(UCID, toDecimalUcid(params.ucid));
        }
        if (!TextUtils.isEmpty(params.nickName)) {
            uriMap.put(NICK_NAME, params.nickName);
        }
        if (!TextUtils.isEmpty(params.serviceTicket)) {
            uriMap.put(SERVICE_TICKET, params.serviceTicket);
        }
        if (!TextUtils.isEmpty(params.clusterCode)) {
            uriMap.put(CLUSTER_CODE, params.clusterCode);
        }
        if (!TextUtils.isEmpty(params.articleId)) {
            uriMap.put(ARTICLE_ID, params.articleId);
        }
        if (!TextUtils.isEmpty(params.guildId)) {
            uriMap.put(GUILD_ID, params.guildId);
        }
        return buildPageUrl(pageName, uriMap);
    }

    public static String buildOptUrl(String pageName, String pageType, String path1, String path2, String path3,
            String sceneId, String ucid, String type) {
        Map<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put(PATH_PAGE, pageType);
        uriMap.put(PATH_1, path1);
        uriMap.put(PATH_2, path2);
        uriMap.put(PATH_3, path3);
        uriMap.put(SCENE_ID, sceneId);
        // Here ucid is converted unconditionally, so a null or invalid one becomes an empty value.
        uriMap.put(UCID, toDecimalUcid(ucid));
        uriMap.put(OPT, type);
        return buildPageUrl(pageName, uriMap);
    }

    public static String buildArticleUrl(String pageName, String page, String path1, String path2, String path3,
            String articleId) {
        Map<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put(PATH_PAGE, page);
        uriMap.put(PATH_1, path1);
        uriMap.put(PATH_2, path2);
        uriMap.put(PATH_3, path3);
        uriMap.put(ARTICLE_ID, articleId);
        return buildPageUrl(pageName, uriMap);
    }

    public static String buildUcidUrl(String pageName, String pageType, String path1, String path2, String path3,
            String ucid, String nickname) {
        Map<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put(PATH_PAGE, pageType);
        uriMap.put(PATH_1, path1);
        uriMap.put(PATH_2, path2);
        uriMap.put(PATH_3, path3);
        uriMap.put(UCID, toDecimalUcid(ucid));
        uriMap.put(NICK_NAME, nickname);
        return buildPageUrl(pageName, uriMap);
    }

    /**
     * 将16进制的ucid转换为10进制
     * 
     * @return 转换失败时返回空字符串
     */
    public static String toDecimalUcid(String ucid) {
        String decimalUcid = "";
        try {
            // The ucid is read as hexadecimal and written back in decimal, so "1f" gives "31".
            // Null, non-hex text or a value above 7fffffff throws and leaves the empty string.
            decimalUcid = String.valueOf(Integer.valueOf(ucid, 16));
        } catch (Exception e) {
            StatLogger.logWarning("%s Ucid need to be a positive number. The ucid is %s",CAT,ucid);
        }
        return decimalUcid;
    }

    /**
     * Prefix passed into the conversion warning message.
     */
    private static final String CAT = "PullUp#";

    /**
     * Holds the a1 to a3 keys, which PATH_1 to PATH_3 alias.
     */
    private static interface PathLevel {
        public static final String PATH_1 = "a1";
        public static final String PATH_2 = "a2";
        public static final String PATH_3 = "a3";
    }

    private static final String PATH_PAGE = "pageType";

    private static final String PATH_1 = PathLevel.PATH_1;

    private static final String PATH_2 = PathLevel.PATH_2;

    private static final String PATH_3 = PathLevel.PATH_3;

    private static final String GAME_ID = "gameId";

    private static final String SCENE_ID = "sceneId";

    private static final String UCID = "ucid";

    private static final String NICK_NAME = "nickName";

    private static final String CLUSTER_CODE = "clusterCode";

    private static final String SERVICE_TICKET = "serviceTicket";

    private static final String ARTICLE_ID = "articleId";

    private static final String GUILD_ID = "guildId";

    private static final String OPT = "opt";

    /**
     * 仅当url中还没有该参数时才追加; 参数为空时原样返回url
     * 
     * @param url
     * @param key
     * @param value
     * @return
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            StatLogger.logWarning("Argument 'url' is null or empty");
            return url;
        }
        if (TextUtils.isEmpty(key)) {
            StatLogger.logWarning("Argument 'key' is null or empty");
            return url;
        }
        if (TextUtils.isEmpty(value)) {
            StatLogger.logWarning("Argument 'value' is null or empty");
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            StatLogger.logWarning("Invalid url format: %s", url);
            return "";
        }
        String appendValue = uri.getQueryParameter(key);
        // A key present with an empty value yields "" rather than null, so it still counts as
        // present and the URL is returned unchanged.
        if (appendValue != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String urlEncode(String string) {
        try {
            // Uses form encoding, so a space becomes "+". If encoding throws, the error is logged
            // and the input is returned unchanged.
            string = URLEncoder.encode(string, "utf-8");
        } catch (Exception e) {
            StatLogger.logError(e);
        }
        return string;
    }
    
    public static String buildAppUri(){
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        // Scheme and host come from string resources of the application context.
        String scheme = context.getString(R.string.app_scheme);
        String host = context.getString(R.string.app_host);
        String uriStr = "";
        try {
            URI uri = new URI(scheme, host, null, null);
            uriStr = uri.toString();
        } catch (URISyntaxException e) {
            StatLogger.logError(e);
        }
        return uriStr;
    }

}
