/*
 * Callback contract through which a reply item view holder reports taps, long presses, menu
 * actions and copy requests on one reply, plus a reply-selected event that carries no view.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;

public interface ThreadReplyActionListener {
    void onReplyItemClick(ThreadReplyItemViewHolder viewHolder, ThreadReplyVO replyVO);

    void onReplyItemLongClick(ThreadReplyItemViewHolder viewHolder, ThreadReplyVO replyVO, int index);

    void onReplyItemAction(ThreadReplyItemViewHolder viewHolder, ThreadReplyVO replyVO, int resId);
    void onReplyItemCopy(ThreadReplyItemViewHolder viewHolder, ThreadReplyVO replyVO, int index);
    void onReplySelected(ThreadReplyVO replyVO);
}
