/*
 * Binds one comment thread row, which holds a main comment plus its nested reply preview. The
 * constructor wraps the item view in a VoteAnimationContainerForViewHolder and builds an inner
 * ThreadCommentViewHolder on this holder's itemView, and most calls are forwarded to that inner
 * holder. Untyped entry points cast to ThreadCommentVO and call the typed overloads. onRecycle
 * fills the inner holder and the reply list, using the list set by setListData to find the
 * comment's index; onBindEntryWithArgs links the reply list to the inner holder's listener, and
 * becoming visible logs a "com_show" stat.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListData;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.VoteAnimationContainerForViewHolder;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentActionListener;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadCommentViewHolder;
import cn.brivovia.gamemanager.modules.community.comment.view.holder.ThreadReplyListView;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.viewholder.listener.HolderLifecycleListener;

/**
 * 回复列表，包含一个主楼评论和楼中楼列表
 */
public class ThreadCommentItemViewHolder extends AbsPostDetailViewHolder {

    private ThreadCommentViewHolder threadCommentHolder;
    private ThreadReplyListView replyListView;
    private ThreadCommentListData commentList;

    public ThreadCommentItemViewHolder(View itemView) {
        super(new VoteAnimationContainerForViewHolder(itemView));
        this.threadCommentHolder = new ThreadCommentViewHolder(this.itemView);
        // Gives the inner holder a reference back to this outer holder.
        this.threadCommentHolder.setParentHolder(this);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        this.replyListView = (ThreadReplyListView) findView(CommunityResources.ViewIds.ll_comment_preview);
    }

    @Override
    public void setCallback(HolderLifecycleListener callback) {
        super.setCallback(callback);
        // Forwarded so the inner holder gets the same lifecycle callback.
        this.threadCommentHolder.setCallback(callback);
    }

    @Override
    public void setData2(Object data) {
        bindData((ThreadCommentVO) data);
    }

    @Override
    public void bindData(AbsPostDetailPanelData data) {
        bindData((ThreadCommentVO) data);
    }

    @Override
    public void onRecycle(Object data) {
        onRecycle((ThreadCommentVO) data);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object value) {
        onBindEntryWithArgs((ThreadCommentVO) data, value);
    }

    public void bindData(ThreadCommentVO data) {
        super.bindData(data);
        // Stores the data in the base class and passes it to the inner holder; the position
        // lookup, the inner bindData and the reply list update all happen in onRecycle.
        this.threadCommentHolder.setData2(data);
    }

    public void onRecycle(ThreadCommentVO data2) {
        super.onRecycle(data2);

        // Without a list from setListData, the inner holder gets position -1.
        int index = commentList != null ? commentList.indexOfCommentItem(data2.commentId) : -1;
        this.threadCommentHolder.setPosition(index);
        this.threadCommentHolder.bindData(data2);
        this.replyListView.setThreadComment(data2);
    }

    public void onBindEntryWithArgs(ThreadCommentVO data2, Object value) {
        super.onBindEntryWithArgs(data2, value);
        // The reply list is wired only when the inner holder's listener is a
        // ThreadCommentActionListener; any other listener leaves it unconnected.
        if (this.threadCommentHolder.getListener() instanceof ThreadCommentActionListener) {
            this.replyListView.setOnCommentViewListener(this.threadCommentHolder, (ThreadCommentActionListener) this.threadCommentHolder.getListener());
        }
    }

    public void setListData(ThreadCommentListData commentList) {
        this.commentList = commentList;
    }

    public void setVoteState(int position, boolean add) {
        this.threadCommentHolder.showVoteToast(position, add);
    }

    public void updateVisibility(boolean visibility) {
        this.threadCommentHolder.showDeleteToast(visibility);
    }

    public void notifyChildren(boolean visibility) {
        this.threadCommentHolder.showReportToast(visibility);
    }

    public CommentInputWindow resolveFragment() {
        return this.threadCommentHolder.getCommentListView();
    }

    public void setCommentItemCallback(CommentInputWindow inputWindow) {
        this.threadCommentHolder.setCommentListView(inputWindow);
    }

    /**
     * Alias of setCommentItemCallback; both hand the input window to the inner holder.
     */
    public void setInputWindow(CommentInputWindow inputWindow) {
        setCommentItemCallback(inputWindow);
    }

    public void setCommentHolderListener(ThreadCommentActionListener listener) {
        this.threadCommentHolder.setCommentActionListener(listener);
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);
        // Forwarded after the base call, so both holders share one listener.
        this.threadCommentHolder.setListener(listener);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        this.threadCommentHolder.notifyAttached();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        this.threadCommentHolder.notifyDetached();
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
        // replyListView is set only once bindView has run, so it may still be null here.
        if (this.replyListView != null) {
            this.replyListView.reportBlockShow();
        }
        trackEvent("com_show");
    }

    private void trackEvent(String eventName) {
        // data2 is the bound data inherited from the base class; with nothing bound, no stat is
        // sent.
        if (data2 != null) {
            // replyType is "ypl" when the comment has at least one nested reply, and "wpl"
            // otherwise, including when the list is null.
            String replyType = "wpl";
            if (((ThreadCommentVO) data2).threadReplyList != null && ((ThreadCommentVO) data2).threadReplyList.size() > 0) {
                //有楼层评论
                replyType = "ypl";
            }
            // A boardId of 0 and a null contentId are both logged as empty strings, while a
            // boardId of 25 is logged as "25".
            String boardId = ((ThreadCommentVO) data2).boardId == 0 ? "" : String.valueOf(((ThreadCommentVO) data2).boardId);
            String contentId = ((ThreadCommentVO) data2).contentId == null ? "" : ((ThreadCommentVO) data2).contentId;

            BizLogBuilder.ofStat(eventName)
                    .put("column_element_name", replyType)
                    .put("forum_id", boardId)
                    .put("content_id", contentId)
                    .commit();
        }
    }
}
