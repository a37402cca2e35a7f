/*
 * Binds the bar's views, looked up once in a root view, to the VideoToolbar contract. Click
 * listeners go straight onto the icons, and the like count and liked state update a label and an
 * SVG icon. The like guide animation grows the bar, plays once, then shrinks it back. Publishing
 * stores target, text and reply flag in fields, runs a permission check as a task on the comment
 * publisher, and on success opens the comment input window or shows a no-permission toast.
 */
package cn.brivovia.moment.videodetail.view.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.publish.CommentPublisherProvider;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.verify.CheckPostResult;
import cn.brivovia.gamemanager.modules.community.verify.PublishChecker;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

/**
 * @Description 视频看点底部互动Toolbar
 */
public class VideoToolbarView implements VideoToolbar {
    private View rootView;
    private CommentInputWindow commentView;

    private SVGImageView likeIcon, scrollTopIcon, editPicIcon;
    private NGTextView upCountText;
    private int targetId;
    private String content;
    private boolean isReply;
    private CheckPostResult checkResult;
    /**
     * Passed to showForReply when the input window opens and reset to 0 right after.
     */
    private int pendingReplyCount;
    /**
     * Set to TYPE_TEXT by the edit icon click and handed to the input window; null until that
     * click has happened.
     */
    private String commentType;
    private RTLottieAnimationView likeAnimView;
    private boolean commentEnabled = true;
    private ContentDetail contentDetail;
    private LoadingDialog loadingDialog;
    boolean initialized = true;

    /**
     * commentEnabled sets the initial state; setCommentEnabled can change it later. The
     * views must exist in rootView, or later calls throw.
     */
    public VideoToolbarView(View rootView, CommentInputWindow commentView, boolean isReply, boolean commentEnabled) {
        this.rootView = rootView;
        this.commentView = commentView;
        this.isReply = isReply;
        this.commentEnabled = commentEnabled;
        likeIcon = findView(R.id.up_icon);
        upCountText = findView(R.id.tv_up_count);
        scrollTopIcon = findView(R.id.sv_scroll_to_top_icon);
        editPicIcon = findView(R.id.sv_edit_pic);
        likeAnimView = findView(R.id.like_anim_guide_2);//点赞引导
    }

    /**
     * Unchecked cast: the caller's target type must match the view at that id, or a
     * ClassCastException is thrown at the assignment.
     */
    public <V extends View> V findView(int viewId) {
        return (V) rootView.findViewById(viewId);
    }

    @Override
    public void setEditPicClickListener(View.OnClickListener editPicClickListener) {
        editPicIcon.setOnClickListener(editPicClickListener);
    }

