/*
 * Menu entry that pairs display resources with a data value and an optional callback; select runs
 * the callback with the item itself, so the callback can read its data. MenuItemBuilder collects
 * items into a public list in the form that DialogFactory and MenuPopupWindow accept.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class MenuItem<T> {
    int colorRes;
    public T data;
    int iconRes;
    private MenuItemCallback listener;
    int titleRes;

    public MenuItem(int titleRes, int colorRes, T data, MenuItemCallback listener) {
        // Sets the icon resource to 0; MenuPopupWindow hides its icon only when iconRes is -1.
        this(0, titleRes, colorRes, data, listener);
    }

    public MenuItem(int iconRes, int titleRes, int colorRes, T data, MenuItemCallback listener) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.data = data;
        this.colorRes = colorRes;
        this.listener = listener;
    }

    public interface MenuItemCallback {
        void onSelected(MenuItem menuItem);
    }

    public static class MenuItemBuilder<E> {
        public List<MenuItem<E>> items = new ArrayList();

        public final MenuItemBuilder<E> addItem(MenuItem menuItem) {
            this.items.add(menuItem);
            return this;
        }

        public final MenuItemBuilder<E> addItem(int i, E e, MenuItemCallback menuItemCallback) {
            // Uses the shared copy-dialog text color.
            return addItem(i, R.color.copy_dialog_text_color, e, menuItemCallback);
        }

        public final MenuItemBuilder<E> addItem(int i, int i2, E e, MenuItemCallback menuItemCallback) {
            this.items.add(new MenuItem(i, i2, e, menuItemCallback));
            return this;
        }
    }

    public final void select() {
        // An item without a callback does nothing on select.
        if (this.listener != null) {
            this.listener.onSelected(this);
        }
    }
}
