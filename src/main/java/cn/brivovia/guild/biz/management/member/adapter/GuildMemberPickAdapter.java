/*
 * Drives a checkable list of guild members; each row shows avatar, name, contribution, an optional
 * activity tag, title, spokesman mark, designation, level icon, a not-activated mark and a
 * checkbox. Check state is kept in each GuildMemberInfo's isChecked field, so it survives row
 * recycling: the checkbox writes it and each bind reads it back. setData and appendData fill the
 * list, checkAll and uncheckAll rewrite every flag, and getCheckedMembers and getCheckedCount read
 * the flags. Tapping an avatar opens a member page chosen by mode.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment;
import cn.brivovia.guild.biz.management.member.MemberLevelIcons;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.HorizontalListView;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮会成员选择列表
 *
 */
public class GuildMemberPickAdapter extends BaseGuildAdapter {

    private List<GuildMemberInfo> memberList;

    /**
     * Called after a checkbox tap has already stored the new state in the member, so the callback
     * sees up-to-date counts.
     */
    private OnItemCheckedListener listener;

    /**
     * Only the value 1 is tested: 1 opens the business card fragment, and any other value opens
     * the user home page.
     */
    private int mode = -1;

    public interface OnItemCheckedListener {
        /**
         * 选中某个item
         *
         * @param position
         */
        public void onItemChecked(int position);
    }

    public GuildMemberPickAdapter(Context ctx, OnItemCheckedListener listener, int mode) {
        super(ctx);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void setData(List<GuildMemberInfo> data) {
        // Stores the list without notifying, so the caller refreshes the view itself.
        memberList = data;
    }

    @Override
    public int getCount() {
        return memberList != null ? memberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Returns null when the list is null or empty; when items are present, an index outside the
     * list throws from List.get.
     */
    public GuildMemberInfo getMember(int position) {
        if (memberList != null && memberList.size() > 0) {
            return memberList.get(position);
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against parent without attaching, so the row gets layout params from the
            // list while the list still adds it itself.
            convertView = LayoutInflater.from(context).inflate(GuildResources.LayoutRes.guild_member_pick_item, parent, false);
            holder.avatar = (NGImageView) convertView.findViewById(GuildResources.IdRes.member_common_iv_avatar);
            holder.level = (NGImageView) convertView.findViewById(GuildResources.IdRes.member_common_iv_level);


            holder.infoLayout = (LinearLayout) convertView.findViewById(GuildResources.IdRes.memebr_common_info_ll);
            holder.userName = (TextView) convertView.findViewById(GuildResources.IdRes.member_common_tv_user_name);
            holder.notActivated = (TextView) convertView.findViewById(GuildResources.IdRes.member_common_tv_is_not_activated);
            holder.contribution = (TextView) convertView.findViewById(GuildResources.IdRes.member_common_tv_contribution);
            holder.title = (TextView) convertView.findViewById(GuildResources.IdRes.member_common_tv_title);
            holder.spokesman = (TextView) convertView.findViewById(GuildResources.IdRes.member_common_tv_is_spokesman);
            holder.designation = (TextView) convertView.findViewById(GuildResources.IdRes.member_common_tv_designation);
            holder.activityTag = (TextView) convertView.findViewById(GuildResources.IdRes.tv_activity_tag);
            holder.divider = convertView.findViewById(GuildResources.IdRes.view_divider);

            holder.checkBox = (CheckBox) convertView.findViewById(GuildResources.IdRes.member_common_member_pick_item_cb);
            // Forced visible once when the row is created; recycled rows keep that state.
            holder.checkBox.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuildMemberInfo info = getMember(position);
        holder.avatar.setImageURL(info.logoUrl);
        // Replaced on every bind so the listener captures this row's current position, not the
        // position the row was created for.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberCard(position);
            }
        });
        holder.userName.setText(info.userName);

        // guild_contribution is a format string filled with the member's contribution value.
        holder.contribution.setText(String.format(context.getString(GuildResources.StringRes.guild_contribution), info.contribution));

        if (!TextUtils.isEmpty(info.activityDesc)) {
            holder.activityTag.setVisibility(View.VISIBLE);
            holder.activityTag.setText(info.activityDesc);
        } else {
            holder.activityTag.setVisibility(View.GONE);
        }

        // Re-applied on each bind: the activity tag is placed left of the checkbox, and
        // ALIGN_PARENT_RIGHT is passed to NetErrorViewUtil.setRuleCompat.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.activityTag.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, holder.checkBox.getId());
        NetErrorViewUtil.setRuleCompat(layoutParams, RelativeLayout.ALIGN_PARENT_RIGHT);


        // Only the first title is shown, and only when the array holds at least one entry.
        if (info.titles != null && info.titles.length > 0 && !GuildManageMenuBuilder.containsAny(info.roleTypes, new int[]{})) {
            holder.title.setText(info.titles[0]);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.spokesman.setVisibility(info.isSpokesman ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(info.designation)) {
            holder.designation.setVisibility(View.VISIBLE);
            holder.designation.setText(String.format(context.getString(GuildResources.StringRes.designation_with_colon), info.designation));
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        MemberLevelIcons.applyLevelIcon(holder.level,info.level);
        if (!info.isActivated) {
            holder.notActivated.setVisibility(View.VISIBLE);
        } else {
            holder.notActivated.setVisibility(View.GONE);
        }

        // The last row hides its divider; for example, with 5 members, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Set before setChecked. setChecked does not fire an OnClickListener, so restoring the
        // stored state does not call the listener.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                boolean checked = cb.isChecked();
                // Writes to the model first, so that a recycled row later shows the right state
                // through setChecked.
                memberList.get(position).isChecked = checked;
                listener.onItemChecked(position);
            }
        });
        holder.checkBox.setChecked(info.isChecked);

