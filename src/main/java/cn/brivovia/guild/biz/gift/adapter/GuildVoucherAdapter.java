/*
 * Turns a list of PrizeInfo voucher records into GuildVouchersItemView rows and handles the
 * actions those rows report. Data arrives through setPrizes, which either replaces the list or
 * appends to it and then redraws. getView reuses rows and fills in the title, counts, state
 * button, usage tip, dates and copy-on-long-press text each time a row is bound. Each new row gets
 * this adapter as its listener. An assign click opens the assign dialog through
 * GuildGiftBizManager and calls refreshCallback on success. A detail toggle writes hasShowDetail
 * back into the PrizeInfo, so a recycled row shows the right expansion.
 */
package cn.brivovia.guild.biz.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.biz.GuildGiftBizManager;
import cn.brivovia.guild.biz.gift.utils.GiftRefreshable;
import cn.brivovia.guild.biz.gift.widget.GuildVouchersItemView;
import cn.brivovia.guild.biz.gift.widget.Selectable;
import cn.brivovia.guild.biz.gift.widget.VouchersActionListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.PrizeInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.List;

public class GuildVoucherAdapter extends BaseAdapter implements VouchersActionListener {
    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    /**
     * Values meant for displayMode, which only the first constructor sets.
     */
    public static final int MODE_ALL = 1;
    public static final int MODE_PERSONAL = 2;
    public static final int MODE_GUILD = 3;
    private GuildGiftBizManager giftBizManager;
    private LayoutInflater inflater;
    private Privilege privilege;
    private int displayMode;
    private Context context;
    private List<PrizeInfo> prizes;
    private long guildId;
    private GiftRefreshable refreshCallback;
    /**
     * Set only by the second constructor. It stays null in the first.
     */
    private Selectable selector;

    /**
     * Used for the mode-based list; selector stays null, so onDetailToggle on the last row does
     * not reposition.
     */
    public GuildVoucherAdapter(Context context, Environment2 environment, int displayMode, Privilege privilege, GiftRefreshable refreshCallback) {
        this.context = context;
        this.displayMode = displayMode;
        this.inflater = LayoutInflater.from(context);
        giftBizManager = new GuildGiftBizManager();
        this.privilege = privilege;
        this.refreshCallback = refreshCallback;
    }

