/*
 * Drives the like, comment, collect and share bar of a video detail page and keeps it in step with
 * the bound content. bindViews must run first because it sets rootView, which findViewById and
 * getContext depend on. bindData then stores a VideoInteractiveVO and draws the bar from its
 * mContentDetail. Clicks go through onClick to handlers that send requests or framework
 * notifications and write results back into that same mContentDetail, so later redraws read the
 * new state. handleEvent applies favorite and upvote notifications sent from elsewhere and may
 * start the share guide animation.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.gamemanager.modules.content.R;
import cn.brivovia.gamemanager.popup.PopupManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uikit.generic.ViewAnimationUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videodetail.fragment.VideoCommentListFragment;
import cn.brivovia.moment.videodetail.model.pojo.VideoInteractiveVO;
import cn.brivovia.moment.videoflow.model.VideoFlowRepository;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.HashMap;

public class VideoInteractiveViewHolder implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.layout_video_detail_interactive_vh;

    public static final int REQUEST_CODE_UNUSED = 1104;
    /**
     * Read only by likeAnimRunnable. Clearing it stops the like icon animation without touching
     * the other checks.
     */
    boolean shouldAnimateLike = true;

    private View rootView;
    private TextView commentCountView;
    private TextView collectCountView;
    private TextView likeCountView;
    private View commentLayout;
    private View collectLayout;
    private View likeLayout;
    private SVGImageView likeIcon;
    private SVGImageView commentIcon;
    private RTLottieAnimationView shareAnimView;
    private View shareLayout;
    private SVGImageView collectIcon;
    /**
     * Null until bindData. updateLikeView, scheduleShareGuide and the upvote branch of handleEvent
     * read it without a null check, so they need a bound VO.
     */
    private VideoInteractiveVO interactiveVO;
    private VideoFlowRepository videoFlowModel;
    /**
     * Animates the like icon only while the content is not yet liked, the flag is set, and the
     * icon exists and is visible.
     */
    private Runnable likeAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // 已经点赞成功
            if (isLiked(getInteractiveVO().mContentDetail)) {
                return;
            }

            if (shouldAnimateLike && likeIcon != null && likeIcon.getVisibility() == View.VISIBLE) {
                ViewAnimationUtil.animate(likeIcon, null);
            }
        }
    };

    /** Liked or collected: the user has already acted on this content. */
    public static boolean hasInteracted(ContentDetail contentDetail) {
        // A null detail gives false, because isLiked returns false for null and the favorited read
        // is guarded.
        return isLiked(contentDetail) || (contentDetail != null && contentDetail.favorited);
    }

    /**
     * The source depends on login state. A logged-in user gets the server's liked flag. Otherwise
     * the local CommentLikeCache is looked up by contentId.
     */
    public static boolean isLiked(ContentDetail contentDetail) {
        if (contentDetail != null) {
            if (AccountFacade.getService().isLogin()) {
                return contentDetail.liked;
            } else {
                return CommentLikeCache.getInstance().isContentLiked(contentDetail.contentId);
            }
        }
        return false;
    }

    /**
     * The passed view is not stored here. Views are attached later in bindViews.
     */
    public VideoInteractiveViewHolder(View rootView) {
        videoFlowModel = new VideoFlowRepository();
    }

    /**
     * Unchecked generic cast, so a wrong target type fails only when the caller uses the result. A
     * missing id yields null.
     */
    public <T extends View> T findViewById(int id) {
        View view = rootView.findViewById(id);
        return (T) ((null == view) ? null : (T) view);
    }

    private Context getContext() {
        return rootView.getContext();
    }

    /**
     * rootView is assigned first because every lookup below goes through it. The four layouts, not
     * the icons, receive clicks, and onClick tells them apart by id.
     */
    public void bindViews(View view) {
        rootView = view;

        likeIcon = findViewById(R.id.svg_vid_like);
        likeLayout = findViewById(R.id.ll_vid_like);
        likeCountView = findViewById(R.id.tv_vid_like_count);
        likeLayout.setOnClickListener(this);

        commentIcon = findViewById(R.id.svg_vid_comment);
        commentLayout = findViewById(R.id.ll_vid_comment);
        commentCountView = findViewById(R.id.tv_vid_comment_count);
        commentLayout.setOnClickListener(this);

        shareAnimView = findViewById(R.id.lottie_vid_share);
        shareLayout = findViewById(R.id.ll_vid_share);
        shareLayout.setOnClickListener(this);
        // Puts the share Lottie at its first frame. scheduleShareGuide treats any nonzero progress
        // as "already started".
        shareAnimView.setProgress(0);

        collectIcon = findViewById(R.id.svg_vid_collect);
        collectCountView = findViewById(R.id.tv_vid_collect_count);
        collectLayout = findViewById(R.id.ll_vid_collect);
        collectLayout.setOnClickListener(this);

        // The comment icon has no selected state, so it is loaded once here rather than on every
        // bind.
        SvgDrawable loadVector = SvgDrawables.loadVector(R.raw.ng_video_comment_icon);
        commentIcon.setSVGDrawable(loadVector);
    }

    private VideoInteractiveVO getInteractiveVO() {
        return interactiveVO;
    }

    /**
     * The VO's mContentDetail must be non-null here. The collect state, like state, then comment
     * count are drawn from it.
     */
    public void bindData(VideoInteractiveVO interactiveVO) {
        this.interactiveVO = interactiveVO;
        updateCollectView(interactiveVO.mContentDetail.favorited);
        updateLikeView(interactiveVO.mContentDetail);
        updateCommentCount(interactiveVO.mContentDetail.commentCount);
    }

    private void updateCommentCount(int commentCount) {
        if (commentCountView != null) {
            // Zero or negative counts show a text label instead of a number.
            if (commentCount <= 0) {
                commentCountView.setText("评论");
            } else {
                commentCountView.setText(CountFormatter.formatCount((long) commentCount));
            }
        }
    }

    /**
     * The text is cleared first, so a null detail leaves the count blank and keeps the previous
     * icon.
     */
    public void updateLikeView(ContentDetail contentDetail) {
        likeCountView.setText("");
        if (contentDetail == null) {
            return;
        }

        if (contentDetail.likeCount > 0) {
            likeCountView.setText(TextFormatter.formatWanCount((long) contentDetail.likeCount));
        } else {
            likeCountView.setText("赞");
        }

        // isLiked decides the icon, so a logged-out user sees the locally cached like state.
        if (isLiked(contentDetail)) {
            SvgDrawable loadVector = SvgDrawables.loadVector(R.raw.ng_video_like_icon_sel);
            likeIcon.setSVGDrawable(loadVector);

        } else {
            SvgDrawable loadVector = SvgDrawables.loadVector(R.raw.ng_video_like_icon);
            likeIcon.setSVGDrawable(loadVector);
        }

        // Restores the share animation frame saved on the VO, so a re-bound holder keeps the
        // guide's state.
        shareAnimView.setProgress(getInteractiveVO().mProgress);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_vid_like) {
            toggleLike();
        } else if (id == R.id.ll_vid_comment) {
            openComments();
        } else if (id == R.id.ll_vid_collect) {
            toggleCollect();
        } else if (id == R.id.ll_vid_share) {
            // Cancels a running animation and resets the frame. It also marks the guide as shown,
            // which makes later scheduleShareGuide calls return early.
            if (shareAnimView.isAnimating()) {
                shareAnimView.cancelAnimation();
            }
            if (shareAnimView.getProgress() != 0) {
                shareAnimView.setProgress(0f);

                getInteractiveVO().mAlreadyHasShowWeChatIcon = true;
                getInteractiveVO().mProgress = 0;

            }
            shareVideo();

            // Logged on every share click, whether or not shareVideo found a detail to send.
            BizLogBuilder.ofStat("share_click")
                    .put("column_name", "hdan")
                    .putMap(getInteractiveVO().buildStatMap())
                    .commit();
        }
    }

    /**
     * The share UI is not opened here. A notification carrying the detail as a parcelable is
     * posted for whichever listener handles it.
     */
    private void shareVideo() {
        if (getInteractiveVO() != null
                && getInteractiveVO().mContentDetail != null) {
            Bundle bundle = new BundleBuilder()
                    .putParcelable("content_detail", getInteractiveVO().mContentDetail)
                    .build();
            Framework.getInstance().getEnvironment().sendNotification(Notification2.obtainWithBundle("notify_show_share_view", bundle));
        }
    }

    // 点击收藏
    private void toggleCollect() {
        if (getInteractiveVO() == null || getInteractiveVO().mContentDetail == null) {
            return;
        }
        // The current flag is read before the request, and the opposite value is requested. The
        // stat event below reflects the intended action, not the request's result.
        boolean favorited = getInteractiveVO().mContentDetail.favorited;
        collectWithLogin(getInteractiveVO().mContentDetail.contentId, !favorited);

        if (!favorited) {
            BizLogBuilder.ofStat("btn_collect")
                    .put("column_name", "hdan")
                    .putMap(getInteractiveVO().buildStatMap())
                    .commit();
        } else {
            BizLogBuilder.ofStat("btn_collect_cancel")
                    .put("column_name", "hdan")
                    .putMap(getInteractiveVO().buildStatMap())
                    .commit();
        }
    }

    /**
     * The request is sent only from onLoginSucceed. A failed login shows a toast, and a cancel
     * does nothing.
     */
    public void collectWithLogin(final String contentId, final boolean favorite) {
        AccountFacade.getService().login(LoginTarget.create("collect"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                sendCollectRequest(contentId, favorite);
            }

            @Override
            public void onLoginFailed(String errorCode, int requestCode, String errorMessage) {
                ToastUtil.showToast("登陆失败，请重试");
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }

    private void sendCollectRequest(String contentId, final boolean favorite) {

        // The dialog is dismissed in both callbacks, so it stays up for exactly one request.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        videoFlowModel.favoriteContent(
                contentId, favorite, new VideoFlowRepository.FavoriteCallback() {
                    @Override
                    public void onFavoriteSuccess(String result) {
                        loadingDialog.dismiss();

                        if (favorite) {
                            ToastUtil.showToast("收藏成功，在我的收藏里可查看");

                        } else {
                            ToastUtil.showToast("取消收藏成功");
                        }

                        // The state is written to mContentDetail only after the server confirms
                        // it, and the icon is redrawn from that field.
                        if (getInteractiveVO() != null && getInteractiveVO().mContentDetail != null) {
                            getInteractiveVO().mContentDetail.favorited = favorite;
                        }

                        updateCollectView(getInteractiveVO().mContentDetail.favorited);

                    }

                    @Override
                    public void onFavoriteFailure(String errorCode, String errorMessage) {
                        loadingDialog.dismiss();

                        if (favorite) {
                            ToastUtil.showToast("收藏失败, 请重试");
                        } else {
                            ToastUtil.showToast("取消收藏失败, 请重试");
                        }

                    }
                });
    }

    /**
     * Swaps the icon and the label together, so both always show the same state.
     */
    private void updateCollectView(boolean isCollect) {
        if (isCollect) {
            SvgDrawable drawable = SvgDrawables.loadVector(R.raw.ng_video_collect_icon_sel);
            collectIcon.setSVGDrawable(drawable);

            collectCountView.setText("已收藏");
        } else {
            SvgDrawable drawable = SvgDrawables.loadVector(R.raw.ng_video_collect_icon);
            collectIcon.setSVGDrawable(drawable);

            collectCountView.setText("收藏");
        }
    }

    // 打开评论
    private void openComments() {
        if (getInteractiveVO() == null || getInteractiveVO().mContentDetail == null) {
            return;
        }

        // Only the content id is passed on. The comment list is opened by the notification's
        // receiver.
        Bundle bundle = new Bundle();
        bundle.putString("content_id", getInteractiveVO().mContentDetail.contentId);
        Notification2 notification = Notification2.obtain("notify_open_comment");
        notification.bundleData = bundle;
        Framework.getInstance().getEnvironment().sendNotification(notification);

        BizLogBuilder.ofStat("btn_comlist")
                .put("column_name", "hdan")
                .putMap(getInteractiveVO().buildStatMap())
                .commit();
    }

    // 点击点赞
    private void toggleLike() {

        // Disabling the layout blocks repeat taps until a callback arrives. Both callbacks,
        // success and failure, enable it again.
        if (getInteractiveVO() == null || getInteractiveVO().mContentDetail == null) {
            return;
        }

        likeLayout.setEnabled(false);
        // Captured as final so the callbacks update the object that was clicked, even if bindData
        // swaps the VO meanwhile.
        final ContentDetail contentDetail = getInteractiveVO().mContentDetail;
        if (isLiked(contentDetail)) {
            BizLogBuilder.ofStat("btn_like_cancel")
                    .put("column_name", "hdan")
                    .putMap(getInteractiveVO().buildStatMap())
                    .commit();

            ContentActions.cancelLike(contentDetail.contentId, new ContentActions.ContentActionCallback() {
                @Override
                public void onSuccess(String result) {
                    likeLayout.setEnabled(true);

                    // Clamped so the count never goes below zero. With likeCount 0 a cancel leaves
                    // 0, while the liked flag still becomes false.
                    if (contentDetail.likeCount > 0) {
                        contentDetail.likeCount--;
                    }

                    contentDetail.liked = false;
                    updateLikeView(contentDetail);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    likeLayout.setEnabled(true);
                }
            });

        } else {

            BizLogBuilder.ofStat("btn_like")
                    .put("column_name", "hdan")
                    .putMap(getInteractiveVO().buildStatMap())
                    .commit();

            ContentActions.like(contentDetail.contentId, new ContentActions.ContentActionCallback() {
                @Override
                public void onSuccess(String result) {
                    likeLayout.setEnabled(true);

                    contentDetail.likeCount++;
                    contentDetail.liked = true;
                    updateLikeView(contentDetail);
                    // point[0] and point[1] get the icon's left and top in window coordinates.
                    // They are sent so another component can play the like animation over the
                    // icon.
                    int[] point = new int[2];
                    likeIcon.getLocationInWindow(point);
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.obtainWithBundle(
                            "notify_play_anim",
                            new BundleBuilder().putInt("left", point[0]).putInt("top", point[1]).build()));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    likeLayout.setEnabled(true);
                }
            });
        }
    }

    /**
     * Reacts to two message names; any other notification is ignored.
     */
    public void handleEvent(Notification2 event) {

        if ("forum_favorite_change".equals(event.messageName)) {
            final Bundle args = event.bundleData;
            if (args != null) {
                // The flag means "cancelled", so favorited is set to its inverse. A missing key
                // reads false and counts as favorited.
                boolean isCancel = args.getBoolean("bundle_param_is_cancel");
                // The favorite state comes from the event flag and is stored on mContentDetail, so
                // a later click or bindData with the same object sees the new value.
                if (getInteractiveVO() != null && getInteractiveVO().mContentDetail != null) {
                    getInteractiveVO().mContentDetail.favorited = !isCancel;
                }
                updateCollectView(!isCancel);

                // 展示 微信 引导演示

                if (!isCancel) {

                    // A new favorite asks for the share guide at once.
                    scheduleShareGuide(0);
                }
            }
        } else if ("forum_post_upvote".equals(event.messageName)) {

            // Redraws only when the event carries a bundle. The share guide check below runs
            // either way.
            if (null != event.bundleData) {

                updateLikeView(getInteractiveVO().mContentDetail);
            }

            if (isLiked(getInteractiveVO().mContentDetail)) {
                // A liked state schedules the guide after a 2000 ms delay instead of immediately.
                scheduleShareGuide(2000);
            }

        }
    }

    /**
     * Returns early when the animation has left frame 0 or the guide was already dismissed by a
     * share click. That way each bound VO starts the guide at most once.
     */
    private void scheduleShareGuide(long delay) {

        if (shareAnimView.getProgress() != 0) {
            return;
        }

        if (getInteractiveVO().mAlreadyHasShowWeChatIcon) {
            return;
        }

        // Setting mProgress before posting means updateLikeView restores a nonzero frame, so later
        // calls stop at the first check.
        getInteractiveVO().mProgress = 100;

        TaskExecutor.postDelayed(
                delay, new Runnable() {
                    @Override
                    public void run() {

                        // When PopupManager declines the popup for this key, only the Lottie
                        // animation plays.
                        if (!PopupManager.getInstance().shouldShow("video_detail_share_guide_list_time")) {
                            // 引导弹框不展示时直接执行Lottie动画
                            shareAnimView.playAnimation();
                            return;
                        }

                        // If the share layout is not on screen when the delay ends, neither the
                        // popup nor the animation runs.
                        if (!shareLayout.isShown()) {
                            return;
                        }

                        {
                            HashMap<Object, Object> props = getInteractiveVO().buildStatMap();
                            // Overrides the column name in the stat map for this guide's logging.
                            props.put("column_name", "nrfxyd");
                            ViewDropPopWindow shareGuide = GuidePopFactory.createShareGuide(getContext(), VideoCommentListFragment.class.getName());
                            // The popup is anchored to shareLayout and recorded under the same key
                            // used by shouldShow above, so PopupManager can limit how often it
                            // appears.
                            PopupManager.getInstance().showDropDown(
                                    shareLayout, props, "video_detail_share_guide_list_time", shareGuide, 3, 0, 0
                            );
                            shareAnimView.playAnimation();
                        }

                    }
                }
        );

    }

    /**
     * Exposed as a plain View for callers that need the icon's position or visibility.
     */
    public View getLikeIcon() {
        return likeIcon;
    }

    /**
     * Callers get the clickable container whose enabled state toggleLike switches.
     */
    public View getLikeLayout() {
        return likeLayout;
    }
}
