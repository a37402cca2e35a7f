/*
 * Base for an action run on a menu item's data, carrying optional stat info that subclasses can
 * read from the public field.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import cn.brivovia.library.stat.StatInfo;

public abstract class ClickAction {
    public StatInfo statInfo;

    public final void setStatInfo(StatInfo statInfo2) {
        this.statInfo = statInfo2;
    }

    public abstract void perform(Object obj);
}
