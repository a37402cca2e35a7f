/*
 * Feeds a list of guild members into rows that show avatar, name, contribution, activity tag,
 * title, designation and activation state, along with a horizontal strip of action menus for each
 * member. The menu entries come from a GuildManageMenuBuilder, given the member and the adapter's
 * role types. A tap on an entry goes through a per-row MenuItemClickListener to the
 * ItemClickCallback, carrying the row position and the entry's count value as the menu id. Callers
 * set the members, the action provider and the role types before the list binds. In placeholder
 * mode the adapter reports a single hidden row instead of the member list.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.MemberMenuAdapter;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.HorizontalListView;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.NamedCount;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {

    private final Context context;
    private List<GuildMemberInfo> members;
    private LayoutInflater inflater;
    private ItemActionListener itemActionListener;
    private ItemClickCallback clickCallback;
    private boolean showActivityTag;
    private GuildManageMenuBuilder actionProvider;
    /**
     * Passed unchanged to getAvailableMenus for every row; this adapter does not read the values
     * itself.
     */
    private int[] roleTypes;
    /**
     * When true, getCount returns 1 whatever the member list holds, and getView never touches
     * members, so that list may be empty or null.
     */
    private boolean placeholderMode;

    public void setActionProvider(GuildManageMenuBuilder actionProvider) {
        this.actionProvider = actionProvider;
    }

    public void setRoleTypes(int[] roleTypes) {
        this.roleTypes = roleTypes;
    }

    public MemberListAdapter(Context context, boolean showActivityTag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showActivityTag = showActivityTag;
    }

    public void setMembers(List<GuildMemberInfo> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        // The placeholder check comes first, so a null member list still yields one row.
        if (placeholderMode)
            return 1;

        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * There is no bounds or null check here, so members must be set and position must be inside
     * it.
     */
    public GuildMemberInfo getMember(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflater.inflate(GuildResources.layout.guild_member_strick_list_item, parent, false);
            holder.avatar = (NGImageView) convertView.findViewById(GuildResources.id.member_common_iv_avatar);
            holder.levelIcon = (NGImageView) convertView.findViewById(GuildResources.id.member_common_iv_level);

            holder.nameText = (TextView) convertView.findViewById(GuildResources.id.member_common_tv_user_name);
            holder.notActivatedText = (TextView) convertView.findViewById(GuildResources.id.member_common_tv_is_not_activated);
            holder.contributionText = (TextView) convertView.findViewById(GuildResources.id.member_common_tv_contribution);
            holder.titleText = (TextView) convertView.findViewById(GuildResources.id.member_common_tv_title);
            holder.spokesmanText = (TextView) convertView.findViewById(GuildResources.id.member_common_tv_is_spokesman);
            holder.designationText = (TextView) convertView.findViewById(GuildResources.id.member_common_tv_designation);

            holder.activityTagText = (TextView) convertView.findViewById(GuildResources.id.tv_activity_tag);
            holder.divider = convertView.findViewById(GuildResources.id.view_divider);

            holder.menuList = (HorizontalListView) convertView.findViewById(GuildResources.id.hlv_menu_list);
            // One listener is built per inflated row and kept on the HorizontalListView. When the
            // row is reused, the listener is fetched back and its position overwritten, so a menu
            // tap reports the member now bound to the row, not the one it was inflated for.
            MenuItemClickListener listener = new MenuItemClickListener(position);
            holder.menuList.setOnItemClickListener(listener);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
            MenuItemClickListener listener = (MenuItemClickListener) holder.menuList.getOnItemClickListener();
            listener.position = position;
        }

        // This is the placeholder-mode menu: one entry with an empty name and count 0. It keeps
        // the strip's adapter non-empty while the whole row is GONE.
        List<NamedCount> menuItems = new ArrayList<>();
        if (placeholderMode) {
            menuItems.add(new NamedCount("", 0));
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            GuildMemberInfo member = getMember(position);
            if (!TextUtils.isEmpty(member.logoUrl)) holder.avatar.setImageURL(member.logoUrl);
            holder.nameText.setText(member.userName);

            // With a level title, the line reads: the title, " | ", the total label, then the
            // contribution formatted into the guild_contribution pattern. Without a title, the
            // title and separator are dropped. For a title "Elite" the text is "Elite | " followed
            // by the same text the else branch shows on its own.
            if (!TextUtils.isEmpty(member.levelTitle)) {
                holder.contributionText.setText(member.levelTitle + " | " + context.getString(GuildResources.string.guild_total) +
                        String.format(context.getString(GuildResources.string.guild_contribution),
                                member.contribution));
            } else {
                holder.contributionText.setText(
                        context.getString(GuildResources.string.guild_total) +
                                String.format(context.getString(GuildResources.string.guild_contribution),
                                        member.contribution));
            }


            // The tag shows only when the adapter was built with showActivityTag and the member
            // has a description. Otherwise it is hidden, so a recycled row does not keep the
            // previous member's tag.
            if (showActivityTag && !TextUtils.isEmpty(member.activityDesc)) {
                holder.activityTagText.setVisibility(View.VISIBLE);
                holder.activityTagText.setText(member.activityDesc);
            } else {
                holder.activityTagText.setVisibility(View.GONE);
            }


            if (member.titles != null && member.titles.length > 0) {
                boolean isMain = GuildManageMenuBuilder.containsAny(member.roleTypes, new int[]{});
                // Only the first title is shown, and only when it is non-empty and isMain is
                // false.
                if (!isMain && !TextUtils.isEmpty(member.titles[0])) {
                    holder.titleText.setText(member.titles[0]);

                    holder.titleText.setVisibility(View.VISIBLE);
                } else {
                    holder.titleText.setVisibility(View.GONE);
                }
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            // The spokesman label here and the level icon below are hidden on every bound row,
            // whatever the member data.
            holder.spokesmanText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(member.designation)) {
                holder.designationText.setVisibility(View.VISIBLE);
                holder.designationText.setText(String.format(context.getString(GuildResources.string.designation_with_colon), member.designation));
            } else {
                holder.designationText.setVisibility(View.GONE);
            }

            holder.levelIcon.setVisibility(View.GONE);

            if (!member.isActivated) {
                holder.notActivatedText.setVisibility(View.VISIBLE);
            } else {
                holder.notActivatedText.setVisibility(View.GONE);
            }


            // actionProvider must be set by this point, because it is called for every
            // non-placeholder row; its list replaces the placeholder default.
            menuItems = actionProvider.getAvailableMenus(member, roleTypes);
        }
        // A new MemberMenuAdapter is created on every bind, so the strip always matches the
        // current member's menus.
        MemberMenuAdapter menuAdapter = new MemberMenuAdapter(context, menuItems);
        holder.menuList.setAdapter(menuAdapter);
        // The divider is hidden only under the last row. In placeholder mode getCount is 1, so
        // position 0 hides it.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setClickCallback(ItemClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setPlaceholderMode(boolean placeholderMode) {
        this.placeholderMode = placeholderMode;
    }

    class MemberViewHolder {
        NGImageView avatar;
        NGImageView levelIcon;
        TextView nameText;
        TextView notActivatedText;
        TextView contributionText;
        TextView titleText;
        TextView spokesmanText;
        TextView designationText;
        TextView activityTagText;
        View divider;
        HorizontalListView menuList;
    }

    /**
     * Connects taps on one row's menu strip to ItemClickCallback, holding the row position that
     * getView keeps current.
     */
    class MenuItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public MenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int menuPosition, long id) {
            // With no callback set, taps are ignored.
            if (clickCallback != null) {
                MemberMenuAdapter adapter = (MemberMenuAdapter) parent.getAdapter();
                // The menu id is read from the tapped NamedCount's count field, not from
                // menuPosition, so the callback receives the entry's type value.
                int type = adapter.getItemAt(menuPosition).count;

                clickCallback.onMenuItemClick(view, position, type);
            }
        }
    }

    public interface ItemActionListener {
        void onViewClick(View menu, View targetView);
    }

    public interface ItemClickCallback {
        void onMenuItemClick(View menu, int memberPosition, int menuId);
    }
}
