/*
 * Lists guild join records; each row is an InOutRecordItemView showing the joining user's name
 * with a join label and the formatted creation time. The name is a clickable span whose callback
 * logs a stat event with the current guildId and opens that user's business card fragment.
 * resetItems replaces the items and addData appends them, and both refresh afterwards.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment;
import cn.brivovia.guild.biz.management.member.model.InOutRecordItemView;
import cn.brivovia.guild.biz.management.member.model.InRecordInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.DateUtil;

import java.util.List;

/**
 * 入帮记录列表
 *
 */
public class InRecordAdapter<T extends InRecordInfo> extends BaseListAdapter<T> {

    public InRecordAdapter(Context context) {
        super(context);
    }

    public InRecordAdapter(List<T> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InOutRecordItemView view;
        if (convertView == null) {
            // The inflated layout root is itself the InOutRecordItemView, so the row and the item
            // view are one object and no holder is needed.
            view = (InOutRecordItemView) LayoutInflater.from(getContext2()).inflate(GuildResources.LayoutRes.guild_in_out_record_item, null);
            convertView = view;
        } else {
            view = (InOutRecordItemView) convertView;
        }

        final InRecordInfo item = getItem(position);

        // Created on each bind so it captures this row's item; guildId is read only at click time,
        // so a later setGuildId also applies to rows already shown.
        TouchSpan.TouchSpanCallback spanCallback = new TouchSpan.TouchSpanCallback() {
            @Override
            public void onSpanClick(Object data) {
                StatManager.getInstance().track("pg_guildcard", "", String.valueOf(guildId));

                Bundle bundle = new Bundle();
                bundle.putLong("ucid", item.ucId);
                // Passes the record's ucId under the key "ucid" to GuildBusinessCardFragment.
                Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);

            }
        };
        view.setRecord(item.userName, getContext2().getString(GuildResources.StringRes.join_guild), spanCallback);

        // createTime is formatted through DateUtil.formatMinute.
        view.setTime(DateUtil.formatMinute(item.createTime));
        return convertView;
    }

    /**
     * Clears first so the list holds only the new data, then refreshes once.
     */
    public void resetItems(List<T> data) {
        clearItems();
        addAllItems(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        addAllItems(data);
        notifyDataSetChanged();
    }

    /**
     * Stays 0 until setGuildId is called; it is read only for the stat event.
     */
    private long guildId;

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }
}
