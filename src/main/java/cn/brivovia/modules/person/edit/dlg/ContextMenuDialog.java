/*
 * Modal list menu that runs a callback for the chosen item and then closes. The constructor
 * accepts the item list only when it has at least two entries; otherwise it logs a warning,
 * dismisses and never inflates its layout. With a valid list it sets a dimmed window background,
 * inflates the menu layout and binds a MenuAdapter. The adapter reads the same menuItems list that
 * the click listener indexes by position. Tapping the root layout dismisses the dialog, and
 * tapping a row first invokes that entry's callback if one is set.
 */
package cn.brivovia.modules.person.edit.dlg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.TranslucentStatusDialog;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.modules.person.edit.model.pojo.MenuInfo;

import java.util.ArrayList;

public class ContextMenuDialog extends TranslucentStatusDialog {
    private ListView menuListView;
    private MenuAdapter menuAdapter;
    /**
     * Starts empty, so a rejected constructor argument leaves an empty list here rather than null.
     */
    private ArrayList<MenuInfo> menuItems = new ArrayList<MenuInfo>();

    public ContextMenuDialog(Context context, ArrayList<MenuInfo> menuItems) {
        super(context);
        if (menuItems != null && menuItems.size() >= 2) {
            // Keeps the caller's list object itself, which both the adapter and the click handler
            // read.
            this.menuItems = menuItems;
            addTranslucentFlag();
        } else {
            NgLog.warn("CommonContextDialog# menu item must more than 1");
            this.dismiss();
        }
    }

    private void addTranslucentFlag() {
        // ARGB colour: a translucent black backdrop behind the menu.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(AppResources.layout.dialog_context_menu);
        findViewById(AppResources.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        menuListView = (ListView) findViewById(AppResources.id.menu_listview);
        menuAdapter = new MenuAdapter();
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menuItems directly, matching getItemId, which returns the
                // position.
                MenuInfo menuInfo = menuItems.get(position);
                if (menuInfo != null && menuInfo.menuCallback != null) {
                    menuInfo.menuCallback.onSelected();
                }
                dismiss();
            }
        });
    }

    /**
     * Action for one menu entry; onSelected runs before the dialog dismisses.
     */
    public interface MenuCallback {
        void onSelected();
    }

    /**
     * Adapter over the outer menuItems list; each item id is simply its position.
     */
    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuViewHolder viewHolder = null;
            // Rows are recycled. A new row stores its MenuViewHolder as its tag and a reused row
            // reads it back, so findViewById runs once per row view.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(AppResources.layout.dialog_common_context_menu, parent, false);
                convertView.setTag(viewHolder = new MenuViewHolder());
                viewHolder.nameView = (TextView) convertView.findViewById(AppResources.id.menu_name);
            } else {
                viewHolder = (MenuViewHolder) convertView.getTag();
            }
            MenuInfo menuInfo = menuItems.get(position);
            if (null != menuInfo) {
                // The background depends on the position. With three items, row 0 gets the top
                // selector, row 1 the middle one and row 2 the bottom one. Because the list has at
                // least two items, the first and last rows always get different shapes.
                if (position == 0) {
                    viewHolder.nameView.setBackgroundResource(AppResources.drawable.system_bg_up_selector);
                } else if (position == menuItems.size() - 1) {
                    viewHolder.nameView.setBackgroundResource(AppResources.drawable.system_bg_down_selector);
                } else {
                    viewHolder.nameView.setBackgroundResource(AppResources.drawable.system_bg_middle_selector);
                }
                // Padding is set after setBackgroundResource, because a new background drawable
                // can replace the view's padding; it is 20dp on each side.
                viewHolder.nameView.setPadding(BackgroundHelper.dpToPx(getContext(), 20), 0, BackgroundHelper.dpToPx(getContext(), 20), 0);
                viewHolder.nameView.setText(menuInfo.title);
            }
            return convertView;
        }
    }

    static class MenuViewHolder {
        public TextView nameView;
    }
}
