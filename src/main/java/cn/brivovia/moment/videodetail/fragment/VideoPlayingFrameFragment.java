/*
 * Drives a video detail page: it reads the launch arguments, loads a batch of videos through a
 * list model, plays the first one in a resizable player inside a collapsing app bar, and hosts a
 * comment list child fragment that reads data back through the ContentDataSource methods. Every
 * switch of video goes through changeVideo, which cancels the five-second timer, rebinds the
 * player, drops the chosen item from the related list and reloads the small activity icon. Other
 * parts of the page reach it through framework notifications, which are registered only while the
 * page is in the foreground. The initial reload and paging share the isLoading flag, so only one
 * request runs at a time.
 */
package cn.brivovia.moment.videodetail.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.videoplayer.core.PlayerCallbackAdapter;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.video.VideoResource;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.BundleUtils2;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.moment.videodetail.datasource.ContentDataSource;
import cn.brivovia.moment.videodetail.model.VideoListModel;
import cn.brivovia.moment.videodetail.model.pojo.RelatedVideoVO;
import cn.brivovia.moment.videodetail.model.pojo.VideoPlayingResult;
import cn.brivovia.moment.videodetail.view.video.ResizeVideoView;
import cn.brivovia.moment.videodetail.view.video.VideoPlayingVideoView;
import cn.brivovia.moment.videodetail.viewholder.VideoInteractiveViewHolder;
import cn.brivovia.moment.videoflow.model.pojo.VideoActivityDetail;
import cn.brivovia.moment.videoflow.model.pojo.VideoActivityListResp;
import cn.brivovia.moment.videoflow.model.pojo.VideoFlowInfoWrapper;
import cn.brivovia.moment.videoflow.view.ContentActionHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Root fragment that acts as player host, click listener, notification listener and data source
 * for its own comment child fragment.
 */
public class VideoPlayingFrameFragment extends BaseBizRootViewFragment implements View.OnClickListener, NotificationListener, ContentDataSource, VideoPlayingVideoView.VideoPlayingListener {

    private FrameLayout resizeVideoContainer; // 视频外层布局

    private VideoPlayingVideoView videoView; // 视频播放器

    protected NGStateView stateView;

    private FrameLayout videoContainer;

    private FrameLayout videoViewContainer;
    private ImageLoadView adImage; // 活动小图标

    private View statusView;

    /**
     * Screen metrics are filled in initViews and used for every later layout decision.
     */
    private int screenWidth;

    private int statusBarHeight;

    /**
     * Caps the height of portrait videos at 70% of the screen height without the status bar. For
     * example, a 2000px screen with an 80px status bar gives (2000 - 80) * 0.7 = 1344.
     */
    private int maxVerticalVideoHeight;

    /**
     * Height of a 16:9 frame at full screen width. For example, 1080 * 9 / 16 = 607.5, which the
     * int cast truncates to 607.
     */
    private int horizontalVideoHeight;

    /**
     * Read from the arguments in parseArguments and clamped there so it is never negative.
     */
    private int index = 0;

    /**
     * Built by parseArguments from the passed content list. When it is empty, the empty and error
     * states may show if no video has been bound yet.
     */
    private List<VideoFlowInfoWrapper> flowList; // 已有的视频列表

    /**
     * Id of the top video to request. parseArguments replaces it with the first passed item's id
     * when a content list is supplied.
     */
    private String contentId;

    private long feedId;

    private String source;

    private String contentIdRead;

    /**
     * Given to the first video bound after launch and then cleared, so later videos do not carry
     * it.
     */
    private String recId;

    /**
     * Comes from a serialized extra, or failing that from a JSON string extra, and is handed to
     * the list model.
     */
    private HashMap<String, String> sceneContext;

    private String commentId;

    private VideoListModel detailModel; // data model

    /**
     * Shared guard for loadVideoDetail and loadData. While it is set, new requests from either
     * path return at once.
     */
    private boolean isLoading;

    /**
     * Created once, on the first successful load. Later loads only update it or notify it.
     */
    private VideoCommentListFragment commentFragment;

    /**
     * Static, so it holds the id of the video bound most recently by any instance and any class
     * can read it.
     */
    public static String playingContentId = null;

    /**
     * The video now bound to the player. It stays null until the first successful load, and that
     * null decides whether the loading, empty and error states apply.
     */
    private ContentDetail contentDetail;

