/*
 * Picks the text colors for the title and message of custom notification layouts, using the color
 * of the device's own notification template. resolveTextColor builds a blank notification and
 * inflates its standard content layout. It reads the color of the title view or, when there is
 * none, of the largest text that findLargestText finds, and caches the result in static fields for
 * the rest of the process. getTitleColor and getMsgColor return that color when it is nonzero, and
 * otherwise fall back to app color resources chosen by platform version.
 */
package cn.brivovia.gamemanager.modules.notification.display;

import android.app.Application;
import android.app.Notification;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.notification.R;
import cn.brivovia.library.status.GlobalContext;

public class NotificationColors {

    /**
     * Null until the first resolveTextColor call; after that it holds either the resolved color or
     * 0, and 0 blocks any later retry.
     */
    private static Integer cachedTextColor;
    /**
     * Largest text size seen so far by findLargestText; it starts at 0, so any text view with a
     * positive size replaces it on the first visit.
     */
    private static float cachedTextSize;

    public static int getTitleColor() {
        int ret = resolveTextColor();
        // A resolved color whose int value is 0 is handled like an unresolved one, so the resource
        // color is used instead.
        if (ret != 0) {
            return ret;
        }

        Application context = GlobalContext.getInstance().getApplication();
        Resources resources = context.getResources();
        return resources.getColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color.notify_push_title : R.color.notify_old_push_title);
    }

    public static int getMsgColor() {
        int ret = resolveTextColor();
        if (ret != 0) {
            return ret;
        }

        Application context = GlobalContext.getInstance().getApplication();
        Resources resources = context.getResources();
        return resources.getColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color.notify_push_msg : R.color.notify_old_push_msg);
    }


    private static int resolveTextColor() {
        if (null == cachedTextColor) {
            Application context = GlobalContext.getInstance().getApplication();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            try {
                Notification notification = builder.build();
                // Inflating the layout ID of the built notification's contentView gives a real
                // view tree whose text views carry the template's colors; any exception here is
                // swallowed and leaves the cache null.
                ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(notification.contentView.getLayoutId(), null);
                if (null != view) {
                    TextView titleText = (TextView) view.findViewById(android.R.id.title);
                    if (titleText == null) {
                        // Layouts without android.R.id.title fall back to the largest-text search,
                        // which writes cachedTextColor itself; if no TextView exists it stays
                        // null.
                        findLargestText(view);
                    } else {
                        cachedTextColor = titleText.getCurrentTextColor();
                    }
                }

            } catch (Exception e) {
            }

            // Storing 0 marks the lookup as done, so the blank notification is built and inflated
            // at most once per process.
            if (null == cachedTextColor) {
                cachedTextColor = 0;
            }
        }
        return cachedTextColor;
    }


    /**
     * 找到布局中最大的字体，认为是通知的标题
     * 不兼容原生样式的使用该方法
     */
    private static void findLargestText(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The strict greater-than keeps the first of several equally large views in
            // depth-first child order; for example, sizes 14, 18, 18 keep the color of the first
            // 18.
            if (textView.getTextSize() > cachedTextSize) {
                cachedTextColor = textView.getCurrentTextColor();
                cachedTextSize = textView.getTextSize();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLargestText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
