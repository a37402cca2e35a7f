/*
 * Adds preset menu entries to an item list, each backed by a statistics action created by
 * reflection. launch and launchWithListener map a type code to a string resource and an action
 * class, then call show. show instantiates the action and hands it the StatInfo. It then adds an
 * entry with icon 0 whose listener is a CallbackChain, which runs the action first and any caller
 * listener after it.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.action.CopyAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 一些特殊的弹出窗口条目, 逻辑是写好的, 只用传递值
 *
 *
 */
public class DialogLauncher<E> extends DialogItem.Builder {

    public static final int TYPE_DEFAULT = 0;

    /**
     * 添加一个自带统计动作的条目, 未知类型不添加
     */
    public void launch(int type, E value, StatInfo stat) {
        int color = AppResources.ColorRes.copy_dialog_text_color;
        int text;
        Class clazz;
        // Only TYPE_DEFAULT maps to a copy entry backed by CopyAction; any other type leaves clazz
        // null, so no item is added.
        switch (type) {
            case TYPE_DEFAULT:
                text = AppResources.StringRes.copy;
                clazz = CopyAction.class;
                break;
            default:
                text = 0;
                clazz = null;
                break;
        }

        if (clazz != null) {
            show(0, text, color, value, clazz, stat, null);
        }
    }

    /**
     * 带监听的版本
     */
    public void launchWithListener(int type, E value, StatInfo stat, DialogItem.ItemListener listener) {
        int color = AppResources.ColorRes.copy_dialog_text_color;
        int text;
        Class clazz;
        switch (type) {
            case TYPE_DEFAULT:
                text = AppResources.StringRes.copy;
                clazz = CopyAction.class;
                break;
            default:
                text = 0;
                clazz = null;
                break;
        }

        if (clazz != null) {
            show(0, text, color, value, clazz, stat, listener);
        }
    }

    /**
     * 链式监听器, 自己的执行完, 才到外部的
     */
    public static class CallbackChain implements DialogItem.ItemListener {
        /**
         * Either field may be null, and a null one is simply skipped in onSelected.
         */
        StatAction action;
        DialogItem.ItemListener next;

        public CallbackChain(StatAction action, DialogItem.ItemListener next) {
            this.action = action;
            this.next = next;
        }

        @Override
        public void onSelected(DialogItem item) {

            // 先执行自身的
            if (action != null) {
                // The action receives the item's bound value, not the item.
                action.execute(item.getValue());
            }

            if (next != null) {
                next.onSelected(item);
            }
        }
    }

    /**
     * 带图标的
     */
    public void show(int icon, int text, int color, E value, Class clazz, StatInfo stat, DialogItem.ItemListener listener) {

        StatAction action = null;
        try {
            // Requires a public no-argument constructor; each caught failure is printed and leaves
            // action null.
            Constructor constructor = clazz.getConstructor();
            action = (StatAction) constructor.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (action != null) {
            action.setStat(stat);
        }

        // The item is added even when no action could be built, so selecting it still reaches the
        // outer listener.
        addIconItem(icon, text, color, value, new CallbackChain(action, listener));
    }
}
