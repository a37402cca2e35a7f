package cn.brivovia.library.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text of a one-line info field that may be longer than its room: it keeps to one line and ends in
 * "..." instead of wrapping.
 */
public final class TextViewUtil {
    private TextViewUtil() {
    }

    public static void adjust(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
