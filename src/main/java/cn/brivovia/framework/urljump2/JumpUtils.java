/*
 * Helpers shared by the URL-jump flow: recognising jump intents, looking up per-page-type routing
 * config, turning parsed URL parameters into a Bundle for the chosen fragment, and showing the
 * dialog for untrusted targets. Config values are read from DynamicConfig under "pt_" plus the
 * page type and parsed by FragmentSpec. The FragmentSpec params map gives the type letter used
 * when copying each URL parameter into the Bundle. The static jumping flag is set only after
 * UrlJumper dispatches a jump and is cleared by every share-URL check.
 */
package cn.brivovia.framework.urljump2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.constants.PageTypes;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.MessageContent;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.Map;

import elritia.wk.R;

public final class JumpUtils {
    /**
     * True only after resolveAndJump has dispatched to strategies, until the next share-URL check
     * resets it.
     */
    private static boolean jumping = false;

    public static boolean isUrlJumpIntent(Intent intent) {
        return intent != null && "url_jump_intent".equals(intent.getStringExtra("request"));
    }

    /**
     * Same test as isUrlJumpIntent under a second name.
     */
    public static boolean isUrlJump(Intent intent) {
        return isUrlJumpIntent(intent);
    }

    /** A game's (CP's) own traffic pull-up, which the app leaves alone: its pullUpFrom names "cp". */
    public static boolean isCpJump(Intent intent) {
        if (intent == null) {
            return false;
        }
        // The intent extra wins; the URL's query parameter is consulted only when the extra is
        // absent, so "cp_game" in either place yields true.
        String from = intent.getStringExtra("pullUpFrom");
        String url = intent.getStringExtra("url_jump_url");
        if (from == null && url != null) {
            from = Uri.parse(url).getQueryParameter("pullUpFrom");
        }
        return from != null && from.startsWith("cp");
    }

    public static boolean handleUrlJumpIntent(Intent intent) {
        boolean handled = false;
        JumpStats.getInstance().from = "socket_main";
        String jumpUrl = intent.getStringExtra("url_jump_url");
        // Only share URLs that resolveAndJump answers with a positive code count as handled, so a
        // rejected target (2) and the web-page fallback (3) return true while -1 and 0 return
        // false; the stats report is sent either way.
        if (!(TextUtils.isEmpty(jumpUrl) || !JumpUrl.isShareUrl(jumpUrl) || UrlJumper.resolveAndJump(jumpUrl, null) <= 0)) {
            handled = true;
        }
        JumpStats.getInstance().report();
        return handled;
    }

    public static String getJumpInfo(String pageType) {
        String jumpInfo = null;
        if (!TextUtils.isEmpty(pageType)) {
            // For page type "game" the config key is "pt_game"; the value, if any, has the format
            // FragmentSpec parses.
            jumpInfo = "pt_" + pageType;
            jumpInfo = DynamicConfig.getInstance().get(jumpInfo);
        }
        return jumpInfo;
    }

