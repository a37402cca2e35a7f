/*
 * Binds one player-comment card in the new-game index list: the author's avatar, name, honor badge
 * and play time, the comment text, the game's name and icon, and the recommend rate. The list
 * calls onRecycle with each item, which forwards to bindItem. bindItem first hands the item to the
 * base class's onRecycle and then fills the views from the item's player content. A click reports
 * a click stat and opens the comment detail page, and onStayVisible reports a show stat; both
 * stats use getPosition() + 1 as the position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameStats;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.PlayerContentInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * 玩家评论
 */
public class NewGameIndexCommentSubViewHolder extends BizLogItemViewHolder<Object> {

    public static int LAYOUT_ID = MainResources.LayoutRes.layout_index_new_game_comment_sub;

    private ImageLoadView authorIcon;

    private TextView authorName;

    private TextView authorHonor;

    private TextView authorPlayedTime;

    private TextView playerComment;

    private TextView gameName;

    private ImageLoadView gameIcon;

    private TextView reviewRate;

    private TextView reviewRateDesc;

    private PlayerContentInfo playerContent;

    /**
     * Items arrive as Object, and the cast to NewGameIndexItem throws for any other type.
     */
    @Override
    public void onRecycle(Object data) {
        bindItem((NewGameIndexItem) data);
    }

    public NewGameIndexCommentSubViewHolder(View itemView) {
        super(itemView);

        authorIcon = findView(MainResources.IdRes.author_icon);

        authorName = findView(MainResources.IdRes.author_name);

        authorHonor = findView(MainResources.IdRes.author_honor);

        authorPlayedTime = findView(MainResources.IdRes.author_played_time);

        playerComment = findView(MainResources.IdRes.tv_player_comment);

        gameName = findView(MainResources.IdRes.game_name);

        gameIcon = findView(MainResources.IdRes.game_icon);

        reviewRate = findView(MainResources.IdRes.tv_review_rate);

        reviewRate.setTypeface(FontManager.getInstance().getTypeface());

        reviewRateDesc = findView(MainResources.IdRes.tv_review_rate_desc);
    }

    public void bindItem(NewGameIndexItem item) {
        super.onRecycle(item);
        playerContent = item.playerContent;
        // Without player content, bindItem returns before it touches any view or the click
        // listener.
        if (playerContent == null) {
            return;
        }
        if (playerContent.user != null) {
            // The avatar is loaded only for a non-empty URL, but the name and the honor badge are
            // still set for any non-null user.
            if (!TextUtils.isEmpty(playerContent.user.avatarUrl)) {
                ImageLoader.display(authorIcon, playerContent.user.avatarUrl);
            }
            authorName.setText(playerContent.user.nickName);

            UserHonorDisplay.bindHonorBadge(playerContent.user, authorHonor, 12, true, true);

        }
        authorPlayedTime.setText(playerContent.playTime);

        playerComment.setText(playerContent.content);

        if (playerContent.game != null && playerContent.game.base != null) {
            gameName.setText(playerContent.game.base.name);
            ImageLoader.display(gameIcon, playerContent.game.getIconUrl());
        }

        // Both rate views are written only when a rate is present, and the label beside the number
        // is fixed text.
        if (!TextUtils.isEmpty(playerContent.userRecommendRate)) {
            reviewRate.setText(playerContent.userRecommendRate);
            reviewRateDesc.setText("推荐");
        }

        // The listener is set only when both the game and the user exist, because the detail page
        // gets its game id and ucid from them; all three values are read now, at bind time, not at
        // click time.
        if(playerContent != null && playerContent.game != null && playerContent.user != null) {
            final int gameId = playerContent.game.getGameId();
            final String commentId = playerContent.commentId;
            final long ucid = playerContent.user.ucid;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stat position is getPosition() + 1, so the card at position 0 is
                    // reported as 1.
                    NewGameStats.reportWjalClick(item, getPosition() + 1);
                    // The bundle carries the captured game id, comment id and ucid, and show_game
                    // set to true.
                    Navigation.navigate(PageType.GAME_COMMENT_DETAIL, new BundleBuilder().
                            put("gameId", gameId).
                            put("comment_id", commentId).
                            put("ucid", ucid).
                            put("show_game",true)
                            .build());
                }
            });
        } else {
            // Clearing the listener stops a recycled view from opening the comment that was bound
            // to it earlier.
            itemView.setOnClickListener(null);
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Uses the same position + 1 as the click stat, and takes the item from getData() rather
        // than from the playerContent field.
        NewGameStats.reportWjalShow((NewGameIndexItem) getData(), getPosition() + 1);
    }
}
