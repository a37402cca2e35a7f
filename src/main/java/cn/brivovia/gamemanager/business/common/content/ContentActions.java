/*
 * Each public action maps to a private routine that picks an mtop API by target and direction,
 * sends the ids and wraps the caller's callback in ResultCallback. ResultCallback turns a true
 * BooleanResult into onSuccess with the acted-on id, followed by a per-action onDone step. A false
 * or null answer and a network error both reach onFailure, and onDone then never runs. The
 * per-action steps update the logged-out like cache and, for contents, broadcast the new like
 * state.
 */
package cn.brivovia.gamemanager.business.common.content;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

/**
 * Like, unlike, dislike and subscribe actions on contents, comments and replies. A like or
 * unlike of a content is broadcast as "forum_post_upvote" (content_id, state); a logged-out
 * user's likes are kept in {@link CommentLikeCache}.
 */
public class ContentActions {

    public interface ContentActionCallback extends cn.brivovia.gamemanager.business.common.content.callback.ContentActionCallback {
    }

    public static void like(String contentId, ContentActionCallback callback) {
        likeContent(contentId, true, callback);
    }

    public static void unlike(String contentId, ContentActionCallback callback) {
        likeContent(contentId, false, callback);
    }

    /**
     * Sends exactly the unlike request.
     */
    public static void cancelLike(String contentId, ContentActionCallback callback) {
        unlike(contentId, callback);
    }

    /** Likes a comment (replyId null) or a reply of a comment. */
    public static void like(String contentId, String commentId, String replyId, ContentActionCallback callback) {
        voteComment(contentId, commentId, replyId, true, callback);
    }

    /** Takes back the like of a comment (replyId null) or of a reply. */
    public static void dislike(String contentId, String commentId, String replyId, ContentActionCallback callback) {
        voteComment(contentId, commentId, replyId, false, callback);
    }

    public static void subscribe(String contentId, ContentActionCallback callback) {
        subscribeContent(contentId, true, callback);
    }

    public static void unsubscribe(String contentId, ContentActionCallback callback) {
        subscribeContent(contentId, false, callback);
    }

    private static void likeContent(final String contentId, final boolean like, final ContentActionCallback callback) {
        NGRequest.createMtop(like ? "mtop.brivovia.cscore.content.like" : "mtop.brivovia.cscore.content.cancelLike")
                .put("contentId", contentId)
                .execute(new ResultCallback(contentId, callback) {
                    @Override
                    void onDone() {
                        // Login is checked when the answer arrives, not when the request is sent;
                        // only a logged-out user's like goes to the cache.
                        if (!AccountFacade.getService().isLoggedIn()) {
                            CommentLikeCache.getInstance().setLiked(contentId, like);
                        }
                        // The broadcast is sent whether or not the user is logged in, and state is
                        // the new like state; e.g. unliking content 7 sends content_id 7 with
                        // state false.
                        Bundle bundle = new Bundle();
                        bundle.putString("content_id", contentId);
                        bundle.putBoolean("state", like);
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_post_upvote", bundle));
                    }
                });
    }

    private static void voteComment(String contentId, final String commentId, final String replyId, final boolean like, ContentActionCallback callback) {
        // An empty replyId counts as absent, so a null or empty replyId votes on the comment
        // itself and leaves replyId out of the request.
        final boolean isReply = !TextUtils.isEmpty(replyId);
        String api = isReply
                ? (like ? "mtop.brivovia.cscore.reply.like" : "mtop.brivovia.cscore.reply.cancelLike")
                : (like ? "mtop.brivovia.cscore.comment.like" : "mtop.brivovia.cscore.comment.cancelLike");
        NGRequest request = NGRequest.createMtop(api)
                .put("contentId", contentId)
                .put("commentId", commentId);
        if (isReply) {
            request.put("replyId", replyId);
        }
        // The callback reports the reply id for a reply vote, else the comment id.
        request.execute(new ResultCallback(isReply ? replyId : commentId, callback) {
            @Override
            void onDone() {
                if (AccountFacade.getService().isLoggedIn()) {
                    return;
                }
                if (isReply) {
                    CommentLikeCache.getInstance().setReplyLiked(replyId, like);
                } else {
                    // Comment ids go into the same set as content ids in CommentLikeCache, not
                    // into the reply set.
                    CommentLikeCache.getInstance().setLiked(commentId, like);
                }
            }
        });
    }

    private static void subscribeContent(String contentId, boolean subscribe, ContentActionCallback callback) {
        NGRequest.createMtop(subscribe ? "mtop.brivovia.cscore.content.subscribe" : "mtop.brivovia.cscore.content.unsubscribe")
                .put("contentId", contentId)
                .execute(new ResultCallback(contentId, callback) {
                    // Subscription state is not cached locally; only the caller's callback is
                    // told.
                    @Override
                    void onDone() {
                    }
                });
    }

    /** Turns a BooleanResult answer into the action callback; a false result is a failure. */
    private abstract static class ResultCallback implements DataCallback<BooleanResult> {
        private final String id;
        private final ContentActionCallback callback;

        /**
         * id is the one given back on success, fixed when the request is made.
         */
        ResultCallback(String id, ContentActionCallback callback) {
            this.id = id;
            this.callback = callback;
        }

        abstract void onDone();

        @Override
        public void onSuccess(BooleanResult result) {
            // onSuccess runs before onDone, so a caller's success handler runs while the cache and
            // broadcast are not yet updated.
            if (result != null && result.result) {
                if (callback != null) {
                    callback.onSuccess(id);
                }
                onDone();
            } else if (callback != null) {
                callback.onFailure("-1", "result false");
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            if (callback != null) {
                callback.onFailure(errorCode, errorMessage);
            }
        }
    }
}
