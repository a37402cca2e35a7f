/*
 * Binds picker rows the same way as the spokesman picker, but through PickStarMemberItemView, and
 * passes a stored keyword along each time a row's checked state is set.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.modle.PickStarMemberItemView;
import cn.brivovia.guild.biz.management.member.pick.GuildMemberPickAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

public class PickStarAdapter extends GuildMemberPickAdapter {
    private String keyword;

    public PickStarAdapter(Context context) {
        this(context, GuildResources.layout.guild_pick_star_list_item_view);
    }

    /**
     * Any layout passed here must inflate a PickStarMemberItemView root, because bindView casts
     * the convert view to it.
     */
    public PickStarAdapter(Context context,int resId) {
        super(context, resId);
    }

    /**
     * Does not refresh the list; a new keyword reaches each row only on that row's next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void bindView(ViewHolder holder, @NonNull GuildMemberInfo item, int position) {
        PickStarMemberItemView itemContentView = (PickStarMemberItemView) holder.getConvertView();
        itemContentView.setUpCommonView(item);
        itemContentView.setChecked(item,keyword);
        bindUserInfoClickListener(itemContentView, position);
        updateDivider(itemContentView, position);
        bindCheckBoxListener(itemContentView, position);
    }
}
