/*
 * Gives member-list adapters a shared context and position-based item ids, and leaves data
 * loading, paging and checked members to subclasses.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.List;

/**
 * 公会成员列表适配器基类
 * <p/>
 * 持有 context; 子类提供成员数据的设置、追加和已选成员
 */
public abstract class BaseGuildAdapter extends BaseAdapter {

    protected Context context;

    public BaseGuildAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置成员数据
     */
    public abstract void setData(List<GuildMemberInfo> data);

    /**
     * 追加下一页成员数据
     */
    public abstract void appendData(List<GuildMemberInfo> list);

    /**
     * 已勾选的成员
     */
    public abstract List<GuildMemberInfo> getCheckedMembers();

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so after setData an id follows the row, not the member.
        return position;
    }
}
