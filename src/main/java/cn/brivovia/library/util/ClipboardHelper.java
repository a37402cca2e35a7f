/*
 * Wraps clipboard access for one Context. The base class uses the older
 * android.text.ClipboardManager, while the factory always returns the subclass that works through
 * ClipData and the primary clip. The service is looked up again on every call rather than held.
 */
package cn.brivovia.library.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

import cn.brivovia.library.stat.log.NgLog;

public class ClipboardHelper {

    public static ClipboardHelper createInstance(Context context) {
        return new HoneycombClipboardHelper(context);
    }

    /**
     * Creates a new helper on each call; no instance is cached.
     */
    public static ClipboardHelper getInstance(Context context) {
        return createInstance(context);
    }

    public void copy(CharSequence text) {
        setText(text);
    }

    /**
     * Set by the constructor and used for every system-service lookup, including those in the
     * subclass.
     */
    Context context = null;

    public ClipboardHelper(Context context) {
        this.context = context;
    }

    public void setText(CharSequence text) {
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
    }

    public CharSequence getText() {
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText();
    }

    public boolean hasText() {
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasText();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static class HoneycombClipboardHelper extends ClipboardHelper {

        public HoneycombClipboardHelper(Context context) {
            super(context);
        }

        @Override
        public void setText(CharSequence text) {
            // Clipboard service failures are logged and swallowed, so this override never throws
            // to callers.
            try {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", text);
                clipboardManager.setPrimaryClip(clip);
            } catch (Exception e) {
                // when clipboard service broken.clipboard has no Primary
                NgLog.error("Clipboard is broken");
            }
        }

        @Override
        public CharSequence getText() {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null) {
                // Only the first item of the clip is read. Its getText may be null when the item
                // holds a URI or an intent.
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    return item.getText();
                }
            }

            return null;
        }

        @Override
        public boolean hasText() {
            // Text counts as present only when the first clip item has non-null text, unlike the
            // base class, which asks the manager directly.
            return getText() != null;
        }

    }

}
