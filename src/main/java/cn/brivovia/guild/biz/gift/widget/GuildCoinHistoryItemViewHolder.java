/*
 * Shows one guild-coin history entry in a list: the amount with a sign and color, a description, a
 * timestamp to the minute and, for type 1 entries, a tappable name. The base holder's onRecycle
 * and onBindEntryWithArgs are overridden to forward into the typed bindHistory and bindActions,
 * and each of these calls the base version first. Tapping a type 1 row builds a member from the
 * entry and passes it to the listener that the holder holds at click time.
 */
package cn.brivovia.guild.biz.gift.widget;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.model.GuildCoinHistory;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GuildCoinHistoryItemViewHolder extends BaseViewHolder {
    TextView timeText;
    TextView descriptionText;
    TextView payText;
    TextView nameText;
    View arrowView;

    public GuildCoinHistoryItemViewHolder(View view) {
        super(view);
        timeText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_time);
        descriptionText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_description);
        payText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_pay);
        nameText = (TextView) view.findViewById(GuildResources.IdRes.tv_guild_coin_history_name);
        arrowView = view.findViewById(GuildResources.IdRes.guild_coin_history_arrow);
    }

    public void bindHistory(final GuildCoinHistory history) {
        super.onRecycle(history);

        String amount = String.valueOf(history.amount);
        // Type 1 gets a plus sign and every other type a minus. For example, amount 30 shows "+30"
        // for type 1 and "-30" for type 2, each in its own color resource.
        if (history.type == 1) {
            amount = "+" + amount;
            payText.setTextColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.color_fff67b29));
        } else {
            amount = "-" + amount;
            payText.setTextColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.color_63b82d));
        }
        payText.setText(amount);

        String description = history.description;
        // Only type 2 entries with a non-empty bizName get it appended. For example, "Exchange"
        // and "Card" give "Exchange - Card".
        if (history.type == 2
                && !TextUtils.isEmpty(history.bizName)) {
            description = description + " - " + history.bizName;
        }
        descriptionText.setText(description);

        timeText.setText(DateUtil.formatWithPattern(history.createTime, "yyyy-MM-dd HH:mm"));

        if (history.type == 1) {
            nameText.setTextColor(ContextCompat.getColor(getContext(), GuildResources.ColorRes.color_fff67b29));
            nameText.setText(history.bizName);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            nameText.setText(null);
            arrowView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindEntryWithArgs(Object entry, Object contract) {
        bindActions((GuildCoinHistory) entry, contract);
    }

    @Override
    public void onRecycle(Object obj) {
        bindHistory((GuildCoinHistory) obj);
    }

    public void bindActions(final GuildCoinHistory history, Object event) {
        super.onBindEntryWithArgs(history, event);

        if (history.type == 1) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched and cast on each click, so it must implement
                    // OnUserClickListener. If none is set, the tap does nothing.
                    OnUserClickListener l = (OnUserClickListener) getListener();
                    if (l != null) {
                        GuildMemberInfo member = new GuildMemberInfo();
                        member.userName = history.bizName;
                        member.ucId = history.ucid;
                        l.onUserClick(member);
                    }
                }
            });
        } else {
            // Clearing the click listener stops a reused holder from acting on a previous type 1
            // entry.
            itemView.setOnClickListener(null);
        }

    }

    public static interface OnUserClickListener {
        void onUserClick(GuildMemberInfo member);
    }

}
