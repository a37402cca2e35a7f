/*
 * Drives the comment bar at the bottom of a video detail screen. It finds the like, scroll-to-top,
 * comment-count and hint views under one root view and passes their clicks to listeners the caller
 * supplies. Publishing is a two-step path: checkAndPublishComment stores the scene, content, floor
 * and reply target, then queues a permission check on the shared publisher. That check's callback
 * dismisses any loading dialog and either opens the input window or shows a toast.
 * startHintAnimation and stopHintAnimation run a pulse hint on the like icon, and they share the
 * animationEnabled flag with the delayed runnable.
 */
package cn.brivovia.moment.videodetail.view.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.publish.CommentPublisherProvider;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.LikeAnimationHelper;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.gamemanager.modules.community.verify.CheckPostResult;
import cn.brivovia.gamemanager.modules.community.verify.PublishChecker;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.uikit.generic.PulseAnimation;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videodetail.viewholder.VideoInteractiveViewHolder;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

/**
 * 视频评论输入框的Toolbar。
 */
public class CommentBarView implements VideoToolbar {

    /**
     * Every child view is looked up under this view, and a click on the view itself opens the
     * editor through setEditActionCallback.
     */
    private View rootView;

    // 评论输入框
    private CommentInputWindow editor;

    // 赞动画效果
    private LikeAnimationHelper likeAnimator;

    // true - 回复楼主
    private boolean replyToHost;

    /**
     * Only read back by isCommentEnabled; nothing in this class blocks input when it is false.
     */
    private boolean enabled = true;

    private ContentDetail contentDetail;

    /**
     * Cleared by stopHintAnimation so the delayed second pulse in hintAnimRunnable is skipped;
     * startHintAnimation sets it again.
     */
    boolean animationEnabled = true;

    /**
     * Set to "TEXT" on each root click and handed to the editor when the permission check
     * succeeds; it stays null if a check completes before any click.
     */
    private String inputType;

    private LinearLayout likeContainer;
    private SVGImageView upIcon;
    private NGTextView upCountView;

    private View scrollToTopView;
    private View divider;

    // 跟帖按钮
    private NGTextView commentCountView;
    // 提示语
    private TextView hintView;
    private SVGImageView hintPicView;
    /**
     * These three values are copied from the latest checkAndPublishComment call; only verifyScene
     * and postContent are passed on to the checker.
     */
    private int verifyScene;
    private String postContent;
    private int floorIndex;

    private CheckPostResult checkResult;
    /**
     * Passed to showForReply and then reset to 0; no code in this class raises it.
     */
    private int pendingReplyCount;

    /**
     * Created on the first showLoadingDialog call against the activity on top at that moment, then
     * reused by later calls.
     */
    private LoadingDialog publishDialog;

    public CommentBarView(View rootView, CommentInputWindow editor, boolean replyToHost, boolean showTagOnStartup) {
        this.rootView = rootView;
        this.editor = editor;
        // findRootFrameLayout walks up the parent chain. When no FrameLayout is found,
        // likeAnimator stays null and setLiked skips the like animation.
        if (findRootFrameLayout(rootView) != null) {
            likeAnimator = new LikeAnimationHelper(findRootFrameLayout(rootView));
        }

        this.replyToHost = replyToHost;

        likeContainer = findViewById(R.Ids.ll_like);
        upIcon = findViewById(R.Ids.up_icon);
        upCountView = findViewById(R.Ids.tv_up_count);
        scrollToTopView = findViewById(R.Ids.ll_scroll_to_top);
        divider = findViewById(R.Ids.divider);

        // One flag shows or hides the like container and the divider together.
        likeContainer.setVisibility(showTagOnStartup ? View.VISIBLE : View.GONE);
        divider.setVisibility(showTagOnStartup ? View.VISIBLE : View.GONE);

        commentCountView = findViewById(R.Ids.tv_comment);
        hintView = findViewById(R.Ids.tv_hint);
        hintPicView = findViewById(R.Ids.tv_hint_pic);
        // The hint view may be missing from the layout; when present, replyToHost picks the
        // host-reply prompt.
        if (hintView != null) {
            hintView.setText(replyToHost ? "回复楼主..." : "请发表高见");
        }
    }

    @Override
    public String getDraftText() {
        // Returns whatever the hint shows, so after setDraftText the result includes the "回复: "
        // prefix.
        return hintView.getText().toString();
    }

