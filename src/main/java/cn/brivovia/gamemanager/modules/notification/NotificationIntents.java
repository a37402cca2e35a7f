/*
 * Builds view intents for app scheme links and wraps them in PendingIntents that open an activity.
 * Both single-URL builders delegate to the two-argument buildNavIntent, which turns the link into
 * a URI through Navigation.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.util.Map;

/**
 * 通用通知的Intent实体对象构造类
 */
public class NotificationIntents {

    /**
     * PendingIntent 构造方法
     */
    public static PendingIntent createPendingIntent(Intent intent, int requestCode) {
        // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent with the same request code
        // is kept but takes this intent's extras.
        return PendingIntent.getActivity(GlobalContext.getInstance().getApplication(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Intent 构造方法
     */
    public static Intent buildNavIntent(String schemeUrl) {
        return buildNavIntent(schemeUrl, "tzl");
    }

    /**
     * Intent 构造方法, 将参数追加到链接的query中
     */
    public static Intent buildNavIntentWithParams(String schemeUrl, Map<String, String> params) {
        try {
            Uri.Builder builder = Uri.parse(schemeUrl).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            schemeUrl = builder.build().toString();
        } catch (Exception e) {
        }
        return buildNavIntent(schemeUrl, "tzl");
    }


    /**
     * Intent 构造方法
     */
    public static Intent buildNavIntent(String schemeUrl, String extUrlKey) {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // If buildUri throws, the error is logged and the intent is still returned, with its
            // action set but no data.
            intent.setData(Navigation.buildUri(schemeUrl, extUrlKey));
        } catch (Exception e) {
            NgLog.error(e);
        }
        return intent;
    }

}
