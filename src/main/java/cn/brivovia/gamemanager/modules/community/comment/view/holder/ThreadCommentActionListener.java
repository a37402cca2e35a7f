/*
 * Callback contract through which a comment view holder and its reply preview report clicks and
 * long presses on a comment or one of its replies, plus show-more and reply-count taps, to the
 * screen that handles them. getStatTracker supplies the BizLogBuilder that ThreadReplyListView
 * writes its statistics events into.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public interface ThreadCommentActionListener {
    void onCommentClick(ThreadCommentVO threadComment);
    void onCommentLongClick(ThreadCommentVO threadComment);
    void onCommentItemClick(ThreadCommentViewHolder viewHolder, ThreadCommentVO threadComment);
    void onCommentItemLongClick(ThreadCommentViewHolder viewHolder, ThreadCommentVO threadComment);
    void onReplyClick(BaseViewHolder<ThreadCommentVO> viewHolder, ThreadCommentVO threadComment, ThreadReplyVO replyVO);
    void onReplyLongClick(BaseViewHolder<ThreadCommentVO> viewHolder, ThreadCommentVO threadComment, ThreadReplyVO replyVO);
    void onShowMoreReplies(ThreadCommentVO threadComment);
    void onReplyCountClick(ThreadCommentVO threadComment);
    BizLogBuilder getStatTracker();
}
