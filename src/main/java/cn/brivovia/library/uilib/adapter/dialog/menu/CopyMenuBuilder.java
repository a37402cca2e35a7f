/*
 * Menu builder that adds a copy entry. addCopyItem creates a ClipboardCopyAction by reflection,
 * attaches the stat info, and appends a MenuItem whose CopyAction callback runs that action on the
 * item's data when the item is selected. If reflection fails, the item is still added, and
 * selecting it then does nothing.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.clipboard.ClipboardCopyAction;

import java.lang.reflect.InvocationTargetException;

import elritia.wk.R;

public final class CopyMenuBuilder<E> extends MenuItem.MenuItemBuilder<E> {
    public final void addCopyItem(int i, E e, StatInfo statInfo) {
        ClickAction clickAction;
        try {
            // Any reflection failure, or a result that is not a ClickAction, leaves clickAction
            // null instead of throwing.
            clickAction = (ClickAction) ClipboardCopyAction.class.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (InstantiationException e2) {
            clickAction = null;
        } catch (IllegalAccessException e3) {
            clickAction = null;
        } catch (InvocationTargetException e4) {
            clickAction = null;
        } catch (NoSuchMethodException e5) {
            clickAction = null;
        } catch (ClassCastException e6) {
            clickAction = null;
        }
        if (clickAction != null) {
            clickAction.setStatInfo(statInfo);
        }
        // Icon 0 and no chained callback; the title and color come from fixed copy resources, and
        // e becomes the data passed to perform.
        this.items.add(new MenuItem(0, R.string.copy, R.color.copy_dialog_text_color, e, new CopyAction(clickAction, null)));
    }

    /** Runs the click action on the item's data, then the optional next callback. */
    public static final class CopyAction implements MenuItem.MenuItemCallback {
        ClickAction action;
        MenuItem.MenuItemCallback next;

        public CopyAction(ClickAction clickAction, MenuItem.MenuItemCallback menuItemCallback) {
            this.action = clickAction;
            this.next = menuItemCallback;
        }

        @Override
        public final void onSelected(MenuItem menuItem) {
            if (this.action != null) {
                this.action.perform(menuItem.data);
            }
            if (this.next != null) {
                this.next.onSelected(menuItem);
            }
        }
    }
}