    @Override
    public void setEditActionCallback(final ToolbarEditListener listener) {
        // Shares the edit icon with setEditPicClickListener, so whichever of the two is called
        // last decides what a tap does.
        editPicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // commentType is recorded before the callback so a later publish check opens
                    // the input window with this type.
                    commentType = TYPE_TEXT;
                    listener.onEditAction(v, commentType);
                }
            }
        });
    }

    @Override
    public void clickEditPic() {
        // Runs whichever listener was attached last, exactly as a user tap would.
        editPicIcon.performClick();
    }

    @Override
    public void setProgress(int progress, boolean showAnim) {

    }

    @Override
    public void setLikeClickListener(View.OnClickListener likeClickListener) {
        likeIcon.setOnClickListener(likeClickListener);
    }

    @Override
    public void setScrollToTopListener(View.OnClickListener scrollToTopListener) {
        scrollTopIcon.setOnClickListener(scrollToTopListener);
    }

    @Override
    public void setDraftText(String draftText) {
    }

    @Override
    public void setCommentEnabled(boolean enable) {
        commentEnabled = enable;
    }

    @Override
    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    @Override
    public void setReplyCount(int replyCount) {
    }

    @Override
    public String getDraftText() {
        return null;
    }

    @Override
    public void checkAndPublishComment(int contentId, String draftText, int parentCommentId, boolean isReply) {
        // Stored in fields because checkAndPublish reads them when the publisher runs the task; a
        // second call before that overwrites them.
        targetId = contentId;
        content = draftText;
        this.isReply = isReply;
        CommentPublisherProvider.getInstance().getPublisher().execute(new Runnable() {
            @Override
            public void run() {
                checkAndPublish();
            }
        });
    }

    private void checkAndPublish() {
        PublishChecker forumCommentPublishChecker = new PublishChecker(
                isReply ? 3 : 2,
                content, targetId, new PublishChecker.PublishCallback() {
            @Override
            public void onCheckSucceeded(CheckPostResult checkPostResult) {
                // A null result ends the flow with no toast and no window.
                if (checkPostResult == null) {
                    return;
                }
                checkResult = checkPostResult;
                // With isReply set, the input window opens without consulting allowPublishComment;
                // otherwise that flag decides between the window and a toast.
                if (isReply) {
                    commentView.showForComment(commentType);
                } else {
                    if (checkResult.allowPublishComment) {
                        commentView.showForReply(commentType, pendingReplyCount);
                        // Cleared after use so the count goes to one window opening only.
                        pendingReplyCount = 0;
                    } else {
                        ToastUtil.showToast(CommunityResources.string.forum_no_permission_new_comment);
                    }
                }
            }

            @Override
            public void onCheckFailed() {
                // Check failures and aborted logins both show the same network-error toast.
                ToastUtil.showToast("网络异常，请稍后再试");
            }

            @Override
            public void onLoginAborted() {
                ToastUtil.showToast("网络异常，请稍后再试");
            }
        });
        // Starts the check; the callback above receives its result.
        forumCommentPublishChecker.checkWithLogin();
    }


    @Override
    public void setPublishEnabled(boolean enabled) {

    }

    @Override
    public void setUpCount(int upCount) {
        // Zero or negative counts hide the label instead of showing 0.
        if (upCount <= 0) {
            upCountText.setVisibility(View.GONE);
        } else {
            upCountText.setVisibility(View.VISIBLE);
            upCountText.setText(TextFormatter.formatWanCount(upCount));
            // Example: 999 gets a 22dp width and text size 9, while 1000 gets 26dp and size 8.
            if (upCount <= 999) {
                upCountText.setWidth(BackgroundHelper.dpToPx(GlobalContext.getInstance().getApplication(), 22));
                upCountText.setTextSize(9);
            } else {
                upCountText.setWidth(BackgroundHelper.dpToPx(GlobalContext.getInstance().getApplication(), 26));
                upCountText.setTextSize(8);
            }
        }
    }

    @Override
    public void setLiked(boolean isLiked, boolean showAnimation) {
        if (isLiked) {
            likeIcon.setSVGDrawable(R.raw.ng_video_like_icon_sel);
        } else {
            likeIcon.setSVGDrawable(R.raw.ng_video_like_icon);
        }
    }

    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * Cancels a running guide animation, hides it and shrinks the bar back to the edit icon's
     * height, undoing showLikeAnim; the end listener below also calls it.
     */
    public void hideLikeAnim() {
        if (likeAnimView.isAnimating()) {
            likeAnimView.cancelAnimation();
        }
        likeAnimView.setVisibility(View.GONE);
        // getHeight is 0 until the icon has been laid out, so calling this before layout collapses
        // the bar to zero height.
        rootView.getLayoutParams().height = editPicIcon.getHeight();
        rootView.requestLayout();
    }

    public void showLikeAnim() {
        // Nothing happens while the bar is not visible, so the enlarged height is only applied to
        // a shown bar.
        if (rootView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The bar is grown to 140dp to make room for the guide animation view.
        rootView.getLayoutParams().height = BackgroundHelper.dpToPx(GlobalContext.getInstance().getApplication(), 140);
        rootView.requestLayout();
        likeAnimView.setVisibility(View.VISIBLE);
        // Deferred with post so the animation starts on a later main-thread pass rather than
        // inside this call.
        likeAnimView.post(new Runnable() {
            @Override
            public void run() {
                // A new end listener is added on each call, and each one collapses the bar when
                // the animation ends.
                likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hideLikeAnim();
                    }
                });
                likeAnimView.playAnimation();
            }
        });
    }

}
