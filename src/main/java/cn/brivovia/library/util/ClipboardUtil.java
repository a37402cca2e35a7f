/*
 * Copies strings to the system clipboard through a ClipboardHelper built on the application
 * context, and can bind that copy to a TextView's long press.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.status.GlobalContext;

public class ClipboardUtil {
    /**
     * 复制到剪贴板
     * @param to
     */
    public static void copyToClipboard(String to) {
        // Null or empty text leaves the clipboard unchanged.
        if ( TextUtils.isEmpty(to)) {
            return;
        }
        ClipboardHelper ch = ClipboardHelper.createInstance(GlobalContext.getInstance().getApplication());
        ch.setText(to);
    }

    /**
     * A long press on the view copies the text it shows.
     */
    public static void copyText(final TextView view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The text is read when pressed, not when bound; returning true consumes the
                // press.
                copyToClipboard(view.getText().toString());
                return true;
            }
        });
    }
}
