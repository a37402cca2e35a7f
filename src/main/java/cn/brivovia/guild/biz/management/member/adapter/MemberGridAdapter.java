/*
 * Fills a grid of guild members; each cell shows avatar, name, first title and level icon, plus a
 * not-activated mark that a constructor flag can turn off. Cells are recycled through a ViewHolder
 * kept in the view tag. A non-zero itemWidth given at construction sets the width of every newly
 * inflated cell. setMembers swaps in the member list, and getCount, getItem and getView read it.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.MemberLevelIcons;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;

/**
 * 帮会成员列表
 *
 */
public class MemberGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean selectMode;
    private ArrayList<GuildMemberInfo> members;
    /**
     * 0 keeps the width from the layout; any other value overrides the cell width when the cell is
     * inflated.
     */
    private int itemWidth;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Replaces the list by reference without notifying, so the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void setMembers(ArrayList<GuildMemberInfo> newMembers) {
        this.members = newMembers;
    }

    public MemberGridAdapter(Context ctx, int itemWidth, boolean b) {
        super();
        this.context = ctx;
        // Gets the LayoutInflater through the system service.
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemWidth = itemWidth;
        // The boolean third argument decides whether the not-activated mark may appear.
        this.showNotActivated = b;
    }

    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        ViewHolder holder = null;
        if (cv == null) {
            // Inflating against parent without attaching gives the cell layout params from the
            // grid, and the width override below needs them.
            cv = inflater.inflate(GuildResources.LayoutRes.guild_management_member_item, parent, false);
            // Applied only to new cells; recycled cells already carry the width.
            if (itemWidth != 0) {
                ViewGroup.LayoutParams params = cv.getLayoutParams();
                params.width = itemWidth;
                cv.setLayoutParams(params);
            }
            holder = new ViewHolder();
            holder.avatar = (NGImageView) cv.findViewById(GuildResources.IdRes.iv_avatar);
            holder.userName = (TextView) cv.findViewById(GuildResources.IdRes.tv_user_name);
            holder.title = (TextView) cv.findViewById(GuildResources.IdRes.tv_title);
            holder.level = (NGImageView) cv.findViewById(GuildResources.IdRes.iv_level);
            holder.contribution = (TextView) cv.findViewById(GuildResources.IdRes.tv_contribution);
            holder.notActivated = (TextView) cv.findViewById(GuildResources.IdRes.member_common_tv_is_not_activated);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }

        final GuildMemberInfo item = getMember(position);
        holder.avatar.setImageURL(item.logoUrl);
        holder.userName.setText(item.userName);
        // An empty titles array shows an empty string, so the cell does not keep a previous
        // member's title.
        holder.title.setText((item.titles.length > 0) ? item.titles[0] : "");
        // The level icon is set through MemberLevelIcons.applyLevelIcon from the member's level.
        MemberLevelIcons.applyLevelIcon(holder.level,item.level);
        // Shown only when the member is not activated and the flag is on; if either condition is
        // false, the mark is hidden.
        if (!item.isActivated && showNotActivated) {
            holder.notActivated.setVisibility(View.VISIBLE);
        } else {
            holder.notActivated.setVisibility(View.GONE);
        }

        return cv;
    }

    @Override
    public int getCount() {
        // Returns 0 until setMembers supplies a list.
        return members != null ? members.size() : 0;
    }

    public GuildMemberInfo getMember(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        NGImageView avatar;
        NGImageView level;
        TextView userName;
        TextView title;
        TextView contribution;
        public TextView notActivated;
    }

    /**
     * 是否要显示未激活标记
     */
    private boolean showNotActivated;
}
