/*
 * Full-width popup menu built from a MenuItem list. create inflates the menu layout, wires a tap
 * on the mask to close the popup, and routes a row tap through MenuItemClickListener to a
 * MenuItemSelector, which runs the item's callback and closes the popup. MenuAdapter renders each
 * item as a row with an icon and an HTML-formatted title, caching views in MenuItemHolder. create
 * only builds and configures the window; showing it is left to the caller.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.BadgeView;

import java.util.List;

import elritia.wk.R;

public final class MenuPopupWindow extends PopupWindow {
    public MenuAdapter adapter;
    public ListView listView;

    /**
     * Exceptions from dismiss are logged through StatLogger, so they do not escape the click
     * handlers that call this.
     */
    static void dismissQuietly(PopupWindow window) {
        try {
            window.dismiss();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    public interface OnMenuItemSelectedListener {
        void onItemSelected(MenuPopupWindow menuPopupWindow, int i);
    }

    /**
     * getItem returns the MenuItem itself, unlike ListAdapter2, which returns its data, and each
     * row's id is its position.
     */
    static final class MenuAdapter<T> extends BaseAdapter {
        private Context context;
        public List<MenuItem<T>> items;

        public MenuAdapter(Context context, List<MenuItem<T>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder menuItemHolder;
            View rowView;
            // A new row inflates the icon-text layout and caches its views, including a BadgeView
            // over the badge text, in the row's tag; a recycled row just reads the tag back.
            if (convertView == null) {
                MenuItemHolder newHolder = new MenuItemHolder();
                View row = LayoutInflater.from(this.context).inflate(R.layout.item_icon_text, null);
                newHolder.icon = (ImageView) row.findViewById(R.id.icon);
                newHolder.title = (TextView) row.findViewById(R.id.text);
                newHolder.badgeText = (TextView) row.findViewById(R.id.text_badge);
                newHolder.badge = new BadgeView(this.context, newHolder.badgeText);
                newHolder.newPoint = row.findViewById(R.id.newPointIcon);
                row.setTag(newHolder);
                rowView = row;
                menuItemHolder = newHolder;
            } else {
                rowView = convertView;
                menuItemHolder = (MenuItemHolder) convertView.getTag();
            }
            MenuItem menuItem = this.items.get(position);
            // A null entry leaves a recycled row showing whatever it displayed last.
            if (menuItem != null) {
                // iconRes -1 hides the icon.
                if (menuItem.iconRes != -1) {
                    menuItemHolder.icon.setImageResource(menuItem.iconRes);
                    menuItemHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    menuItemHolder.icon.setVisibility(View.GONE);
                }
                // The title string resource is parsed as HTML, so markup inside it is rendered
                // rather than shown as text.
                menuItemHolder.title.setText(Html.fromHtml(this.context.getString(menuItem.titleRes)));
                // A value of -1 selects the fallback color; any other value must be a valid color
                // resource.
                if (menuItem.colorRes != -1) {
                    menuItemHolder.title.setTextColor(this.context.getResources().getColor(menuItem.colorRes));
                } else {
                    menuItemHolder.title.setTextColor(this.context.getResources().getColor(R.color.color_31));
                }
            }
            return rowView;
        }
    }

    static final class MenuItemHolder {
        BadgeView badge;
        TextView badgeText;
        ImageView icon;
        View newPoint;
        TextView title;

        MenuItemHolder() {
        }
    }

    public static <T> MenuPopupWindow create(Context context, List<MenuItem<T>> list) {
        MenuItemSelector menuItemSelector = new MenuItemSelector(list);
        // A null or empty list returns null, so callers must check the result before showing it.
        if (list == null || list.size() == 0) {
            return null;
        }
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow();
        View inflate = View.inflate(context, R.layout.title_more_menu_layout, null);
        inflate.findViewById(R.id.popWindow_mask_layout).setOnClickListener(new MaskClickListener(menuPopupWindow));
        ListView listView2 = (ListView) inflate.findViewById(R.id.menu_listview);
        MenuAdapter menuAdapter = new MenuAdapter(context, list);
        listView2.setAdapter(menuAdapter);
        listView2.setOnItemClickListener(new MenuItemClickListener(menuItemSelector, menuPopupWindow));
        // -2 and -1 are the WRAP_CONTENT and MATCH_PARENT constants: the popup wraps its content
        // in height and spans the full width.
        menuPopupWindow.setHeight(-2);
        menuPopupWindow.setWidth(-1);
        menuPopupWindow.setContentView(inflate);
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setOutsideTouchable(true);
        menuPopupWindow.setTouchable(true);
        // A background drawable is set, even an empty one, because older PopupWindow versions need
        // it for outside-touch and back-key dismissal.
        menuPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        // Public fields let callers reach the adapter and the list after creation.
        menuPopupWindow.adapter = menuAdapter;
        menuPopupWindow.listView = listView2;
        return menuPopupWindow;
    }
}
