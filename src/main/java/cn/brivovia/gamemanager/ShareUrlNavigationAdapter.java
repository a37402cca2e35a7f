/*
 * Handles share links for app navigation. buildUri rewrites a string into a brivovia share URI,
 * isUriHandled claims any URI on the web share host and path, and transformUri turns a URI into a
 * navigation action. transformUri tries its cases in a fixed order and the first match wins. The
 * order is: an embedded tpe target URL, a site-relative path mapped through H5UrlMapper, http(s)
 * links for forum threads, game downloads and game details with a browser page as the fallback,
 * and finally third-party schemes. The class holds only constants, so calls share no state.
 */
package cn.brivovia.gamemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.H5UrlMapper;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Description: 分享URL
 */
public class ShareUrlNavigationAdapter implements Navigation.Handler2  {

    private static final String SCHEME = "brivovia";
    private static final String WEB_HOST = "web.gamehub.example";
    private static final String SHARE_PATH = "share";

    private static final String SHARE_URL_PREFIX = SCHEME + "://" + WEB_HOST + "/" + SHARE_PATH + "?";

    @Override
    public String getBaseUrl() {
        return SHARE_URL_PREFIX;
    }

    @Override
    public Uri buildUri(String url, String pullUpFrom) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith(SHARE_URL_PREFIX)) {
            if (url.startsWith("http://" + WEB_HOST + "/" + SHARE_PATH + "?")) {
                url = url.replace("http://", SCHEME + "://");
            } else if (url.startsWith("https://" + WEB_HOST + "/" + SHARE_PATH + "?")) {
                url = url.replace("https://", SCHEME + "://");
            } else {
                url = PageType.BROWSER.toUri(new BundleBuilder().putString("url", url).create()).toString();
            }
        }
        // pullUpFrom is joined with &, so for a share URI it lands inside the query that the
        // prefix's ? already opened.
        return Uri.parse(TextUtils.isEmpty(pullUpFrom) ? url : url + "&pullUpFrom=" + pullUpFrom);
    }


    @Override
    public boolean isUriHandled(@Nullable Uri uri, @Nullable final Bundle bundle) {
        if (uri == null) {
            return false;
        }
        // Host and path are compared exactly while the scheme and query are ignored, so brivovia,
        // http and https share links all match.
        boolean isHandled = TextUtils.equals(uri.getHost(), WEB_HOST) && TextUtils.equals(uri.getPath(), "/" + SHARE_PATH);
        return isHandled;
    }

    /**
     * A null uri gives null. In the http(s) cases the caller's bundle is written to directly,
     * unless it is null or Bundle.EMPTY.
     */
    @Override
    public Navigation.Action transformUri(@Nullable Uri uri, @Nullable Bundle bundle) {
        if (uri == null) {
            return null;
        }
        String uriStr = uri.toString();
        String lowerCaseUri = uriStr.toLowerCase();
        // Matching runs on a lower-cased copy, so TPE= or a mixed-case host still match.
        // Substrings are still cut from the original string so the target keeps its own case.
        if (lowerCaseUri.contains("://" + WEB_HOST + "/" + SHARE_PATH + "?tpe=")) {
            final String urlPrefix = "tpe=";
            try {
                String realUrl = uriStr.substring(lowerCaseUri.indexOf("?" + urlPrefix) + 1 + urlPrefix.length());
                realUrl = URLDecoder.decode(realUrl, "UTF-8");

                Logger.debug("NGNavigationAdapter tpe real url: " + realUrl);
                return Navigation.Action.parse(realUrl, bundle);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Logger.warn(e);
            }
        }
        // Example: /forum?fid=3 splits into path /forum and params fid=3. The mapped URL then gets
        // ?fid=3, or &fid=3 if it already has a query.
        if (uriStr.startsWith("/")) {
            String params = null;
            if (uriStr.contains("?")) {
                String[] paramSplit = uriStr.split("\\?");
                uriStr = paramSplit[0];
                if (paramSplit.length > 1) {
                    params = paramSplit[1];
                }
            }
            // A path with no mapping gives an empty result and therefore null, which leaves the
            // URI unhandled.
            String url = H5UrlMapper.getUrl(uriStr);
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                if (!TextUtils.isEmpty(params)) {
                    if (url.contains("?")) {
                        url += "&" + params;
                    } else {
                        url += "?" + params;
                    }
                }
                return Navigation.Action.parse(url, bundle);
            }
        }
        if (lowerCaseUri.startsWith("http://") || lowerCaseUri.startsWith("https://")) {

            // Bundle.EMPTY is a shared, unmodifiable bundle, so a fresh one is needed before any
            // values are put in.
            if (bundle == null || bundle == Bundle.EMPTY) {
                bundle = new Bundle();
            }
            if (lowerCaseUri.contains("://bbs.gamehub.example/thread-")) {
                String[] arr = lowerCaseUri.split("-");
                if (arr.length >= 2) {
                    String tid = arr[1];
                    if (TextUtils.isDigitsOnly(tid)) {
                        bundle.putString("tid", tid);
                        return PageType.POST_DETAIL.toAction(bundle);
                    }
                }
            } else if (lowerCaseUri.contains("mod=viewthread")) {
                // Here tid comes from the query parameter and is stored as an int, unlike the
                // thread- form above.
                String tid = uri.getQueryParameter("tid");
                if (!TextUtils.isEmpty(tid) && TextUtils.isDigitsOnly(tid)) {
                    bundle.putInt("tid", Integer.parseInt(tid));
                    return PageType.POST_DETAIL.toAction(bundle);
                }
            } else if (lowerCaseUri.contains("://a.gamehub.example/game/downs_")) {
                // 支持解析网页分享的链接
                String[] arr = lowerCaseUri.split("_");
                if (arr.length > 1) {
                    String gameId = arr[1];
                    if (TextUtils.isDigitsOnly(gameId)) {
                        // The listener reacts to the result. A passed task check broadcasts
                        // game_download_anim_fly with the game's base info; otherwise, if the game
                        // is already downloaded, a toast is shown.
                        DownloadBizManager.getInstance().downloadGameById(Integer.parseInt(gameId),
                                new BundleBuilder().putBoolean("from_url_intercept", true).create(), new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {

                                        // 处理下载结果
                                        if (BundleArgs.getBoolean(bundle, "bundle_download_task_check_success")) {
                                            DownLoadItemDataWrapper item = (DownLoadItemDataWrapper) BundleArgs.getParcelable(bundle, "bundle_download_item_data_wrapper");
                                            if (item != null && item.getGame() != null && item.getGame().base != null) {
                                                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("game_download_anim_fly", new BundleBuilder().putParcelable("gameInfo", item.getGame().base).create()));
                                            }
                                        } else if (BundleArgs.getBoolean(bundle, "bundle_downloaded")) {
                                            ToastUtil.showToast("已经在努力下载中...");
                                    }
                                }
                                    });

                                // HANDLED is returned as soon as the download call returns; it
                                // does not depend on what the listener later receives.
                                return Navigation.Action.HANDLED;
                            }
                        }
                        } else if (lowerCaseUri.contains("://a.gamehub.example/game/detail_")) {
                            // 支持游戏id
                            String[] arr = lowerCaseUri.split("_");
                            if (arr.length > 1) {
                                String tail = arr[1];
                                // Example: detail_42.html gives the tail 42.html, and splitting on
                                // the dot leaves 42 as gameId.
                                String[] arr2 = tail.split("\\.");
                                if(arr2.length > 0 && TextUtils.isDigitsOnly(arr2[0])) {
                                    bundle.putString("gameId", arr2[0]);
                                    return PageType.GAME_DETAIL.toAction(bundle);
                                }
                            }
                        }
                        // Any other http(s) link opens in the in-app browser with the
                        // original-case URL. This includes thread, download or detail links whose
                        // id failed the digit check.
                        bundle.putString("url", uriStr);
                        return PageType.BROWSER.toAction(bundle);
                    } else if (Navigation.isThirdPartyScheme(uriStr)) {
                        // 第三方解析
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            // NEW_TASK is needed because the activity is started from the
                            // Application context rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GlobalContext.getInstance().getApplication().startActivity(intent);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                        // HANDLED is returned even when starting the activity failed, so no later
                        // step sees the URI.
                        return Navigation.Action.HANDLED;
                    }
            // Reached for anything else, such as a share URI whose tpe target failed to decode, or
            // one without tpe.
            return null;
    }

    /**
     * Hands the action back unchanged.
     */
    @Override
    public Navigation.Action resolveAction(@Nullable Navigation.Action navAction) {
        Bundle bundle = navAction.params;

        return navAction;
    }

}
