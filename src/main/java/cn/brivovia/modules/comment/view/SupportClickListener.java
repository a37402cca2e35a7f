/*
 * Debounced like toggle for a comment item. It updates the entry's like and dislike counts and
 * status locally, plays or resets the like animation, and refreshes both views. It then broadcasts
 * the new status and records a stat.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.genericframework.basic.GenericFramework;

final class SupportClickListener extends DebouncedClickListener {

    final CommentItemView itemView;

    SupportClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Taps are ignored while the like animation plays, so a like cannot be undone
        // mid-animation.
        if (itemView.commentEntry != null && !itemView.likeAnimation.isAnimating()) {// 点赞执行过程中不触发点赞
            if (itemView.commentEntry.attitudeStatus == 1) {
                itemView.likeAnimation.cancelAnimation();
                itemView.likeAnimation.setProgress(0.0F);

                itemView.commentEntry.supportCount--;
                itemView.commentEntry.attitudeStatus = 0;
            } else {
                // Liking a disliked comment also removes the dislike; for example, 4 likes and 3
                // downs become 5 and 2, and the status goes from 2 to 1.
                if (itemView.commentEntry.attitudeStatus == 2) {
                    itemView.commentEntry.downs--;
                }
                itemView.likeAnimation.cancelAnimation();
                itemView.likeAnimation.playAnimation();

                itemView.commentEntry.supportCount++;
                itemView.commentEntry.attitudeStatus = 1;
            }

            itemView.updateSupportView(itemView.commentEntry);

            itemView.updateDislikeView(itemView.commentEntry);

            // 发出点赞状态变更消息
            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", itemView.commentEntry.commentId);
            // Sends 1 or 0 with opt_type 1, which separates it from the dislike messages that use
            // the same message name.
            bundle.putInt("status", itemView.commentEntry.attitudeStatus);
            bundle.putInt("opt_type", 1);
            GenericFramework.getInstance().getEnvironment().sendNotification("msg_comment_like", bundle);

            // 点赞的时候统计一次
            CommentItemView.statLike(itemView);
        }
    }
}
