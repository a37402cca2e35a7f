/*
 * Binds a player-review card in the new-game feed. It shows the reviewer's avatar, name, honor
 * badge and play time, the review text, the reviewed game's name and image, and the recommend
 * rate. bindItem fills the views from the item's playerContent. When both game and user are
 * present, it also wires a tap that reports the click and opens the review detail page.
 * onStayVisible reports the card as shown, and both reports use a 1-based item position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameStats;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.PlayerContentInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class NewGameIndexCommentNewSubViewHolder extends BizLogItemViewHolder<Object> {
    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_comment_new_sub;
    private ImageLoadView avatarView;
    private TextView nameView;
    private TextView honorView;
    private TextView playTimeView;
    private TextView commentView;
    private TextView gameNameView;
    private ImageLoadView gameImageView;
    private TextView recommendRateView;
    /**
     * Held from the last bind.
     */
    private PlayerContentInfo playerContent;

    public NewGameIndexCommentNewSubViewHolder(View itemView) {
        super(itemView);
        avatarView = findView(MainResources.IdRes.author_icon);
        nameView = findView(MainResources.IdRes.author_name);
        honorView = findView(MainResources.IdRes.author_honor);
        playTimeView = findView(MainResources.IdRes.author_played_time);
        commentView = findView(MainResources.IdRes.tv_player_comment);
        gameNameView = findView(MainResources.IdRes.game_name);
        gameImageView = findView(MainResources.IdRes.iv_game_image);
        recommendRateView = findView(MainResources.IdRes.tv_review_rate);
    }

    @Override
    public void bindData(Object data) {
        bindItem((NewGameIndexItem) data);
    }

    public void bindItem(NewGameIndexItem item) {
        // Runs before the early return below, so the item is bound even when it has no player
        // content.
        super.bindData(item);
        playerContent = item.playerContent;
        // With no player content the method returns before touching any view, so a recycled card
        // keeps the previous review's texts, images and click listener.
        if (playerContent == null) {
            return;
        }
        if (playerContent.user != null) {
            // An empty avatar URL skips loading and leaves whatever image the view already holds.
            // Name and badge are still set whenever the user exists.
            if (!TextUtils.isEmpty(playerContent.user.avatarUrl)) {
                ImageLoader.display(avatarView, playerContent.user.avatarUrl);
            }
            nameView.setText(playerContent.user.nickName);
            UserHonorDisplay.bindHonorBadge(playerContent.user, honorView, 12, true, true);
        }

        playTimeView.setText(playerContent.playTime);
        commentView.setText(playerContent.content);
        // The game name is set only when both the game and its base info exist.
        if (playerContent.game != null && playerContent.game.base != null) {
            gameNameView.setText(playerContent.game.base.name);
        }
        if (!TextUtils.isEmpty(playerContent.imgUrl)) {
            ImageLoader.display(gameImageView, playerContent.imgUrl);
        }

        // A fixed suffix is appended to the rate. An empty rate leaves the view's earlier text.
        if (!TextUtils.isEmpty(playerContent.userRecommendRate)) {
            String rate = playerContent.userRecommendRate + "推荐";
            recommendRateView.setText(rate);
        }

        // The click is set only when both game and user are known; otherwise any earlier listener
        // is cleared.
        if (playerContent.game != null && playerContent.user != null) {
            // Ids are captured at bind time, so the tap opens the review that was bound even if
            // playerContent is replaced later. The item itself is captured too, for the click
            // report.
            final int gameId = playerContent.game.getGameId();
            final String commentId = playerContent.commentId;
            final long ucid = playerContent.user.ucid;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is reported 1-based, so the first card reports 1.
                    NewGameStats.reportWjalClick(item, getItemPosition() + 1);
                    Navigation.navigate(PageType.GAME_COMMENT_DETAIL, new BundleBuilder()
                        .put("gameId", gameId)
                        .put("comment_id", commentId)
                        .put("ucid", ucid)
                        .put("show_game", true)
                        .create()
                    );
                }
            });
        } else {
            this.itemView.setOnClickListener(null);
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Uses the same 1-based position as the click report.
        NewGameStats.reportWjalShow((NewGameIndexItem) getData(), getItemPosition() + 1);
    }
}
