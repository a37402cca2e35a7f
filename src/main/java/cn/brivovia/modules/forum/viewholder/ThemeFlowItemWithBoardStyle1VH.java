/*
 * Extends the theme flow item with a board card showing the board's icon, name, thread and member
 * counts and a join button. bindTheme fills the card from theme.forum. A notification-center
 * subscription, added and removed together with the base class listeners, updates the joined flag
 * and member count when a subscription change message names the same board id. joinForum builds a
 * ForumStat for the click and follows or leaves the board according to its current flag, and
 * onRecycle sends the board exposure stats.
 */
package cn.brivovia.modules.forum.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.pagemonitor.PageTracker;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.ForumSubscribeHelper;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.stat.ForumStat;

/**
 * 带有板块信息的帖子
 */
public class ThemeFlowItemWithBoardStyle1VH extends ThemeFlowItemVH {

    private View boardContainer;
    private NGImageView boardIcon;
    private TextView boardNameView;
    private TextView boardThemesView;
    private TextView boardMembersView;
    private NGBorderButton joinButton;

    /**
     * 点击加入按钮：已加入则退出板块，否则加入板块
     */
    static void joinForum(ThemeFlowItemWithBoardStyle1VH vh) {
        // Does nothing unless both a theme and its forum are present. The stat carries the theme
        // id, position, recommendation id and the board's thread and member counts at click time.
        if (vh.theme != null && vh.theme.forum != null) {
            ForumStat joinStat = new ForumStat();
            joinStat.module = "ltsy_rm_xxl";
            joinStat.themeId = vh.theme.tid;
            joinStat.position = vh.position;
            joinStat.eventId = vh.theme.recId;
            joinStat.extra7 = vh.theme.forum.threads;
            joinStat.extra6 = vh.theme.forum.favs;
            // hasFavs above zero means the board is already joined, so the board is left; zero or
            // below joins it.
            if (vh.theme.forum.hasFavs > 0) {
                ForumSubscribeHelper.unfollow(vh.theme.forum.gameId, vh.theme.forum.fid, joinStat, null, true);
            } else {
                ForumSubscribeHelper.followWithCallback(vh.theme.forum.gameId, vh.theme.forum.fid, joinStat, null, true);
            }
        }
    }

    public ThemeFlowItemWithBoardStyle1VH(View itemView) {
        super(itemView);
    }

    @Override
    protected final void initViews(View itemView) {
        // Calls super first so the base views exist; the board container and the join button each
        // get their own listener holding this holder.
        super.initViews(itemView);
        boardContainer = itemView.findViewById(elritia.wk.R.id.ly_theme_board_1);
        boardIcon = (NGImageView) itemView.findViewById(elritia.wk.R.id.board_icon);
        boardNameView = (TextView) itemView.findViewById(elritia.wk.R.id.board_name);
        boardThemesView = (TextView) itemView.findViewById(elritia.wk.R.id.board_themes);
        boardMembersView = (TextView) itemView.findViewById(elritia.wk.R.id.board_members);
        boardContainer.setOnClickListener(new ForumBoardStyle1ClickListener(this));
        joinButton = (NGBorderButton) itemView.findViewById(elritia.wk.R.id.btn_join);
        joinButton.setOnClickListener(new ForumBoardStyle1ActionListener(this));
    }

    private void bindTextBody(Theme data) {
        // With a null forum nothing on the card is changed.
        if (data.forum != null) {
            boardIcon.setImageURL(data.forum.icon, displayOptions);
            boardNameView.setText(data.forum.forumName);
            // Each label is fixed text followed by the formatted count, threads for posts and favs
            // for members.
            boardThemesView.setText("帖子 " + DensityUtil.formatCount(data.forum.threads));
            boardMembersView.setText("加入 " + DensityUtil.formatCount(data.forum.favs));
            // The grey style is set in both states; only the text and the enabled flag differ.
            joinButton.setStyle(elritia.wk.R.style.NGBorderButton_ForumActionBtn_Grey);
            // A joined board gets a disabled button showing the joined text, and an unjoined one
            // an enabled button that invites joining.
            if (data.forum.hasFavs > 0) {
                joinButton.setText("已加入");
                joinButton.setEnabled(false);
            } else {
                joinButton.setText("+ 加入");
                joinButton.setEnabled(true);
            }
        }
    }

    @Override
    protected final void bindTheme(Theme theme, String themeFlow) {
        // Base binding runs first, then the board card for a non-null theme.
        super.bindTheme(theme, themeFlow);
        if (theme != null) {
            bindTextBody(theme);
        }
    }

    @Override
    protected final void registerListeners() {
        super.registerListeners();
        // Adds the subscription-state message to what the base registers; unregisterListeners
        // removes it again in the same order after super.
        GenericFramework.getInstance().getNotificationCenter().register("forum_forum_subscribe_state_change", this);
    }

    @Override
    protected final void unregisterListeners() {
        super.unregisterListeners();
        GenericFramework.getInstance().getNotificationCenter().unregister("forum_forum_subscribe_state_change", this);
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Base handling runs for every message before this holder checks its own id.
        super.onNotify(msg);
        switch (msg.id) {
            case "forum_forum_subscribe_state_change": {
                // The message is ignored until a theme with a forum is bound.
                if (theme == null || theme.forum == null) {
                    return;
                }

                if (msg.data != null) {
                    Bundle bundle = msg.data;
                    // getInt returns 0 when fid is missing, which then matches only a board whose
                    // fid is 0.
                    int fid = bundle.getInt("fid");
                    boolean state = bundle.getBoolean("state");
                    if (fid == theme.forum.fid) {
                        // The stored joined flag is the negation of the message's state value.
                        boolean hasFavs = !state;
                        if (theme != null && theme.forum != null) {
                            theme.forum.hasFavs = hasFavs ? 1 : 0;
                            if (hasFavs) {
                                // Example: favs 0 with hasFavs false becomes -1 and the clamp
                                // below resets it to 0; favs 10 with hasFavs true becomes 11.
                                theme.forum.favs++;
                            } else {
                                theme.forum.favs--;
                            }
                            if (theme.forum.favs < 0) {
                                theme.forum.favs = 0;
                            }
                            // Rebinds only the board card, not the whole theme.
                            bindTextBody(theme);
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Reported on every show, before the theme checks.
        PageTracker.getInstance().onDataShow("ltsy_rm_xxl");
        if (theme != null && theme.forum != null) {
            // Exposure is sent only for a theme with a forum and a non-empty recId.
            if (!TextUtils.isEmpty(theme.recId)) {
                // The object returned by copy is tagged with the exposure page and the current
                // board counts, so a count changed by a notification is included.
                ForumStat recPageExtra = statParams.copy();
                recPageExtra.page = "recsys_qz_show";
                recPageExtra.extra6 = theme.forum.favs;
                recPageExtra.extra7 = theme.forum.threads;
                recPageExtra.sendExposure(false);
            }
        }
    }
}
