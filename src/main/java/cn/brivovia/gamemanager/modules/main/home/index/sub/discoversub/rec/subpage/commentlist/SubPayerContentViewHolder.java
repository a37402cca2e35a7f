/*
 * Binds one PlayerContent row: author avatar, name and honor badge, play time, review text, game
 * name, up to three tags, game icon and recommend rate. Binding is skipped when the same object
 * reference is bound again. A click opens the comment detail page when game, comment id and user
 * are present, and both clicks and sustained visibility are logged with column "wjal", the game
 * id, the comment id and a 1-based position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist.pojo.PlayerContent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * 玩家点评列表条目
 */
public class SubPayerContentViewHolder extends BizLogItemViewHolder {
    /**
     * Must match the type given to ItemWrapper.ofTyped in CommentListDataSource and the
     * registration in the fragment.
     */
    public static final int VIEW_TYPE = 0;
    /**
     * Static and non-final; the fragment passes it when registering this holder.
     */
    public static int layoutRes = MainResources.LayoutRes.layout_index_new_game_comment_subpage_vh;
    /**
     * Read by the click listener at click time, so the logged item is whatever was bound last.
     */
    private PlayerContent content;
    private ImageLoadView authorIcon, gameIcon;
    private TextView authorName, authorHonor, playedTime, commentText, gameName, gameTags, reviewRate, reviewRateDesc;
    /**
     * Compared by reference to skip rebinding the same object.
     */
    private Object boundContent;

    public SubPayerContentViewHolder(View itemView) {
        super(itemView);

        authorIcon = (ImageLoadView) findView(MainResources.IdRes.author_icon);
        authorName = (TextView) findView(MainResources.IdRes.author_name);
        authorHonor = (TextView) findView(MainResources.IdRes.author_honor);
        playedTime = (TextView) findView(MainResources.IdRes.author_played_time);
        commentText = (TextView) findView(MainResources.IdRes.tv_player_comment);
        gameName = (TextView) findView(MainResources.IdRes.game_name);
        gameIcon = (ImageLoadView) findView(MainResources.IdRes.game_icon);
        gameTags = (TextView) findView(MainResources.IdRes.game_tags);
        reviewRate = (TextView) findView(MainResources.IdRes.tv_review_rate);
        // Only the rate text uses the FontManager typeface; the other text views keep the layout's
        // font.
        reviewRate.setTypeface(FontManager.getInstance().getTypeface());
        reviewRateDesc = (TextView) findView(MainResources.IdRes.tv_review_rate_desc);
    }

    @Override
    public void bindData(Object object) {
        // Anything other than a PlayerContent or null makes the cast throw ClassCastException.
        bindContent((PlayerContent) object);
    }

    public void bindContent(PlayerContent content) {
        // Called before the identity check so the base class always holds the current data, which
        // onStayVisible reads through getData.
        super.bindData(content);
        // Reference equality only: an equal but different object is rebound in full. A first bind
        // of null also returns here, since boundContent starts null.
        if (boundContent == content) {
            return;
        }
        boundContent = content;
        this.content = content;
        // A null item is recorded but leaves every view showing the previous row's content.
        if (this.content == null) return;

        // Views skipped by a missing user, game or rate keep whatever an earlier bind on this
        // recycled view set.
        if (content.user != null) {
            ImageLoader.display(authorIcon, content.user.avatarUrl);
            authorName.setText(content.user.nickName);

            UserHonorDisplay.bindHonorBadge(content.user, authorHonor, 12, true, true);
        }
        playedTime.setText(content.playTime);
        commentText.setText(content.content);

        if (content.game != null && content.game.base != null) {
            gameName.setText(content.game.base.name);

            //游戏标签
            if (content.game.tags != null && !content.game.tags.isEmpty()) {
                StringBuffer gameTagSB = new StringBuffer();
                // The bound is min(size, 3). Null entries are skipped but still use up a slot, and
                // every tag after index 0 gets two leading spaces; tags [null, "RPG", "Card",
                // "Sim"] produce "  RPG  Card".
                for (int i = 0; i < (content.game.tags.size() >= 3 ? 3 : content.game.tags.size()); i++) {
                    if (content.game.tags.get(i) != null) {
                        gameTagSB.append(i == 0 ? "" : "  ").append((content.game.tags.get(i)).tagName);
                    }
                }
                gameTags.setText(gameTagSB.toString());
            }
            ImageLoader.display(gameIcon, content.game.getIconUrl());
        }

        // Rate and its "玩家推荐" label are set only when a non-empty rate is present.
        if (!TextUtils.isEmpty(content.userRecommendRate)) {
            reviewRate.setText(content.userRecommendRate);
            reviewRateDesc.setText("玩家推荐");
        }

        // The click handler is installed only when game, comment id and user are all present;
        // otherwise the listener from an earlier bind is cleared on the recycled row.
        if (content.game != null && !TextUtils.isEmpty(content.commentId) && content.user != null) {
            // Values are copied into finals at bind time, so navigation uses this bind's ids even
            // if fields change later.
            final int gameId = content.game.getGameId();
            final String commentId = content.commentId;
            final long ucid = content.user.ucid;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() is read at click time and made 1-based for the statistics.
                    reportClick(SubPayerContentViewHolder.this.content, SubPayerContentViewHolder.this.getPosition() + 1);
                    Navigation.navigate(PageType.GAME_COMMENT_DETAIL, new BundleBuilder()
                            .put("gameId", gameId)
                            .put("comment_id", commentId)
                            .put("ucid", ucid)
                            .put("show_game", true)
                            .build());
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Logs a show event with the base class's stored data and a 1-based position.
        reportShow((PlayerContent) getData(), getPosition() + 1);
    }

    /**
     * Returns without logging when there is no content.
     */
    public static void reportShow(PlayerContent playerContent, int position) {
        if (playerContent == null) return;

        BizLogBuilder.ofStat("block_show")
                .put("column_name", "wjal")
                .put("game_id", getGameId(playerContent))
                .put("column_position", position)
                .put("k5", getCommentId(playerContent))
                .commit();
    }

    public static void reportClick(PlayerContent playerContent, int position) {
        if (playerContent == null) return;

        BizLogBuilder.ofStat("block_click")
                .put("column_name", "wjal")
                .put("game_id", getGameId(playerContent))
                .put("column_position", position)
                .put("k5", getCommentId(playerContent))
                .commit();
    }

    /**
     * Returns the game's id, or 0 when the content or game is missing.
     */
    private static int getGameId(PlayerContent playerContentInfo) {
        if (playerContentInfo == null) return 0;

        if (playerContentInfo.game != null && playerContentInfo.game.getGameId() != 0) {
            return playerContentInfo.game.getGameId();
        }
        return 0;
    }

    /**
     * Returns the comment id, or an empty string when the content or id is missing, so the log
     * never receives null.
     */
    private static String getCommentId(PlayerContent playerContentInfo) {
        if (playerContentInfo == null) {
            return "";
        }

        if (playerContentInfo.commentId != null) {
            return playerContentInfo.commentId;
        }

        return "";
    }
}
