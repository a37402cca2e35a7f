/*
 * Pairs a menu entry's title with its ContextMenuDialog.MenuCallback.
 */
package cn.brivovia.modules.person.edit.model.pojo;

import cn.brivovia.modules.person.edit.dlg.ContextMenuDialog;

public class MenuInfo {
    public String title;
    public ContextMenuDialog.MenuCallback menuCallback;

}
