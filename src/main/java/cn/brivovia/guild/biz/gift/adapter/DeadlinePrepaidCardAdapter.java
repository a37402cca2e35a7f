/*
 * Binds a list of PrizeInfo prize cards to GiftPrepaidCardsItemView rows, showing title, total and
 * remaining counts, a state prompt, the source activity and a formatted deadline, and making those
 * texts copyable on long press. The adapter registers itself as each row's assign listener. A row
 * reports its bound position, which onAssignClick maps back to a PrizeInfo and hands to
 * GuildGiftBizManager's assign dialog. The prizes list is shared state: updateData replaces or
 * extends it, getView and the click path read it by index, and a successful assignment asks the
 * GiftRefreshable to refresh.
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
import cn.brivovia.guild.biz.gift.widget.GiftPrepaidCardsItemView;
import cn.brivovia.guild.biz.gift.widget.OnAssignClickListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.PrizeInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.List;

public class DeadlinePrepaidCardAdapter extends BaseAdapter implements OnAssignClickListener {

    private Context context;
    private int type;
    /**
     * Null until the first updateData. In append mode the list handed in earlier is extended in
     * place, so the caller's reference to it sees the appended pages too.
     */
    private List<PrizeInfo> prizes;
    private GuildGiftBizManager giftService;
    private Privilege privilege;
    private GiftRefreshable refresher;
    private LayoutInflater inflater;
    private long guildId;

    public DeadlinePrepaidCardAdapter(Context context, Environment2 frameworkContext, int type, Privilege privilege, GiftRefreshable refresher) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        giftService = new GuildGiftBizManager();
        this.privilege = privilege;
        this.refresher = refresher;
    }

    /**
     * Leaves type at 0 and privilege null. The refresher must still be non-null because a
     * successful assignment calls it without a check.
     */
    public DeadlinePrepaidCardAdapter(Context context, Environment2 frameworkContext, GiftRefreshable refresher) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        giftService = new GuildGiftBizManager();
        this.refresher = refresher;
    }
    /**
     * 刷新数据
     *
     * @param isAppend 是否为分页
     */
    public void updateData(List<PrizeInfo> prizes, boolean isAppend) {
        // Appends only when a list is already held. isAppend with no current list falls through
        // and adopts the incoming one, and a null page while appending is ignored. Example: 10
        // held plus an appended page of 5 gives 15 rows; with nothing held, the 5-item page
        // becomes the data.
        if (isAppend && this.prizes != null) {
            if (prizes != null) {
                this.prizes.addAll(prizes);
            }
        } else {
            this.prizes = prizes;
        }
        notifyDataSetChanged();
    }

    public List<PrizeInfo> getPrizes() {
        return prizes;
    }

    public boolean hasPrizes() {
        return prizes != null && prizes.size() > 0;
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no items before the first load.
        return prizes != null ? prizes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getPrize(i);
    }

    /**
     * No range check: prizes must be non-null and position must be below getCount.
     */
    public PrizeInfo getPrize(int position) {
        return prizes.get(position);
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final GiftPrepaidCardsItemView itemView;
        // The listener is attached only when a row is inflated. A recycled row already points at
        // this adapter, and setPosition below rebinds it to the current index so clicks reach the
        // right prize.
        if (view == null) {
            // The item layout's root must be a GiftPrepaidCardsItemView, otherwise this cast
            // fails.
            itemView = (GiftPrepaidCardsItemView) inflater.inflate(GuildResources.layout.guild_gift_prepaid_card_item, null);
            itemView.setOperationListener(this);
        } else {
            itemView = (GiftPrepaidCardsItemView) view;
        }

        itemView.setPosition(i);
        PrizeInfo prizeInfo = getPrize(i);

        itemView.setTitle(prizeInfo.prizeName);
        //数量
        bindSummary(itemView, prizeInfo.totalCount, prizeInfo.remainCount);
        //状态
        bindState(itemView, prizeInfo.remainCount);
        //过期時間
        bindDeadline(itemView, prizeInfo.deadline);

        // A prefix string plus the activity name by plain concatenation, so a null activityName
        // renders as the text "null".
        itemView.setFromActivity(context.getString(GuildResources.string.guild_prepaid_from_tips) + prizeInfo.activityName);

        // The deadline row is shown here, whereas PrepaidCardAdapter hides it.
        itemView.setPrizeDeadlineVisibility(true);
        // Runs last because it reads the texts just set on the title, source and summary views.
        bindTexts(itemView);
        return itemView;
    }
    private void bindDeadline(GiftPrepaidCardsItemView view,String deadline) {
        // Drops the seconds: a value in yyyy-MM-dd HH:mm:ss form comes back as yyyy-MM-dd HH:mm,
        // which then fills the deadline format string.
        String endTime = DateUtil.reformatDate(deadline, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        view.setPrizeDeadline(String.format(context.getString(GuildResources.string.guild_gift_prize_deadline), endTime));
    }

    private void bindTexts(GiftPrepaidCardsItemView view) {
        String content = view.getItemViewContent();
        TextCopyHelper.addCopyOnLongPress(view.getTitleText(), view.getTitleText().getText(), content);
        TextCopyHelper.addCopyOnLongPress(view.getTvFrom(), view.getTvFrom().getText(), content);
        TextCopyHelper.addCopyOnLongPress(view.getSummaryText(), view.getSummaryText().getText(), content);
    }

    private void bindSummary(GiftPrepaidCardsItemView view, int totalCount, int remainCount) {
        // One string resource formatted with two arguments: the total first, then the remaining
        // count.
        view.setSummary(context.getString(GuildResources.string.guild_gift_summary, totalCount, remainCount));
    }

    /**
     * 包括唯一设置按钮的状态
     */
    private void bindState(GiftPrepaidCardsItemView view, int remainCount) {
        String prompt;
        int color;
        boolean clickable;
        // Only an exact zero disables the prompt. Any other count, including a negative one, keeps
        // it clickable with the card prompt text.
        if (remainCount == 0) {
            color = GuildResources.color.home_page_720p_text_color_3;
            prompt = context.getString(GuildResources.string.guild_gift_state_end);
            clickable = false;
        } else {
            color = GuildResources.color.comment_dialog_btn_color;
            prompt = context.getString(GuildResources.string.guild_gift_card_prompt);
            clickable = true;
        }
        view.setPrompt(prompt, color, clickable);
    }

    /**
     * Looks up the prize for the clicked row and opens the assign dialog with its id, remaining
     * count and name. The literal 1 is passed as the type argument, where PrepaidCardAdapter
     * passes 4.
     */
    @Override
    public void onAssignClick(int position) {
        PrizeInfo gift = getPrize(position);

        giftService.openAssignDialog(
                context,
                gift.prizeId,
                gift.remainCount,
                gift.prizeName,
                1,
                new DataCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The toast needs a non-null result, but the refresh below runs on every
                        // success, so the list reloads either way. Failures do nothing.
                        if (result != null) {
                            ToastUtil.showToast(GuildResources.string.assign_success);
                        }
                        refresher.refresh();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }
                });
    }
}