    private VideoActivityDetail activityDetail;

    private VideoActivityListResp activityResp;

    /**
     * 是否开启广告动画
     */
    private boolean isAnimating;

    /**
     * 广告当前是否已隐藏
     */
    private boolean isAdHidden;

    private ToolBar toolBar;

    private CollapsingToolbarLayout collapsingToolbar;

    private AppBarLayout appBarLayout;

    /**
     * Last app bar offset seen. It lets the offset listener skip repeated callbacks with an
     * unchanged value.
     */
    private float lastVerticalOffset;

    /**
     * Zero until the first offset change of a portrait video records the player height. After
     * that, a nonzero value switches the listener into resize mode.
     */
    private int videoHeight; // 视频的高度

    /**
     * True only while the app bar offset is exactly 0.
     */
    private boolean isAppBarExpanded = true;

    private RTLottieAnimationView likeAnimationView;

    /**
     * Hides the like view when its animation ends or is cancelled. It removes itself each time so
     * that the next playLikeAnimation call can add it again without stacking duplicates.
     */
    private Animator.AnimatorListener likeAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            likeAnimationView.cancelAnimation();
            likeAnimationView.setVisibility(View.GONE);
            likeAnimationView.removeAnimatorListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            likeAnimationView.setVisibility(View.GONE);
            likeAnimationView.removeAnimatorListener(this);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Videos returned by the last reload minus the head item. Its first element is what
     * getContentDetail hands to the comment fragment.
     */
    private List<ContentDetail> relatedList = new ArrayList<>(); // 相关视频列表

