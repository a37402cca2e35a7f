/*
 * Binds records of members who left the guild to InOutRecordItemView rows showing the user name,
 * the quit description and the quit time formatted to the minute. The name part is given a
 * TouchSpan callback. The callback logs a stat event carrying the guild id and opens
 * GuildBusinessCardFragment for that record's user.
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
import cn.brivovia.guild.biz.management.member.model.OutRecordInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.DateUtil;

import java.util.List;

public class OutRecordAdapter<T extends OutRecordInfo> extends BaseListAdapter<T> {

    /**
     * Sent with the business-card stat event; it stays 0 until setGuildId is called.
     */
    private long guildId;

    public OutRecordAdapter(List<T> datas, Context context) {
        super(datas, context);
    }

    public OutRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        InOutRecordItemView holder;
        if (convertView == null) {
            // The inflated layout's root must itself be an InOutRecordItemView, because it is cast
            // directly and used as the row view.
            holder = (InOutRecordItemView) LayoutInflater.from(getContext2()).inflate(GuildResources.layout.guild_in_out_record_item, null);
            v = holder;
        } else {
            holder = (InOutRecordItemView) v;
        }
        final OutRecordInfo record = (OutRecordInfo) getItem(position);

        // Built on every bind, so it captures the record at the current position. The fragment
        // receives that user's ucId under the "ucid" key.
        TouchSpan.TouchSpanCallback touchSpanCallback = new TouchSpan.TouchSpanCallback() {
            @Override
            public void onSpanClick(Object obj) {
                StatManager.getInstance().track("pg_guildcard", "", String.valueOf(guildId));
                Bundle args = new Bundle();
                args.putLong("ucid", record.ucId);
                Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), args);
            }
        };

        holder.setRecord(record.userName, record.quitDesc, touchSpanCallback);
        holder.setTime(DateUtil.formatMinute(record.quitTime));
        return v;
    }

    public void resetData(List<T> data) {
        // Replaces the items rather than appending them, then notifies so the list redraws.
        clearItems();
        addAllItems(data);
        notifyDataSetChanged();
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }
}
