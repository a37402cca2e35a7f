/*
 * Binds a star-member module card. Depending on the module's loadStatus, it shows either the
 * member grid with a more button gated by privilege, or an add button plus an empty-state view
 * when there are no members. The grid, page indicator, adapter and placeholder padding come from
 * SpokeViewHolder; this class changes only the visibility rules and the settings navigation.
 * Privilege comes from the guild data manager's identify-info callback and is cached in a field
 * that gates header clicks.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.CustomArticleModule;
import cn.brivovia.guild.biz.home.fragment.module.StarMemberModule;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;

public class CustomSpokeViewHolder extends SpokeViewHolder {

    /**
     * This is a separate copy of the flag, not the private one in SpokeViewHolder. Only the
     * identify-info callback in bindContent sets it, so header clicks before that callback runs do
     * nothing.
     */
    private boolean hasPrivilege = false;

    private View emptyStarView;
    private View addStarButton;

    public CustomSpokeViewHolder(View itemView) {
        super(itemView);

        emptyStarView = itemView.findViewById(IdRes.rl_custom_star_empty);
        addStarButton = itemView.findViewById(IdRes.btn_guild_home_add_star);
        addStarButton.setOnClickListener(this);
    }

    @Override
    public void bindContent() {
        final StarMemberModule module = (StarMemberModule) this.module;

        if (this.module.loadStatus == 0) {
            this.module.guildData.requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                @Override
                public void onIdentifyInfo(MyGuildIdentifyInfo info) {
                    boolean realHasPrivilege = CustomArticleModule.hasDecorationPrivilege(info.privileges);
                    moreButton.setVisibility(realHasPrivilege ? View.VISIBLE : View.GONE);
                    hasPrivilege = realHasPrivilege;
                }
            });

            // With loadStatus 0 the grid and indicator are shown even when there are zero members.
            // The empty view and add button appear only in the other branch.
            addStarButton.setVisibility(View.GONE);
            emptyStarView.setVisibility(View.GONE);
            gridPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            addStarButton.setVisibility(View.VISIBLE);
            // memberCount drives both the empty view and the title count. The members list is
            // still padded to whole rows by fillPlaceholders below, whatever its size.
            boolean empty = module.memberCount == 0;
            emptyStarView.setVisibility(empty ? View.VISIBLE : View.GONE);
            gridPager.setVisibility(empty ? View.GONE : View.VISIBLE);
            indicator.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        adapter.setListener(this.module);
        setTitleCount(module.memberCount);
        adapter.setItems(fillPlaceholders(module.members));

    }

    @Override
    protected void onHeaderClick() {
        if (hasPrivilege) {
            openSpokeSettings();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.btn_guild_home_add_star) {
            // An empty or null moduleId takes the dialog path. Only a module that already has an
            // id opens the settings page.
            if (TextUtils.isEmpty(module.moduleInfo.moduleId)) {
                // 新建
                module.fragment.showEmptyModuleDialog(context);

            } else {
                openSpokeSettings();
            }
        }
    }

    /**
     * The settings page opens only after requestGuideline succeeds. The target fragment is named
     * by string and receives type 2 and the current moduleId. An error from the request is
     * ignored, so nothing opens.
     */
    private void openSpokeSettings() {
        // 跳转到设置页面
        module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
            @Override
            public void onSuccess(int liveRole) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("moduleId", module.moduleInfo.moduleId);
                Framework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.home.fragment.SpokeSettingFragment", bundle);
            }

            @Override
            public void onError(String error, int stateCode) {
            }
        });
    }

    @Override
    public void unbindContent() {
        // do nothing

    }
}