    /**
     * Posted five seconds after playback starts. It sends notify_play_5s only if the user has not
     * interacted with the video that is bound when it fires.
     */
    private Runnable play5sRunnable = new Runnable() {
        @Override
        public void run() {
            if (!VideoInteractiveViewHolder.hasInteracted(contentDetail)) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notify_play_5s", new Bundle()));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        feedId = BundleArgs.getLong(bundle, "feedid");
        contentId = BundleArgs.getStringValue(bundle, "content_id");
        source = BundleArgs.getStringValue(bundle, "source");
        recId = BundleArgs.getString(bundle, "rec_id_val");
        try {
            // The cast can throw if the extra holds another type. The error is caught and logged,
            // sceneContext stays null, and the JSON fallback below runs.
            sceneContext = (HashMap) BundleArgs.getSerializable(bundle, "scene_context");
        } catch (Throwable e) {
            NgLog.error(e);
        }
        contentIdRead = BundleArgs.getString(getBundleArguments(), "content_id_read");
        // Fallback: parse the scene map from a JSON string extra. A parse failure is logged and
        // leaves sceneContext null.
        if (sceneContext == null) {
            try {
                sceneContext = JSON.parseObject(BundleArgs.getString(bundle, "scene_context_map_str"), HashMap.class);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        commentId = BundleArgs.getString(bundle, "comment_id");
        // Must run before the model is built, because it can overwrite contentId with the first
        // passed item's id.
        parseArguments();
        detailModel = new VideoListModel(contentId, feedId, source, sceneContext);
        // Debug builds only: dumps every argument key and value into one log line.
        if (NgLog.isDebug()) {
            StringBuilder builder = new StringBuilder();
            for (String item : bundle.keySet()) {
                builder.append(item).append(" => ").append(bundle.get(item)).append("\n");
            }
            NgLog.debug("moment:videoDetail - bundle args:" + builder.toString());
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_playing_frame, container, false);
    }

    @Override
    public void initViews() {
        screenWidth = KeyboardUtil.getScreenWidth();
        statusBarHeight = KeyboardUtil.getStatusBarHeight();
        // The 0.7 factor sets the portrait cap described on the field.
        maxVerticalVideoHeight = (int) ((KeyboardUtil.getScreenHeight() - statusBarHeight) * 0.7);
        horizontalVideoHeight = (int) (screenWidth * 9F / 16F);
        stateView = findView(R.id.state_view);
        // The empty and error states both retry by reloading the same top video id and feed id.
        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoDetail(contentId, feedId);
            }
        });
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoDetail(contentId, feedId);
            }
        });
        resizeVideoContainer = findView(R.id.resize_video_ly);
        videoView = findView(R.id.resize_video);
        videoView.setVideoPlayingListener(this);
        statusView = findView(R.id.status_view);
        // Each playback start arms the five-second timer. The first start ever recorded in
        // preferences only clears that flag.
        videoView.setSimpleMediaPlayerCallback(new PlayerCallbackAdapter() {
            @Override
            public void onStart() {
                startPlay5sTimer(); // 开启倒数计时
            }
        });
        // Sizes the placeholder view to the status bar height so the content under it starts below
        // the status bar.
        RelativeLayout.LayoutParams mStatusLp = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
        mStatusLp.height = statusBarHeight;
        statusView.setLayoutParams(mStatusLp);
        videoContainer = findView(R.id.fl_video_container);
        videoViewContainer = findView(R.id.video_view);
        adImage = findView(R.id.small_image_ad);
        likeAnimationView = findRootView(R.id.lt_like_yx);
        initToolbar();
        // Runs last, because its callbacks touch stateView, videoView and the app bar, which are
        // only assigned above.
        loadVideoDetail(contentId, feedId);
    }

    private void initToolbar() {
        toolBar = findView(R.id.tool_bar);
        toolBar.setBackVisible(true)
                .setRightIcon1Res(R.raw.ng_navbar_more_icon)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.back();
                    }

                    @Override
                    public void onRightIcon1Click() {
                        onMoreClicked();
                    }
                })
                .setTransparency(0.0F); // 全透明
        collapsingToolbar = findView(R.id.collapse_toolbar);
        // Posted so that it runs after layout, when horizontalVideoHeight is set. The collapsed
        // toolbar then keeps at least a full 16:9 frame visible.
        collapsingToolbar.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbar.setMinimumHeight(horizontalVideoHeight); // 最小高度为16:9视频高度
            }
        });
        appBarLayout = findView(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                isAppBarExpanded = i == 0;
                // Only portrait videos follow the scroll. Landscape videos keep their fixed 16:9
                // height, and the offset check skips repeated callbacks with the same value.
                if (lastVerticalOffset != i && !isHorizontalVideo && videoView != null) {
                    lastVerticalOffset = i;
                    // The first change only records the player height. Later changes set the
                    // player height to the app bar's bottom edge, so a bottom at 900px gives a
                    // 900px tall player that shrinks as the bar collapses.
                    if (videoHeight == 0) {
                        videoHeight = videoView.getHeight();
                    } else {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                        lp.height = VideoPlayingFrameFragment.this.appBarLayout.getBottom();
                        videoView.setVideoSize(FrameLayout.LayoutParams.MATCH_PARENT, lp.height);
                    }
                }
            }
        });
    }

    /**
     * Binds a video to the player. Items without video data are ignored. The layout change is
     * posted so that it runs after the player has laid out, and the app bar is expanded without
     * animation so the new video is fully visible. The info and creator notifications are sent
     * even when no playable resource was found.
     */
    private void bindVideoDetail(ContentDetail contentDetail, String changeFrom) {
        if (contentDetail == null || contentDetail.video == null) {
            return;
        }
        this.contentDetail = contentDetail;
        playingContentId = contentDetail.contentId;
        final VideoResource resource = contentDetail.video.getSuitableVideoResource();
        if (resource != null) {
            videoView.setData(contentDetail);
            videoView.setFrom(changeFrom);
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    adjustVideoLayout(resource);
                    if (!isAppBarExpanded) {
                        appBarLayout.setExpanded(true, false);
                    }
                }
            });
        }
        notifyVideoInfoRefresh();
        notifyPersonalRefresh();
    }

    /**
     * Landscape sources get the container and player at the 16:9 height. Portrait sources get
     * min(maxVerticalVideoHeight, source height). For example, a 720x1280 source under a 1344 cap
     * gets 1280, and a 1080x1920 source gets 1344. The source height is compared in raw pixels
     * against screen pixels.
     */
    private void adjustVideoLayout(VideoResource resource) {
        if (resource.isHorizontalVideo()) {
            isHorizontalVideo = true;
            FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) resizeVideoContainer.getLayoutParams();
            containerLp.height = horizontalVideoHeight;
            resizeVideoContainer.setLayoutParams(containerLp);
            FrameLayout.LayoutParams videoViewLp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            videoViewLp.height = horizontalVideoHeight;
            videoView.setLayoutParams(videoViewLp);
            videoView.setVideoSize(FrameLayout.LayoutParams.MATCH_PARENT, containerLp.height);
        } else {
            isHorizontalVideo = false;
            aspectRatio = resource.width * 1.0F / resource.height * 1.0F;
            int videoHeight = Math.min(maxVerticalVideoHeight, resource.height);
            FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) resizeVideoContainer.getLayoutParams();
            containerLp.height = videoHeight;
            resizeVideoContainer.setLayoutParams(containerLp);
            FrameLayout.LayoutParams videoViewLp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            videoViewLp.height = videoHeight;
            videoView.setLayoutParams(videoViewLp);
            videoView.setVideoSize(FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        }
    }

    /**
     * Starts as true, so the offset listener ignores scrolling until adjustVideoLayout has
     * classified the first video.
     */
    private boolean isHorizontalVideo = true;

    private float aspectRatio = 0F; // 视频宽高比

    /**
     * Switches the player to another video. The identity check uses ==, so an equal but separate
     * object still rebinds. The timer is cancelled before rebinding so that the previous video's
     * five-second notification cannot fire against the new one.
     */
    private void changeVideo(ContentDetail contentDetail, String from) {
        if (contentDetail == null || this.contentDetail == contentDetail) {
            return;
        }
        this.cancelPlay5sTimer();
        bindVideoDetail(contentDetail, from);
        removeRelatedVideo(contentDetail);
        hideAdAndLoadActivity(contentDetail);
    }

    private ContentDetail getFirstRelatedVideo() {
        if (relatedList != null && !relatedList.isEmpty()) {
            return relatedList.get(0);
        }
        return null;
    }

    /**
     * List.remove matches by equals, and the removal notification is sent only when an item was
     * actually removed.
     */
    private void removeRelatedVideo(ContentDetail contentDetail) {
        if (relatedList != null) {
            boolean isRemove = relatedList.remove(contentDetail);
            if (isRemove) {
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notify_remove_related_video_change", new BundleBuilder().putString("content_id", contentDetail.contentId).create()));
            }
        }
    }

    /**
     * Sends the new related list wrapped together with the current video, to whoever listens for
     * the update.
     */
    private void notifyRelatedVideoUpdate(RelatedVideoVO relatedVideoVO) {
        if (relatedVideoVO != null) {
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notify_related_video_update", new BundleBuilder().putParcelable("data", relatedVideoVO).create()));
        }
    }

    /**
     * 切换视频时刷新内容创作者信息
     */
    private void notifyPersonalRefresh() {
        // Broadcasts the creator's ucid so that creator info refreshes on each switch. Videos
        // without a user send nothing.
        if (contentDetail != null && contentDetail.user != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", contentDetail.user.ucid);
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notify_video_personal_refresh", bundle));
        }
    }

    /**
     * Broadcasts the bound video so that the info section refreshes. Nothing is sent before the
     * first bind.
     */
    private void notifyVideoInfoRefresh() {
        if (contentDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("content_detail", contentDetail);
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notify_playing_video_info_refresh", bundle));
        }
    }

    /**
     * Replaces whatever is in the container with a fresh comment fragment. The fragment reads
     * related videos and paging back through this class as its data source. Committing while
     * allowing state loss avoids a throw if the state was already saved.
     */
    private void showCommentFragment(ContentDetail contentDetail) {
        commentFragment = new VideoCommentListFragment();
        commentFragment.setDataSource(this);
        commentFragment.setBundleArguments(new BundleBuilder().putParcelable("content_detail", contentDetail).putString("content_id", contentId).putString("comment_id", commentId).create());
        getChildFragmentManager().beginTransaction().replace(cn.brivovia.gamemanager.modules.main.MainResources.id.fragment_container, commentFragment).commitAllowingStateLoss();
    }

    /**
     * Reloads the list from the given top video. The spinner shows only before the first video is
     * bound; later reloads run behind the playing video. A call made while any load is in flight
     * is dropped.
     */
    private void loadVideoDetail(String contentId, long feedId) {
        if (isLoading) return;
        isLoading = true;
        if (contentDetail == null) {
            showLoading();
        }
        detailModel.updateTopFeed(contentId, feedId);
        detailModel.reload(true, new ListDataCallback<VideoPlayingResult, Bundle>() {
            @Override
            public void onSuccess(VideoPlayingResult result, Bundle extra) {
                isLoading = false;
                // The flag is cleared before the isAdded check, so a detached page never leaves
                // loading stuck on.
                if (!isAdded()) {
                    return;
                }
                List<ContentDetail> list = result.list;
                // The empty state shows only when nothing is bound, nothing came back and no
                // content list was passed in. A non-empty result takes the branch below.
                if (contentDetail == null && list.isEmpty() && flowList.isEmpty()) {
                    showEmpty();
                } else if (!list.isEmpty()) {
                    // Every item is first tagged FROM_TYPE_3. On the first load, the head item is
                    // then retagged FROM_TYPE_1 before it plays.
                    for (ContentDetail contentDetail : list) {
                        contentDetail.fromScene = ResizeVideoView.FROM_TYPE_3;
                    }
                    showContent();
                    relatedList = list;
                    // The head item is always taken out. On the first load it becomes the playing
                    // video; on later reloads it is dropped, and only the rest is sent as the
                    // related list.
                    ContentDetail detail = relatedList.remove(0);
                    if (contentDetail == null) {
                        // The launch recommendation id goes to the first bound video only, then it
                        // is cleared.
                        if (!TextUtils.isEmpty(recId)) { // 需要将推荐ID带过来
                            detail.recId = recId;
                            recId = null;
                        }
                        detail.fromScene = ResizeVideoView.FROM_TYPE_1;
                        changeVideo(detail, ResizeVideoView.FROM_TYPE_1);
                        // changeVideo has just set the field to the head item, so the comment
                        // fragment is created with the video that is now playing.
                        if (commentFragment == null) {
                            showCommentFragment(contentDetail);
                        } else {
                            commentFragment.setContentDetail(detail);
                        }
                    } else {
                        // The related update is sent only when a comment fragment exists to
                        // consume it and there is something to show.
                        if (commentFragment != null && !relatedList.isEmpty()) {
                            RelatedVideoVO relatedVideoVO = new RelatedVideoVO(contentDetail, relatedList);
                            notifyRelatedVideoUpdate(relatedVideoVO);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                // A failure replaces the screen with the error state only when nothing is
                // displayed; otherwise the current video keeps playing.
                if (flowList.isEmpty() && contentDetail == null) {
                    showError(errorCode, errorMsg);
                }
            }
        });
    }

    public void showContent() {
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    public void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    public void showError(String errorCode, String errorMsg) {
        stateView.setState(NGStateView.ContentState.ERROR);
        if (!TextUtils.isEmpty(errorMsg)) {
            stateView.setErrorTxt(errorMsg);
        }
    }

    public void showLoading() {
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    /**
     * Opens the share sheet in mode 1 and logs column_element_name as "qp" when the player reports
     * screen type 1, otherwise as "pt".
     */
    public void onMoreClicked() {
        showShareDialog(1, "dbgd");
        if (videoView != null) {
            BizLogBuilder.ofStat("block_click").put("column_name", "dbgd").put("column_element_name", 1 == videoView.getScreenType() ? "qp" : "pt").commit();
        }
    }

    /**
     * Does nothing before a video is bound. The video is captured in a final local, so every share
     * log refers to the video shown when the dialog opened, even if the page switches video
     * meanwhile. A null column name is logged as "dbgd".
     */
    public void showShareDialog(int shareMode, final String columnName) {
        if (contentDetail != null) {
            final ContentDetail content = contentDetail;
            ContentActionHelper helper = new ContentActionHelper(getActivity(), content, shareMode, videoView, new ShareView() {
                @Override
                public void dismiss() {
                    BizLogBuilder.ofStat("share_show").putMap(buildStatParams(content)).put("column_name", columnName == null ? "dbgd" : columnName)
                            .put("k5", "sp").commit();
                }

                @Override
                public void showToast(String tgName) {
                    BizLogBuilder.ofStat("btn_share").put("column_element_name", tgName).put("column_name", columnName == null ? "dbgd" : columnName)
                            .putMap(buildStatParams(content))
                            .put("k5", "sp").commit();
                }

                @Override
                public void showResult(String tgName, Boolean isSuccess) {
                    BizLogBuilder.ofStat("btn_share_success").put("column_element_name", tgName).put("column_name", columnName == null ? "dbgd" : columnName)
                            .putMap(buildStatParams(content))
                            .put("sucess", isSuccess ? 1 : 0).put("k5", "sp").commitAd();
                }

            });
            helper.showDialog();
        }
    }

    /**
     * Builds stat parameters: content id always; only the first topic's id; forum id when a board
     * exists; game id only when nonzero. All ids are turned into strings. For example, game 0 with
     * one topic 42 gives content_id and topic_id "42" only.
     */
    public HashMap<Object, Object> buildStatParams(ContentDetail contentDetail) {
        HashMap<Object, Object> map = new HashMap<>();
        if (contentDetail != null) {
            map.put("content_id", contentDetail.contentId);
            if (contentDetail.topicList != null && !contentDetail.topicList.isEmpty()) {
                map.put("topic_id", contentDetail.topicList.get(0).topicId + "");
            }
            if (contentDetail.board != null) {
                map.put("forum_id", contentDetail.board.boardId + "");
            }
            if (contentDetail.getGameId() != 0) {
                map.put("game_id", contentDetail.getGameId() + "");
            }
        }
        return map;
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // A video picked elsewhere on the page: mask the player, reload the list with it as the
        // top item (feed id 0), then switch to it. If a load is already running, the reload is
        // dropped but the switch still happens.
        if ("notify_playing_video_change".equals(notification.messageId) && notification.bundleData != null) {
            ContentDetail contentDetail = notification.bundleData.getParcelable("content_detail");
            if (this.videoView != null) {
                this.videoView.setMaskSwitch(true);
            }
            loadVideoDetail(contentDetail.contentId, 0L);
            changeVideo(contentDetail, ResizeVideoView.FROM_TYPE_3);
        } else if ("notify_show_share_view".equals(notification.messageId)) {
            // Opens the share sheet only when the request names the video that is playing now.
            ContentDetail contentDetail = notification.bundleData.getParcelable("content_detail");
            if (this.contentDetail != null && contentDetail != null && TextUtils.equals(contentDetail.contentId, this.contentDetail.contentId)) {
                showShareDialog(0, "hdan");
            }
        } else if ("notify_play_anim".equals(notification.messageId)) { // 收到播放点赞动画的通知
            // The like animation plays only in the foreground. Any running one is cancelled first
            // so it restarts at the new spot.
            if (isForeground()) {
                stopLikeAnimation();
                playLikeAnimation(BundleUtils2.getInt(notification.bundleData, "left"), BundleUtils2.getInt(notification.bundleData, "top"));
            }
        } else if ("notify_open_comment".equals(notification.messageId)) {
            String contentId = notification.bundleData.getString("content_id");
            // Scrolls to comments only for the video that is playing now.
            if (this.contentDetail != null && TextUtils.equals(contentId, this.contentDetail.contentId)) {
                scrollToComment();
            }
        }
    }

    /**
     * Collapses the app bar with animation, then after 100ms asks the comment fragment to scroll
     * to its header.
     */
    private void scrollToComment() {
        appBarLayout.setExpanded(false, true);
        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentFragment != null) {
                    commentFragment.scrollToHeader();
                }
            }
        }, 100L);
    }

    /**
     * A parcelable list is tried first and a JSON string second; a failed parse is logged and
     * leaves no list. Each item is wrapped with the tag "firstload", and when any exist the first
     * item's id becomes contentId.
     */
    private void parseArguments() {
        Bundle bundle = getBundleArguments();
        if (bundle == null) {
            return;
        }
        // The double cast changes the parcelable list's element type, with no check of the
        // elements.
        List<ContentDetail> list = (List<ContentDetail>) (List) bundle.getParcelableArrayList("content_list");
        if (list == null) {
            String jsonStr = BundleArgs.getString(bundle, "content_list_str");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    list = JSON.parseArray(jsonStr, ContentDetail.class);
                } catch (Exception e) {
                    NgLog.error(e);
                }
            }
        }
        List<VideoFlowInfoWrapper> list2 = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            contentId = list.get(0).contentId;
            for (ContentDetail detail : list) {
                list2.add(new VideoFlowInfoWrapper(detail, "firstload"));
            }
        }
        flowList = list2;
        index = BundleArgs.getInt(bundle, "index");
        if (index < 0) {
            index = 0;
        }
        if (flowList != null && !flowList.isEmpty()) {
            contentId = flowList.get(0).contentDetail.contentId;
        }
    }

    /**
     * Returns the field itself rather than a copy. A reload assigns a new list, so a reference
     * kept earlier does not see it.
     */
    @Override
    public List<ContentDetail> getContentList() {
        return relatedList;
    }

    @Override
    public String getPageName() {
        return "detail_sp";
    }

    @Override
    protected boolean isParent() {
        return true;
    }

    /**
     * Paging for the comment fragment. When there is no more data or a load is running, it returns
     * without calling the callback at all. Results are dropped if the page has been detached.
     */
    @Override
    public void loadData(final ListDataCallback callback) {
        if (!detailModel.hasMore()) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        detailModel.loadData(new ListDataCallback<VideoPlayingResult, Bundle>() {
            @Override
            public void onSuccess(VideoPlayingResult result, Bundle extra) {
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result, extra);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Returns the next related video, not the playing one; getContentDetail2 returns the playing
     * one.
     */
    @Override
    public ContentDetail getContentDetail() {
        return getFirstRelatedVideo();
    }

    @Override
    public ContentDetail getContentDetail2() {
        return contentDetail;
    }

    /**
     * 隐藏广告，并拉取视频的活动信息
     */
    private void hideAdAndLoadActivity(ContentDetail contentDetail) {
        // Hidden first so that the previous video's icon is not left showing while the new video's
        // activities load.
        adImage.setVisibility(View.GONE);
        loadActivity(contentDetail);
    }

    /**
     * Keeps the response only when it reports an activity. A negative result or a failure clears
     * both activity fields.
     */
    private void loadActivity(ContentDetail contentDetail) {
        if (contentDetail == null) return;
        detailModel.loadVideoActivities(contentDetail.contentId, new DataCallback<VideoActivityListResp>() {
            @Override
            public void onSuccess(VideoActivityListResp activityListResp) {
                activityResp = activityListResp;
                if (activityListResp != null && activityListResp.hasActivity) {
                    showActivityAd(activityListResp);
                } else {
                    activityResp = null;
                    activityDetail = null;
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                activityResp = null;
                activityDetail = null;
            }
        });
    }

    /**
     * 展示小图标活动
     */
    private void showActivityAd(VideoActivityListResp activityResp) {
        // 只取第一个活动
        if (activityResp != null && activityResp.list != null && !activityResp.list.isEmpty()) {
            // The activity shows only between its start and end times, both inclusive. A time
            // outside that window logs and returns with the icon still hidden.
            activityDetail = activityResp.list.get(0);
            if (activityDetail != null) {
                long nowTime = System.currentTimeMillis();
                if (nowTime < activityDetail.activityStartTime || nowTime > activityDetail.activityEndTime) {
                    NgLog.info("not show time");
                    return;
                }
                // Without an icon URL nothing shows. A click logs the activity and opens its URL,
                // reading activityDetail at click time rather than at bind time.
                if (!TextUtils.isEmpty(activityDetail.smallActivityIconUrl)) {
                    adImage.setVisibility(View.VISIBLE);
                    ImageLoader.display(adImage, activityDetail.smallActivityIconUrl);
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activityDetail != null) {
                                BizLogBuilder.ofStat("block_click").put("column_name", "gg").put("k1", activityDetail.id).putMap(buildStatParams(contentDetail)).commit();
                                Navigation.jumpTo(activityDetail.activityUrl, new Bundle());
                            }
                        }
                    });
                    BizLogBuilder.ofStat("block_show").put("column_name", "gg").put("k1", activityDetail.id).putMap(buildStatParams(contentDetail)).commit();
                }
            }
        }
    }

    /**
     * Called with the comment list's scroll state. While scrolling, the visible icon slides 76dp
     * right and fades out; at idle it slides back in. isAnimating blocks overlapping animations,
     * so a state change during an animation waits for the next callback.
     */
    @Override
    public void attachRecycler(RecyclerView listView, int scrollState) {
        if (adImage.getVisibility() != View.VISIBLE) return;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!isAnimating && isAdHidden) {
                isAnimating = true;
                adImage.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(300L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                isAnimating = false;
                                isAdHidden = false;
                            }
                        }).start();
            }
        } else {
            if (!isAnimating && !isAdHidden) {
                isAnimating = true;
                adImage.animate()
                        .translationX(BackgroundHelper.dpToPx(getContext(), 76F))
                        .alpha(0)
                        .setDuration(300L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                isAnimating = false;
                                isAdHidden = true;
                            }
                        }).start();
            }
        }
    }

    /**
     * In full screen, screen type 1, back goes to the player instead of leaving the page.
     */
    @Override
    public boolean goBack() {
        // 全屏状态下交由播放器处理返回
        if (videoView != null && videoView.getScreenType() == 1) {
            videoView.onBackClicked();
            return true;
        }
        return super.goBack();
    }

    /**
     * Uptime when the page last came to the foreground; 0 until the first time.
     */
    private long foregroundTime = 0L;

    @Override
    protected void onForeground() {
        super.onForeground();
        registerNotifications();
        foregroundTime = SystemClock.uptimeMillis();
        if (videoView != null && videoView.getVideoUrl() != null) {
            videoView.checkNetworkAndPlay(false);
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        if (videoView != null) {
            videoView.reportPlayEnd();
            videoView.pausePlayback();
        }
        cancelPlay5sTimer();
        unregisterNotifications();
        stopLikeAnimation();
        if (foregroundTime > 0) {
            BizLogBuilder.ofStat("video_page_exit").put("duration", SystemClock.uptimeMillis() - foregroundTime).commit();
        }
    }

    private void registerNotifications() {
        Framework.getInstance().getEnvironment().registerNotification("notify_playing_video_change", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_show_share_view", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_open_comment", this);
        Framework.getInstance().getEnvironment().registerNotification("notify_play_anim", this); // 播放点赞动画
    }

    private void unregisterNotifications() {
        Framework.getInstance().getEnvironment().unregisterNotification("notify_playing_video_change", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_show_share_view", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_open_comment", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notify_play_anim", this);
    }

    /**
     * 播放小恭喜出来点赞动画
     */
    private void playLikeAnimation(int left, int top) {
        if (likeAnimationView != null) {
            likeAnimationView.setVisibility(View.VISIBLE);
            likeAnimationView.loop(false);
            likeAnimationView.cancelAnimation();
            likeAnimationView.setAnimation("lottie/ng_like_mascot.json");
            // Added on every play. The listener removes itself on end or cancel, so it is never
            // attached twice.
            likeAnimationView.addAnimatorListener(likeAnimListener);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) likeAnimationView.getLayoutParams();
            int leftMargin = left - BackgroundHelper.dpToPxInt(getContext(), 50F);
            int topMargin = top - BackgroundHelper.dpToPxInt(getContext(), 140F);
            if (leftMargin <= 0) {
                leftMargin = KeyboardUtil.getDisplayWidth() / 2 - BackgroundHelper.dpToPxInt(getContext(), 80F);
            }
            if (topMargin <= 0) {
                topMargin = KeyboardUtil.getDisplayHeight() / 2 - BackgroundHelper.dpToPxInt(getContext(), 80F);
            }
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            likeAnimationView.requestLayout();
            likeAnimationView.playAnimation();
        }
    }

    /**
     * 取消播放点赞动画
     */
    private void stopLikeAnimation() {
        if (likeAnimationView != null) {
            likeAnimationView.cancelAnimation();
        }
    }

    /**
     * Resets the player when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.resetPlayer();
        }
    }

    /**
     * 开启倒数计时
     */
    private void startPlay5sTimer() {
        // The first playback ever, per the preference flag, only clears the flag and arms no
        // timer. Every later start posts the runnable on the player view for 5000ms.
        if (videoView != null) {
            boolean isFirstForVideo = GlobalContext.getInstance().getSharePreference().getBoolean("prefs_key_video_first_5s", true);
            if (!isFirstForVideo) {
                videoView.postDelayed(play5sRunnable, 5000L);
            } else {
                GlobalContext.getInstance().getSharePreference().putBoolean("prefs_key_video_first_5s", false);
            }
        }
    }

    /**
     * 取消倒数计时
     */
    private void cancelPlay5sTimer() {
        // Removes every pending post of the runnable from the player view, so repeated starts
        // leave nothing behind.
        if (videoView != null) {
            videoView.removeCallbacks(play5sRunnable);
        }
    }
}
