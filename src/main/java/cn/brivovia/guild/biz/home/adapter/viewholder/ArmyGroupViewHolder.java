/*
 * Fills the army group module of the guild home page with rows for up to three groups, each with
 * logo, name, member count and chief, separated by dividers. bindContent rebuilds those rows from
 * the module's groupList and sets the title count from groupCount. Tapping the header or a row
 * first asks module.guildData for the guideline and only navigates once that request succeeds: the
 * header opens the web army group list, a row opens the IM group info page. Row taps do nothing
 * unless the module's loadStatus is 0.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.ArmyGroupModule;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.core.StatManager;

import java.util.List;

public class ArmyGroupViewHolder extends ModuleViewHolder {
    private LinearLayout container;
    public ArmyGroupViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(GuildResources.IdRes.ll_guild_home_army_group_container);
    }

    @Override
    protected void onHeaderClick() {
        // Nothing happens on error; navigation and the stat event run only inside onSuccess, after
        // the guideline request completes.
        module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
            @Override
            public void onSuccess(int guideStatus) {
                // The guild id travels in the bundle as "guildId", so the page receives it
                // alongside the route parameters in the URL.
                Navigation.navigate(
                        "https://fe.guildhome.example/html/index_v2.html?route=/guild/home/armyGroup&ng_lr=1&pn=\u516c\u4f1a\u4e3b\u9875\u519b\u56e2\u5217\u8868&ng_ssl=1",
                        new BundleBuilder()
                                .putLong("guildId", module.fragment.getGuildId())
                                .build());
                StatManager.getInstance().track("pg_legendlist", "ghzy_ghjt", String.valueOf(module.fragment.getGuildId()));
            }

            @Override
            public void onError(String msg, int status) {
            }
        });
    }

    @Override
    public void bindContent() {
        // Only shown here for status 0; the base bind sets the other states.
        if (module.loadStatus == 0) {
            moreButton.setVisibility(View.VISIBLE);
        }
        ArmyGroupModule armyGroupModule = (ArmyGroupModule) module;
        List<GuildGroupInfo> groupList = armyGroupModule.groupList;
        // Returning here skips clearing the container, so rows from an earlier bind stay on
        // screen.
        if (null == groupList) {
            return;
        }
        int count = groupList.size();
        // The count comes from groupCount, not the list size: with groupCount 10 and five groups
        // in the list, the title reads "title(10)" while three rows are drawn.
        setTitleCount(armyGroupModule.groupCount);
        //最多只显示3个
        count = count > 3 ? 3 : count;
        // Cleared first so that rebinding replaces the rows instead of appending to them.
        container.removeAllViews();
        View itemView;
        for (int i = 0; i < count; i++) {
            itemView = createGroupItem(groupList.get(i));
            container.addView(itemView);
            // A divider follows every row, the last one included, so three groups give six child
            // views.
            container.addView(createDivider());
        }

        // The base onClick only acts on the design-more button and the module header ids, so a
        // click on this container reaches neither branch.
        container.setOnClickListener(this);
    }

    private View createGroupItem(final GuildGroupInfo groupInfo) {
        View itemView = inflater.inflate(GuildResources.LayoutRes.guild_home_army_group_item, null);

        NGImageView ivLogo = (NGImageView) itemView.findViewById(GuildResources.IdRes.iv_guild_home_army_group_item_logo);
        // The logo is drawn with the default image options plus a corner radius of 20.
        ivLogo.setImageURL(groupInfo.logoUrl, ImageLoader.getDefaultOptions().cornerRadius(20));

        TextView tvName = (TextView) itemView.findViewById(GuildResources.IdRes.tv_guild_home_army_group_item_name);
        tvName.setText(groupInfo.name);

        TextView tvMemberCount = (TextView) itemView.findViewById(GuildResources.IdRes.tv_guild_home_army_group_member_count);
        // The format string takes two numbers in order: current members, then the maximum.
        tvMemberCount.setText(String.format(context.getString(GuildResources.StringRes.army_group_count),
                groupInfo.totalMember, groupInfo.maxMember));

        // Groups of type 2 hide the member count row and use the main army chief wording below;
        // the explicit VISIBLE branch restores the row on any other type.
        if(groupInfo.type == 2){
            itemView.findViewById(GuildResources.IdRes.ll_guild_home_army_group_member_count).setVisibility(View.GONE);
        }else{
            itemView.findViewById(GuildResources.IdRes.ll_guild_home_army_group_member_count).setVisibility(View.VISIBLE);
        }

        TextView tvChief = (TextView) itemView.findViewById(GuildResources.IdRes.tv_guild_home_army_group_chief);
        tvChief.setText(String.format(context.getString(
                groupInfo.type == 2 ? GuildResources.StringRes.main_army_chief_who : GuildResources.StringRes.army_chief_who),
                groupInfo.ownerName));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, not when the listener is set, so it follows the module's
                // current status.
                if(module.loadStatus == 0){
                    module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                        @Override
                        public void onSuccess(int status) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("groupId", groupInfo.groupId);
                            // group_type is always sent as 1, whatever groupInfo.type is.
                            bundle.putInt("group_type", 1);
                            bundle.putLong("guild_id", module.fragment.getGuildId());
                            PageType.IM_SIMPLE_GROUP_INFO.jumpTo(bundle);

                            // The stat event is recorded only for type 2 groups, and only after
                            // the page jump.
                            if(groupInfo.type == 2){
                                StatManager.getInstance().track("detail_guildgrp", "ghzy_ghjt", String.valueOf(module.fragment.getGuildId()));
                            }
                        }
                        @Override
                        public void onError(String msg, int status) {
                        }
                    });
                }
            }
        });
        return itemView;
    }

    private View createDivider() {
        View view = new View(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setLayoutParams(lp);
        view.setBackgroundColor(context.getResources().getColor(GuildResources.ColorRes.divider));
        return view;
    }


    /**
     * Nothing is released here; the rows stay in the container until the next bindContent clears
     * them.
     */
    @Override
    public void unbindContent() {

    }
}