        // Looked up on each bind instead of being cached in the holder.
        convertView.findViewById(GuildResources.IdRes.item).setBackgroundResource(GuildResources.DrawableRes.list_item_selector);

        setTextEllipsis(holder);
        return convertView;
    }

    /**
     * Passes the name, title, contribution and designation views to
     * TextCopyHelper.addCopyOnLongPress on every bind.
     */
    private void setTextEllipsis(ViewHolder holder) {
        TextCopyHelper.addCopyOnLongPress(holder.userName);
        TextCopyHelper.addCopyOnLongPress(holder.title);
        TextCopyHelper.addCopyOnLongPress(holder.contribution);
        TextCopyHelper.addCopyOnLongPress(holder.designation);
    }

    /**
     * Both branches pass the member's ucId under the key "ucid". Mode 1 starts
     * GuildBusinessCardFragment through the framework environment, and every other mode jumps to
     * PageType.USER_HOME.
     */
    private void openMemberCard(final int position) {
        GuildMemberInfo item = getMember(position);
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", item.ucId);
        if (mode == 1) {
            Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
        } else {
            PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", item.ucId).create());
        }
    }

    class ViewHolder {

        NGImageView avatar;
        NGImageView level;

        LinearLayout infoLayout;
        TextView userName;
        TextView notActivated;
        TextView contribution;
        TextView title;
        TextView spokesman;
        TextView designation;
        TextView activityTag;
        View divider;
        CheckBox checkBox;
        HorizontalListView horizontalList;
    }

    @Override
    public List<GuildMemberInfo> getCheckedMembers() {
        List<GuildMemberInfo> selected = new ArrayList<>();
        for (GuildMemberInfo m : memberList) {
            if (m.isChecked) {
                selected.add(m);
            }
        }
        return selected;
    }

    /**
     * Same scan as getCheckedMembers but only counts, and returns 0 when no list has been set.
     */
    public int getCheckedCount() {
        int count = 0;
        if (memberList != null) {
            for (GuildMemberInfo m : memberList) {
                if (m.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void appendData(List<GuildMemberInfo> list) {
        if (memberList != null && memberList.size() > 0 && list != null) {
            memberList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every flag and then notifies once, so all visible checkboxes redraw from the model.
     */
    public void checkAll() {
        for (GuildMemberInfo m : memberList) {
            m.isChecked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and then notifies once, so visible rows redraw unchecked.
     */
    public void uncheckAll() {
        for (GuildMemberInfo m : memberList) {
            m.isChecked = false;
        }
        notifyDataSetChanged();
    }
}
