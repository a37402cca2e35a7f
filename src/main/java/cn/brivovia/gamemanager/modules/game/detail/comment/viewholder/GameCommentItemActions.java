/*
 * Handles taps on a comment row. Like and dislike change the row's attitude at once and then
 * report it through a new repository for the comment's game. The detail, content and reply taps
 * open the comment detail page, the user tap opens the author's home page, and the follow tap
 * sends a follow or unfollow message. Most actions also record statistics tagged with the source
 * string given at construction. Exposure computes the comment's one-based rank among comment rows,
 * which needs setCommentModel to have been called first.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.BaseCommentListModel;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.gamemanager.modules.game.detail.comment.b.StatTracker;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

public class GameCommentItemActions implements CommentItemCallback<GameCommentItemViewHolder, GameComment> {

    /**
     * Source tag sent with each statistics event this class records.
     */
    private final String statSource;
    /**
     * Read only by onExposure. It stays null until setCommentModel is called.
     */
    private BaseCommentListModel commentModel;

    public GameCommentItemActions(String statSource) {
        this.statSource = statSource;
    }

    public void setCommentModel(BaseCommentListModel commentModel) {
        this.commentModel = commentModel;
    }

    /**
     * Does nothing here. The adapter's anonymous subclass overrides it to offer deletion.
     */
    public void onItemClick(GameCommentItemViewHolder holder, GameComment comment) {

    }

    public void onLikeClick(GameCommentItemViewHolder holder, GameComment comment) {
        // Toggles the like, with 1 meaning liked and 2 disliked as in onDislikeClick. A liked
        // comment goes back to 0, and anything else becomes 1. For example, a disliked comment (2)
        // becomes 1.
        int attitude = comment.attitudeStatus != 1 ? 1 : 0;
        if (attitude == 1) {
            // 点赞
            StatTracker.trackLikeButtonClick(comment.gameId, statSource);
        }
        // The row is updated before the request is sent. Both callbacks below are empty, so the
        // shown attitude does not depend on the server's reply.
        holder.changeAttitude(attitude, true);
        // Type 1 is a like. The flag is true when the comment is not currently liked, so the
        // request adds the like, and false when it removes it.
        new GameCommentRepository(comment.gameId).supportComment(comment.commentId, 1
                , !comment.isLiked(), new DataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer aInteger) {

                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
    }

    public void onDislikeClick(GameCommentItemViewHolder holder, GameComment comment) {
        // Mirrors the like toggle with attitude 2. A disliked comment returns to 0, and anything
        // else becomes 2.
        int attitude = comment.attitudeStatus != 2 ? 2 : 0;
        if (attitude == 2) {
            // 点踩
            StatTracker.trackUnlikeButtonClick(comment.gameId, statSource);
        }
        holder.changeAttitude(attitude, true);
        // Same request as a like, but with type 2 and the negated isDisLiked flag.
        new GameCommentRepository(comment.gameId)
                .supportComment(comment.commentId, 2
                        , !comment.isDisLiked(), new DataCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer aInteger) {

                            }

                            @Override
                            public void onFailure(String s, String s1) {

                            }
                        });
    }

    public void onCommentDetailClick(GameCommentItemViewHolder holder, GameComment comment) {
        StatTracker.trackCommentButtonClick(comment.gameId, statSource);
        // Opens the comment detail page with the game section hidden. The ucid falls back to 0
        // when the comment has no user.
        cn.brivovia.library.nav.Navigation.navigate(PageType.GAME_COMMENT_DETAIL, new BundleBuilder()
                .put("gameId", comment.gameId)
                .put("comment_id", comment.commentId)
                .put("ucid", comment.user == null ? 0 : comment.user.ucid)
                .put("show_game", false).create());
    }

    /**
     * Same navigation as onCommentDetailClick, but it records no statistics and does not use the
     * tapped reply.
     */
    public void onReplyClick(GameCommentItemViewHolder holder, GameComment comment, GameCommentReply reply) {
        cn.brivovia.library.nav.Navigation.navigate(PageType.GAME_COMMENT_DETAIL, new BundleBuilder()
                .put("gameId", comment.gameId)
                .put("comment_id", comment.commentId)
                .put("ucid", comment.user == null ? 0 : comment.user.ucid)
                .put("show_game", false).create());
    }

    public void onContentClick(GameCommentItemViewHolder holder, GameComment comment) {
        // Recorded as a details click; the navigation that follows is the same as for the detail
        // button.
        StatTracker.trackDetailsButtonClick(comment.gameId, statSource);
        cn.brivovia.library.nav.Navigation.navigate(PageType.GAME_COMMENT_DETAIL, new BundleBuilder()
                .put("gameId", comment.gameId)
                .put("comment_id", comment.commentId)
                .put("ucid", comment.user == null ? 0 : comment.user.ucid)
                .put("show_game", false).create());
    }

    public void onUserClick(GameCommentItemViewHolder holder, GameComment comment) {
        // Without an author there is no home page to open, so the tap is ignored.
        if (comment.user == null)
            return;
        cn.brivovia.library.nav.Navigation.navigate(PageType.USER_HOME, new BundleBuilder()
                .put("ucid", comment.user.ucid)
                .put("tab", "comment").create());
    }

    public void onFollowClick(GameCommentItemViewHolder holder, GameComment comment) {
        Bundle bundle = new Bundle();
        // The target user id is 0 when the comment has no user.
        bundle.putLong("targetUcid", comment.user == null ? 0 : comment.user.ucid);
        bundle.putString("param_stat_a1", "");

        String dialogKeyAdd = "sns_relationship_follow_user_add";
        String dialogKeyCanel = "sns_relationship_follow_user_cancel";

        // Sends the cancel message when the author is already followed, and the add message
        // otherwise.
        String action = comment.isFollow ? dialogKeyCanel : dialogKeyAdd;
        Framework.getInstance().getEnvironment().sendMessage(action, bundle);
    }

    public void onExposure(GameCommentItemViewHolder holder, GameComment comment) {
        // Wraps the comment with type 102, the comment row type registered in the adapter, so it
        // can be compared with list items through equals.
        TypedItem searchItem = ItemWrapper.of(comment, 102);
        // Only type 102 items are counted, stopping at the match, so the position is a one-based
        // rank among comments rather than an adapter index. For example, the list [title, comment
        // A, sort row, comment B] gives B position 2. If nothing matches, position ends as the
        // number of comment items.
        int position = 0;
        for (TypedItem item : commentModel.getItems()) {
            if (item.getItemType() != searchItem.getItemType()) {
                continue;
            }
            position++;
            if (item.equals(searchItem)) {
                break;
            }
        }
        StatTracker.trackBlockShow(comment.gameId, statSource, position);
    }
}
