/*
 * List adapter for the theme-selection dialog, where each row is a TextView showing a TagItem
 * label. The text colour depends on the item's selected flag, and the background gives a top,
 * middle or bottom shape according to the row's place in the list. Only rows whose item is
 * selected are enabled.
 */
package cn.brivovia.modules.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.modules.forum.model.pojo.TagItem;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 帖子详情选择dialog的Adapter
 */
public final class ThemeSelectAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater;

    /**
     * 帖子详情选择dialog中的数据
     */
    private ArrayList<TagItem> themes;

    public ThemeSelectAdapter(Context context, ArrayList<TagItem> themes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.themes = themes;
    }

    public int getCount() {
        // A null list gives an empty dialog.
        return themes == null ? 0 : themes.size();
    }

    public Object getItem(int position) {
        // Out-of-range positions and a null list return null instead of throwing.
        return themes != null && themes.size() > position ? themes.get(position) : null;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only selected items are enabled; for a null list or a null item the BaseAdapter default
        // applies.
        return (themes != null && themes.get(position) != null) ? themes.get(position).selected : super.isEnabled(position);
    }

    /**
     * Each row is the inflated TextView itself, so on reuse its holder is rebuilt from the view,
     * because the row's tag ends up holding the item list.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeSelectViewHolder holder = null;
        if (convertView == null) {
            holder = new ThemeSelectViewHolder();
            // Inflated without a parent, so the inflater does not apply the layout root's layout
            // params.
            convertView = inflater.inflate(R.layout.post_detail_dialog_item, null);
            holder.titleView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = new ThemeSelectViewHolder();
            holder.titleView = (TextView) convertView;
        }

        holder.titleView.setText(themes.get(position).label);
        holder.titleView.setTag(themes);
        // Selected items get text colour 1 and all others colour 5.
        if (themes.get(position).selected)
            holder.titleView.setTextColor(context.getResources().getColor(R.color.home_page_720p_text_color_1));
        else
            holder.titleView.setTextColor(context.getResources().getColor(R.color.home_page_720p_text_color_5));
        // Backgrounds follow the row's place. A lone row gets the full selector; with two rows the
        // first gets the top shape and the second the bottom. With more rows the first is top, the
        // last is bottom and every row between is middle, so 4 rows give up, middle, middle, down.
        if (themes.size() == 1) {
            holder.titleView.setBackgroundResource(R.drawable.system_bg_selector);
        } else if (themes.size() == 2) {
            if (position == 0) {
                holder.titleView.setBackgroundResource(R.drawable.system_bg_up_selector);
            } else {
                holder.titleView.setBackgroundResource(R.drawable.system_bg_down_selector);
            }
        } else {
            if (position == 0) {
                holder.titleView.setBackgroundResource(R.drawable.system_bg_up_selector);
            } else if (position == themes.size() - 1) {
                holder.titleView.setBackgroundResource(R.drawable.system_bg_down_selector);
            } else {
                holder.titleView.setBackgroundResource(R.drawable.system_bg_middle_selector);
            }
        }
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        holder.titleView.setPadding((int) context.getResources().getDimension(R.dimen.size_15),
                (int) context.getResources().getDimension(R.dimen.size_16),
                0, (int) context.getResources().getDimension(R.dimen.size_16));
        return convertView;
    }

    /**
     * Holds only the row's TextView, which is the row view itself.
     */
    public static final class ThemeSelectViewHolder {
        TextView titleView;
    }

}
