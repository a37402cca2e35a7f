package cn.brivovia.library.uilib.adapter.ngdialog.menu.action;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.StatAction;
import cn.brivovia.library.util.ClipboardUtil;

/**
 * The "copy" menu item: puts the item's value (as text) on the clipboard, then records the stat
 * when one was given.
 */
public class CopyAction extends StatAction {

    @Override
    public void execute(Object value) {
        if (value != null) {
            ClipboardUtil.copyToClipboard(value.toString());
        }
        if (stat != null) {
            StatManager.getInstance().recordWithThree(stat.action, stat.a1, stat.a2, stat.a3);
        }
    }
}
