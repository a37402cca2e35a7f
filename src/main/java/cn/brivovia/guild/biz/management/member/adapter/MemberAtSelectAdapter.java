/*
 * Backs the list used to pick a member to mention with "@". Members are kept in this class's own
 * list, which addAllItems extends and which getItem, getCount and getView read. Each row shows
 * avatar, name, a contribution line with an optional level title, the first title, the designation
 * and a not-activated mark. The activity tag, spokesman mark and level icon are always hidden. The
 * row's position is stored in a keyed view tag, and the shared onClick reads it back and forwards
 * it to the OnItemClickListener.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for the "@" member select list view
 *
 */
public class MemberAtSelectAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * Holds the context given to the constructor and is used for string lookups in getView.
     */
    private Context context3;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener listener;
    /**
     * Created with the adapter, so it starts empty rather than null.
     */
    private ArrayList<GuildMemberInfo> members = new ArrayList<GuildMemberInfo>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public MemberAtSelectAdapter(Context ctx) {
        super(ctx);
        this.context3 = ctx;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void addAllItems(List items) {
        members.addAll(items);
        notifyDataSetChanged();
    }

    public GuildMemberInfo getMember(int position) {
        return members.get(position);
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        ViewHolder holder = null;
        if (cv == null) {
            holder = new ViewHolder();
            // Uses the inflater inherited from BaseListAdapter.
            cv = inflater.inflate(GuildResources.LayoutRes.guild_member_at_select_item, null);
            holder.avatar = (NGImageView) cv.findViewById(GuildResources.IdRes.member_common_iv_avatar);
            holder.level = (NGImageView) cv.findViewById(GuildResources.IdRes.member_common_iv_level);
            holder.userName = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_user_name);
            holder.notActivated = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_is_not_activated);
            holder.contribution = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_contribution);
            holder.title = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_title);
            holder.spokesman = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_is_spokesman);
            holder.designation = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_designation);
            holder.activityTag = (TextView) cv.findViewById(GuildResources.IdRes.tv_activity_tag);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        GuildMemberInfo info = getMember(position);
        // An empty logoUrl leaves the avatar as it is.
        if (!TextUtils.isEmpty(info.logoUrl)) {
            holder.avatar.setImageURL(info.logoUrl);
        }
        holder.userName.setText(info.userName);
        if (!TextUtils.isEmpty(info.levelTitle)) {
            // With a level title, the line is the title, " | ", the guild_total string and the
            // formatted contribution. Without a level title, the title and the separator are left
            // out.
            holder.contribution.setText(info.levelTitle + " | " + context3.getString(GuildResources.StringRes.guild_total) + String.format(context3.getString(GuildResources.StringRes.guild_contribution), info.contribution));
        } else {
            holder.contribution.setText(context3.getString(GuildResources.StringRes.guild_total) + String.format(context3.getString(GuildResources.StringRes.guild_contribution), info.contribution));
        }

        holder.activityTag.setVisibility(View.GONE);
        // The title is shown only when the first entry exists and is non-empty.
        if (info.titles != null && info.titles.length > 0 && !GuildManageMenuBuilder.containsAny(info.roleTypes, new int[]{}) && !TextUtils.isEmpty(info.titles[0])) {
            holder.title.setText(info.titles[0]);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.spokesman.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(info.designation)) {
            holder.designation.setVisibility(View.VISIBLE);
            holder.designation.setText(String.format(context3.getString(GuildResources.StringRes.designation_with_colon), info.designation));
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        holder.level.setVisibility(View.GONE);
        if (!info.isActivated) {
            holder.notActivated.setVisibility(View.VISIBLE);
        } else {
            holder.notActivated.setVisibility(View.GONE);
        }

        // Stores the position under the key IdRes.item so onClick can tell which row was tapped;
        // it is rewritten on every bind because rows are recycled.
        cv.setTag(GuildResources.IdRes.item, Integer.valueOf(position));
        // The adapter itself is the click listener for every row.
        cv.setOnClickListener(this);
        return cv;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the clicked view has the id IdRes.item and carries a position tag.
        if (v.getId() == GuildResources.IdRes.item && v.getTag(GuildResources.IdRes.item) != null) {
            int index = parsePosition(v.getTag(GuildResources.IdRes.item));
            if (index > -1 && listener != null) {
                listener.onItemClick(index);
            }
        }
    }

    /**
     * The tag holds an Integer, so toString gives its digits; for example, Integer 3 parses to 3.
     * Anything that cannot be parsed gives -1, which onClick skips.
     */
    private int parsePosition(Object object) {
        try {
            return Integer.parseInt(object.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        NGImageView avatar;
        NGImageView level;
        TextView userName;
        TextView notActivated;
        TextView contribution;
        TextView title;
        TextView spokesman;
        TextView designation;
        TextView activityTag;
    }
}
