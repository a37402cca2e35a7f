/*
 * Renders one community feed card, which holds either a post or a short-video moment, inside a
 * recycled list view holder. Binding covers the author row, body text with label icons and topic
 * links, the video cover, the vote, the board name, the top comment, and the share, comment and
 * like counters. bindData hands the item to bindContent. bindContent adopts the adapter's params,
 * stores feedVO and content, and routes to the post or moment binding. onClick dispatches on view
 * id to navigation, like and unlike requests, a report popup or a share dialog, and most branches
 * log a stat built from content, feedVO, params and adapterPosition. While attached, framework
 * notifications stop video or adjust the like and comment counts, and visibility callbacks log
 * show events and watch duration.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.stat.AcStat;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchImageSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.view.PlaybackControl;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.model.content.video.PostVideo;
import cn.brivovia.gamemanager.model.content.video.VideoResource;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.ContentFlowItemViewHolderParams;
import cn.brivovia.gamemanager.modules.community.home.view.ColorClickableSpan;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.richtext.HtmlTextFormatter;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.gamemanager.modules.community.util.CrimeReporter;
import cn.brivovia.gamemanager.modules.community.vote.VoteListView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.popup.PopupManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageUriHelper;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.uikit.generic.SpanClickTouchListener;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.factory.SvgDrawableFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for feed card holders. Subclasses must supply resolveFragment, refreshTextLayout, bindBody
 * and bindMomentExtras. The class also serves as the click listener for most child views, as the
 * playback control used by the video player, and as the receiver of framework notifications.
 */
public abstract class BaseContentFlowItemViewHolder extends BizLogItemViewHolder implements View.OnClickListener, PlaybackControl, NotificationListener {
    /**
     * Separator appended after a bold title, and placed between a nickname and its honor badge in
     * buildAuthorName.
     */
    private static final String SPACE_TEXT = " ";
    /**
     * Placeholder text appended after a nickname. An image span is then laid over exactly these
     * characters, so its length decides the span's end offset.
     */
    private static final String BITMAP_TAG = "[bitmap]";
    public static final int MAX_DESC_LINES = 4;

    /**
     * 每行限制宽度
     */
    private int screenWidthValue;

    /**
     * Content of the currently bound item, replaced by every bindContent call. Most click, stat
     * and notification handlers read it directly, so they rely on a bind having happened first.
     */
    protected Content content;
    /**
     * The wrapper passed to bindContent. It supplies sortType, fakeInserted, followAny,
     * recommendDesc and the read flag used in stats and navigation.
     */
    protected ContentFlowVO feedVO;
    /**
     * Starts as an empty default instance and is replaced in bindContent when the adapter's
     * listener object is a ContentFlowItemViewHolderParams. The replacement is shared by
     * reference, so writes to curColumn or sceneContext change that shared object.
     */
    protected ContentFlowItemViewHolderParams params = new ContentFlowItemViewHolderParams();
    protected AcStat acStat;

    private View rootView;
    private ImageLoadView authorAvatar;
    private TextView authorName;
    private NGTextView authorHonor;
    private TextView publishTimeView;
    private View arrowButton;
    private NormalFollowButton followButton;

    // body desc content
    private View bodyDescLayout;
    protected JellyBeanSpanFixTextView contentBodyView;
    protected TextView expandAllView;

    // body
    protected ViewGroup bodyContainer;

    // 板块相关
    private View boardNameLayout;
    private TextView boardNameView;

    // video
    private FrameLayout videoIncludeLayout;
    private CardView videoContainer;
    private ImageLoadView videoMaskView;
    private View playVideoButton;
    private FrameLayout videoViewContainer;

    // vote
    protected VoteListView voteView;

    // hot comment layout
    private View hotCommentLayout;
    private TextView hotCommentLikes;
    private TextView hotCommentComments;
    private JellyBeanSpanFixTextView hotCommentText;
    private ImageLoadView hotCommentImage;

    // action bar
    private TextView shareView;
    private TextView commentView;
    private TextView likeView;
    private PopupWindow actionPopup;
    private int screenWidth;

    /**
     * Zero-based position of the item. Every stat reports it as adapterPosition + 1. It is
     * assigned at the end of bindContent, from contentIndex when that is set, otherwise from the
     * holder's item position.
     */
    private int adapterPosition;
    /**
     * 可见统计的起始时间
     */
    private long viewStartTime;

    /**
     * Every adapter bind enters here. The cast requires a ContentFlowVO and throws
     * ClassCastException for any other type.
     */
    @Override
    public void bindData(Object data) {
        bindContent((ContentFlowVO) data);
    }

    /**
     * itemView is wrapped in VoteAnimationContainerForThreadViewHolder before reaching the
     * superclass, so itemView is that wrapper. initViews, and through it the abstract
     * resolveFragment, runs inside this base constructor, so a subclass's override executes before
     * the subclass's own field initializers have run.
     */
    public BaseContentFlowItemViewHolder(View itemView) {
        super(new VoteAnimationContainerForThreadViewHolder(itemView));
        // Screen width is read once, here. Video sizing and popup width are computed from this
        // stored value on every later bind or tap.
        screenWidthValue = KeyboardUtil.getScreenWidth(getContext());
        initViews();
    }

