/*
 * Binds one comment row in the list page and adds a preview of the comment's replies under it, on
 * top of what GameCommentItemViewHolder binds. The reply view is shown only when the comment has
 * replies, and it gets the row's listener when that listener is a CommentItemCallback.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.list;

import android.view.View;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.view.GameReplyListView;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.CommentItemCallback;

/**
 * 列表页中，带回复列表的评论 ViewHolder
 */
public class GameCommentListItemViewHolder extends GameCommentItemViewHolder {
    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_comment_item;

    private GameReplyListView repliesView;

    public GameCommentListItemViewHolder(View itemView) {
        super(itemView);

        // Looked up once per holder; the cast expects that id in the layout to be a
        // GameReplyListView.
        repliesView = (GameReplyListView) findView(GameResources.GameId.ll_preview_replies);
    }

    @Override
    public void bindComment(GameComment gameComment) {
        super.bindComment(gameComment);

        // A null or empty replyList hides the view explicitly, so a recycled holder does not keep
        // showing the replies of an earlier comment.
        if (gameComment.replyList != null && !gameComment.replyList.isEmpty()) {
            repliesView.setComment(gameComment);
            repliesView.setVisibility(View.VISIBLE);
        } else {
            repliesView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindCommentWithExtra(GameComment gameComment, Object commentExtraData) {
        super.bindCommentWithExtra(gameComment, commentExtraData);

        // The listener is passed on only when it implements CommentItemCallback; otherwise
        // setOnCommentViewListener is not called.
        if (getListener() instanceof CommentItemCallback) {
            repliesView.setOnCommentViewListener(this, (CommentItemCallback) getListener());
        }
    }
}
