/*
 * Drives the bottom comment bar of a thread. The bar has a tappable hint area, a like button with
 * its count and animation, and a comment-count button. As a SnapPanel it is driven through a
 * CommentInputWindow. Tapping the root reports a "TEXT" input type to the tag listener. showPanel
 * stores the target, content, type and host flag, then posts verifyPost to the publisher queue.
 * verifyPost runs a PublishChecker with login and, depending on the host flag and permission, asks
 * the window to open the comment input or the reply input. Every checker callback except a null
 * success result closes the loading dialog.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.publish.CommentPublisherProvider;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.gamemanager.modules.community.verify.CheckPostResult;
import cn.brivovia.gamemanager.modules.community.verify.PublishChecker;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class CommentInputBar implements SnapPanel {

    private View rootView;

    private NGTextView commentButton;

    private NGTextView likeButton;

    private SVGImageView hintPic;

    private TextView hintText;

    private View divider;

    private CommentInputWindow listener;

    /**
     * Set by setVisible and returned by isPanelVisible; nothing else in this class reads it, so it
     * does not change what is drawn.
     */
    private boolean enabled = true;

    /**
     * Picks the hint text at construction. Once showPanel overwrites it, it also picks the checker
     * mode and whether a successful check opens the comment input or the reply input.
     */
    private boolean isHost; // 是否楼主

    private LoadingDialog loadingDialog;

    private int targetId;

    private String content;

    private int type;

    /**
     * Becomes "TEXT" only when the root is tapped with a tag listener set; until then it is null,
     * and that null is what the window receives.
     */
    private String inputType;

    /**
     * Passed to showForReply and reset to 0 right after, so each opened reply consumes it.
     */
    private int pendingCount;

    /**
     * Last non-null check result; only its allowPublishComment flag is read, and only on the
     * non-host path.
     */
    private CheckPostResult checkResult;

    /**
     * Null when the root has no FrameLayout ancestor, in which case setPanelState skips the like
     * animation.
     */
    private LikeAnimationHelper likeAnimator;

    public CommentInputBar(View root, CommentInputWindow listener, boolean isHost, boolean noLikeButton) {
        this.rootView = root;
        this.listener = listener;
        // Climbs from root through its parents, root included, to the first FrameLayout, which
        // then hosts the animation overlay.
        if (findFrameLayout(root) != null) {
            likeAnimator = new LikeAnimationHelper(findFrameLayout(root));
        }
        this.isHost = isHost;
        likeButton = findView(CommunityResources.ViewIds.tv_up);
        divider = findView(CommunityResources.ViewIds.divider);
        // The like button and its divider are shown only when noLikeButton is true; otherwise both
        // are GONE.
        likeButton.setVisibility(noLikeButton ? View.VISIBLE : View.GONE);
        divider.setVisibility(noLikeButton ? View.VISIBLE : View.GONE);
        commentButton = findView(CommunityResources.ViewIds.tv_comment);
        hintText = findView(CommunityResources.ViewIds.tv_hint);
        hintPic = findView(CommunityResources.ViewIds.tv_hint_pic);
        // The host gets a reply-to-poster prompt and others a general prompt; setHint can replace
        // it later.
        hintText.setText(this.isHost ? "回复楼主..." : "请发表高见");
    }

    @Override
    public String getText() {
        // Returns the hint label's current text, i.e. whatever the constructor or setHint last
        // set, not typed input.
        CharSequence cs = hintText.getText();
        return cs.toString();
    }

    @Override
    public void setHint(String hint) {
        // Null or empty hints are ignored and the previous text stays; e.g. setHint("abc") shows
        // "回复: abc".
        if (!TextUtils.isEmpty(hint)) {
            hintText.setText("回复: " + hint);
        }
    }

    public <V extends View> V findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void setOnTagClickListener(TagClickListener listener) {
        // The whole root is the tap target; the listener is captured here and checked for null at
        // click time.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputType = "TEXT";
                    listener.onTagClick(v, inputType);
                }
            }
        });
    }

    @Override
    public void hide() {
        // Simulates a tap on the root, so it runs the click listener installed by
        // setOnTagClickListener.
        rootView.performClick();
    }

    @Override
    public void setOnTagLongClickListener(TagClickListener listener) {

    }

    @Override
    public void setEmotionClickListener(View.OnClickListener listener) {
        // The emotion hook is wired to the like button's click.
        likeButton.setOnClickListener(listener);
    }

    @Override
    public void setSendClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setSendEnabled(boolean enabled) {
        // Enables or disables the like button only.
        likeButton.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        this.enabled = visible;
    }

    @Override
    public boolean isPanelVisible() {
        return this.enabled;
    }

    @Override
    public void showPanel(int targetId, String content, int type, boolean isHost) {
        // Stored before posting because verifyPost runs later from the publisher queue and reads
        // these fields, not the arguments.
        this.targetId = targetId;
        this.content = content;
        this.type = type;
        this.isHost = isHost;
        CommentPublisherProvider.getInstance().getPublisher().post(new Runnable() {
            @Override
            public void run() {
                verifyPost();
            }
        });
    }

    private void verifyPost() {
        // 先判断是否有权限，检查通过后才展示评论面板
        new PublishChecker(isHost ? 3 : 2,
                content, targetId, new PublishChecker.PublishCallback() {
            @Override
            public void onCheckSucceeded(CheckPostResult result) {
                // A null result returns before dismissing the loading dialog and opens no input.
                if (result == null) {
                    return;
                }
                dismissLoading();
                checkResult = result;
                // The host path ignores the permission flag and opens the comment input directly.
                if (isHost) { // 评论楼主
                    listener.showForComment(inputType);
                } else { // 评论用户（回复）
                    if (checkResult.allowPublishComment) {
                        listener.showForReply(inputType, pendingCount);
                        // Reset happens only after a reply is opened; a denied reply keeps the
                        // pending count.
                        pendingCount = 0;
                    } else {
                        ToastUtil.showToast(CommunityResources.StringIds.forum_no_permission_new_comment);
                    }
                }
            }

            @Override
            public void onCheckFailed() {
                dismissLoading();
                ToastUtil.showToast("网络异常，请稍后再试");
            }

            @Override
            public void onLoginAborted() {
                dismissLoading();
                ToastUtil.showToast("网络异常，请稍后再试");
            }
        }).checkWithLogin();
    }

    @Override
    public void setMaxCount(int count) {
        // A count of 0 or less shows "赞"; positive counts are formatted by CountFormatter.
        likeButton.setText(count > 0 ? CountFormatter.formatCountBlankZero(count) : "赞");
    }

    @Override
    public void setPicCount(int picCount) {
        if (commentButton != null) {
            // Shows the raw number, e.g. 5 becomes "5", and makes the button visible if it was
            // not.
            commentButton.setText(picCount + "");
            if (commentButton.getVisibility() != View.VISIBLE) {
                commentButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setItemEnabled(int count, boolean writeComment) {
        if (commentButton != null) {
            // In comment mode a negative count is clamped, e.g. -3 shows "0", under the comment
            // icon; otherwise the button shows "正文" under the to-article icon.
            String num = writeComment ? String.valueOf(count > 0 ? count : 0) : "正文";
            SvgDrawable drawable = writeComment ? SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_comment_icon_40) :
                    SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_toarticle_icon);

            commentButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            commentButton.setText(num);
            if (commentButton.getVisibility() != View.VISIBLE) {
                commentButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCancelClickListener(View.OnClickListener l) {
        if (commentButton != null) {
            commentButton.setOnClickListener(l);
        }
    }

    @Override
    public void setPanelState(boolean hasLike, boolean isClick) {
        // Chooses the selected or plain like icon and sizes it to a 20dp square before it is
        // placed above the label.
        SvgDrawable drawable = SvgDrawables.loadVector(hasLike ? CommunityResources.DrawableIds.ng_like_icon_sel_40 :
                CommunityResources.DrawableIds.ng_like_icon_40);

        int size = BackgroundHelper.dpToPixelSize(rootView.getContext(), 20.0F);
        drawable.setBounds(0, 0, size, size);

        likeButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Orange text when liked, grey otherwise.
        likeButton.setTextColor(rootView.getContext().getResources().getColor(hasLike ?
                CommunityResources.ColorIds.color_main_orange : CommunityResources.ColorIds.color_main_grey_4));
        // Plays only for a like made by a tap, so refreshing the state from data does not replay
        // the animation.
        if (hasLike && isClick && likeAnimator != null) {
            likeAnimator.onLike(likeButton);
        }
    }

    /**
     * Recursive climb through parents; returns null when the chain ends without a FrameLayout.
     */
    private FrameLayout findFrameLayout(View view) {
        if (view instanceof FrameLayout) {
            return (FrameLayout) view;
        } else {
            if (view != null) {
                return findFrameLayout((View) (view.getParent()));
            }
        }
        return null;
    }

    public void showLoading(int requestId) {
        // The framework's top activity owns the dialog; without one nothing is shown. The dialog
        // is created once and reused.
        Activity activity = Framework.getInstance().getEnvironment().getTopActivity();
        if (activity == null) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
