/*
 * Shows a full-width popup list of icon-and-title menu entries with optional badges, reports an
 * entry's StatInfo when it is tapped, and then dismisses itself. Entries live in the items list,
 * and MenuAdapter reads that list directly. refreshItems builds the adapter on its first call and
 * only notifies it on later calls. A positive layout id given to the constructor sets up the
 * window at once. The Builder passes -1, so setup waits until setLayout or build. Every show
 * method refreshes the list and then calls the onShown hook.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.TitlePopupManager;

import java.util.ArrayList;

public class TitleMenuPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Content layout used when no positive layout id is chosen; it must contain the mask view and
     * the menu ListView that initView looks up, or those lookups return null and the calls on them
     * throw.
     */
    private static final int defaultLayoutId = AppResources.layout.title_more_menu_layout;
    public static final int itemLayoutId = AppResources.layout.item_icon_text;
    private ArrayList<MenuEntry> items = new ArrayList<>();
    private ListView listView;
    /**
     * Row layout inflated by MenuAdapter; a replacement must provide the icon, text, text_badge
     * and newPointIcon ids that getView reads.
     */
    private int itemLayout = itemLayoutId;
    private MenuAdapter adapter;
    private Context context;
    private OnMenuItemClickListener itemClickListener;

    public TitleMenuPopup(Context context) {
        this(context, defaultLayoutId);
    }

    public TitleMenuPopup(Context context, int layout) {
        super(context);
        this.context = context;
        // A layout id of zero or less skips setup, leaving listView null so the Builder can pick
        // the layout later.
        if (layout > 0) {
            setup(layout);
        }
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setup(int layout) {
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Gives the window a non-null background so the outside-touch dismissal set above can take
        // effect.
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        initView(layout);
    }

    public void setItemLayout(int layout) {
        itemLayout = layout;
    }

    /**
     * 添加菜单项
     * @param id item id
     * @param title 标题
     * @param iconRes 图标资源
     */
    public void addItem(int id, String title, int iconRes) {
        this.addItem(new MenuEntry(id, iconRes, title));
    }

    /**
     * 添加菜单项
     * @param id item id
     * @param title 标题
     * @param iconRes 图标资源
     * @param statInfo 数据统计参数
     */
    public void addItem(int id, String title, int iconRes, StatInfo statInfo) {
        this.addItem(new MenuEntry(id, iconRes, title, statInfo));
    }

    /**
     * 添加菜单项
     * @param id item id
     * @param title 标题
     * @param iconRes 图标资源
     * @param badgeType 角标类型
     *            <ul>
     *            <li>{@link cn.brivovia.library.uilib.adapter.title.TitleMenuPopup.MenuEntry#TYPE_DOT TYPE_DOT}</li>
     *            <li>{@link cn.brivovia.library.uilib.adapter.title.TitleMenuPopup.MenuEntry#TYPE_NUMBER TYPE_NUMBER}</li>
     *            <li>{@link cn.brivovia.library.uilib.adapter.title.TitleMenuPopup.MenuEntry#TYPE_NEW TYPE_NEW}</li>
     *            </ul>
     * @param badgeNumber 角标值
     * @param statInfo 数据统计参数
     */
    public void addItem(int id, String title, int iconRes, int badgeType, int badgeNumber, StatInfo statInfo) {
        this.addItem(new MenuEntry(id, iconRes, title, badgeType, badgeNumber, statInfo));
    }

    /**
     * A null entry is ignored, but a showing popup still refreshes. A popup that is not showing
     * picks up new entries on its next show or at build.
     */
    public void addItem(MenuEntry item) {
        if (item != null) {
            items.add(item);
        }
        if (isShowing()) {
            refreshItems();
        }
    }

    /**
     * Creates the adapter once and attaches it only if the list view already exists; after that,
     * each call just notifies the adapter that items changed.
     */
    private void refreshItems() {
        if (adapter == null) {
            adapter = new MenuAdapter();
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        // Tapping the mask area around the list closes the popup.
        view.findViewById(AppResources.id.popWindow_mask_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) view.findViewById(AppResources.id.menu_listview);
        listView.setOnItemClickListener(this);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        TitlePopupManager.fixScrollChangeListener(this);
        // Entries are refreshed before the window appears, so added items are visible on first
        // display.
        refreshItems();
        super.showAsDropDown(anchor, xoff, yoff);
        onShown();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        TitlePopupManager.fixScrollChangeListener(this);
        refreshItems();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        onShown();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Unlike the drop-down variants, this one refreshes after the window is already showing.
        super.showAtLocation(parent, gravity, x, y);
        refreshItems();
        onShown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, because the adapter maps rows one to one onto the
        // list.
        MenuEntry item = items.get(position);
        if (itemClickListener != null) {
            // The listener runs before the stat report and before dismiss, so the popup is still
            // showing during the callback.
            itemClickListener.onMenuItemClick(this, item);
        }
        if (item.statInfo != null) {
            try {
                // Reports a clone so the entry's own StatInfo stays as it is for later clicks; a
                // failed clone is only logged and the popup still dismisses.
                StatReporter.report((StatInfo) item.statInfo.clone());
            } catch (CloneNotSupportedException e) {
                NgLog.error(e);
            }
        }
        dismiss();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(TitleMenuPopup menu, MenuEntry item);
    }

    /**
     * Binds each entry to a recycled row by caching child views in a ViewHolder stored as the
     * row's tag.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A row is inflated only when there is no convertView to reuse; otherwise the cached
            // holder is reused, so every state below must be set again for each position.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(itemLayout, null);
                holder.icon = (ImageView) view.findViewById(AppResources.id.icon);
                holder.title = (TextView) view.findViewById(AppResources.id.text);

                holder.badgeText = (TextView) view.findViewById(AppResources.id.text_badge);
                holder.badge = new BadgeView(context, holder.badgeText);
                holder.newPointIcon = view.findViewById(AppResources.id.newPointIcon);

                view.setBackgroundResource(AppResources.drawable.listview_item_bg_selector);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final MenuEntry item = items.get(position);
            if (item != null) {
                // Only a positive icon resource is shown; clearing the image to 0 keeps a recycled
                // row from showing the previous entry's icon.
                if (item.iconRes > 0) {
                    holder.icon.setImageResource(item.iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setImageResource(0);
                    holder.icon.setVisibility(View.GONE);
                }
                holder.title.setText(item.title);
                // showBadge is true only when the entry was built with a badge number above zero,
                // so entries without a number never reach the switch.
                if (item.showBadge) {
                    switch (item.badgeType) {
                        case MenuEntry.TYPE_NEW:
                            holder.badge.setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.icon_new, 0, 0, 0);
                            holder.badge.setGravity(Gravity.CENTER);
                            holder.badge.setBadgePosition(5);
                            holder.badge.show();
                            holder.badge.setBackgroundResource(0);// set BG to null
                            break;
                        case MenuEntry.TYPE_NUMBER:
                            holder.badge.setBackgroundResource(AppResources.drawable.icon_notification);
                            holder.badge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            // Caps the text at two digits: 42 shows as "42" and 150 shows as
                            // "99+".
                            String nn = item.badgeNumber > 99? "99+": String.valueOf(item.badgeNumber);
                            holder.badge.setText(nn);
                            holder.badge.setGravity(Gravity.CENTER);
                            holder.badge.setBadgePosition(5);
                            holder.newPointIcon.setVisibility(View.GONE);
                            holder.badge.show();
                            break;
                        case MenuEntry.TYPE_DOT:
                            // A dot is drawn with the separate newPointIcon view instead of the
                            // badge view.
                            holder.newPointIcon.setVisibility(View.VISIBLE);
                            holder.badge.hide();
                            break;
                        // Any other type, such as the 0 set by the three-argument MenuEntry
                        // constructor, hides the badge.
                        default:
                            holder.badge.hide();
                            break;
                    }
                } else {
                    holder.badge.hide();
                }
            }
            return view;
        }
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView badgeText;
        BadgeView badge;
        View newPointIcon;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        /**
         * Starts at -1 so the constructor below skips setup; build checks it to decide whether the
         * default layout is still needed.
         */
        private int layoutId = -1;
        private TitleMenuPopup popup;

        private Builder(Context context) {
            popup = new TitleMenuPopup(context, layoutId);
        }

        /**
         * Each positive id runs setup again, inflating a fresh content view and replacing the
         * previous one.
         */
        public Builder setLayout(int layout) {
            if (layout > 0) {
                this.layoutId = layout;
                popup.setup(layout);
            }
            return this;
        }

        public Builder setItemLayout(int layout) {
            popup.setItemLayout(layout);
            return this;
        }

        public Builder setItemClickListener(OnMenuItemClickListener l) {
            popup.setItemClickListener(l);
            return this;
        }

        public Builder addItem(int id, String title, int iconRes) {
            return addItem(id, title, iconRes, null);
        }

        /**
         * Resolves the string resource through the popup's context when the entry is added.
         */
        public Builder addItem(int id, int titleId, int iconRes) {
            String title = popup.context.getString(titleId);
            return addItem(id, title, iconRes, null);
        }

        public Builder addItem(int id, int titleId, int iconRes, StatInfo statInfo) {
            String title = popup.context.getString(titleId);
            return addItem(id, title, iconRes, statInfo);
        }

        public Builder addItem(int id, String title, int iconRes, StatInfo statInfo) {
            popup.addItem(new MenuEntry(id, iconRes, title, statInfo));
            return this;
        }

        /**
         * Falls back to the default layout if setLayout never received a positive id, then
         * attaches the adapter to the list view that now exists.
         */
        public TitleMenuPopup build() {
            if (layoutId <= 0) {
                popup.setup(defaultLayoutId);
            }
            popup.refreshItems();
            return popup;
        }
    }

    /**
     * Because its constructors are private, only code inside TitleMenuPopup can create entries,
     * through the addItem overloads and the Builder.
     */
    public static class MenuEntry {

        public int id;
        public int iconRes;
        public String title;
        public boolean showBadge;
        public int badgeNumber = 0;
        public static final int TYPE_DOT = 1;
        public static final int TYPE_NUMBER = 2;
        public static final int TYPE_NEW = 3;
        public int badgeType = TYPE_NUMBER;
        public StatInfo statInfo;

        /**
         * Entry with no badge; the assignments reset the badge fields to the same values as the
         * field initializers.
         */
        private MenuEntry(int id, int iconRes, String title, StatInfo statInfo) {
            showBadge = false;
            badgeNumber = 0;
            badgeType = TYPE_NUMBER;

            this.iconRes = iconRes;
            this.title = title;
            this.id = id;
            this.statInfo = statInfo;
        }

        private MenuEntry(int id, int iconRes, String title, int badgeType, int badgeNumber, StatInfo statInfo) {
            this.iconRes = iconRes;
            this.title = title;
            this.id = id;
            this.badgeType = badgeType;
            // The badge is shown only for a positive number: type TYPE_DOT with number 1 shows a
            // dot, and with number 0 shows nothing.
            this.showBadge = badgeNumber > 0;
            this.badgeNumber = badgeNumber;
            this.statInfo = statInfo;
        }

        private MenuEntry(int id, int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
            this.id = id;
            // Type 0 matches none of the TYPE constants, and showBadge stays false, so getView
            // hides the badge.
            this.badgeType = 0;
        }
    }

    /**
     * Empty hook called after each show method has displayed the window; a subclass can override
     * it to react to the popup being shown.
     */
    public void onShown() {}
}
