package cn.brivovia.modules.comment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * Opens the detail page of a game comment (the comment with its replies).
 */
public final class CommentNavigation {

    private static final String COMMENT_DETAIL_FRAGMENT =
            "cn.brivovia.gamemanager.modules.game.detail.comment.detail.GameCommentDetailFragment";

    private CommentNavigation() {
    }

    /**
     * @param replyId   reply to scroll to; -1 scrolls to the reply header
     * @param toReplies whether the page opens scrolled to the replies (replyId)
     * @param a1        stat source
     * @param showGame  whether the page shows the game card
     */
    public static void openCommentDetail(int commentId, int gameId, int replyId, boolean toReplies, String a1, boolean showGame) {
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", String.valueOf(commentId));
        bundle.putInt("gameId", gameId);
        if (toReplies) {
            bundle.putString("replyId", String.valueOf(replyId));
        }
        bundle.putBoolean("show_game", showGame);
        bundle.putString("a1", a1);
        GenericFramework.getInstance().getEnvironment().startFragment(COMMENT_DETAIL_FRAGMENT, bundle);
    }

    public static void openCommentDetail(int commentId, int gameId, int replyId, boolean toReplies, String a1) {
        openCommentDetail(commentId, gameId, replyId, toReplies, a1, false);
    }

    public static void openCommentDetailPage(int commentId, int gameId, int replyId, boolean toReplies, String a1, boolean showGame) {
        openCommentDetail(commentId, gameId, replyId, toReplies, a1, showGame);
    }
}
