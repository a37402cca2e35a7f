/*
 * Shows the guild member module as a paged grid. The holder wires a GridViewPager to a
 * MemberAdapter and a page indicator once, then each bind refreshes the adapter's listener module
 * and member list and sets the title count. Header clicks and member-cell clicks both depend on
 * the module: the header opens member management after a successful guideline request, and a cell
 * opens the user's page while the module's loadStatus is 0.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.fragment.module.GuildMemberModule;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.widget.gridviewpager.GridViewPager;
import cn.brivovia.guild.biz.home.widget.gridviewpager.a.GridAdapter;
import cn.brivovia.guild.biz.management.member.MemberLevelIcons;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.PageIndicator;

import java.util.List;

public class MemberListViewHolder extends ModuleViewHolder {
    private GridViewPager memberPager;
    private MemberAdapter memberAdapter;

    public MemberListViewHolder(View rootView) {
        super(rootView);

        memberPager = (GridViewPager) rootView.findViewById(GuildResources.id.member_list_pager);
        PageIndicator pageIndicator = (PageIndicator) rootView.findViewById(GuildResources.id.pageIndicator);
        // The adapter gets the module here, and bindContent hands it the module again on every
        // bind.
        this.memberAdapter = new MemberAdapter(rootView.getContext(), module);
        memberPager.setAdapter(memberAdapter);
        memberPager.setIndicatorView(pageIndicator);
    }

    @Override
    public void bindContent() {
        if (module.loadStatus == 0) {
            moreButton.setVisibility(View.VISIBLE);
        }
        // Refreshing the listener before the members ensures that cell clicks after this bind
        // reach the module bound most recently.
        memberAdapter.setListener(module);
        final List<GuildMemberInfo> members = ((GuildMemberModule) module).members;
        // setMembers notifies the pager's adapter. A null list gives zero cells through getCount.
        memberAdapter.setMembers(members);
        // The title uses memberCount rather than the number of members in the list.
        setTitleCount(((GuildMemberModule) module).memberCount);
    }

    @Override
    public void unbindContent() {

    }

    @Override
    protected void onHeaderClick() {
        // Member management opens only after the guideline request succeeds, with ismanager set to
        // false and the guild id. Errors are ignored.
        module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
            @Override
            public void onSuccess(int localGuidelineVersion) {
                Bundle data = new Bundle();
                data.putBoolean("ismanager", false);
                data.putLong("guildId", module.fragment.getGuildId());
                Framework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.management.member.MemberManagementFragment",
                        data);

                StatManager.getInstance().track("pg_guildmbr", "ghzy_ghcy", String.valueOf(module.fragment.getGuildId()));

            }

            @Override
            public void onError(String desc, int code) {

            }
        });
    }

    /**
     * A grid adapter backed by the list given to setMembers; it stores that reference and does not
     * copy it.
     */
    public static class MemberAdapter extends GridAdapter {
        List<GuildMemberInfo> members = null;
        Context context;
        LayoutInflater inflater;
        private BaseModule listener;

        @Override
        public Object getItem(int position) {
            return getMember(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0, so items cannot be told apart by id.
            return 0;
        }

        public MemberAdapter(Context context, BaseModule listener) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public void setListener(BaseModule listener) {
            this.listener = listener;
        }

        public void setMembers(List<GuildMemberInfo> members) {
            this.members = members;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return members != null ? members.size() : 0;
        }

        public GuildMemberInfo getMember(int position) {
            // There is no bounds or null check here: callers must pass a position below getCount
            // while a list is set.
            return members.get(position);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            MemberViewHolder memberViewHolder;
            // The convert view is recycled. A new view builds a MemberViewHolder and stores it as
            // the tag, and a recycled view reads it back, which avoids repeated findViewById
            // calls.
            if (view == null) {
                view = inflater.inflate(GuildResources.layout.guild_management_member_item, viewGroup, false);
                memberViewHolder = new MemberViewHolder();
                memberViewHolder.avatarView = (NGImageView) view.findViewById(GuildResources.id.iv_avatar);
                memberViewHolder.nameView = (TextView) view.findViewById(GuildResources.id.tv_user_name);
                memberViewHolder.titleView = (TextView) view.findViewById(GuildResources.id.tv_title);
                memberViewHolder.levelView = (NGImageView) view.findViewById(GuildResources.id.iv_level);
                memberViewHolder.contributionView = (TextView) view.findViewById(GuildResources.id.tv_contribution);
                memberViewHolder.notActivatedView = (TextView) view.findViewById(GuildResources.id.member_common_tv_is_not_activated);
                view.setTag(memberViewHolder);
            } else {
                memberViewHolder = (MemberViewHolder) view.getTag();
            }
            final GuildMemberInfo member = getMember(position);
            memberViewHolder.avatarView.setImageURL(member.logoUrl);
            memberViewHolder.nameView.setText(member.userName);
            // Only the first title is shown, or an empty string when the titles array has no
            // entries.
            memberViewHolder.titleView.setText(member.titles.length > 0 ? member.titles[0] : "");
            MemberLevelIcons.applyLevelIcon(memberViewHolder.levelView, member.level);
            // The not-activated label shows only when isActivated is exactly 0.
            memberViewHolder.notActivatedView.setVisibility(member.isActivated == 0 ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks act only while the listener module's loadStatus is 0. The member is
                    // looked up again by position at click time, so it reflects the list held
                    // then.
                    if (listener.loadStatus == 0) {
                        GuildMemberInfo member = getMember(position);
                        listener.openUserPage(member.ucid);
                        StatManager.getInstance().track("pg_guildcard", "ghzy_ghcy", String.valueOf(listener.fragment.getGuildId()));
                    }
                }
            });
            return view;
        }

        /**
         * Caches the child views of one member cell and is kept in that cell's tag.
         */
        private class MemberViewHolder {
            NGImageView avatarView;
            NGImageView levelView;
            TextView nameView;
            TextView titleView;
            TextView contributionView;
            public TextView notActivatedView;
        }
    }
}
