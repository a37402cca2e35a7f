/*
 * One shared queue of startup dialogs, kept as keys of an insertion-ordered map; the first key is
 * the dialog on screen. Removing a dialog then shows whichever key has become first.
 */
package cn.brivovia.gamemanager.startup.dialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 启动弹框队列：按加入顺序保存，队首为正在显示的弹框；关闭后显示下一个
 */
public final class StartupDialogManager {

    private static final StartupDialogManager INSTANCE = new StartupDialogManager();

    /**
     * Callers add entries to this map directly. Only the order of the keys is used here; the
     * values are never read.
     */
    public final Map<StartupDialog, Object> dialogs = new LinkedHashMap<>();

    private StartupDialogManager() {
    }

    public static StartupDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * 关闭弹框并显示队列中的下一个
     */
    public void dismissDialog(StartupDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        onDialogDismissed(dialog);
    }

    /**
     * 弹框已被关闭（如用户点击外部），移出队列并显示下一个
     */
    public void onDialogDismissed(StartupDialog dialog) {
        // A dialog not in the queue, such as one already removed, leaves the queue and the dialog
        // on screen untouched. A double dismiss therefore does not show the next dialog twice.
        if (dialog == null || !dialogs.containsKey(dialog)) {
            return;
        }
        dialogs.remove(dialog);
        Iterator<StartupDialog> it = dialogs.keySet().iterator();
        if (it.hasNext()) {
            it.next().show();
        }
    }
}
