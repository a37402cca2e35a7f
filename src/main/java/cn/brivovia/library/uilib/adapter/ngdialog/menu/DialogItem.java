/*
 * Holds one menu entry: icon, text and color resource ids, a bound value and an optional selection
 * listener. Entries are made directly or through the nested Builder. The Builder keeps them in
 * insertion order so list positions match the rendered rows. dispatch forwards a selection to the
 * listener.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框的条目
 *
 * @param <T> 值的类型
 */
public class DialogItem<T> {

    /**
     * Drawable resource id; the text-only constructor sets it to 0.
     */
    private int icon;
    private int text;
    /**
     * Returned by DialogFactory's adapter and compared by PopupMenu when looking up a row by
     * value.
     */
    private T value;
    private int color;
    private ItemListener listener;

    /**
     * 回调监听接口
     */
    public interface ItemListener {
        /**
         * @param item 触发回调的条目
         */
        public void onSelected(DialogItem item);
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }

    public T getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    /**
     * @param text     条目文字
     * @param color    条目文字颜色
     * @param value    条目绑定的值, 被选中之后, 可以和回调中的{@link DialogItem#getValue()}进行对比
     * @param listener 选中后的回调
     */
    public DialogItem(int text, int color, T value, ItemListener listener) {
        // Text-only entry, delegating with icon 0.
        this(0, text, color, value, listener);
    }

    /**
     *
     * @param icon     条目图标
     * @param text     条目文字
     * @param color    条目文字颜色
     * @param value    条目绑定的值, 被选中之后, 可以和回调中的{@link DialogItem#getValue()}进行对比
     * @param listener 选中后的回调
     */
    public DialogItem(int icon, int text, int color, T value, ItemListener listener) {
        this.icon = icon;
        this.text = text;
        this.value = value;
        this.color = color;
        this.listener = listener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set; otherwise passes this item to it.
     */
    public void dispatch() {
        if (listener != null) {
            listener.onSelected(this);
        }
    }

    /**
     * 弹出菜单的构造辅助类
     */
    public static class Builder<E> {

        /**
         * The order of additions becomes the row order of the menu, which click handlers rely on
         * when indexing by position.
         */
        private List<DialogItem<E>> items = new ArrayList<>();

        public Builder<E> addItem(DialogItem item) {
            items.add(item);
            return this;
        }

        public Builder<E> addIconItem(int icon, int text, int color, E value, DialogItem.ItemListener listener) {
            items.add(new DialogItem(icon, text, color, value, listener));
            return this;
        }

        public Builder<E> addTextItem(int text, int color, E value, DialogItem.ItemListener listener) {
            items.add(new DialogItem(text, color, value, listener));
            return this;
        }

        public Builder<E> addTextItemDefaultColor(int text, E value, DialogItem.ItemListener listener) {
            // Same as addTextItem, but with the shared copy dialog text color.
            items.add(new DialogItem(text, AppResources.ColorRes.copy_dialog_text_color, value, listener));
            return this;
        }

        /**
         * Returns the live list, so items added later also appear in it.
         */
        public List<DialogItem<E>> getItems() {
            return items;
        }
    }
}
