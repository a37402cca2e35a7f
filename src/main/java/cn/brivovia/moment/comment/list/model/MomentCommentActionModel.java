package cn.brivovia.moment.comment.list.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.ToastUtil;

/**
 * Like and delete actions on the comments of a moment, run by {@link cn.brivovia.moment.controller.MomentController}
 * on the messages the comment rows send. A delete the server confirms is told to the comment lists as
 * "notify_moment_comment_delete" (content_id, comment_id).
 */
public class MomentCommentActionModel {

    /**
     * Likes or takes back the like of a comment (parentId null) or of a reply of the comment parentId.
     */
    public void updateCommentLike(String contentId, String commentId, String parentId, boolean liked) {
        String topCommentId = parentId == null ? commentId : parentId;
        String replyId = parentId == null ? null : commentId;
        if (liked) {
            ContentActions.like(contentId, topCommentId, replyId, null);
        } else {
            ContentActions.dislike(contentId, topCommentId, replyId, null);
        }
    }

    public void deleteComment(final String contentId, final String commentId) {
        new ContentCommentModel(contentId, 0, 0).deleteComment(contentId, commentId, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                if (deleted != null && deleted) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", contentId);
                    bundle.putString("comment_id", commentId);
                    Framework.getInstance().getEnvironment().sendNotification(
                            Notification2.create("notify_moment_comment_delete", bundle));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }
}
