/*
 * Builds NGDialog menus from a list of DialogItem entries and shows them at once. showDialog,
 * showDialogWithGravity and showDialogWithListener each add one more default and pass down the
 * chain to showDialogFull. Those defaults are the host activity, centered gravity, a click handler
 * that dispatches the item, the simple list item layout and the default style. showDialogFull
 * picks the controller, wires an ItemAdapter and shows the dialog. The adapter and the default
 * click handler share one list, so a click position indexes the item rendered at that row.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.adapter.ngdialog.base.DialogController;
import cn.brivovia.library.uilib.adapter.ngdialog.base.GestureController;
import cn.brivovia.library.uilib.adapter.ngdialog.base.GuideHideTask;
import cn.brivovia.library.uilib.adapter.ngdialog.base.ListViewController;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;

import java.util.List;

/**
 * 工厂方法形式的 弹窗
 *
 */
public class DialogFactory {

    /** 默认样式, GestureController */
    public static final int STYLE_DEFAULT = 0;

    /** 列表样式, ListViewController */
    public static final int STYLE_LIST = 1;

    /**
     * Caches the child views of a row, kept as the row's tag so recycled rows skip the lookups.
     */
    public static class ItemViewHolder {
        private TextView text;
        private ImageView icon;
    }

    /**
     * Renders each DialogItem as text, text color and an optional icon, all taken from resource
     * ids.
     */
    public static class ItemAdapter<E> extends BaseAdapter {

        private List<DialogItem<E>> items;
        private int layoutRes;
        private Context context;
        private LayoutInflater inflater;

        public ItemAdapter(Context context, List<DialogItem<E>> items, int layoutRes) {
            this.items = items;
            this.layoutRes = layoutRes;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Returns the item's bound value rather than the DialogItem itself.
         */
        @Override
        public E getItem(int position) {
            return items.get(position).getValue();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;

            // Views are inflated and looked up only for a fresh row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(layoutRes, null);
                holder.text = (TextView) convertView.findViewById(android.R.id.text1);
                // Item layouts without this id leave icon null, and the check below then skips
                // setting an image.
                holder.icon = (ImageView) convertView.findViewById(AppResources.IdRes.icon);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            DialogItem<E> item = items.get(position);
            holder.text.setText(item.getText());
            // The item's color is a color resource id, resolved to an actual color here.
            holder.text.setTextColor(context.getResources().getColor(item.getColor()));

            if (holder.icon != null) {
                holder.icon.setImageResource(item.getIcon());
            }

            return convertView;
        }
    }

    /**
     * @param context 上下文对象
     * @param items   渲染菜单的数据
     */
    public static <T> NGDialog showDialog(final Context context, List<DialogItem<T>> items) {
        // A context that is not an Activity falls back to the framework's current activity as
        // host, and the menu is centered.
        return showDialogWithGravity(context instanceof Activity ? (Activity) context : Framework.getInstance().getEnvironment().getCurrentActivity(), items, NGDialog.Gravity.CENTER);

    }

    /**
     * @param activity 宿主Activity
     * @param items    渲染菜单的数据
     */
    public static <T> NGDialog showDialogWithGravity(Activity activity, final List<DialogItem<T>> items, NGDialog.Gravity gravity) {
        // Default click handling ignores a negative position; otherwise the item at that position
        // runs its listener and the dialog is dismissed.
        return showDialogWithListener(activity, items, gravity, new GuideHideTask() {
            @Override
            public void onItemClick(NGDialog dialog, Object value, View view, int position) {
                if (position < 0) {
                    return;
                }

                DialogItem item = items.get(position);
                item.dispatch();
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建NGDialog
     */
    public static <T> NGDialog showDialogWithListener(Activity activity, final List<DialogItem<T>> items, NGDialog.Gravity gravity, GuideHideTask listener) {
        // Uses the simple list item layout with the default gesture style, which does not read the
        // rule value, so 0 is passed.
        return showDialogFull(activity, items, AppResources.LayoutRes.ng_dialog_simple_list_item, STYLE_DEFAULT, 0, gravity, listener);
    }

    /**
     * 创建NGDialog
     */
    public static <T> NGDialog showDialogFull(Activity activity, final List<DialogItem<T>> items, int itemLayout, int ruleType, int rule, NGDialog.Gravity gravity, GuideHideTask listener) {
        // A null or empty list shows nothing and returns null, so callers must handle a null
        // dialog.
        if (items == null || items.size() == 0) {
            return null;
        }

        DialogController controller;

        // Only STYLE_DEFAULT gets a GestureController; any other value, not just STYLE_LIST, gets
        // a ListViewController built with rule.
        if (ruleType == STYLE_DEFAULT) {
            controller = new GestureController();
        } else {
            controller = new ListViewController(rule);
        }

        // 设置ListView显示的内容
        NGDialog dialog = new NGDialog.Builder<Object>(activity)
                .setController(controller)
                .setGravity(gravity)
                .setLineLayout(gravity == NGDialog.Gravity.BOTTOM ? AppResources.LayoutRes.ng_dialog_common_line : -1)
                .setAdapter(new ItemAdapter(activity, items, itemLayout))
                .setOnItemClickListener(listener)
                .create();
        // A separator line layout is supplied only for bottom gravity and is -1 otherwise; the
        // dialog is already showing when it is returned.
        dialog.show();
        return dialog;
    }

}