    /**
     * This constructor leaves displayMode at 0 and privilege null. The selector it receives lets
     * onDetailToggle reposition the list when the last row changes.
     */
    public GuildVoucherAdapter(Context context, Environment2 environment, GiftRefreshable refreshCallback, Selectable selector) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.giftBizManager = new GuildGiftBizManager();
        this.refreshCallback = refreshCallback;
        this.selector = selector;
    }

    /**
     * Appends only when loadMore is true and a list already exists, so addAll grows the list
     * object given earlier. For example, 10 rows plus a load-more of 5 gives 15, and a load-more
     * of null keeps 10. In every other case the reference is replaced, so passing null without
     * loadMore empties the adapter.
     */
    public void setPrizes(List<PrizeInfo> prizes, boolean loadMore) {
        if (loadMore && this.prizes != null) {
            if (prizes != null) {
                this.prizes.addAll(prizes);
            }
        } else {
            this.prizes = prizes;
        }
        notifyDataSetChanged();
    }

    public List<PrizeInfo> getPrizes() {
        return this.prizes;
    }

    /**
     * False both when no list was set and when the list is empty.
     */
    public boolean hasPrizes() {
        return this.prizes != null && this.prizes.size() > 0;
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }

    @Override
    public int getCount() {
        return prizes != null ? prizes.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public PrizeInfo getPrize(int position) {
        return prizes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuildVouchersItemView itemView;
        // The new row is inflated without a parent. The listener is attached only here, because a
        // recycled view already has it.
        if (convertView == null) {
            convertView = inflater.inflate(GuildResources.layout.guild_gift_vouchers_item, null);
            itemView = (GuildVouchersItemView) convertView;
            itemView.setOperationListener(this);
        } else {
            itemView = (GuildVouchersItemView) convertView;
        }
        // Set on every bind so that row callbacks report the row's current index, not the index it
        // had when it was created.
        itemView.setPosition(position);
        PrizeInfo curPrize = getPrize(position);
        // Taken from the model because a recycled view may still show the previous item's
        // expansion.
        itemView.setHasShowDetail(curPrize.hasShowDetail);
        itemView.setTitle(curPrize.voucherName);
        bindSummary(itemView, curPrize.totalCount, curPrize.remainCount);
        bindState(itemView, curPrize.states);
        bindUsage(itemView, curPrize.superposition);
        itemView.setNeedCostNum(curPrize.voucherMinAmount);
        itemView.setFromActivity(context.getString(GuildResources.string.guild_prepaid_from_tips) + curPrize.activityName);
        itemView.setScope(context.getString(GuildResources.string.guild_voucher_game_zone) + curPrize.gameZone);
        itemView.setFaceValue("￥" + curPrize.voucherFaceValue);
        bindValidity(itemView, curPrize.voucherBeginTime, curPrize.voucherEndTime);
        bindDeadline(itemView, curPrize.deadline);
        // Must run after the setters above, because it reads the row's current text to build the
        // copy handlers.
        bindDescriptions(itemView);
        return convertView;
    }

    private void bindDescriptions(GuildVouchersItemView itemView) {
        String allContent = itemView.getItemViewContent();
        TextCopyHelper.addCopyOnLongPress(itemView.getTitleText(), itemView.getTitleText().getText(), allContent);
        TextCopyHelper.addCopyOnLongPress(itemView.getTvFrom(), itemView.getTvFrom().getText(), allContent);
        TextCopyHelper.addCopyOnLongPress(itemView.getSummaryText(), itemView.getSummaryText().getText(), allContent);
    }

    private void bindValidity(GuildVouchersItemView itemView, String start, String end) {
        // Both ends lose their seconds before they are put into the localized effective-time
        // template.
        start = DateUtil.reformatDate(start, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        end = DateUtil.reformatDate(end, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        String formatEffectiveTime = String.format(context.getString(GuildResources.string.guild_voucher_effective_time), start, end);
        itemView.setPeriodValidity(formatEffectiveTime);
    }

    private void bindDeadline(GuildVouchersItemView itemView, String deadline) {
        deadline = DateUtil.reformatDate(deadline, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        String text = String.format(context.getString(GuildResources.string.guild_gift_prize_deadline), deadline);
        itemView.setPrizeDeadline(text);
    }

    /**
     * Usage 0 gives the red "no" tip with a red tick, and 1 gives the green tip. Any other value
     * passes a null tip and zero color and image.
     */
    private void bindUsage(GuildVouchersItemView itemView, int usage) {
        String tip = null;
        int tipColor = 0;
        int tickImg = 0;

        if (usage == 0) {
            tip = context.getString(GuildResources.string.guild_voucher_no_usage);
            tipColor = context.getResources().getColor(GuildResources.color.red_icon_color);
            tickImg = GuildResources.drawable.guild_vouchers_tick_red;
        } else if (usage == 1) {
            tip = context.getString(GuildResources.string.guild_voucher_yes_usage);
            tipColor = context.getResources().getColor(GuildResources.color.guild_usage_tips_color);
            tickImg = GuildResources.drawable.guild_vouchers_tick_green;
        }
        itemView.setUsageTips(tip, tipColor, tickImg);
    }

    /**
     * Only state 1 turns the assign action on, with white text. States 2 and 3 show disabled
     * labels in the default text color. Any other state passes null text, color 0 and disabled.
     */
    private void bindState(GuildVouchersItemView itemView, int state) {
        String buttonText = null;
        int color = 0;
        boolean enableProcessAction = false;
        switch (state) {
            case 1:
                color = context.getResources().getColor(GuildResources.color.white);
                buttonText = context.getString(GuildResources.string.assign);
                enableProcessAction = true;
                break;
            case 2:
                color = context.getResources().getColor(GuildResources.color.default_text_color);
                buttonText = context.getString(GuildResources.string.end_state);
                enableProcessAction = false;
                break;
            case 3:
                color = context.getResources().getColor(GuildResources.color.default_text_color);
                buttonText = context.getString(GuildResources.string.my_gift_valid);
                enableProcessAction = false;
                break;
        }
        itemView.setAssignButton(buttonText, color, enableProcessAction);
    }

    private void bindSummary(GuildVouchersItemView itemView, int total, int remain) {
        // Formats the summary string with total first and remain second, for example total 50 and
        // remain 12.
        String summary = context.getString(GuildResources.string.guild_gift_summary, total, remain);
        itemView.setSummary(summary);
    }

    /**
     * Opens the assign dialog with the prize id, remaining count, prize name and assign type 3. On
     * success a toast appears only when data is non-null, but the list refreshes either way.
     * Failures are ignored.
     */
    @Override
    public void onAssignClick(final int position) {
        PrizeInfo curPrize = getPrize(position);
        giftBizManager.openAssignDialog(context, curPrize.prizeId, curPrize.remainCount, curPrize.prizeName, 3, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    ToastUtil.showToast(GuildResources.string.assign_success);
                }
                refreshCallback.refresh();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onDetailToggle(int position, boolean isDetailShown) {
        // The state is stored in the model so that later getView calls restore it. Repositioning
        // happens only for the last row, and only when a selector was supplied.
        PrizeInfo prizeInfo = prizes.get(position);
        prizeInfo.hasShowDetail = isDetailShown;
        if (position == getCount() - 1 && selector != null) {
            selector.setSelection();
        }
    }
}
