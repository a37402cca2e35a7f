/*
 * Builds a full-width PopupWindow whose content holds a ListView of DialogItem rows and a mask
 * area that closes the window when clicked. showMenu supplies a default click handler that runs
 * the clicked item's listener and closes the menu, and showMenuWithListener supplies the default
 * item layout. showMenuWithLayout does the construction and returns the window without showing it,
 * so the caller must display it. The menu keeps its ListView and MenuAdapter so that
 * enableSingleChoice and selectValue can later mark a row by its bound value.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.title.BadgeView;

import java.util.List;

public class PopupMenu extends PopupWindow {

    /**
     * 菜单项的点击回调
     */
    public interface ItemClickListener {
        /**
         * @param menu popupWindow
         * @param item value
         * @param view itemView
         * @param position item position
         */
        void onItemClick(PopupMenu menu, Object item, View view, int position);
    }

    /**
     * Both fields are assigned only in showMenuWithLayout, and the single-choice methods read
     * them.
     */
    private ListView listView;
    private MenuAdapter adapter;

    /**
     * @param context 上下文
     * @param items   item 按钮集合
     */
    public static <T> PopupMenu showMenu(final Context context, final List<DialogItem<T>> items) {
        return showMenuWithListener(context, items, new PopupMenu.ItemClickListener() {
            @Override
            public void onItemClick(PopupMenu menu, Object value, View view, int position) {
                // Negative positions are ignored; otherwise the item at the clicked position
                // dispatches to its listener and the menu closes.
                if (position < 0) {
                    return;
                }

                DialogItem item = items.get(position);
                item.dispatch();
                dismissSafely(menu);
            }
        });
    }

    /**
     * 创建带监听的PopupMenu
     */
    public static <T> PopupMenu showMenuWithListener(final Context context, final List<DialogItem<T>> items, final ItemClickListener listener) {
        return showMenuWithLayout(context, items, AppResources.LayoutRes.ng_dialog_simple_list_item, listener);
    }

    public static <T> PopupMenu showMenuWithLayout(final Context context, final List<DialogItem<T>> items, int itemLayout, final ItemClickListener listener) {
        // A null or empty list builds nothing and returns null.
        if (items == null || items.size() == 0) {
            return null;
        }
        final PopupMenu menu = new PopupMenu();
        View v = View.inflate(context, AppResources.LayoutRes.title_more_menu_layout, null);
        // Clicks on the mask area around the list close the menu.
        v.findViewById(AppResources.IdRes.popWindow_mask_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely(menu);
            }
        });
        // 设置ListView显示的内容
        ListView lv = (ListView) v.findViewById(AppResources.IdRes.menu_listview);

        MenuAdapter adapter = new MenuAdapter<T>(context, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    // Passes on the DialogItem from MenuAdapter.getItem, not its bound value;
                    // menu.listView is read only at click time, after it has been assigned below.
                    listener.onItemClick(menu, menu.listView.getItemAtPosition(position), view, position);
                }
            }
        });
        menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menu.setContentView(v);
        // Being focusable and outside-touchable, together with the non-null background set below,
        // lets touches outside the window and the back key dismiss it.
        menu.setFocusable(true);
        menu.setOutsideTouchable(true);
        menu.setTouchable(true);
        menu.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        menu.adapter = adapter;
        menu.listView = lv;
        // Returned unshown; the caller decides where to display it.
        return menu;
    }

    /**
     * 使能单选模式
     */
    public void enableSingleChoice() {
        // Call this before selectValue, since a ListView without a choice mode ignores checked
        // states.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * 修改单选值
     */
    public <T> void selectValue(T t) {
        // A null value, or one that matches no row, leaves the current selection unchanged.
        if (t == null) {
            return;
        }
        int index = adapter.indexOf(t);
        if (index < 0) {
            return;
        }

        listView.setItemChecked(index, true);
    }

    static class MenuViewHolder {
        ImageView icon;
        TextView text;
        TextView badgeText;
        BadgeView badge;
        View newPointIcon;
    }

    static class MenuAdapter<T> extends BaseAdapter {

        private List<DialogItem<T>> items;
        private Context context;

        public MenuAdapter(Context context, List<DialogItem<T>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the whole DialogItem, unlike DialogFactory.ItemAdapter, which returns the
            // value.
            return items.get(position);
        }

        /**
         * @param t 值
         * @return 若找到, 返回下标, 找不到, 返回-1
         */
        public int indexOf(T t) {
            if (t == null) {
                return -1;
            }

            int count = getCount();
            for (int i = 0; i < count; i++) {
                // A String matches when both values print the same, so "2" matches an item whose
                // value prints as "2". An Integer matches by int value and expects the item values
                // to be Integers. Values of any other type never match and give -1.
                if (t instanceof String && (String.valueOf(t)).equals(String.valueOf(items.get(i).getValue()))) {
                    return i;
                }

                if (t instanceof Integer && ((Integer) t).intValue() == ((Integer) items.get(i).getValue()).intValue()) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            MenuViewHolder holder;
            if (null == convertView) {
                holder = new MenuViewHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_icon_text, null);
                holder.icon = (ImageView) view.findViewById(AppResources.IdRes.icon);
                holder.text = (TextView) view.findViewById(AppResources.IdRes.text);
                holder.badgeText = (TextView) view.findViewById(AppResources.IdRes.text_badge);
                holder.badge = new BadgeView(context, holder.badgeText);
                holder.newPointIcon = view.findViewById(AppResources.IdRes.newPointIcon);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MenuViewHolder) view.getTag();
            }

            DialogItem<T> item = items.get(position);
            if (null != item) {
                // An icon id of -1 hides the icon view; any other id is set and shown.
                if (item.getIcon() != -1) {
                    holder.icon.setImageResource(item.getIcon());
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }

                // The string resource is parsed as HTML, so markup in it is rendered.
                holder.text.setText(Html.fromHtml(context.getString(item.getText())));

                // A color of -1 falls back to color_31.
                if (item.getColor() != -1) {
                    holder.text.setTextColor(context.getResources().getColor(item.getColor()));
                } else {
                    holder.text.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_31));
                }
            }
            return view;
        }
    }

    /**
     * Dismisses the window and logs any exception as a warning instead of letting it propagate.
     */
    private static void dismissSafely(PopupWindow window) {
        try {
            window.dismiss();
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }
}
