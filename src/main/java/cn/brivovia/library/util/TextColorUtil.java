/*
 * Finds the text color that the platform notification template uses, and judges whether a color is
 * dark. It builds an empty notification and inflates the layout of its content view. It takes the
 * color of the title view, or failing that the color of the largest text found by a recursive
 * walk. The result is cached in static fields that findTextColor also writes.
 */
package cn.brivovia.library.util;

import android.app.Application;
import android.app.Notification;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 *  得到通知栏使用的文字颜色
 */
public class TextColorUtil {
    /**
     * A value of 0 means "not found yet", so a real color of 0 triggers the lookup again on every
     * call.
     */
    private static int textColor = 0;
    /**
     * This holds the largest text size seen by findTextColor. It is kept across calls and never
     * reset.
     */
    private static float maxTextSize = 0;

    public static int getNotificationTextColor() {
        if (textColor == 0) {
            Application application = GlobalContext.getInstance().getApplication();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application);

            try {
                Notification notification = builder.build();
                RemoteViews contentView = notification.contentView;
                // On API 24 and later the built notification may carry no content view, so one is
                // recreated from a recovered builder.
                if (contentView == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentView = Notification.Builder.recoverBuilder(application, notification).createContentView();
                }

                // Inflating the template's layout lets its default text styling be read without
                // showing anything.
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(application).inflate(contentView.getLayoutId(), null);
                if (viewGroup == null) {
                    return textColor;
                }
                TextView title = (TextView) viewGroup.findViewById(android.R.id.title);
                if (title == null) {
                    return textColor = findTextColor(viewGroup);
                }
                return textColor = title.getCurrentTextColor();
            } catch (Exception e) {
                NgLog.e(e);
            }
        }
        return textColor;
    }

    /**
     * A depth-first walk that keeps the color of the largest text. Because the comparison is
     * strict, the first view found wins a tie in size.
     */
    private static int findTextColor(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            if (textView.getTextSize() > maxTextSize) {
                textColor = textView.getCurrentTextColor();
                maxTextSize = textView.getTextSize();
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findTextColor(viewGroup.getChildAt(i));
            }
        }
        return textColor;
    }

    /**
     * 根据颜色值的亮暗来判断文本应显示的颜色
     * @param color
     * @return true 代表深色模式
     */
    public static boolean isDarkColor(int color) {
        // Weighted brightness on a 0 to 255 scale. White (255, 255, 255) gives 255 and is not
        // dark. Gray (100, 100, 100) gives 100 and is dark.
        return 0.3 * Color.red(color) + 0.59 * Color.green(color) + 0.11 * Color.blue(color) < 127.0;
    }
}