    /**
     * 使弹出框背景变暗
     *
     * @param popupWindow
     */
    public static void dimPopupBackground(PopupWindow popupWindow) {
        // The window root, whose layout params are WindowManager.LayoutParams, sits one parent
        // above the content view when the popup has a background. On API 23 and above it sits one
        // level higher again, so four combinations pick the depth.
        View backGroundView;
        try {
            if (popupWindow.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    backGroundView = (View) popupWindow.getContentView().getParent();
                } else {
                    backGroundView = popupWindow.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    backGroundView = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    backGroundView = (View) popupWindow.getContentView().getParent();
                }
            }
            WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
            // If the chosen view is not the window root, this cast or the lookups above throw. The
            // catch below swallows any such exception, so the popup is then simply shown undimmed.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) backGroundView.getLayoutParams();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // FLAG_DIM_BEHIND darkens everything behind the popup window. A dimAmount of 0.3 means
            // 30 percent darkening.
            layoutParams.dimAmount = 0.3f;
            // Updating an existing window's layout only works once the popup is showing.
            // showPopupMenu therefore calls this right after showAsDropDown.
            windowManager.updateViewLayout(backGroundView, layoutParams);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Looks up every child view once and wires click handling. Most views route to this holder's
     * onClick. The top comment text gets its own touch listener, and the image and layout
     * listeners are replaced later in bindHotComment. resolveFragment is called after the body
     * text views are found and before the video views.
     */
    protected void initViews() {
        rootView = findView(CommunityResources.ViewIds.forum_native_theme_main);
        rootView.setOnClickListener(this);

        // 作者信息行
        authorAvatar = (ImageLoadView) findView(CommunityResources.ViewIds.author_avatar);
        authorAvatar.setOnClickListener(this);
        authorName = (TextView) findView(CommunityResources.ViewIds.author_name);
        authorName.setOnClickListener(this);
        // author honor
        authorHonor = (NGTextView) findView(CommunityResources.ViewIds.author_honor);
        authorHonor.setOnClickListener(this);
        publishTimeView = (TextView) findView(CommunityResources.ViewIds.theme_publish_time);
        publishTimeView.setOnClickListener(this);
        // No listener is attached here. The button only receives user data and stat params in
        // bindAuthorInfo, when the card comes from a recommendation source.
        followButton = (NormalFollowButton) findView(CommunityResources.ViewIds.btn_follow);

        arrowButton = findView(CommunityResources.ViewIds.btn_arrow);
        arrowButton.setOnClickListener(this);
        // Enlarges the hit area around the small overflow arrow by 40, in BackgroundHelper's
        // units, so taps near it still open the report menu.
        BackgroundHelper.expandTouchArea(arrowButton, 40);
        // summary
        bodyDescLayout = findView(CommunityResources.ViewIds.ly_theme_text_body_desc);
        contentBodyView = (JellyBeanSpanFixTextView) findView(CommunityResources.ViewIds.theme_text_body_desc);
        contentBodyView.setOnClickListener(this);
        expandAllView = (TextView) findView(CommunityResources.ViewIds.tv_expand_all);
        // bodyContainer
        resolveFragment();

        // video
        videoIncludeLayout = (FrameLayout) findView(CommunityResources.ViewIds.video_include_ly);
        videoContainer = (CardView) findView(CommunityResources.ViewIds.fl_video_container);
        videoMaskView = (ImageLoadView) findView(CommunityResources.ViewIds.iv_video_mask);
        playVideoButton = (View) findView(CommunityResources.ViewIds.btn_play_video);
        // The play button starts hidden. The mask image carries the same click handling, so taps
        // on the cover still reach the video branch of onClick.
        playVideoButton.setVisibility(View.GONE);
        videoViewContainer = (FrameLayout) findView(CommunityResources.ViewIds.video_view);
        videoContainer.setOnClickListener(this);
        playVideoButton.setOnClickListener(this);
        videoMaskView.setOnClickListener(this);

        // vote
        voteView = (VoteListView) findView(CommunityResources.ViewIds.theme_vote);

        // 板块相关
        boardNameLayout = (View) findView(CommunityResources.ViewIds.board_name_ly);
        boardNameView = (TextView) findView(CommunityResources.ViewIds.board_name);
        boardNameLayout.setOnClickListener(this);
        // hot comment
        hotCommentLayout = (View) findView(CommunityResources.ViewIds.ly_theme_hot_comment);
        hotCommentLikes = (TextView) findView(CommunityResources.ViewIds.hot_comment_likes);
        hotCommentComments = (TextView) findView(CommunityResources.ViewIds.hot_comment_comments);
        hotCommentText = (JellyBeanSpanFixTextView) findView(CommunityResources.ViewIds.hot_comment_text_body);
        // A movement method is needed for the clickable nickname span built by buildAuthorName to
        // receive taps inside this text view.
        hotCommentText.setMovementMethod(LinkMovementMethod.getInstance());
        hotCommentImage = (ImageLoadView) findView(CommunityResources.ViewIds.hot_comment_img);
        hotCommentLayout.setOnClickListener(this);
        // Taps that SpanClickTouchListener passes to this inner listener open the first top
        // comment. They pass false where the layout click in onClick passes commentCount <= 0, and
        // they log the "pl" element.
        hotCommentText.setOnTouchListener(new SpanClickTouchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty top comment list, or a null first entry, makes the tap a no-op.
                if (content.godCommentList != null && content.godCommentList.size() > 0) {
                    ContentComment comment = content.godCommentList.get(0);
                    if (comment != null) {
                        UserProfileNavigator.openContentComment(ContentDetail.transform(content), comment.commentId, false, null, 1);
                        trackClick("pl");
                    }
                }
            }
        }));
        // action bar container
        shareView = (TextView) findView(CommunityResources.ViewIds.theme_share);
        shareView.setOnClickListener(this);
        commentView = (TextView) findView(CommunityResources.ViewIds.theme_comment);
        commentView.setOnClickListener(this);
        likeView = (TextView) findView(CommunityResources.ViewIds.theme_like);
        likeView.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Name, avatar, honor badge and publish time all open the author's home by ucid under the
        // current column name, and log btn_user.
        if (v.getId() == CommunityResources.ViewIds.author_name
                || v.getId() == CommunityResources.ViewIds.author_avatar
                || v.getId() == CommunityResources.ViewIds.author_honor
                || v.getId() == CommunityResources.ViewIds.theme_publish_time) {
            UserProfileNavigator.openUserHome(content.user.ucid, getColumnName(), null);
            trackEvent("btn_user", null);
        } else if (v.getId() == CommunityResources.ViewIds.ly_theme_hot_comment) {
            if (content.godCommentList != null && content.godCommentList.size() > 0) {
                ContentComment comment = content.godCommentList.get(0);
                if (comment != null) {
                    // The third argument is true when the post has no comments at all, for example
                    // commentCount 0 or below.
                    UserProfileNavigator.openContentComment(ContentDetail.transform(content), comment.commentId,
                            content.commentCount <= 0, null, 1);
                    trackClick("pl");
                }
            }
        } else if (v.getId() == CommunityResources.ViewIds.theme_comment) {
            // commentView
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs inside a Runnable posted to itemView, so it executes after the current
                    // click dispatch finishes. The stat is committed first, and its parameter map
                    // is then handed to the comment page as well.
                    final BizLogBuilder statParams = BizLogBuilder.ofStat("btn_comlist")
                            .put("column_name", getColumnName())
                            .put("content_id", content.contentId)
                            .put("forum_id", content.getBoardId())
                            .put("recid", content.getRecId())
                            .put("sort", feedVO.sortType)
                            .put("column_position", adapterPosition + 1);
                    statParams.commit();
                    UserProfileNavigator.openContentComment(ContentDetail.transform(content), null,
                            content.commentCount <= 0, statParams.getParams(), 1);
                }
            });
        } else if (v.getId() == CommunityResources.ViewIds.theme_text_title) {
            // 标题点击不做处理
        } else if (v.getId() == CommunityResources.ViewIds.theme_text_body_desc) {
            // A fake-inserted moment plays its video URL directly instead of opening the feed.
            // Nothing happens when the resource has no URL.
            if (feedVO.fakeInserted && content.isMomentContent()) {
                VideoResource resource = content.getMomentVideoResource();
                if (resource.videoUrl != null) {
                    UserProfileNavigator.playMomentVideo(resource.videoUrl);
                }
            } else if (content.isMomentContent()) {
                // The same bundle, with content_id, source as a string, from_column and
                // content_read, is also built in the video-mask and root branches below, so keep
                // the three in step. Once the card has been shown, content_read is true, because
                // onStayVisible sets read.
                Bundle bundle = new BundleBuilder().put("content_id", content.contentId).put("source", String.valueOf(params.source)).put("from_column", getColumnName()).put("content_read", ((ContentFlowVO) getData()).read).create();
                if (((ContentFlowVO) getData()).read) {
                    bundle.putString("content_id_read", content.contentId);
                }
                // 在全周游各个模块中，新增sceneContext
                if (null != this.params.sceneContext) {
                    // Writes sortType into the params' own sceneContext map rather than a copy, so
                    // the entry stays there and openCommentPage later passes the same map.
                    this.params.sceneContext.put("sortType", String.valueOf(feedVO.sortType));
                    bundle.putSerializable("scene_context", this.params.sceneContext);
                }
                PageType.MOMENT_FEED_FLOW.jumpTo(bundle);
            } else {
                // The detail page opens only when the text view reports no selection, which is -1
                // for both ends. A tap that ends a text selection therefore does not navigate.
                if (contentBodyView.getSelectionStart() == -1
                        && contentBodyView.getSelectionEnd() == -1) {
                    openCommentPage(content.contentId, null, getColumnName(), content.getRecId(), ((ContentFlowVO) getData()).read, false);
                    trackClick("wb");
                }
            }
        } else if (v.getId() == CommunityResources.ViewIds.btn_arrow) {
            // Each tap builds a fresh report menu and popup, anchored to the arrow button.
            showPopupMenu(arrowButton, createReportMenu());
            trackEvent("btn_more", null);
        } else if (v.getId() == CommunityResources.ViewIds.theme_like) {
            // Disabling the button blocks repeat taps while a request is in flight. Both
            // callbacks, and bindLikeState, enable it again.
            likeView.setEnabled(false);
            // The direction is decided from isLiked, so a logged-out user's local cache decides
            // like versus unlike in the same way the server flag does once logged in.
            final boolean isDoLike = !isLiked(content);
            if (isDoLike) { // 点赞
                trackEvent("btn_like", null);
                ContentActions.like(content.contentId, new ContentActions.ContentActionCallback() {
                    @Override
                    public void onSuccess(String body) {
                        likeView.setEnabled(true);
                        // The count and flag are updated only after the server confirms. Example:
                        // likeCount 7 becomes 8, liked becomes true, and the button is redrawn in
                        // the liked style.
                        content.likeCount++;
                        content.liked = true;
                        bindLikeState(content);
                        // The constructor passes this wrapper as itemView, so for this class the
                        // check holds and the like animation plays.
                        if (itemView instanceof VoteAnimationContainerForThreadViewHolder) {
                            ((VoteAnimationContainerForThreadViewHolder) itemView).playAnimation();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        likeView.setEnabled(true);
                    }
                });
            } else { // 取消点赞
                ContentActions.unlike(content.contentId, new ContentActions.ContentActionCallback() {
                    @Override
                    public void onSuccess(String body) {
                        likeView.setEnabled(true);
                        content.likeCount--;
                        content.liked = false;
                        // Clamps at zero, so an unlike on a card showing 0 likes still displays 0
                        // rather than -1.
                        if (content.likeCount < 0) {
                            content.likeCount = 0;
                        }
                        bindLikeState(content);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        likeView.setEnabled(true);
                    }
                });
                // The cancel event is logged as soon as the request is sent, not when it succeeds,
                // just as btn_like is logged before its request.
                trackEvent("btn_like_cancel", null);
            }
        } else if (v.getId() == CommunityResources.ViewIds.iv_video_mask ||
                v.getId() == CommunityResources.ViewIds.btn_play_video) {
            // Moments either play their URL directly, when fake-inserted, or open the moment feed.
            // Posts open the detail page. Both paths log the "sp" click element.
            if (content.isMomentContent()) {
                if (feedVO.fakeInserted) {
                    VideoResource resource = content.getMomentVideoResource();
                    if (resource.videoUrl != null) {
                        UserProfileNavigator.playMomentVideo(resource.videoUrl);
                    }
                } else {
                    Bundle bundle = new BundleBuilder().put("content_id", content.contentId).put("source", String.valueOf(params.source)).put("from_column", getColumnName()).put("content_read", ((ContentFlowVO) getData()).read).create();
                    if (((ContentFlowVO) getData()).read) {
                        bundle.putString("content_id_read", content.contentId);
                    }
                    // 在全周游各个模块中，新增sceneContext
                    if (null != this.params.sceneContext) {
                        this.params.sceneContext.put("sortType", String.valueOf(feedVO.sortType));
                        bundle.putSerializable("scene_context", this.params.sceneContext);
                    }
                    PageType.MOMENT_FEED_FLOW.jumpTo(bundle);
                }
            } else {
                openCommentPage(content.contentId, null, getColumnName(), content.getRecId(), ((ContentFlowVO) getData()).read, false);
            }
            trackClick("sp");
        } else if (v.getId() == CommunityResources.ViewIds.board_name_ly) {
            // Only when board info exists. The board id and current column go to the board home
            // page, with "tzxqy" as the from value.
            if (content.board != null) {
                Bundle bundle = new BundleBuilder()
                        .put("board_id", content.board.boardId)
                        .put("from_column", getColumnName())
                        .put("from", "tzxqy")
                        .create();
                Navigation.jumpTo("cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment", bundle);
                trackEvent("forum_click", null);
            }
        } else if (v.getId() == CommunityResources.ViewIds.forum_native_theme_main) {
            // Tapping the card root behaves like tapping the body text, except that no
            // text-selection check is made before opening the detail page.
            if (feedVO.fakeInserted && content.isMomentContent()) {
                VideoResource resource = content.getMomentVideoResource();
                if (resource.videoUrl != null) {
                    UserProfileNavigator.playMomentVideo(resource.videoUrl);
                }
            } else if (content.isMomentContent()) {
                Bundle bundle = new BundleBuilder().put("content_id", content.contentId).put("source", String.valueOf(params.source)).put("from_column", getColumnName()).put("content_read", ((ContentFlowVO) getData()).read).create();
                if (((ContentFlowVO) getData()).read) {
                    bundle.putString("content_id_read", content.contentId);
                }
                // 在全周游各个模块中，新增sceneContext
                if (null != this.params.sceneContext) {
                    this.params.sceneContext.put("sortType", String.valueOf(feedVO.sortType));
                    bundle.putSerializable("scene_context", this.params.sceneContext);
                }
                PageType.MOMENT_FEED_FLOW.jumpTo(bundle);
            } else {
                openCommentPage(content.contentId, null, getColumnName(), content.getRecId(), ((ContentFlowVO) getData()).read, false);
                trackClick("wb");
            }
        } else if (v.getId() == CommunityResources.ViewIds.theme_share) {
            //分享功能
            if (content == null || feedVO == null) {
                return;
            }
            // The dialog is created against whatever activity the framework reports as current. It
            // is shown only if creation succeeded and that activity exists and is not finishing;
            // otherwise a toast is shown.
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            // The ShareView callbacks drive three stats. showToast logs btn_share for the chosen
            // channel position, dismiss logs share_show, and showResult logs btn_share_success,
            // with 1 or 0 for the outcome, through commitAd. All three use statTypeOf for k5.
            Dialog dialog = ShareHelper.showContentIdShareDialog(activity, content.contentId, new ShareView() {
                @Override
                public void showToast(String position) {
                    BizLogBuilder.ofStat("btn_share")
                            .put("column_name", getColumnName())
                            .put("content_id", content.contentId)
                            .put("forum_id", content.getBoardId())
                            .put("topic_id", content.getFirstTopic() != null ? content.getFirstTopic().topicId : null)
                            .put("sort", feedVO.sortType)
                            .put("column_position", adapterPosition + 1)
                            .put("column_element_name", position)
                            .put("k5", statTypeOf(content))
                            .commit();
                }

                @Override
                public void dismiss() {
                    BizLogBuilder.ofStat("share_show")
                            .put("column_name", getColumnName())
                            .put("content_id", content.contentId)
                            .put("forum_id", content.getBoardId())
                            .put("topic_id", content.getFirstTopic() != null ? content.getFirstTopic().topicId : null)
                            .put("sort", feedVO.sortType)
                            .put("column_position", adapterPosition + 1)
                            .put("k5", statTypeOf(content))
                            .commit();
                }

                @Override
                public void showResult(String position, Boolean isSuccess) {
                    BizLogBuilder.ofStat("btn_share_success")
                            .put("column_name", getColumnName())
                            .put("content_id", content.contentId)
                            .put("forum_id", content.getBoardId())
                            .put("topic_id", content.getFirstTopic() != null ? content.getFirstTopic().topicId : null)
                            .put("sort", feedVO.sortType)
                            .put("column_position", adapterPosition + 1)
                            .put("column_element_name", position)
                            .put("sucess", isSuccess ? 1 : 0)
                            .put("k5", statTypeOf(content))
                            .commitAd();
                }
            });
            if (dialog == null || activity == null || activity.isFinishing()) {
                ToastUtil.showToast("分享开小差了噢");
            } else {
                dialog.show();
            }
        }
    }

    /**
     * Maps content kind to the k5 stat value: "sp" for moments, "tw" for posts, otherwise the
     * numeric type as text. Example: type 5 becomes "5".
     */
    private static String statTypeOf(Content content) {
        return content.isMomentContent() ? "sp" :
                content.isPostContent() ? "tw" : content.type + "";
    }

    /**
     * 绑定指定position的数据展示
     *
     * @param entity
     */
    public void bindContent(ContentFlowVO entity) {
        // 在mParams初始化前调用
        super.bindData(entity);
        // The adapter's listener object doubles as the params carrier. Any other type, or null,
        // keeps the previous params.
        Object params = getListener();
        if (params != null && params instanceof ContentFlowItemViewHolderParams) {
            this.params = (ContentFlowItemViewHolderParams) params;
            // On the "sy_gz" page the column name depends on the item, "ygz" when followAny is
            // true and "wgz" otherwise. This overwrites curColumn on the shared params object at
            // every bind.
            if ("sy_gz".equals(this.params.curPage)) {
                this.params.curColumn = ((ContentFlowVO) getData()).followAny ? "ygz" : "wgz";
            }
        }
        feedVO = entity;
        content = entity.content;
        // With no content, feedVO is updated but no views are rebound, so the recycled views keep
        // the previous item's display, and adapterPosition is left unchanged.
        if (content == null) {
            return;
        }
        // Content that is neither a post nor a moment gets no view updates here.
        if (content.isPostContent()) {
            bindPostContent(content);
        } else if (content.isMomentContent()) {
            bindMomentContent(content);
        }
        // A contentIndex of -1 or below means the adapter position is used. Example: contentIndex
        // 3 makes every stat report position 4.
        if (entity.contentIndex > -1) {
            this.adapterPosition = entity.contentIndex;
        } else {
            this.adapterPosition = getItemPosition();
        }
    }

    /**
     * Binding order is author, title and summary, media, vote, board, top comment and counters.
     * The post null check matters because bindTitleText, bindBody and bindVote all read
     * content.post.
     */
    protected void bindPostContent(@NonNull Content content) {
        if (content == null || content.post == null) {
            return;
        }
        bindAuthorInfo(content);
        bindTitleText(content);
        bindPostMedia(content);
        bindVote(content);
        bindBoardName(content.board, params.showBoardInfo);
        bindHotComment(content);
        bindActionCounts(content);
    }

    /**
     * bindBody receives true only when the post has a video, and the subclass decides what that
     * flag changes.
     */
    protected void bindPostMedia(@NonNull Content content) {
        // video
        if (content.hasPostVideo()) {
            bindBody(content, true);
            // The cover URL comes from the post's video. bindVideoCover sizes the frame from
            // this.content, not from this argument.
            bindVideoCover(content.post.video.cover);
        } else {
            bindBody(content, false);
            hideVideo();
        }
    }

    /**
     * Moments require a non-null video object. Their body text comes from title via
     * bindSummaryText, and they never show a vote or a top comment.
     */
    private void bindMomentContent(Content content) {
        if (content == null || content.video == null) {
            return;
        }
        bindAuthorInfo(content);
        bindSummaryText(content);
        bindMomentExtras();
        // video
        if (content.hasMomentVideo()) {
            bindMomentVideoCover(content.video.getCoverUrl());
        } else {
            hideVideo();
        }
        // Votes and the top comment are forced hidden here, so a recycled view that last held a
        // post does not keep showing them.
        voteView.setVisibility(View.GONE);
        bindBoardName(content.board, params.showBoardInfo);
        hotCommentLayout.setVisibility(View.GONE);
        bindActionCounts(content);
    }

    /**
     * The label shows only when the params flag is on and the board has a non-empty name. The
     * touch area is expanded whenever the flag and board info are present, even if the label then
     * stays hidden.
     */
    private void bindBoardName(BoardInfo boardInfo, boolean showBoardInfo) {
        if (showBoardInfo && boardInfo != null) {
            if (TextUtils.isEmpty(boardInfo.boardName)) {
                boardNameLayout.setVisibility(View.GONE);
            } else {
                boardNameView.setText(boardInfo.boardName);
                boardNameLayout.setVisibility(View.VISIBLE);
            }
            BackgroundHelper.expandTouchArea(boardNameLayout, 30, 30, 30, 130);
        } else {
            boardNameLayout.setVisibility(View.GONE);
        }
    }

    protected abstract void resolveFragment();

    private void bindAuthorInfo(@NonNull Content content) {
        // Any exception inside, such as trim on a null nickname, is logged, and the remaining
        // steps of this method are skipped for this bind.
        try {
            if (content.user != null) {
                // 头像
                ImageLoader.displayRounded(authorAvatar, content.user.avatarUrl);
                // 昵称
                authorName.setText(content.user.nickName.trim());
                // honor
                UserHonorDisplay.bindHonorBadge(content.user, authorHonor, 11, true, true);
            }

            // 【关注按钮】仅推荐源下才显示
            if (!TextUtils.isEmpty(((ContentFlowVO) getData()).recommendDesc) && ((ContentFlowVO) getData()).isFromRecommend) {
                // The follow button gets its own stat map: the author's ucid, the 1-based
                // position, a fixed "wgz" column name and the rec id.
                followButton.setVisibility(View.VISIBLE);
                HashMap<String, Object> params = new HashMap<>();
                params.put("attention_ucid", content.getUcid());
                params.put("column_position", adapterPosition + 1);
                params.put("column_name", "wgz");
                params.put("recid", content.getRecId());
                followButton.setData(content.user, params, false);
            } else {
                followButton.setVisibility(View.GONE);
            }

            if (publishTimeView != null) {
                // A hidden time gets a 25dp top margin on the name row. The other branches below
                // do not reset this margin.
                if (content.hideTime) {
                    publishTimeView.setVisibility(View.GONE);
                    LinearLayout linearLayout = (LinearLayout) findView(CommunityResources.ViewIds.ly_author_name);
                    if (linearLayout != null) {
                        FrameLayout.MarginLayoutParams marginLayoutParams = (FrameLayout.MarginLayoutParams) linearLayout.getLayoutParams();
                        marginLayoutParams.topMargin = BackgroundHelper.dpToPx(getContext(), 25);
                        linearLayout.setLayoutParams(marginLayoutParams);
                    }
                } else if (!TextUtils.isEmpty(((ContentFlowVO) getData()).recommendDesc) && ((ContentFlowVO) getData()).isFromRecommend) {
                    // For recommended items, the recommendation description takes the place of the
                    // time text.
                    publishTimeView.setText(((ContentFlowVO) getData()).recommendDesc);
                } else if (params == null) {
                    bindPublishTime(content);
                } else {
                    // Time choice by page: "sy_gz" shows the publish time; "qzzy" shows the
                    // publish time for sortType 0 and the last-comment time otherwise; "htzy"
                    // shows the last-comment time in column "zr" and the publish time otherwise;
                    // any other page shows the publish time.
                    NgLog.d("BaseContentFlowItemViewHolder#updateAuthorInfo mOriginData.sortType => %s ,mParams.curPage => ",
                            feedVO.sortType, params.curPage);
                    // 发帖时间
                    if ("sy_gz".equals(params.curPage)) {
                        bindPublishTime(content);
                    } else if ("qzzy".equals(params.curPage)) {
                        if (feedVO.sortType == 0) {
                            bindPublishTime(content);
                        } else {
                            bindLastCommentTime(content);
                        }
                    } else if ("htzy".equals(params.curPage)) {
                        if ("zr".equals(params.curColumn)) {
                            bindLastCommentTime(content);
                        } else {
                            bindPublishTime(content);
                        }
                    } else {
                        bindPublishTime(content);
                    }
                }
            }
        } catch (Exception e) {
            NgLog.e(e);
        }
    }

    /**
     * 显示最后评论发布时间
     *
     * @param content
     */
    private void bindLastCommentTime(@NonNull Content content) {
        // Shows whichever of the two times is later, with the suffix only on last-comment time.
        // Example: publish 100 with last comment 50 shows the publish time; last comment 200 shows
        // that time plus " 最后评论". Equal values show the publish time. Both are formatted relative
        // to the server-supplied nowTime.
        if (content.publishTime >= content.lastCommentTime) {
            publishTimeView.setText(DateUtil.formatSmartTime(content.publishTime, content.nowTime));
        } else {
            publishTimeView.setText(DateUtil.formatSmartTime(content.lastCommentTime, content.nowTime) + " 最后评论");
        }
    }

    /**
     * Formatted against content.nowTime rather than the device clock, so relative labels follow
     * the server's notion of now.
     */
    private void bindPublishTime(@NonNull Content content) {
        publishTimeView.setText(DateUtil.formatSmartTime(content.publishTime, content.nowTime));
    }

    /**
     * Only long posts with a non-empty title get a bold title in front of the summary. Every other
     * case falls back to the summary alone. All ASCII spaces are stripped from both texts before
     * HTML formatting.
     */
    private void bindTitleText(@NonNull Content content) {
        if (content.isLongPostContent()) {
            String title = content.title;
            String summary = content.post.summary;
            if (!TextUtils.isEmpty(title)) {
                bodyDescLayout.setVisibility(View.VISIBLE);

                Spanned titleSpanned = title == null ?
                        new SpannableString("") :
                        HtmlTextFormatter.formatHtml(getContext(), contentBodyView, title.replaceAll(" ", ""));
                Spanned summarySpanned = summary == null ?
                        new SpannableString("") :
                        HtmlTextFormatter.formatHtml(getContext(), contentBodyView, summary.replaceAll(" ", ""));

                // Concatenating with a String keeps only the plain text of titleSpanned. Bold then
                // covers everything but the trailing space. Example: title "Abc" becomes "Abc "
                // with bold over offsets 0 to 3.
                SpannableString titleSpannable = new SpannableString(titleSpanned + SPACE_TEXT);
                titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleSpannable.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // isTitleLine is false and this is a long post, so buildBodySpannableWithSummary
                // adds no label icons here, only the title, topic links and summary.
                SpannableStringBuilder builder = buildBodySpannableWithSummary(content, false, summarySpanned, titleSpannable);
                contentBodyView.setText(builder);
                refreshTextLayout();
            } else {
                bindSummaryText(content);
            }
        } else {
            bindSummaryText(content);
        }
    }

    private void bindSummaryText(@NonNull Content content) {
        String summary;
        // Moments use their title as body text, and posts use post.summary. An empty result hides
        // the whole body block.
        if (content.isMomentContent()) {
            summary = content.title;
        } else {
            summary = content.post.summary;
        }
        if (!TextUtils.isEmpty(summary)) {
            bodyDescLayout.setVisibility(View.VISIBLE);

            Spanned summarySpanned = HtmlTextFormatter.formatHtml(getContext(), contentBodyView, summary.replaceAll(" ", ""));
            // For non-long content this path adds the digest, official or activity icons in front,
            // because the prefix condition holds when the content is not long and isTitleLine is
            // false.
            SpannableStringBuilder builder = buildBodySpannable(content, false, summarySpanned);
            contentBodyView.setText(builder);
            refreshTextLayout();
        } else {
            bodyDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called right after the body text is replaced, so a subclass can re-measure or adjust line
     * limits for the new text.
     */
    protected abstract void refreshTextLayout();

    /**
     * Same as the summary variant, with no title segment.
     */
    private SpannableStringBuilder buildBodySpannable(Content content, boolean isTitle, Spanned spannable) {
        return buildBodySpannableWithSummary(content, isTitle, spannable, null);
    }

    /**
     * 拼title和summary
     *
     * @param content
     * @param isTitleLine
     * @param summarySpannableString
     * @param titleSpannableString
     * @return
     */
    private SpannableStringBuilder buildBodySpannableWithSummary(Content content, boolean isTitleLine, Spanned summarySpannableString, Spanned titleSpannableString) {
        // Assembles, in order, label icons, the title, topic links and the summary. If any step
        // throws, the exception is logged and the partial builder so far is returned.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try {
            boolean isLongPostContent = content.isLongPostContent();
            // Icons are added for a long post on a title line, or for non-long content on a body
            // line. Example: long post with isTitleLine false gives (true and false) or (false and
            // true), which is false, so no icons.
            boolean invalidAddPrefix = (isLongPostContent && isTitleLine) || (!isLongPostContent && !isTitleLine);
            if (invalidAddPrefix) {
                Spannable spannable = buildLabelSpannable(content);
                if (spannable != null) {
                    spannableStringBuilder.append(spannable);
                }
            }
            //拼title
            if (titleSpannableString != null) {
                spannableStringBuilder.append(titleSpannableString);
            }
            if (!isTitleLine) {
                SpannableStringBuilder topicSpans = buildTopicSpans(content);
                if (topicSpans != null) {
                    // Topic spans are clickable, and clicks on them need a movement method. It is
                    // set only when topicSpans is non-null and is not cleared when the view is
                    // recycled.
                    contentBodyView.setMovementMethod(LinkMovementMethod.getInstance());
                    spannableStringBuilder.append(topicSpans);
                }
            }
            // The summary is appended last, after any icons, title and topic links.
            spannableStringBuilder.append(summarySpannableString);
        } catch (Exception e) {
            NgLog.w(e);
        }
        return spannableStringBuilder;
    }

    /**
     * Maps flags to a text tag with fixed priority: closed, then activity, then official, then
     * digest. Content with none of these gets an empty string.
     */
    private String getTagPrefix(Content entry) {
        String tagPrefix;
        if (entry.closed) {
            tagPrefix = "#锁# ";
        } else if (entry.activity) {
            tagPrefix = "#活动# ";
        } else if (entry.official) {
            tagPrefix = "#官方# ";
        } else if (entry.digest) {
            tagPrefix = "#精华# ";
        } else {
            tagPrefix = "";
        }
        return tagPrefix;
    }

    /**
     * Returns null only when topicList is null. An empty list yields an empty builder, which still
     * counts as non-null to the caller. Example: topics A and B produce "#A# #B# ", each tag a
     * blue clickable span.
     */
    private SpannableStringBuilder buildTopicSpans(Content entry) {
        if (entry.topicList != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (final Topic topic : entry.topicList) {
                // Each topic gets its own span builder, so each click callback captures its own
                // topic.
                spannableStringBuilder.append(new TouchSpanBuilder(getContext())
                        .setColor(getContext().getResources().getColor(MainResources.ColorRes.color_blue_text_link))
                        .appendClickable("#" + topic.topicName + "#",
                                new TouchSpan.TouchSpanCallback() {
                                    @Override
                                    public void onSpanClick(Object value) {
                                        // A topic tap opens the topic detail page with the current
                                        // column and logs both a "ht" content click and
                                        // topic_click.
                                        PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder().put("from_column", getColumnName()).put("topic_id", topic.topicId).create());
                                        trackClick("ht");
                                        trackEvent("topic_click", null);
                                    }
                                })
                        .build()).append(" ");
            }
            return spannableStringBuilder;
        }
        return null;
    }

    /**
     * 精华和活动的标签
     *
     * @param entry
     * @return
     */
    private Spannable buildLabelSpannable(Content entry) {
        // Digest takes precedence over official, and activity is independent, so at most two icons
        // appear. A flag whose own column is current is skipped: "jh" for digest, "gf" for
        // official, "hd" for activity. Example: digest and official content in column "jh" shows
        // the official icon.
        Drawable essenceDrawable = null;
        if (entry.digest && !"jh".equals(getColumnName())) { // 精华
            essenceDrawable = getContext().getResources().getDrawable(CommunityResources.BackgroundIds.ng_post_label_essence_img);
        } else if (entry.official && !"gf".equals(getColumnName())) { // 官方
            essenceDrawable = getContext().getResources().getDrawable(CommunityResources.BackgroundIds.ng_post_label_official_img);
        }
        if (essenceDrawable != null) {
            essenceDrawable.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 16), BackgroundHelper.dpToPx(getContext(), 26));
        }

        Drawable activityDrawable = null;
        if (entry.activity && !"hd".equals(getColumnName())) { // 活动
            activityDrawable = getContext().getResources().getDrawable(CommunityResources.BackgroundIds.ng_post_label_activity_img);
        }

        if (activityDrawable != null) {
            activityDrawable.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 16), BackgroundHelper.dpToPx(getContext(), 26));
        }

        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());

        if (essenceDrawable != null) {
            builder.appendImage(essenceDrawable, ImageSpan.ALIGN_BASELINE).append(" ");
        }

        if (activityDrawable != null) {
            builder.appendImage(activityDrawable, ImageSpan.ALIGN_BASELINE).append(" ");
        }

        // Returns null when no icon was added, so the caller appends nothing.
        return builder.length() > 0 ? builder.build() : null;
    }

    /**
     * 封面大小，按封面实际比例显示
     *
     * @param videoWidth
     * @param videoHeight
     * @return
     */
    private ViewGroup.LayoutParams computeVideoLayoutParams(int videoWidth, int videoHeight) {
        // Mutates and returns the video container's existing layout params object.
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Portrait video with a positive width gets half the available width, and a height scaled
        // to the video's ratio but capped at 16:9. Example: 984px available gives width 492; a
        // 720x1280 video gives 492/720*1280, which is 874; the cap is 492*16/9, which is 874; the
        // height is 874.
        if (videoHeight > videoWidth && videoWidth > 0) {
            layoutParams.width = (int) ((screenWidthValue - BackgroundHelper.dpToPx(getContext(), 32.0f)) * 0.5D);

            int newHeight = (int) (layoutParams.width * 1.0f / videoWidth * videoHeight);

            layoutParams.height = Math.min(newHeight, (int) (layoutParams.width * 16.0f / 9.0f));

        } else {
            // Landscape, square or unknown width uses the full width minus 32dp at 16:9. Example:
            // 984px wide gives 984*9/16, which is 553px tall.
            layoutParams.width = screenWidthValue - BackgroundHelper.dpToPx(getContext(), 32.0f);
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        return layoutParams;
    }

    /**
     * Subclass hook, called during moment binding after the author row and summary and before the
     * video cover.
     */
    abstract protected void bindMomentExtras();

    /**
     * Subclass hook that fills the body area for posts. It is called from bindPostMedia with true
     * when the post has a video.
     */
    abstract protected void bindBody(@NonNull Content content, boolean isShowSummary);

    /**
     * Makes the video block visible before checking the video object. With a null post video the
     * block stays visible with its previous size and cover. An empty cover URL falls back to the
     * bundled video background resource.
     */
    protected void bindVideoCover(String coverUrl) {
        videoIncludeLayout.setVisibility(View.VISIBLE);
        PostVideo video = content.post.video;
        if (video != null) {
            // 动态调整尺寸
            ViewGroup.LayoutParams layoutParams = computeVideoLayoutParams(video.width, video.height);
            videoContainer.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader.display(videoMaskView, coverUrl);
            } else {
                ImageLoader.display(videoMaskView, ImageUriHelper.resIdToUri(CommunityResources.BackgroundIds.ng_video_bg));
            }
        }
    }

    /**
     * Moment counterpart of bindVideoCover. It sizes the frame from the moment's video resource
     * and falls back to the bundled background when the cover URL is empty.
     */
    private void bindMomentVideoCover(String coverUrl) {
        videoIncludeLayout.setVisibility(View.VISIBLE);
        VideoResource resource = content.getMomentVideoResource();
        if (resource != null) {
            // 动态调整尺寸
            ViewGroup.LayoutParams layoutParams = computeVideoLayoutParams(resource.width, resource.height);
            videoContainer.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader.display(videoMaskView, coverUrl);
            } else {
                ImageLoader.display(videoMaskView, ImageUriHelper.resIdToUri(CommunityResources.BackgroundIds.ng_video_bg));
            }
        }
    }

    protected void hideVideo() {
        videoIncludeLayout.setVisibility(View.GONE);
    }

    /**
     * Reads content.post.vote, so it needs a post-type content with a non-null post.
     */
    protected void bindVote(@NonNull Content content) {
        if (content.post.vote == null) {
            voteView.setVisibility(View.GONE);
        } else {
            voteView.setData(content.contentId, content.post.vote);
            voteView.setVisibility(View.VISIBLE);
            final BizLogBuilder builder = BizLogBuilder.ofStat("content_click")
                    .put("column_name", getColumnName())
                    .put("content_id", this.content.contentId)
                    .put("forum_id", this.content.getBoardId())
                    .put("column_element_name", "vote")
                    .put("recid", this.content.getRecId())
                    .put("sort", feedVO.sortType)
                    .put("column_position", adapterPosition + 1);
            // The vote view receives a copy of the stat builder. It reports vote clicks as
            // content_click with element "vote" and the 1-based position.
            voteView.setStatInfo(builder.copy());
        }
    }

    /**
     * Share shows the label "分享" whenever the formatter returns an empty string. Any exception
     * while binding the three counters is logged as a warning.
     */
    private void bindActionCounts(@NonNull Content content) {
        try {
            // share
            String shareCount = CountFormatter.formatCountBlankZero(content.shareCount);
            // Example: if the formatter returns an empty string for the share count, the text
            // falls back to the share label.
            if (TextUtils.isEmpty(shareCount)) {
                shareView.setText("分享");
            } else {
                shareView.setText(shareCount);
            }

            // comment
            updateCommentButton(content.commentCount);

            // like
            bindLikeState(content);
        } catch (Exception e) {
            NgLog.w(e.toString());
        }
    }

    /**
     * Only the first comment in godCommentList is shown. A null or empty list hides the block. A
     * null first entry returns without changing the block's visibility.
     */
    private void bindHotComment(@NonNull Content content) {
        if (content.godCommentList == null || content.godCommentList.size() <= 0) {
            hotCommentLayout.setVisibility(View.GONE);
            return;
        }
        final ContentComment comment = content.godCommentList.get(0);
        if (comment == null) {
            return;
        }

        String contentText = null;
        String imgUrl = null;
        // Zero or negative counts clear the text, so no "0赞" or "0评论" appears.
        if (comment.likeCount > 0) {
            hotCommentLikes.setText(TextFormatter.formatWanCount(comment.likeCount) + "赞");
        } else {
            hotCommentLikes.setText("");
        }
        if (comment.replyCount > 0) {
            hotCommentComments.setText(TextFormatter.formatWanCount(comment.replyCount) + "评论");
        } else {
            hotCommentComments.setText("");
        }
        // Walks the comment's message units and keeps the first non-empty text and the first
        // non-empty URL, stopping once both are found. Null units are skipped.
        for (PostUnit unit : comment.message) {
            if (unit == null) {
                continue;
            }
            if (TextUtils.isEmpty(contentText) && !TextUtils.isEmpty(unit.data.text)) {
                contentText = unit.data.text;
            }
            if (TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(unit.data.url)) {
                imgUrl = unit.data.url;
            }
            if (!TextUtils.isEmpty(contentText) && !TextUtils.isEmpty(imgUrl)) {
                break;
            }
        }
        // The text is the commenter's bold, clickable nickname followed by ": " and the
        // HTML-formatted comment text.
        hotCommentText.setText(buildHotCommentText(comment, contentText));
        // Replaces this holder as the layout's listener, so later taps open the post detail at
        // this comment rather than reaching the onClick branch.
        hotCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentPage(BaseContentFlowItemViewHolder.this.content.contentId, comment.commentId, getColumnName(),
                        BaseContentFlowItemViewHolder.this.content.getRecId(), ((ContentFlowVO) getData()).read, false);
            }
        });

        // An image URL shows the thumbnail, and tapping it opens a one-item gallery at index 0
        // with a "pl" click logged. Without a URL the thumbnail is hidden.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.display(hotCommentImage, imgUrl);
            hotCommentImage.setVisibility(View.VISIBLE);
            final String finalImgUrl = imgUrl;
            hotCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(finalImgUrl);
                    Bundle bundle = new BundleBuilder()
                            .put("index", 0)
                            .put("from_column", getColumnName())
                            .putStringArrayList("url_list", urlList)
                            .create();
                    Navigation.jumpTo("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment", bundle);
                    trackClick("pl");
                }
            });
        } else {
            hotCommentImage.setVisibility(View.GONE);
        }
        hotCommentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null comment yields empty text. A comment without a user yields text starting directly
     * with ": ".
     */
    private CharSequence buildHotCommentText(ContentComment comment, String contentText) {
        if (comment == null) {
            return "";
        }
        Spanned spannedContent;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The nickname segment, with its bold and click spans and an optional honor badge, comes
        // from buildAuthorName.
        if (comment.user != null) {
            spannableStringBuilder.append(buildAuthorName(comment.user, true));
        }
        spannedContent = HtmlTextFormatter.formatHtml(getContext(), hotCommentText, contentText);
        // The separator is always added, even when there is no nickname segment in front of it.
        spannableStringBuilder.append(": ").append(spannedContent);
        return spannableStringBuilder;
    }

    /**
     * Builds the nickname with bold and colored clickable spans, then optionally a badge image.
     * Each span is applied only when HtmlTextFormatter.isValidRange accepts its range. A null
     * nickname becomes an empty string.
     */
    private CharSequence buildAuthorName(@NonNull final User user, boolean withLink) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(user.nickName != null ? user.nickName : "");

        // Both spans cover the whole nickname, from 0 to its length.
        int spanStart = 0;
        int spanEnd = spannableStringBuilder.length();
        if (HtmlTextFormatter.isValidRange(spanStart, spanEnd, spannableStringBuilder.length())) {
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spanStart = 0;
        spanEnd = spannableStringBuilder.length();
        if (HtmlTextFormatter.isValidRange(spanStart, spanEnd, spannableStringBuilder.length())) {
            ColorClickableSpan five_color_span = new ColorClickableSpan(ContextCompat.getColor(getContext(), CommunityResources.ColorRes.comment_content_text_color)) {
                @Override
                public void onClick(View widget) {
                    // Only users with a positive ucid open a profile. Otherwise the tap does
                    // nothing.
                    if (user != null && user.ucid > 0) {
                        UserProfileNavigator.openUserHome(user.ucid, getColumnName(), null);
                    }
                }
            };
            spannableStringBuilder.setSpan(five_color_span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 追加荣誉标识
        spanStart = 0;
        spanEnd = spannableStringBuilder.length();
        if (HtmlTextFormatter.isValidRange(spanStart, spanEnd, spannableStringBuilder.length())
                && user.honorList != null && user.honorList.size() > 0) {
            UserHonor honor = user.honorList.get(0);
            if (honor == null) {
                return spannableStringBuilder;
            }

            // certificateType 1 and 2 pick their own badge resources. Any other type leaves the
            // resource id at 0 when it is passed to the loader.
            int defaultDraw = 0;
            if (honor.certificateType == 1) {
                defaultDraw = CommunityResources.BackgroundIds.honor_appreciate;
            } else if (honor.certificateType == 2) {
                defaultDraw = CommunityResources.BackgroundIds.honor_b_client;
            }

            // spanStart is taken before appending, so it points just past the space. Example:
            // nickname "Tom" (length 3) gives spanStart 4; appending " [bitmap]" makes length 12,
            // and spanEnd is 4 + 8 = 12, so the image covers exactly "[bitmap]".
            spanStart = spannableStringBuilder.length() + SPACE_TEXT.length();
            spannableStringBuilder.append(SPACE_TEXT).append(BITMAP_TAG);
            Drawable drawable = SvgDrawableFactory.loadDrawable(getContext(), defaultDraw);
            int px = BackgroundHelper.dpToPx(getContext(), 12);
            // The badge is drawn as a 12dp square, aligned to the text baseline.
            drawable.setBounds(0, 0, px, px);
            TouchImageSpan imgTouchSpan = new TouchImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            // 空格位置加上：[bitmap]
            spanEnd = spanStart + BITMAP_TAG.length();
            if (HtmlTextFormatter.isValidRange(spanStart, spanEnd, spannableStringBuilder.length())) {
                spannableStringBuilder.setSpan(imgTouchSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Also re-enables the like button, so a rebind after a pending request leaves it clickable.
     */
    private void bindLikeState(Content content) {
        likeView.setEnabled(true);
        updateLikeButton(isLiked(content), content.likeCount);
    }

    /**
     * Logged-in users use the server's liked flag. Logged-out users use the local like cache keyed
     * by content id.
     */
    private boolean isLiked(Content content) {
        // 赞
        if (AccountFacade.getService().isLoggedIn()) {
            return content.liked;
        } else {
            return CommentLikeCache.getInstance().isLiked(content.contentId);
        }
    }

    /**
     * Liked state picks the selected icon and orange text, otherwise the plain icon and grey text.
     * Icons are 15.5dp square.
     */
    private void updateLikeButton(boolean isLiked, int likeCount) {
        Drawable drawable;
        if (isLiked) {
            drawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_like_sel_icon);
        } else {
            drawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_like_icon);
        }

        int size = DensityUtils.dpToPx(getContext(), 15.5f);
        drawable.setBounds(0, 0, size, size);

        likeView.setCompoundDrawables(drawable, null, null, null);
        if (isLiked) {
            likeView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorRes.color_main_orange));
        } else {
            likeView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorRes.color_main_grey_4));
        }
        // A count of exactly 0 shows the action label resource instead of a number.
        if (likeCount == 0) {
            likeView.setText(CommunityResources.StringRes.like_action);
        } else {
            likeView.setText(CountFormatter.formatCountBlankZero(likeCount));
        }
    }

    /**
     * Same rule as the like button: exactly 0 shows the comment label resource, otherwise the
     * formatted count.
     */
    private void updateCommentButton(int commentCount) {
        if (commentCount == 0) {
            commentView.setText(CommunityResources.StringRes.comment_action);
        } else {
            commentView.setText(CountFormatter.formatCountBlankZero(commentCount));
        }
    }

    /**
     * 显示弹出菜单
     *
     * @param anchorView
     * @param popupView
     */
    private void showPopupMenu(View anchorView, View popupView) {
        // The popup is the screen width minus 32dp. It is centered horizontally, and placed below
        // or above the anchor depending on where the anchor sits on screen.
        int width = screenWidthValue - BackgroundHelper.dpToPx(getContext(), 32);

        // A new popup is created per tap and kept in actionPopup so the report item's click can
        // dismiss it.
        actionPopup = new PopupWindow();
        actionPopup.setWidth(width);
        actionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionPopup.setContentView(popupView);
        actionPopup.setFocusable(true);
        actionPopup.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup. It also sends
        // dimPopupBackground down its branch for popups with a background.
        actionPopup.setBackgroundDrawable(new ColorDrawable());
        // Measuring with unspecified specs gives a measured height, which is needed for the
        // above-anchor offset below.
        popupView.measure(0, 0);

        // Subtracting the anchor's screen x turns this into an offset from the anchor. Example:
        // screen 1080, width 984 gives 48, and at anchor x 900 the offset is -852, so the popup's
        // left edge lands 48px from the screen edge.
        int offsetX = (screenWidthValue - width) / 2;

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Anchors above 70 percent of the screen height drop the popup 20dp below the anchor.
        // Lower anchors raise it by 20dp plus the anchor and popup heights, which places it above
        // the anchor with a 20dp gap.
        boolean isBelow = location[1] < (0.7) * (KeyboardUtil.getScreenHeight(getContext()));
        int offsetY = BackgroundHelper.dpToPx(getContext(), 20);
        if (!isBelow) {
            offsetY += anchorView.getHeight();
            offsetY += popupView.getMeasuredHeight();
        } else {
            offsetY = -offsetY;
        }
        offsetX -= (location[0]);
        // offsetY is negated here, which is why the below case stores it as negative beforehand.
        actionPopup.showAsDropDown(anchorView, offsetX, -offsetY);
        // Dimming is applied after showing, because the popup window must already exist for its
        // layout to be updated.
        dimPopupBackground(actionPopup);
    }

    /**
     * The menu is inflated without a parent. Its report item closes the popup, opens the report
     * flow for this content id and logs btn_complain.
     */
    private View createReportMenu() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(CommunityResources.LayoutIds.forum_report_pop_menu, null);
        NGTextView menuReport = (NGTextView) contentView.findViewById(CommunityResources.ViewIds.menu_report);
        menuReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionPopup != null) {
                    actionPopup.dismiss();
                }
                CrimeReporter.report(getContext(), content.contentId, null);
                trackEvent("btn_complain", null);
            }
        });

        return contentView;
    }

    // /////////////// 视频相关 ////////////////
    @Override
    public void notifyAttached() {
        // Registration happens on attach and is undone on detach, so only on-screen holders react
        // to like, comment and stop-video notifications.
        super.notifyAttached();
        registerNotifications();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        // Detaching stops this card's video before notifications are unregistered.
        stopPlayback();
        unregisterNotifications();
    }

    @Override
    public void enterFullScreen() {
        // Starts playback into videoViewContainer through updateVisibility with isStart true.
        updateVisibility(true);
    }

    @Override
    public boolean isFullScreen() {
        // Reports whether the player is currently playing this content's video URL at this
        // holder's play position. Content without a matching video type returns false.
        boolean isInFullScreen = false;
        if (content.isPostContent()) {
            if (content.hasPostVideo()) {
                isInFullScreen = VideoPlayerManager.isUrlPlaying(content.getPostVideoUrl(), getPlayPosition());
            }
        } else if (content.isMomentContent()) {
            VideoResource videoResource = content.getMomentVideoResource();
            if (content.hasMomentVideo()) {
                isInFullScreen = VideoPlayerManager.isUrlPlaying(videoResource.videoUrl, getPlayPosition());
            }
        }
        return isInFullScreen;
    }

    @Override
    public boolean isPlaying() {
        // Returns true whenever the content has a video of its own kind, without asking the player
        // whether anything is actually playing.
        if (content != null) {
            if (content.isPostContent() && content.hasPostVideo()) {
                return true;
            }
            if (content.isMomentContent() && content.hasMomentVideo()) {
                return true;
            }
        }
        return false;
    }

    private void updateVisibility(boolean isStart) {
        HashMap<Object, Object> stats = new HashMap<>();
        stats.put("content_id", this.content.contentId);
        stats.put("forum_id", this.content.getBoardId());
        stats.put("recid", this.content.getRecId());
        // Passes the content, the video container, the play position and the start flag, plus
        // content, board and rec ids as stats.
        VideoPlayerManager.getInstance(getContext()).startPlayContent(258, videoViewContainer, this.content, getPlayPosition(), isStart, stats);
    }

    @Override
    public void stopPlayback() {
        // Stops pre-play for this card's video URL at its play position. Cards without content or
        // without a video do nothing.
        if (this.content == null) {
            return;
        }
        if (this.content.isPostContent()) {
            if (this.content.hasPostVideo()) {
                VideoPlayerManager.stopPrePlay(this.content.getPostVideoUrl(), getPlayPosition(), "normal");
            }
        } else if (this.content.isMomentContent()) {
            if (this.content.hasMomentVideo()) {
                VideoResource resource = this.content.getMomentVideoResource();
                if (null != resource) {
                    VideoPlayerManager.stopPrePlay(resource.videoUrl, getPlayPosition(), "normal");
                }
            }
        }
    }

    /**
     * Must list the same four notification ids as registerNotifications, or the holder keeps
     * receiving events after detach.
     */
    protected void unregisterNotifications() {
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_notify_rec_stop_vedio", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_post_upvote", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_new_thread_comment", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_thread_comment_deleted", this);
    }

    /**
     * The four ids handled in onNotify: stop video, like state change, new comment and deleted
     * comment.
     */
    protected void registerNotifications() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_notify_rec_stop_vedio", this);

        // 点赞/取消点赞通知
        Framework.getInstance().getEnvironment().registerNotification("forum_post_upvote", this);

        // 帖子评论综述更新
        Framework.getInstance().getEnvironment().registerNotification("forum_new_thread_comment", this);
        Framework.getInstance().getEnvironment().registerNotification("forum_thread_comment_deleted", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Every case first checks that the notification's content_id matches this card, so only
        // the affected card updates. A missing bundle ends handling early.
        super.onNotify(notification);

        String event = notification.id;
        switch (event) {
            case "base_biz_notify_rec_stop_vedio": // 视频停止播放
                stopPlayback();
                break;
            case "forum_post_upvote": // 点赞/取消点赞通知
            {
                if (notification.bundleData == null) {
                    return;
                }
                if (content.contentId.equals(notification.bundleData.get("content_id"))) {
                    boolean state = notification.bundleData.getBoolean("state");
                    // The count moves only when the state actually differs. After this holder's
                    // own like succeeds, liked is already true, so a matching notification does
                    // not count the like twice.
                    if (state != content.liked) {
                        content.liked = state;
                        if (state) {
                            content.likeCount++;
                        } else {
                            // The decrement is skipped at 0, so the count never goes negative.
                            if (content.likeCount >= 1) {
                                content.likeCount--;
                            }
                        }
                        bindActionCounts(content);
                    }
                    String key = "post_list_share_guide_show_last_time";
                    // A like can also trigger the share guide on the share button, if PopupManager
                    // allows it under this key. Its stats reuse the card params with column_name
                    // overridden to "nrfxyd".
                    if (state && PopupManager.getInstance().shouldShow(key)) {
                        final HashMap<Object, Object> columnParams = buildStatParams();
                        columnParams.put("column_name", "nrfxyd");
                        ShareGuideHelper.showShareGuide(getContext(), this.shareView, columnParams, getFragmentClassName(), key);
                    }
                }
                break;
            }
            case "forum_new_thread_comment": // 帖子评论综述更新
            {
                if (notification.bundleData == null) {
                    return;
                }
                // Each new-comment notification for this content adds exactly one to the comment
                // count and redraws the counters.
                if (content.contentId.equals(notification.bundleData.get("content_id"))) {
                    content.commentCount++;
                    bindActionCounts(content);
                }
                break;
            }
            case "forum_thread_comment_deleted": { // 帖子评论综述更新
                if (notification.bundleData == null) {
                    return;
                }
                if (content.contentId.equals(notification.bundleData.get("content_id"))) {
                    // Each deletion removes one comment, stopping at 0.
                    if (content.commentCount > 0) {
                        content.commentCount--;
                    }
                    bindActionCounts(content);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * ------------统计相关-------------
     */
    @Override
    protected void onStayVisible() {
        // Records the visibility start time even when there is no content. It then logs show and
        // browsing events, plus block_show for items not from followed sources, and marks the item
        // as read, which later fills content_read in navigation bundles.
        super.onStayVisible();
        viewStartTime = System.currentTimeMillis();
        if (content == null) {
            return;
        }
        trackEvent("content_show", null);
        trackEvent("content_borwsing", null);
        if (!((ContentFlowVO) getData()).followAny) {
            trackEvent("block_show", null);
        }
        // 记录为帖子已读
        ((ContentFlowVO) getData()).read = true;
        // topic_show
        if (content.topicList != null && !content.topicList.isEmpty()) {
            // One topic_show event is logged per topic. The params carry no topic id, so the
            // events for different topics are identical.
            for (Topic topic : content.topicList) {
                trackEvent("topic_show", null);
            }
        }
        // forum_show
        if (boardNameLayout != null && boardNameLayout.getVisibility() == View.VISIBLE) {
            // Board exposure is logged only when bindBoardName left the label visible.
            trackEvent("forum_show", null);
        }
    }

    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
        if (content == null) {
            return;
        }
        // Logs the end of visibility with the elapsed watch time measured from onStayVisible.
        trackDurationEvent("content_show_end", null);
    }

    /**
     * 点击行为
     *
     * @param event
     */
    protected void trackClick(String event) {
        // All content-area clicks share the content_click key. The clicked part is told apart only
        // by the column_element_name value, such as "wb", "sp", "pl" or "ht".
        trackEvent("content_click", event);
    }

    /**
     * Common stat shape for this card: column, content, board, rec id, sort type, the 1-based
     * position and an optional element name.
     */
    private void trackEvent(String statKey, String event) {
        BizLogBuilder.ofStat(statKey)
                .put("column_name", getColumnName())
                .put("content_id", content.contentId)
                .put("forum_id", content.getBoardId())
                .put("recid", content.getRecId())
                .put("sort", feedVO.sortType)
                .put("column_position", adapterPosition + 1)
                .put("column_element_name", event)
                .commit();
    }

    /**
     * Same fields as trackEvent, without the element name, returned as a map so callers can
     * override entries before use.
     */
    private HashMap<Object, Object> buildStatParams() {
        HashMap<Object, Object> columnParams = new HashMap<>();
        columnParams.put("column_name", getColumnName());
        columnParams.put("content_id", content.contentId);
        columnParams.put("forum_id", content.getBoardId());
        columnParams.put("recid", content.getRecId());
        columnParams.put("sort", feedVO.sortType);
        columnParams.put("column_position", adapterPosition + 1);
        return columnParams;
    }

    /**
     * Like trackEvent, with an added watch_duration field.
     */
    private void trackDurationEvent(String statKey, String event) {
        final BizLogBuilder statParams = BizLogBuilder.ofStat(statKey)
                .put("column_name", getColumnName())
                .put("content_id", content.contentId)
                .put("forum_id", content.getBoardId())
                .put("recid", content.getRecId())
                .put("sort", feedVO.sortType)
                .put("column_position", adapterPosition + 1)
                .put("column_element_name", event);
        // 可见时间
        if (viewStartTime > 0) {
            // Example: visible from 10,000 ms to 13,500 ms gives a watch_duration of 3,500.
            statParams.put("watch_duration", System.currentTimeMillis() - viewStartTime);
        }
        // Resetting to 0 means a second end event without a new start omits the duration rather
        // than reporting an inflated one.
        viewStartTime = 0;
        statParams.commit();
    }

    /**
     * The column name comes from the shared params, and on the "sy_gz" page it is rewritten per
     * item in bindContent.
     */
    protected String getColumnName() {
        if (params != null) {
            return params.curColumn;
        }
        return null;
    }

    /**
     * Returns the page code that getFragmentClassName switches on.
     */
    private String getCurPage() {
        if (params != null) {
            return params.curPage;
        }
        return null;
    }

    /**
     * 打开内容详情页
     *
     * @param contentId
     * @param commentId
     * @param from
     * @param recId
     * @param read
     * @param jump
     */
    protected void openCommentPage(String contentId, String commentId, String from, String recId, boolean read, boolean jump) {
        // Cards whose params source is the board feed scene open the detail page with the post
        // detail scene code as source. Otherwise the params source is passed as text. sceneContext
        // is passed as the same map object, not a copy. Without params, both values stay null.
        String source = null;
        HashMap<String, String> sceneContext = null;
        if (null != this.params) {
            // 如果板块
            if (MomentSceneCode.SCENECODE_BOARD_FLOW.equals(this.params.source)) {
                source = String.valueOf(MomentSceneCode.SCENECODE_POST_DETAIL);
            } else {
                source = String.valueOf(this.params.source);
            }
            if (null != this.params.sceneContext) {
                sceneContext = this.params.sceneContext;
            }
        }
        // from is the column name at every call site in this class, and read comes from the feed
        // item.
        UserProfileNavigator.openPostDetail(contentId, commentId, from, recId, read, jump, source, sceneContext);
    }

    /**
     * Maps the current page code to the fragment class name used by the share guide. Unknown codes
     * give an empty string. The page code must not be null, because switching on a null String
     * throws NullPointerException.
     */
    public String getFragmentClassName() {
        String fragmentClassName = "";
        // 与每个模块相应的ngPage对齐
        switch (getCurPage()) {
            case "sy_gz":
                fragmentClassName = "cn.brivovia.gamemanager.modules.main.home.index.sub.IndexFollowFragment";
                return fragmentClassName;
            case "qzzy":
                fragmentClassName = "cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomePostFlowTabFragment";
                return fragmentClassName;
            case "htzy":
                fragmentClassName = "cn.brivovia.gamemanager.modules.community.home.fragment.TopicHomePostFlowTabFragment";
                return fragmentClassName;
            case "sq_rm":
                fragmentClassName = "cn.brivovia.gamemanager.modules.main.home.index.sub.IndexContentRecommendFragment";
                return fragmentClassName;
        }
        return fragmentClassName;
    }
}