    @Override
    public void setDraftText(String draftText) {
        // A null or empty draft leaves the current hint unchanged.
        if (!TextUtils.isEmpty(draftText)) {
            hintView.setText("回复: " + draftText);
        }
    }

    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void setEditActionCallback(final ToolbarEditListener listener) {
        // The whole root view takes the click. With a null listener a click does nothing and
        // inputType is not set.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputType = "TEXT";
                    listener.onEditAction(v, inputType);
                }
            }
        });
    }

    @Override
    public void clickEditPic() {
        // Simulates a tap on the root, so it runs the same edit listener and sends "TEXT".
        rootView.performClick();
    }

    @Override
    public void setLikeClickListener(View.OnClickListener likeClickListener) {
        likeContainer.setOnClickListener(likeClickListener);
    }

    @Override
    public void setScrollToTopListener(View.OnClickListener listener) {
        scrollToTopView.setOnClickListener(listener);
    }

    @Override
    public void setPublishEnabled(boolean enable) {
        // Only the like container's enabled state changes.
        likeContainer.setEnabled(enable);
    }

    @Override
    public void setCommentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isCommentEnabled() {
        return this.enabled;

    }

    @Override
    public void checkAndPublishComment(int verifyScene, String postContent, int floorIndex, boolean replyHost) {

        // These fields are read later by checkPostPermission from the posted Runnable. A second
        // call before that Runnable runs replaces the values the first call stored.
        this.verifyScene = verifyScene;
        this.postContent = postContent;
        this.floorIndex = floorIndex;
        this.replyToHost = replyHost;

        CommentPublisherProvider.getInstance().getPublisher().post(new Runnable() {
            @Override
            public void run() {
                // 检查发帖权限
                checkPostPermission();
            }
        });
    }

    private void checkPostPermission() {

        int scene;

        // replyToHost selects scene 3, otherwise 2, as the checker's first argument.
        if (replyToHost) {
            scene = 3;
        } else {
            scene = 2;
        }

        // 创建 Checker
        PublishChecker checker = new PublishChecker(scene, postContent, verifyScene, new PublishChecker.PublishCallback() {

            @Override
            public void onCheckSucceeded(CheckPostResult checkResult) {
                // A null result returns before dismissLoadingDialog, so a dialog that is showing
                // stays up.
                if (checkResult == null) {
                    return;
                }

                dismissLoadingDialog();

                CommentBarView.this.checkResult = checkResult;
                // Host replies open the comment editor without reading allowPublishComment; other
                // replies need that flag and otherwise show a no-permission toast.
                if (replyToHost) {
                    editor.showForComment(inputType);
                } else {
                    boolean allowPublishComment = CommentBarView.this.checkResult.allowPublishComment;
                    if (allowPublishComment) {
                        editor.showForReply(inputType, pendingReplyCount);
                        pendingReplyCount = 0;
                    } else {
                        ToastUtil.showToast(CommunityResources.StringIds.forum_no_permission_new_comment);
                    }
                }
            }

            @Override
            public void onCheckFailed() {

                // A failed check and an aborted login both close the dialog and show the same
                // network-error toast.
                dismissLoadingDialog();

                ToastUtil.showToast("网络异常，请稍后再试");
            }

            @Override
            public void onLoginAborted() {

                dismissLoadingDialog();

                ToastUtil.showToast("网络异常，请稍后再试");
            }
        });
        checker.checkWithLogin();
    }

    @Override
    public void setUpCount(int upCount) {
        // Positive counts go through CountFormatter, while zero or negative counts show the label
        // "赞" instead of a number.
        upCountView.setText(upCount > 0 ? CountFormatter.formatCountBlankZero(upCount) : "赞");
    }

    @Override
    public void setReplyCount(int replyCount) {
        // The count view may be missing; when present, it is made visible on its first update.
        if (commentCountView != null) {
            // relayout
            commentCountView.setText(String.valueOf(replyCount));
            if (commentCountView.getVisibility() != View.VISIBLE) {
                commentCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setProgress(int progress, boolean isTopicList) {
        if (commentCountView != null) {
            // relayout
            String text;
            SvgDrawable imageDrawable;
            // In topic-list mode progress is shown clamped at zero, so -3 shows "0", with the
            // comment icon. Otherwise the fixed text "正文" is shown with the to-article icon.
            if (isTopicList) {
                text = String.valueOf(progress <= 0 ? 0 : progress);
                imageDrawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_comment_icon_40);
            } else {
                text = "正文";
                imageDrawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_toarticle_icon);
            }
            // The drawable is placed in the top slot, above the text.
            commentCountView.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawable, null, null);
            commentCountView.setText(text);
            if (commentCountView.getVisibility() != View.VISIBLE) {
                commentCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setEditPicClickListener(View.OnClickListener clickListener) {
        if (commentCountView != null) {
            commentCountView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setLiked(boolean isLiked, boolean showAnimation) {
        int resId = isLiked ? CommunityResources.DrawableIds.ng_like_icon_sel_40 : CommunityResources.DrawableIds.ng_like_icon_40;
        SvgDrawable drawable = SvgDrawables.loadVector(resId);
        // The icon is bounded to a 20dp square before it becomes the background.
        int dimension = BackgroundHelper.dpToPx(rootView.getContext(), 20.0F);
        drawable.setBounds(0, 0, dimension, dimension);

        upIcon.setBackground(drawable);

        upCountView.setTextColor(rootView.getContext().getResources().getColor(isLiked ? CommunityResources.ColorIds.color_main_orange : CommunityResources.ColorIds.color_main_grey_4));

        // 点赞成功时，添加动画
        if (isLiked && showAnimation && likeAnimator != null) {
            likeAnimator.onLike(likeContainer);
        }
    }

    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * Skipped when the content is already liked or the icon is missing or not visible. The first
     * pulse is posted to the icon; when it ends, hintAnimRunnable is scheduled one second later to
     * play a second pulse.
     */
    public void startHintAnimation() {

        boolean liked = VideoInteractiveViewHolder.isLiked(contentDetail);
        if (liked) {
            return;
        }

        if (upIcon == null) {
            return;
        }

        if (upIcon.getVisibility() == View.VISIBLE) {
            animationEnabled = true;
            upIcon.post(new Runnable() {
                @Override
                public void run() {
                    PulseAnimation.playPulseAnimation(upIcon, new Runnable() {
                        @Override
                        public void run() {
                            upIcon.postDelayed(hintAnimRunnable, 1 * 1000);
                        }
                    });
                }
            });
        }

    }

    /**
     * The liked state and animationEnabled are checked again because either can change during the
     * one-second delay. This runnable plays a single pulse and schedules nothing more.
     */
    private Runnable hintAnimRunnable = new Runnable() {
        @Override
        public void run() {
            boolean liked = VideoInteractiveViewHolder.isLiked(contentDetail);
            if (liked) {
                return;
            }

            if (animationEnabled && upIcon != null) {
                if (upIcon.getVisibility() == View.VISIBLE) {
                    PulseAnimation.playPulseAnimation(upIcon, null);
                }
            }

        }
    };

    /**
     * The flag is cleared even when upIcon is null; pending callbacks and the animation are
     * cleared only while the icon is visible.
     */
    public void stopHintAnimation() {
        animationEnabled = false;
        if (upIcon == null) {
            return;
        }
        if (upIcon.getVisibility() == View.VISIBLE) {
            upIcon.removeCallbacks(hintAnimRunnable);
            upIcon.clearAnimation();
        }
    }

    /**
     * Returns the first FrameLayout found, starting with the view itself, or null once the parent
     * chain runs out without one.
     */
    private FrameLayout findRootFrameLayout(View view) {
        if (view instanceof FrameLayout) {
            return (FrameLayout) view;
        } else {
            if (view != null) {
                return findRootFrameLayout((View) view.getParent());
            }
        }
        return null;
    }

    public void showLoadingDialog(int message) {
        // 获取顶层Activity
        Activity topActivity = Framework.getInstance().getActivityStack().getTopActivity();

        // With no activity on the stack nothing is shown; the message argument is not read.
        if (topActivity == null) {
            return;
        }
        // 如果Dialog还没有实例化，则新建
        if (publishDialog == null) {
            publishDialog = new LoadingDialog(topActivity);
        }
        // show Dialog
        publishDialog.show();
    }

    public void dismissLoadingDialog() {
        // Dismisses only while the dialog is showing, so each check callback can call it whether
        // or not a dialog was opened.
        if (publishDialog != null && publishDialog.isShowing()) {
            // Dialog正在显示时关闭
            publishDialog.dismiss();
        }
    }

}
