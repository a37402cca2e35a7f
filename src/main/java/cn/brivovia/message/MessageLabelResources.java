package cn.brivovia.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Colours and label backgrounds for the style numbers a message carries (subjectNameStyle,
 * tagStyle): 1 blue, 2 orange, 3 red, 4 green, 5 yellow; any other number is the plain style
 * (dark text, gray label).
 */
public final class MessageLabelResources {

    private MessageLabelResources() {
    }

    public static int getLabelColorRes(int style) {
        switch (style) {
            case 1:
                return elritia.wk.R.color.label_blue;
            case 2:
                return elritia.wk.R.color.label_orange;
            case 3:
                return elritia.wk.R.color.label_red;
            case 4:
                return elritia.wk.R.color.label_green;
            case 5:
                return elritia.wk.R.color.label_yellow;
            default:
                return 0;
        }
    }

    /** Text colour of a subject name or label in the given style. */
    public static int getLabelColor(Context context, int style) {
        int res = getLabelColorRes(style);
        return context.getResources().getColor(res != 0 ? res : elritia.wk.R.color.default_text_color);
    }

    /** A rounded label background filled with the style's colour. */
    public static Drawable getLabelDrawable(Context context, int style) {
        int res = getLabelColorRes(style);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(res != 0 ? res : elritia.wk.R.color.label_gray));
        drawable.setCornerRadius(2 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
