/*
 * Reads the intent that started an activity and works out where the launch came from, which page
 * to open and any extra login data, returning them in a PullUpInfo. Market links become
 * game-detail or search routes. Other data URIs are used as the target as they stand and also give
 * the origin, source and return package. When no URI target exists, extras supply a jump URL or a
 * named page whose JSON parameters are merged into the extras. Extras then override origin and
 * source, a trace id fills a missing origin, and the zip comment is the last fallback target; the
 * return package goes to PullUpFloatManager and the final origin to ActivityStatusManager.
 */
package cn.brivovia.gamemanager.business.common.pullup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.ActivityStatusManager;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PullUpIntentHandler {
    /**
     * zipComment is used only when no other target was found; null is accepted and leaves the
     * target empty.
     */
    public static PullUpInfo parseLaunchIntent(@NonNull Activity activity, String zipComment) {
        String pullUpFrom = null, pullUpFromPkg = null, pullUpTraceId = null, pullUpUrl = null, pullUpSource = null;
        Bundle bundle = null;

        Intent intent = activity.getIntent();
        NgLog.d("LaunchActivity intent data=" + intent);
        if (intent != null) {
            // The launcher category only sets a default origin; any later URI or extras value
            // replaces it.
            if (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                pullUpFrom = "launcher";
            }

            Uri uri = intent.getData();
            NgLog.d("LaunchActivity intent data=" + uri);
            if (uri != null) {
                String scheme = uri.getScheme(),
                    host = uri.getHost();
                // A market: scheme or a market.android.com host counts as a store link; such links
                // never set the return package, so no back button is offered for them.
                if (TextUtils.equals("market", scheme) || "market.android.com".equals(host)) {
                    pullUpFrom = "market";
                    if ("details".equals(host) || "/details".equals(uri.getPath())) {
                        String id = uri.getQueryParameter("id");
                        Navigation.Route pageType = PageType.GAME_DETAIL;
                        pullUpUrl = pageType.toUri(new BundleBuilder()
                                .put("pkgName", id)
                                .put("skipSplash", true)
                                .create())
                            .toString();
                    } else if ("search".equals(host) || "/search".equals(uri.getPath())) {
                        // The query comes from q, or from id when q is empty.
                        String query = uri.getQueryParameter("q");
                        if (TextUtils.isEmpty(query)) {
                            query = uri.getQueryParameter("id");
                        }

                        // For example q=pname:com.example.game drops the six-character prefix and
                        // opens the detail page of com.example.game.
                        if (!TextUtils.isEmpty(query) && query.startsWith("pname:")) {
                            query = query.substring(6);
                            pullUpUrl = PageType.GAME_DETAIL.toUri(new BundleBuilder()
                                    .put("pkgName", query)
                                    .put("skipSplash", true)
                                    .create())
                                .toString();
                        } else {
                            // Otherwise a four-character pub: prefix is dropped, and the rest,
                            // possibly empty, becomes the search keyword.
                            if (!TextUtils.isEmpty(query) && query.startsWith("pub:")) {
                                query = query.substring(4);
                            }
                            pullUpUrl = PageType.SEARCH.toUri(new BundleBuilder()
                                    .put("keyword", query)
                                    .put("skipSplash", true)
                                    .create())
                                .toString();
                        }
                    }
                } else {
                    // Any non-store URI is itself the target; an explicit pullUpFrom parameter
                    // wins, otherwise a non-empty udf parameter marks the origin as portal.
                    pullUpUrl = uri.toString();
                    String from = uri.getQueryParameter("pullUpFrom");
                    if (!TextUtils.isEmpty(from)) {
                        pullUpFrom = from;
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("udf"))) {
                        pullUpFrom = "portal";
                    }
                    pullUpFromPkg = uri.getQueryParameter("pullUpFromPkg");
                    pullUpSource = uri.getQueryParameter("pullUpSource");
                }
            }

            // Called for every non-null intent, so a launch without pullUpFromPkg clears a package
            // left over from an earlier launch.
            PullUpFloatManager.setPullUpPkg(pullUpFromPkg);

            bundle = intent.getExtras();
            if (bundle != null) {
                pullUpTraceId = bundle.getString("pullup_trace_id");
            }

            // Extras are read only when the URI gave no target; consumed keys are removed so they
            // do not travel on in the returned bundle.
            if (TextUtils.isEmpty(pullUpUrl) && bundle != null) {
                pullUpUrl = bundle.getString("url_jump_url");
                bundle.remove("url_jump_url");

                if (TextUtils.isEmpty(pullUpUrl)) {
                    // pullup_name becomes the target only when url_jump_url is empty; its
                    // pullup_params JSON is merged into the extras, and malformed JSON is skipped
                    // while the name stays the target.
                    pullUpUrl = bundle.getString("pullup_name");
                    bundle.remove("pullup_name");
                    if (!TextUtils.isEmpty(pullUpUrl)) {
                        String s = bundle.getString("pullup_params");
                        bundle.remove("pullup_params");
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(s);
                                if (jsonObject != null) {
                                    Bundle loginData = JsonUtils.toBundle(jsonObject);
                                    if (loginData != null) {
                                        // ucId is read as hexadecimal text: for example "1a" is
                                        // stored as st_ucid 26. Because ucId is removed first, a
                                        // value that fails to parse is dropped entirely.
                                        if (loginData.containsKey("ucId")) {
                                            String ucId = loginData.getString("ucId");
                                            loginData.remove("ucId");
                                            if (!TextUtils.isEmpty(ucId)) {
                                                try {
                                                    loginData.putLong("st_ucid", Long.parseLong(ucId, 16));
                                                } catch (Exception e) {
                                                    // ignore if parse error
                                                }
                                            }
                                        }
                                        // Merged keys overwrite extras of the same name, and
                                        // switch_login is set to true whenever parsed parameters
                                        // were merged.
                                        bundle.putAll(loginData);
                                        bundle.putBoolean("switch_login", true);
                                    }
                                }
                            } catch (Exception e) {
                                // ignore if parse error
                            }
                        }
                    }
                }
            }
        }

        // Non-empty extras override the origin and source found from the launcher category or the
        // URI.
        if (bundle != null) {
            String from = bundle.getString("pullUpFrom");
            if (!TextUtils.isEmpty(from)) {
                pullUpFrom = from;
            }

            String source = bundle.getString("pullUpSource");
            if (!TextUtils.isEmpty(source)) {
                pullUpSource = source;
            }
        }

        // A trace id only fills an origin that is still empty; trace abc gives ID-abc.
        if (TextUtils.isEmpty(pullUpFrom) && !TextUtils.isEmpty(pullUpTraceId)) {
            pullUpFrom = "ID-" + pullUpTraceId;
        }

        if (TextUtils.isEmpty(pullUpUrl)) {
            // A non-empty zip comment becomes the target and sets the origin to high_download,
            // overriding every earlier origin.
            pullUpUrl = zipComment;
            NgLog.d("LaunchActivity zip comment pull up url: " + zipComment);
            if (!TextUtils.isEmpty(pullUpUrl)) {
                pullUpFrom = "high_download";
            }
        }

        NgLog.d("LaunchActivity handleIntent pullUpFrom: " + pullUpFrom);
        // The final origin is recorded even when it is null.
        ActivityStatusManager.getInstance().setPullUpFrom(pullUpFrom);

        // bundle holds the extras after the removals and merges above, or null when the intent or
        // its extras are absent.
        return new PullUpInfo(pullUpFrom, pullUpFromPkg, pullUpTraceId, pullUpUrl, pullUpSource, bundle);
    }
}
