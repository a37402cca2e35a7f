/*
 * A dialog that lists menu items over a dimmed background and runs the chosen item's action. The
 * constructor builds the list only for two or more items. A tap on a row runs its action and
 * dismisses, while a tap on the root layout dismisses without any action. The adapter and the item
 * click listener both read the same items list.
 */
package cn.brivovia.library.uilib.adapter.contextmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import elritia.wk.R;

public final class ContextMenuDialog extends BaseDialog {

    public interface MenuAction {
        void run();
    }

    /**
     * 选择列表
     */
    private ListView menuListView;

    /**
     * 菜单项
     */
    ArrayList<MenuItem> items = new ArrayList<>();

    /**
     * The given list is kept, not copied, and read by both the adapter and ItemClickListener. With
     * fewer than two items the constructor logs, dismisses and returns before any content view,
     * list or adapter is set.
     */
    public ContextMenuDialog(Context context, ArrayList<MenuItem> items) {
        super(context);
        if (items.size() < 2) {
            StatLogger.log("CommonContextDialog# menu item must more than 1");
            dismiss();
            return;
        }

        this.items = items;
        // 0x99000000 is ARGB black at partial alpha, so what lies behind the menu shows through
        // dimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(R.layout.dialog_context_menu);

        findViewById(R.id.root_layout).setOnClickListener(new DismissClickListener(this));
        menuListView = (ListView) findViewById(R.id.menu_listview);
        adapter = new MenuAdapter();
        menuListView.setAdapter(adapter);
        menuListView.setOnItemClickListener(new ItemClickListener(this));
    }

    private MenuAdapter adapter;

    final class MenuAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int pos) {
            return pos;
        }

        @Override
        public final View getView(int pos, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.dialog_common_context_menu, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(R.id.menu_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            MenuItem item = items.get(pos);
            // A null entry leaves the recycled view showing whatever it last held.
            if (item != null) {
                // The background follows the row's place: with three items, rows 0, 1 and 2 get
                // the top, middle and bottom selectors.
                if (pos == 0) {
                    viewHolder.nameView.setBackgroundResource(R.drawable.system_bg_up_selector);
                } else if (pos == items.size() - 1) {
                    viewHolder.nameView.setBackgroundResource(R.drawable.system_bg_down_selector);
                } else {
                    viewHolder.nameView.setBackgroundResource(R.drawable.system_bg_middle_selector);
                }
                // Padding is set on each bind, 20dp left and right, converted to pixels through
                // the application context.
                viewHolder.nameView.setPadding(
                        DensityUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 20.0F), 0,
                        DensityUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 20.0F), 0);
                viewHolder.nameView.setText(item.title);
            }
            return view;
        }
    }

    static final class ViewHolder {

        public TextView nameView;
    }
}
