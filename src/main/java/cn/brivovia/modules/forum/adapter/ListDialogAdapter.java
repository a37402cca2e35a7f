/*
 * Binds a list of NGListDialogAdapterItem to dialog rows, where each row's inflated layout is
 * itself the TextView showing the item's content. An item's clickFlag decides both whether its row
 * is enabled and which text color it gets. Backgrounds are picked by position so the rows look
 * like one grouped block, with distinct shapes for a lone row, the first row, the last row and
 * rows in between. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package cn.brivovia.modules.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.modules.forum.model.pojo.NGListDialogAdapterItem;

import java.util.ArrayList;

public class ListDialogAdapter extends BaseAdapter {

    /**
     * Caches the row's TextView in the row view's tag so recycled rows skip the cast and
     * inflation.
     */
    public static class ViewHolder {
        TextView text;
    }

    private LayoutInflater inflater;
    private ArrayList<NGListDialogAdapterItem> items;
    private Context context = null;

    public ListDialogAdapter(Context context, ArrayList<NGListDialogAdapterItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (items == null || items.size() <= position) {
            return null;
        } else
            return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        // A null item falls back to the BaseAdapter default; otherwise clickFlag alone decides
        // whether the row can be tapped.
        if (items == null || items.get(position) == null) {
            return super.isEnabled(position);
        }
        return items.get(position).clickFlag;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v;
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(AppResources.LayoutRes.post_detail_dialog_item, null);
            // The cast requires the layout's root view to be the TextView itself.
            holder.text = (TextView) v;
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        holder.text.setText(items.get(position).content);
        // Tags the text view with the whole item list, separate from the holder stored on the row
        // view.
        holder.text.setTag(items);
        if (items.get(position).clickFlag) {
            holder.text.setTextColor(context.getResources().getColor(AppResources.ColorRes.home_page_720p_text_color_1));//读文件里获取颜色值
        } else {
            holder.text.setTextColor(context.getResources().getColor(AppResources.ColorRes.home_page_720p_text_color_5));//读文件里获取颜色值
        }

        // Example: with 4 rows, position 0 gets the up shape, 3 the down shape, and 1 and 2 the
        // middle shape; with 2 rows there is no middle.
        if (items.size() == 1) {
            holder.text.setBackgroundResource(AppResources.DrawableRes.system_bg_selector);
        } else if (items.size() == 2) {
            if (position == 0) {
                holder.text.setBackgroundResource(AppResources.DrawableRes.system_bg_up_selector);
            } else {
                holder.text.setBackgroundResource(AppResources.DrawableRes.system_bg_down_selector);
            }
        } else {
            if (position == 0) {
                holder.text.setBackgroundResource(AppResources.DrawableRes.system_bg_up_selector);
            } else if (position == items.size() - 1) {
                holder.text.setBackgroundResource(AppResources.DrawableRes.system_bg_down_selector);
            } else {
                holder.text.setBackgroundResource(AppResources.DrawableRes.system_bg_middle_selector);
            }
        }
        // Padding is set after the background, since setBackgroundResource can replace padding
        // with the drawable's own; left is size_15, top and bottom are size_16, right is 0.
        holder.text.setPadding((int) context.getResources().getDimension(AppResources.DimenRes.size_15), (int) context.getResources().getDimension(AppResources.DimenRes.size_16), 0, (int) context.getResources().getDimension(AppResources.DimenRes.size_16));
        return v;
    }
}
