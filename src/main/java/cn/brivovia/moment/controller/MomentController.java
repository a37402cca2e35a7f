/*
 * Subscribed message handler that turns moment comment messages into calls on a
 * MomentCommentActionModel, created anew for each notification. A like message supplies the
 * content id, comment id, a "type" flag and the new liked state. A delete message supplies the
 * content id and comment id.
 */
package cn.brivovia.moment.controller;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationHandler;
import cn.brivovia.genericframework.basic.Subscribe;
import cn.brivovia.moment.comment.list.model.MomentCommentActionModel;

@Subscribe(actions = {"msg_moment_comment_like", "msg_moment_comment_delete", "msg_moment_reply_delete"})
public class MomentController extends NotificationHandler {

    @Override
    public void onNotify(String action, Bundle notify, IResultListener handler) {
        MomentCommentActionModel model = new MomentCommentActionModel();
        switch (action) {
            case "msg_moment_comment_like":

                String contentId = BundleArgs.getStringLegacy(notify, "content_id");
                String commentId = BundleArgs.getStringLegacy(notify, "comment_id");
                boolean type = BundleArgs.getBoolean(notify, "type");
                boolean liked = BundleArgs.getBooleanLegacy(notify, "liked");
                // When type is true, null goes in the third argument; otherwise the comment id is
                // passed there too, so type=false with comment_id "c1" gives
                // updateCommentLike(contentId, "c1", "c1", liked).
                if (type) {
                    model.updateCommentLike(contentId, commentId, null, liked);
                } else {
                    model.updateCommentLike(contentId, commentId, commentId, liked);
                }
                break;
            // The braces scope this case's locals so their names can't clash with other cases.
            case "msg_moment_comment_delete": {
                String contentIdOfMomentDelete = BundleArgs.getStringLegacy(notify, "content_id");
                String momentId = BundleArgs.getStringLegacy(notify, "comment_id");
                model.deleteComment(contentIdOfMomentDelete, momentId);
                break;
            }
        }
    }
}
