package cn.brivovia.library.util;

import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;

public class ClipboardUtil {
    /**
     * 复制到剪贴板
     * @param to
     */
    public static void copyToClipboard(String to) {
        // Null or empty text is ignored, so any existing clipboard content is left as is.
        if ( TextUtils.isEmpty(to)) {
            return;
        }
        ClipboardHelper ch = ClipboardHelper.createInstance(GlobalContext.getInstance().getApplication());
        ch.setText(to);
    }

}
