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
    private static boolean jumping = false;

    public static boolean isUrlJumpIntent(Intent intent) {
        return intent != null && "url_jump_intent".equals(intent.getStringExtra("request"));
    }

    public static boolean isUrlJump(Intent intent) {
        return isUrlJumpIntent(intent);
    }

    /** A game's (CP's) own traffic pull-up, which the app leaves alone: its pullUpFrom names "cp". */
    public static boolean isCpJump(Intent intent) {
        if (intent == null) {
            return false;
        }
        String from = intent.getStringExtra("pullUpFrom");
        String url = intent.getStringExtra("url_jump_url");
        if (from == null && url != null) {
            from = Uri.parse(url).getQueryParameter("pullUpFrom");
        }
        return from != null && from.startsWith("cp");
    }

    public static boolean handleUrlJumpIntent(Intent intent) {
        boolean z = false;
        JumpStats.getInstance().from = "socket_main";
        String stringExtra = intent.getStringExtra("url_jump_url");
        if (!(TextUtils.isEmpty(stringExtra) || !JumpUrl.isShareUrl(stringExtra) || UrlJumper.resolveAndJump(stringExtra, null) <= 0)) {
            z = true;
        }
        JumpStats.getInstance().report();
        return z;
    }

    public static String getJumpInfo(String str) {
        String str2 = null;
        if (!TextUtils.isEmpty(str)) {
            str2 = "pt_" + str;
            str2 = DynamicConfig.getInstance().get(str2);
        }
        return str2;
    }

    public static boolean isKnownPageType(String str) {
        boolean z = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                for (Field field : PageTypes.class.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && str.equals(field.get(null).toString())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
        return z;
    }

    public static Bundle buildBundle(String str, String str2, Map<String, String> map, Map<String, String> map2) {
        Bundle bundle = new Bundle();
        putTypedParams(bundle, map, map2);
        if (!TextUtils.isEmpty(str)) {
            putUrlParams(bundle, str, map);
        } else if (!TextUtils.isEmpty(str2)) {
            bundle.putString("url", str2);
        }
        bundle.putBoolean("from_url_jump", true);
        return bundle;
    }

    // map2 holds the value type of each key: l, i, f, b, d or s
    private static Bundle putTypedParams(Bundle bundle, Map<String, String> map, Map<String, String> map2) {
        if (!(map == null || map.size() <= 0 || map2 == null || map2.size() <= 0)) {
            for (String key : map.keySet()) {
                if (map2.containsKey(key)) {
                    String value = map.get(key);
                    String str = map2.get(key);
                    try {
                        int p = -1;
                        switch (str.hashCode()) {
                            case 98:
                                if (str.equals("b")) {
                                    p = 2;
                                }
                                break;
                            case 100:
                                if (str.equals("d")) {
                                    p = 4;
                                }
                                break;
                            case 102:
                                if (str.equals("f")) {
                                    p = 1;
                                }
                                break;
                            case 105:
                                if (str.equals("i")) {
                                    p = 0;
                                }
                                break;
                            case 108:
                                if (str.equals("l")) {
                                    p = 3;
                                }
                                break;
                            case 115:
                                if (str.equals("s")) {
                                    p = 5;
                                }
                                break;
                            default:
                                break;
                        }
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

    private static Bundle putUrlParams(Bundle bundle, String str, Map<String, String> map) {
        String substring;
        String str2;
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("/")) {
                ResourceUnpacker.INSTANCE.ensureUnpacked();
                str = "file://ngame/html" + str;
            }
            int indexOf = str.indexOf(35);
            int indexOf2 = str.indexOf("?");
            String str3;
            if (indexOf > 0) {
                String substring2 = str.substring(indexOf);
                substring = str.substring(0, indexOf);
                str3 = substring2;
            } else {
                substring = str;
                str3 = null;
            }
            if (map != null && map.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                if (stringBuilder.length() > 0) {
                    if ('&' == stringBuilder.charAt(stringBuilder.length() - 1)) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    if (indexOf2 != -1) {
                        substring = substring + "&" + stringBuilder.toString();
                    } else {
                        substring = substring + "?" + stringBuilder.toString();
                    }
                }
                if (str3 != null) {
                    substring = substring + str3;
                }
            } else {
                substring = str;
            }
            indexOf = substring.indexOf(38);
            int indexOf3 = substring.indexOf("?");
            if (indexOf == -1 || indexOf3 != -1) {
                str2 = substring;
            } else {
                JumpStats.getInstance().result = false;
                JumpStats.getInstance().reason = "trarget_no_query";
                str2 = substring.replaceFirst("&", "?");
            }
            if (!TextUtils.isEmpty(str2)) {
                bundle.putString("url", str2);
            }
        }
        bundle.putBoolean("from_url_jump", true);
        return bundle;
    }

    public static void showIllegalUrlDialog(String str) {
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !(activity instanceof MainActivity)) {
            MessageContent.FeedbackDialogBuilder feedbackDialogBuilder = new MessageContent.FeedbackDialogBuilder(activity);
            feedbackDialogBuilder.setTitle(activity.getResources().getString(R.string.title_tips_status))
                    .setMessage(activity.getString(R.string.url_jump_illegal_msg)).showLeftButton(true).setLeftButtonText(activity.getString(R.string.yes))
                    .showRightButton(true).setRightButtonText(activity.getString(R.string.no));
            BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder<>(activity);
            dialogBuilder.contentView = feedbackDialogBuilder.createView();
            dialogBuilder.cancelable = true;
            dialogBuilder.cancelOnTouchOutside = true;
            dialogBuilder.autoDismiss = false;
            dialogBuilder.clickListener = new IllegalUrlClickListener(str, activity);
            dialogBuilder.gravity = BaseDialog.DialogGravity.CENTER;
            dialogBuilder.build().show();
        }
    }

    public static String getFragmentName(String str) {
        String str2 = null;
        if (JumpUrl.isShareUrl(str)) {
            String str3 = "pt_" + new JumpUrl(str).pageType;
            str3 = DynamicConfig.getInstance().get(str3);
            str2 = new FragmentSpec(str3).fragment;
        }
        return str2;
    }

    public static void setJumping(boolean z) {
        jumping = z;
    }

    public static boolean isJumping() {
        return jumping;
    }
}
