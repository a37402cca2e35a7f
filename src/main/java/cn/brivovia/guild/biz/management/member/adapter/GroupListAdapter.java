/*
 * Shows a list of guild groups, one row per group with a logo, the group name and a second text
 * line. Rows are recycled through a GroupViewHolder kept in the view tag. Each bind refills the
 * three views from the group at that position.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;

import java.util.List;

/**
 * 帮会分组列表
 *
 */
public class GroupListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed to the constructor, so later changes to this list appear only
     * after the owner calls notifyDataSetChanged.
     */
    private List<GuildGroupInfo> groups;

    public GroupListAdapter(Context ctx, List<GuildGroupInfo> groups) {
        this.context = ctx;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public GuildGroupInfo getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated once and
        // its child lookups are cached in the holder; otherwise the holder is read back from the
        // tag.
        if (cv == null) {
            holder = new GroupViewHolder();
            cv = LayoutInflater.from(context).inflate(GuildResources.LayoutRes.guild_business_card_group_item, null);
            holder.logo = (NGImageView)cv.findViewById(GuildResources.IdRes.guild_group_item_logo);
            holder.name = (TextView)cv.findViewById(GuildResources.IdRes.guild_group_item_name);
            holder.memberCount = (TextView)cv.findViewById(GuildResources.IdRes.guild_group_item_member_count);
            cv.setTag(holder);
        } else {
            holder = (GroupViewHolder)cv.getTag();
        }

        GuildGroupInfo g = getGroup(position);
        // Every field is written on each bind, so a recycled row never keeps text or an image from
        // the group it showed before.
        holder.logo.setImageURL(g.logoUrl);
        holder.name.setText(g.name);
        holder.memberCount.setText(g.ownerName);

        // Runs on every bind, recycled rows included, so the long-press handlers are attached
        // again each time.
        setTextEllipsis(holder);

        return cv;
    }

    /**
     * Passes both text views to TextCopyHelper.addCopyOnLongPress; the logo is not passed.
     */
    private void setTextEllipsis(GroupViewHolder holder) {
        TextCopyHelper.addCopyOnLongPress(holder.name);
        TextCopyHelper.addCopyOnLongPress(holder.memberCount);
    }

    class GroupViewHolder {
        public NGImageView logo;
        public TextView name;
        public TextView memberCount;
    }
}