    public static boolean isKnownPageType(String pageType) {
        if (!TextUtils.isEmpty(pageType)) {
            try {
                // Scans the public static fields of PageTypes and compares each value's toString
                // with the page type; any exception, including one from a null field value, is
                // logged and ends the scan with false.
                for (Field field : PageTypes.class.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && pageType.equals(field.get(null).toString())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
        return false;
    }

    public static Bundle buildBundle(String targetUrl, String backupUrl, Map<String, String> params, Map<String, String> paramTypes) {
        Bundle bundle = new Bundle();
        // Typed params go in first, then the target URL with every param appended as a query; a
        // backup URL is stored as is, and only when there is no target.
        putTypedParams(bundle, params, paramTypes);
        if (!TextUtils.isEmpty(targetUrl)) {
            putUrlParams(bundle, targetUrl, params);
        } else if (!TextUtils.isEmpty(backupUrl)) {
            bundle.putString("url", backupUrl);
        }
        bundle.putBoolean("from_url_jump", true);
        return bundle;
    }

    // paramTypes holds the value type of each key: l, i, f, b, d or s
    private static Bundle putTypedParams(Bundle bundle, Map<String, String> params, Map<String, String> paramTypes) {
        // Only keys that appear in both maps are copied, each converted by the type letter from
        // the FragmentSpec.
        if (!(params == null || params.size() <= 0 || paramTypes == null || paramTypes.size() <= 0)) {
            for (String key : params.keySet()) {
                if (paramTypes.containsKey(key)) {
                    String value = params.get(key);
                    String type = paramTypes.get(key);
                    try {
                        int p = -1;
                        // Each case number is the String hash of the one-letter name it then
                        // compares, so the two-step switch maps a letter to a conversion index and
                        // anything else to -1.
                        switch (type.hashCode()) {
                            case 98:
                                if (type.equals("b")) {
                                    p = 2;
                                }
                                break;
                            case 100:
                                if (type.equals("d")) {
                                    p = 4;
                                }
                                break;
                            case 102:
                                if (type.equals("f")) {
                                    p = 1;
                                }
                                break;
                            case 105:
                                if (type.equals("i")) {
                                    p = 0;
                                }
                                break;
                            case 108:
                                if (type.equals("l")) {
                                    p = 3;
                                }
                                break;
                            case 115:
                                if (type.equals("s")) {
                                    p = 5;
                                }
                                break;
                            default:
                                break;
                        }
                        // Example: params {id=5, name=a%20b} with types {id=i, name=s} give
                        // putInt("id", 5) and putString("name", "a b"); an unknown letter skips
                        // the key.
                        switch (p) {
                            case 0:
                                bundle.putInt(key, Integer.valueOf(value).intValue());
                                break;
                            case 1:
                                bundle.putFloat(key, Float.valueOf(value).floatValue());
                                break;
                            case 2:
                                bundle.putBoolean(key, Boolean.valueOf(value).booleanValue());
                                break;
                            case 3:
                                bundle.putLong(key, Long.valueOf(value).longValue());
                                break;
                            case 4:
                                bundle.putDouble(key, Double.valueOf(value).doubleValue());
                                break;
                            case 5:
                                bundle.putString(key, URLDecoder.decode(value));
                                break;
                            default:
                                continue;
                        }
                    } catch (IllegalArgumentException e) {
                        StatLogger.error(e);
                    }
                }
            }
        }
        return bundle;
    }

    private static Bundle putUrlParams(Bundle bundle, String url, Map<String, String> params) {
        String pageUrl;
        String bundleUrl;
        if (!TextUtils.isEmpty(url)) {
            // A leading slash means a page inside the bundled resources, which are unpacked before
            // the URL is rewritten under the local file path.
            if (url.startsWith("/")) {
                ResourceUnpacker.INSTANCE.ensureUnpacked();
                url = "file://ngame/html" + url;
            }
            int indexOf = url.indexOf(35);
            int queryIndex = url.indexOf("?");
            String urlFragment;
            // The part from the match of indexOf(35) onward is cut off so new params go in before
            // it and it is appended back afterwards; a match at index 0 is not treated as one.
            if (indexOf > 0) {
                urlFragment = url.substring(indexOf);
                pageUrl = url.substring(0, indexOf);
            } else {
                pageUrl = url;
                urlFragment = null;
            }
            if (params != null && params.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                if (stringBuilder.length() > 0) {
                    if ('&' == stringBuilder.charAt(stringBuilder.length() - 1)) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    if (queryIndex != -1) {
                        pageUrl = pageUrl + "&" + stringBuilder.toString();
                    } else {
                        pageUrl = pageUrl + "?" + stringBuilder.toString();
                    }
                }
                if (urlFragment != null) {
                    pageUrl = pageUrl + urlFragment;
                }
            } else {
                pageUrl = url;
            }
            indexOf = pageUrl.indexOf(38);
            int pageQueryIndex = pageUrl.indexOf("?");
            if (indexOf == -1 || pageQueryIndex != -1) {
                bundleUrl = pageUrl;
            } else {
                JumpStats.getInstance().result = false;
                JumpStats.getInstance().reason = "trarget_no_query";
                bundleUrl = pageUrl.replaceFirst("&", "?");
            }
            if (!TextUtils.isEmpty(bundleUrl)) {
                bundle.putString("url", bundleUrl);
            }
        }
        bundle.putBoolean("from_url_jump", true);
        return bundle;
    }

    public static void showIllegalUrlDialog(String url) {
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        // No dialog is shown without a current activity, while it is finishing, or when it is the
        // MainActivity.
        if (activity != null && !activity.isFinishing() && !(activity instanceof MainActivity)) {
            MessageContent.FeedbackDialogBuilder feedbackDialogBuilder = new MessageContent.FeedbackDialogBuilder(activity);
            feedbackDialogBuilder.setTitle(activity.getResources().getString(R.string.title_tips_status))
                    .setMessage(activity.getString(R.string.url_jump_illegal_msg)).showLeftButton(true).setLeftButtonText(activity.getString(R.string.yes))
                    .showRightButton(true).setRightButtonText(activity.getString(R.string.no));
            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder<>(activity);
            dialogBuilder.contentView = feedbackDialogBuilder.createView();
            dialogBuilder.cancelable = true;
            dialogBuilder.cancelOnTouchOutside = true;
            // autoDismiss is off, so IllegalUrlClickListener must dismiss the dialog itself.
            dialogBuilder.autoDismiss = false;
            dialogBuilder.clickListener = new IllegalUrlClickListener(url, activity);
            dialogBuilder.gravity = BaseDialog.DialogGravity.CENTER;
            dialogBuilder.build().show();
        }
    }

    public static String getFragmentName(String url) {
        String fragmentName = null;
        if (JumpUrl.isShareUrl(url)) {
            // A share URL without pageType yields the key "pt_null"; a missing config value leaves
            // the fragment null, which JumpSession reads as not yet resolvable.
            String jumpInfo = "pt_" + new JumpUrl(url).pageType;
            jumpInfo = DynamicConfig.getInstance().get(jumpInfo);
            fragmentName = new FragmentSpec(jumpInfo).fragment;
        }
        return fragmentName;
    }

    public static void setJumping(boolean jumpingNow) {
        jumping = jumpingNow;
    }

    public static boolean isJumping() {
        return jumping;
    }
}
