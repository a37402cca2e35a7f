/*
 * Copies the value given to perform into the system clipboard as text, and then records a stat
 * event if the inherited statInfo is set. String.valueOf turns a null value into the text "null".
 */
package cn.brivovia.library.uilib.adapter.clipboard;

import android.text.ClipboardManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.menu.ClickAction;

public class ClipboardCopyAction extends ClickAction {
    @Override
    public final void perform(Object value) {
        ClipboardManager clipboard = ClipboardManager.class.cast(BrivoViaClientApplication.getUpgradedApplication().getSystemService("clipboard"));
        clipboard.setText(String.valueOf(value));
        // With no statInfo the copy still happens; only the tracking call is skipped.
        if (statInfo != null) {
            StatManager.getInstance().recordArgs(statInfo.action, statInfo.a1);
        }
    }
}
