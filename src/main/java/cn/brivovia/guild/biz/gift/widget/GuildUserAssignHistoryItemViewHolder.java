/*
 * Shows one user coin record as a deduction. The amount always gets a minus sign and one fixed
 * color, the description is followed by the user name, and the time is shown to the minute.
 * onRecycle forwards to bindRecord, which calls the base onRecycle before filling the views.
 */
package cn.brivovia.guild.biz.gift.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.model.UserCoinRecord;
import cn.brivovia.library.util.DateUtil;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GuildUserAssignHistoryItemViewHolder extends BaseViewHolder {
    TextView timeText;
    TextView descriptionText;
    TextView payText;

    public GuildUserAssignHistoryItemViewHolder(View view) {
        super(view);
        timeText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_time);
        descriptionText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_description);
        payText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_pay);
    }

    public void bindRecord(UserCoinRecord record) {
        super.onRecycle(record);
        String amount = String.valueOf(record.amount);
        amount = "-" + amount;
        payText.setTextColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.color_63b82d));

        payText.setText(amount);

        // For example, description "Assign" and user name "Member" show "Assign - Member".
        String description = record.description + " - " + record.userName;
        descriptionText.setText(description);

        timeText.setText(DateUtil.formatWithPattern(record.recordTime, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onRecycle(Object obj) {
        bindRecord((UserCoinRecord) obj);
    }

}
