/*
 * One menu row: title is the shown text, and action runs on tap if set.
 */
package cn.brivovia.library.uilib.adapter.contextmenu;

public final class MenuItem {

    public String title;

    public ContextMenuDialog.MenuAction action;
}
