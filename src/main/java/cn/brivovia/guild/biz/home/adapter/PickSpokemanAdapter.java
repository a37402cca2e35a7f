/*
 * Renders each member row of a GuildMemberPickAdapter through a PickSpokemanMemberItemView: it
 * fills the row's content and checked state, then attaches the inherited click, divider and
 * checkbox handling.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.modle.PickSpokemanMemberItemView;
import cn.brivovia.guild.biz.management.member.pick.GuildMemberPickAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

public class PickSpokemanAdapter extends GuildMemberPickAdapter {

    public PickSpokemanAdapter(Context context) {
        super(context, GuildResources.layout.guild_pick_spokenman_list_item_view);
    }

    @Override
    protected void bindView(ViewHolder holder, @NonNull GuildMemberInfo item, int position) {
        // The convert view must be the PickSpokemanMemberItemView at the root of the layout passed
        // to super, or this cast fails.
        PickSpokemanMemberItemView itemContentView = (PickSpokemanMemberItemView) holder.getConvertView();
        itemContentView.setUpCommonView(item);
        itemContentView.setChecked(item);
        bindUserInfoClickListener(itemContentView, position);
        updateDivider(itemContentView, position);
        bindCheckBoxListener(itemContentView, position);
    }
}
