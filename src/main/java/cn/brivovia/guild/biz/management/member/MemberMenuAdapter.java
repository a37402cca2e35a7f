/*
 * Backs the member popup menu list: each NamedCount becomes one row showing its name, rows are
 * recycled through a holder stored in the view tag, and the divider under the last row is hidden.
 */
package cn.brivovia.guild.biz.management.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.modules.guild.model.NamedCount;

import java.util.List;

/**
 * 公会成员列表点击弹出菜单的适配器
 */
public class MemberMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<NamedCount> items;

    public MemberMenuAdapter(Context context, List<NamedCount> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Reads the list directly, so it needs a non-null list and a position below getCount.
     */
    public NamedCount getItemAt(int position) {
        return items.get(position);
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        // Row ids are just the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            holder = new MenuItemHolder();
            convertView = inflater.inflate(GuildResources.LayoutRes.guild_member_menu_list_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(GuildResources.IdRes.tv_title);
            holder.dividerView = convertView.findViewById(GuildResources.IdRes.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        NamedCount namedCount = getItemAt(position);
        holder.titleView.setText(namedCount.name);
        // With three items only position 2 hides its divider; the others are set back to visible
        // because a recycled row keeps its old visibility.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class MenuItemHolder {
        TextView titleView;
        View dividerView;
    }
}
