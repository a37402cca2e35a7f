/*
 * Draws one guild row of the game intro guild list from a GuildInfo: name, icon, member,
 * chat-group and gift counts with the number highlighted, level, slogan, honour badge and a join
 * button. Clicking the row opens the guild home page. Clicking the join button, which is active
 * only while joinStatus is 0, calls GuildInfoModel.loadGuildInfo with the guild id and toasts the
 * error message on failure. Row clicks, join clicks and the row staying visible are each reported
 * through IntroStatistics with the guild's game id, guild id and row position.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.guilds;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.GuildInfoModel;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GuildInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.ToastUtil;

public class SubGameGuildInfosItemViewHolder extends BizLogItemViewHolder<Object> {
    public static final int LAYOUT = GameResources.GameLayout.layout_game_detail_header_media_guild;

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView levelView;
    private final TextView memberView;
    private final TextView chatGroupView;
    private final TextView giftCountView;
    private final TextView infoView;
    private final TextView joinButton;
    private final TextView honourView;
    private final View honourBgView;

    @Override
    public void onRecycle(Object data) {
        bindGuildInfo((GuildInfo) data);
    }


    public SubGameGuildInfosItemViewHolder(View itemView) {
        super(itemView);
        iconView = findView(GameResources.GameId.iv_guild_icon);
        nameView = findView(GameResources.GameId.tv_guild_name);
        levelView = findView(GameResources.GameId.tv_guild_level);
        memberView = findView(GameResources.GameId.tv_guild_member);
        chatGroupView = findView(GameResources.GameId.tv_guild_chat_group);
        giftCountView = findView(GameResources.GameId.tv_guild_gift_count);
        infoView = findView(GameResources.GameId.tv_guild_info);
        joinButton = findView(GameResources.GameId.tv_guild_join_btn);
        honourView = findView(GameResources.GameId.tv_guild_honour);
        honourBgView = findView(GameResources.GameId.tv_guild_honour_bgView);
    }

    public void bindGuildInfo(final GuildInfo info) {
        super.onRecycle(info);

        // A null guild leaves every view as it was and sets no click listeners.
        if (info == null) {
            return;
        }
        // Name, icon and slogan are written only when present, so an empty value leaves the view
        // showing whatever it held before.
        if (info.name != null && info.name.length() > 0) {
            nameView.setText(info.name);
        }
        if (info.imageUrl != null && info.imageUrl.length() > 0) {
            ImageLoader.display(iconView, info.imageUrl);
        }
        // Each count line is shown only when its count is positive. The span colors just the
        // digits: totalUsers 128 yields "128" plus the suffix, and the span covers indices 0 to 3.
        if (info.totalUsers > 0) {
            memberView.setVisibility(View.VISIBLE);
            SpannableString s1 = new SpannableString(info.totalUsers + "成员");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F96432"));
            s1.setSpan(span, 0, String.valueOf(info.totalUsers).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            memberView.setText(s1);
        } else {
            memberView.setVisibility(View.GONE);
        }

        if (info.groupCount > 0) {
            chatGroupView.setVisibility(View.VISIBLE);
            SpannableString s1 = new SpannableString(info.groupCount + "群聊");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F96432"));
            s1.setSpan(span, 0, String.valueOf(info.groupCount).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chatGroupView.setText(s1);

        } else {
            chatGroupView.setVisibility(View.GONE);
        }

        if (info.remainGiftCount > 0) {
            giftCountView.setVisibility(View.VISIBLE);
            SpannableString s1 = new SpannableString(info.remainGiftCount + "礼包");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F96432"));
            s1.setSpan(span, 0, String.valueOf(info.remainGiftCount).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftCountView.setText(s1);

        } else {
            giftCountView.setVisibility(View.GONE);
        }
        // A negative level leaves the level view untouched. Otherwise the level is drawn italic in
        // the app font at 8dp.
        if (info.level >= 0) {
            levelView.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
            levelView.setText(String.valueOf(info.level));
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        if (info.slogan != null && info.slogan.length() > 0) {
            infoView.setText(info.slogan);
        }

        // The honour text is set only when present, and the visibility of its background view
        // decides whether the badge shows.
        if (info.honour != null && info.honour.length() > 0) {
            honourBgView.setVisibility(View.VISIBLE);
            honourView.setText(info.honour);
        } else {
            honourBgView.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click opens the guild home page keyed by the guild id as a long, then
                // reports the click with the row position.
                PageType.GUILD_HOME.jumpTo(new BundleBuilder().putLong("guildId", info.guildId.longValue()).create());
                IntroStatistics.reportBlockClickWithId(info.gameId, info.guildId.longValue(), getItemPosition());
            }
        });
        // joinStatus 0 gives an active join button. Any other value, including the 1 set by the
        // parent's onNotify, gives a non-clickable joined button.
        if (info.joinStatus == 0) {
            joinButton.setBackgroundResource(GameResources.GameDrawable.bg_follow_board);
            joinButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            joinButton.setText("加入");
            joinButton.setClickable(true);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's look changes only when the row is bound again with a different
                    // joinStatus, as happens after the parent handles a guild_state_change
                    // notification.
                    new GuildInfoModel().loadGuildInfo(true, info.guildId, new DataCallback() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            ToastUtil.showToast(errorMessage);
                        }
                    });

                    IntroStatistics.reportJoinClick(info.gameId, info.guildId.longValue(), getItemPosition());
                }
            });
        } else {
                joinButton.setBackgroundResource(GameResources.GameDrawable.bg_follow_board_toolbar_added);
                joinButton.setTextColor(Color.parseColor("#FF919499"));
                joinButton.setClickable(false);
                joinButton.setText("已加入");

        }


    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // The listener is told only if it implements ItemActionListener. The stats report is sent
        // regardless, reading the game id that the parent list copied onto each guild.
        if (getListener() instanceof ItemActionListener) {
            ((ItemActionListener) getListener()).onItemVisible();
        }
        IntroStatistics.reportBlockShowWithId(((GuildInfo) getData()).gameId,
                ((GuildInfo) getData()).guildId.longValue(), getItemPosition());

    }


    /**
     * Callbacks a listener can implement for this row. Of the two, only onItemVisible is called in
     * this class.
     */
    public interface ItemActionListener<D> {
        /**
         * 一个Item下Action被触发时调用
         *
         * @param view     Action对应的View
         * @param position Item位置
         * @param item     Item数据
         */
        void onItemAction(View view, int position, D item);

        void onItemVisible();
    }
}
