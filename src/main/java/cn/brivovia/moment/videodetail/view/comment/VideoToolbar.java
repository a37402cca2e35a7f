/*
 * Contract for a video page's bottom interaction bar: click hooks for like, scroll-to-top and the
 * edit entry, display setters for counts, like state and progress, and comment draft and
 * publishing controls.
 */
package cn.brivovia.moment.videodetail.view.comment;

import android.view.View;

public interface VideoToolbar {
    /**
     * Type strings passed to ToolbarEditListener.onEditAction to say which edit entry was used.
     */
    String TYPE_TEXT = "TEXT";              // 默认的图文编辑入口
    String TYPE_EMOTION = "EMOTION";        // 工具栏的表情编辑入口
    String TYPE_PIC = "PIC";                // 工具栏的图片编辑入口

    void setEditPicClickListener(View.OnClickListener editPicClickListener);

    void setLikeClickListener(View.OnClickListener likeClickListener);

    void setScrollToTopListener(View.OnClickListener scrollToTopListener);

    void setUpCount(int count);

    void setLiked(boolean isLiked, boolean showAnimation);

    void setEditActionCallback(ToolbarEditListener listener);

    void setDraftText(String draftText);

    String getDraftText();

    void setCommentEnabled(boolean enable);

    boolean isCommentEnabled();

    void setReplyCount(int replyCount);

    /**
     * contentId names the target and parentCommentId the comment being replied to; isReply chooses
     * between reply and comment handling in the implementation.
     */
    void checkAndPublishComment(int contentId, String draftText, int parentCommentId, boolean isReply);

    void setPublishEnabled(boolean enabled);

    void setProgress(int progress, boolean showAnim);

    void clickEditPic();

    interface ToolbarEditListener {
        void onEditAction(View v, String type);
    }
}
