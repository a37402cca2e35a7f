/*
 * Toggles a dislike on a comment item. It updates the entry's counts and status locally, refreshes
 * both the like and dislike views, then broadcasts the new status and records a stat.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;

final class DislikeClickListener implements View.OnClickListener {

    final CommentItemView itemView;

    DislikeClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        if (itemView.commentEntry != null) {

            // Status 2 means disliked, so a second tap undoes it and sets the status back to 0.
            if (itemView.commentEntry.attitudeStatus == 2) {
                itemView.commentEntry.downs--;
                itemView.commentEntry.attitudeStatus = 0;
            } else {
                // Switching from liked to disliked resets the like animation and removes one like;
                // for example, 5 likes and 2 downs become 4 and 3.
                if (itemView.commentEntry.attitudeStatus == 1) {
                    itemView.likeAnimation.cancelAnimation();
                    itemView.likeAnimation.setProgress(0.0F);
                    itemView.commentEntry.supportCount--;
                }

                itemView.commentEntry.downs++;
                itemView.commentEntry.attitudeStatus = 2;
            }

            // 刷新点赞和踩
            itemView.updateSupportView(itemView.commentEntry);

            itemView.updateDislikeView(itemView.commentEntry);

            // 发出点踩状态变更消息
            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", itemView.commentEntry.commentId);
            // Sends the resulting status, 0 or 2, with opt_type 2 on the same message that likes
            // use.
            bundle.putInt("status", itemView.commentEntry.attitudeStatus);
            bundle.putInt("opt_type", 2);
            GenericFramework.getInstance().getEnvironment().sendNotification("msg_comment_like", bundle);

            // 点踩的时候统计一次
            CommentItemView.statDislike(itemView);
        }
    }
}
