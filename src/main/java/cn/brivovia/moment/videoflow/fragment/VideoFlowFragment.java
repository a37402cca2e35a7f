/*
 * Shows a vertically paged feed of videos and keeps it filled from a VideoFlowRepository. The
 * first items come from the fragment arguments, as a parcelable list or a JSON string, or from a
 * first network reload when none are passed. Pull-to-refresh replaces the list, and swiping near
 * its end appends the next page. Notifications about playback, deletion and comments are handled
 * only while the page is in the foreground, since they are registered in onForeground and
 * unregistered in onBackground. Opening comments shrinks the pager to a 16:9 strip, places a
 * comment list fragment below it, and blocks paging and refresh until the comments are hidden
 * again.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListFragment;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.env.EnvironmentSettings;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.log.StatLog;
import cn.brivovia.library.util.ScreenUtils;
import cn.brivovia.library.util.ToastUtils;
import cn.brivovia.moment.guide.UserGuideHelper;
import cn.brivovia.moment.videoflow.model.VideoFlowRepository;
import cn.brivovia.moment.videoflow.model.VideoFlowTracker;
import cn.brivovia.moment.videoflow.model.pojo.VideoActiveStatusDetail;
import cn.brivovia.moment.videoflow.model.pojo.VideoFlowInfoWrapper;
import cn.brivovia.moment.videoflow.view.VerticalViewPager;
import cn.brivovia.moment.videoflow.view.ContentActionHelper;
import cn.brivovia.moment.view.BaseMomentFragment;

import com.alibaba.fastjson.JSON;

import in.srain.cube.views.ptr.MaterialHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频流的播放页面
 */
public class VideoFlowFragment extends BaseMomentFragment {

    /**
     * Distance from the end of the list at which the next page is requested; with 20 videos,
     * selecting position 15 or later (15 >= 20 - 5) starts loading.
     */
    private static final int PRELOAD_OFFSET = 5;

    /**
     * Comes from the "content_id" argument, but is replaced by the first passed item's id when a
     * content list is given; it is passed to the repository and the adapter, and is logged with
     * comments.
     */
    private String contentId;
    private int feedType;
    private long feedId;
    private String source;
    /**
     * Index of the selected page, kept in step by onPageSelected and by deletions; it gates
     * pull-to-refresh, preloading and which item the comment panel opens for.
     */
    private int currentPosition = 0;
    /**
     * Read only to tell a forward swipe from a backward one.
     */
    private int previousPosition = 0;
    /**
     * Wrappers for the videos on screen; a successful refresh clears and refills it in place
     * rather than swapping in a new list.
     */
    private List<VideoFlowInfoWrapper> videoList;
    private NGStateView stateView;
    private PtrFrameLayout refreshLayout;
    private VerticalViewPager viewPager;
    private VideoFlowAdapter adapter;
    private FrameLayout commentContainer;
    private UserGuideHelper userGuideHelper;
    private FrameLayout guideContainer;


    /**
     * Set before a next-page request and cleared when it completes, so the preload check never
     * starts a second request while one is running.
     */
    private boolean loadingNext = false;
    /**
     * Drives the "no more content" toast on the last page; reset to true when a pull-to-refresh
     * begins and re-read from the repository after each load.
     */
    private boolean hasMore = true;
    private boolean noMoreTipShown = false;
    /**
     * -1 means no value; the load callbacks set it from the "recommendId" extra, and the next
     * preload uses it to decide whether to reset the session manager.
     */
    private int recommendId = -1;
    private HashMap<String, String> sceneContext;
    private ThreadCommentListFragment commentFragment;
    private FragmentManager childFragmentManager;
    private String commentId;
    /**
     * Keeps onRefreshBegin from starting another reload until the refresh layout reports it has
     * finished.
     */
    private boolean refreshing = false;

    /**
     * Start time of the first load, used to report how long the first request took.
     */
    public long requestTime = 0;

    private VideoFlowRepository dataModel;

    /**
     * Returns "sy_detail_sp" when the "source" argument is the index recommended-video scene code,
     * and "detail_sp" otherwise.
     */
    @Override
    public String getPageName() {
        String pageSource = BundleHelper.getStringValue(getBundleArguments(), "source");
        if (MomentSceneCode.SCENECODE_INDEX_REC_VIDEO.equals(pageSource)) {
            return "sy_detail_sp";
        } else {
            return "detail_sp";
        }
    }

    /**
     * Reads every launch argument, then builds the repository; that step comes last so it sees the
     * final contentId, which a passed content list can overwrite.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getBundleArguments();
        feedType = BundleHelper.getInt(bundle, "key");
        feedId = BundleHelper.getLong(bundle, "feedid");
        contentId = BundleHelper.getString(bundle, "content_id");
        source = BundleHelper.getString(bundle, "source");
        // The unchecked cast can fail on an unexpected type; the error is logged and sceneContext
        // stays null, so the JSON-string fallback below is tried.
        try {
            sceneContext = (HashMap<String, String>) BundleHelper.getSerializable(bundle, "scene_context");
        } catch (Throwable e) {
            StatLog.error(e);
        }
        contentIdRead = BundleHelper.getString(getBundleArguments(), "content_id_read");
        if (sceneContext == null) {
            try {
                String sceneContextMapStr = BundleHelper.getString(bundle, "scene_context_map_str");
                sceneContext = JSON.parseObject(sceneContextMapStr, HashMap.class);
            } catch (Exception e) {
                StatLog.error(e);
            }
        }
        commentId = BundleHelper.getString(bundle, "comment_id");
        // A parcelable list takes priority, and the JSON string under "content_list_str" is parsed
        // only when the parcelable list is absent.
        List<ContentDetail> contentList = bundle.getParcelableArrayList("content_list");
        if (contentList == null) {
            String contentListStr = BundleHelper.getString(bundle, "content_list_str");
            if (!TextUtils.isEmpty(contentListStr)) {
                try {
                    contentList = JSON.parseArray(contentListStr, ContentDetail.class);
                } catch (Exception e) {
                    StatLog.error(e);
                }
            }
        }

        ArrayList<VideoFlowInfoWrapper> videoWrapperList = new ArrayList<>();
        if (contentList != null && !contentList.isEmpty()) {
            // The first passed item's id overrides the "content_id" argument for the repository,
            // the adapter and comment logging.
            contentId = contentList.get(0).contentId;
            for (ContentDetail detail : contentList) {
                // Seeded items are tagged "firstload", the same tag a first network load uses.
                videoWrapperList.add(new VideoFlowInfoWrapper(detail, "firstload"));
            }
        }

        videoList = videoWrapperList;
        // Negative indexes are clamped to 0; an index past the end of the seeded list is not
        // clamped here.
        currentPosition = BundleHelper.getInt(bundle, "index");
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        PageInfo page = bundle.getParcelable("page");
        if (page == null) {
            String pageStr = BundleHelper.getString(bundle, "page");
            if (!TextUtils.isEmpty(pageStr)) {
                try {
                    page = JSON.parseObject(pageStr, PageInfo.class);
                } catch (Exception e) {
                    StatLog.error(e);
                }
            }

        }

        // The caller's page info, which may be null, is handed to the repository after
        // construction.
        dataModel = new VideoFlowRepository(contentId, feedId, source, sceneContext, null);
        dataModel.updatePageInfo(page);

        // In debug builds every argument key and value is logged, one per line.
        if (StatLog.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String key : bundle.keySet()) {
                stringBuilder.append(key).append(" => ").append(bundle.get(key)).append("\n");
            }
            StatLog.info("moment:videoDetail - bundle args:" + stringBuilder.toString());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each handled message returns early unless the page is in the foreground, so a background
     * instance never reacts to another page's events.
     */
    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        FrameworkMessage message = FrameworkMessage.from(notification);
        if ("notify_play_5s".equals(message.messageName)) {
            if (!isForeground()) {
                return;
            }
            // The guide is shown after five seconds of play only when "show_user_guide" is true
            // (the default) and no comment panel is attached.
            if (BundleHelper.getBoolean(getBundleArguments(), "show_user_guide", true) && (commentFragment == null || !commentFragment.isAdded())) {
                userGuideHelper.showGuide();
            }

        } else if ("notify_video_delete".equals(message.messageName)) {
            if (!isForeground())
                return;
            // The current item is removed from the data, then the pager stays on the same index.
            // After removal, the item that was next takes over the deleted item's index.
            int position = viewPager.getCurrentItem();
            // Example: deleting index 4 of 5 items leaves 4, so currentPosition becomes min(4, 3)
            // = 3; if the list becomes empty, min gives -1 and max lifts it to 0.
            adapter.getData().remove(position);
            adapter.notifyDataChanged();
            currentPosition = Math.max(0, Math.min(position, adapter.getData().size() - 1));
            viewPager.setCurrentItem(currentPosition);

        } else if ("notify_open_comment".equals(message.messageName)) {
            if (!isForeground())
                return;
            showComments();

        } else if ("notify_comment_close_click".equals(message.messageName)) {
            if (!isForeground())
                return;
            hideComments();
        } else if ("notify_play_anim".equals(message.messageName)) {
            if (!isForeground())
                return;
            // Plays the like animation on the current page's fragment, if that page's fragment
            // currently exists.
            VideoDetailFragment videoDetailFragment = getVideoFragment(currentPosition);
            if (videoDetailFragment != null) {
                videoDetailFragment.triggerLikeAnimation();
            }

        }
    }

    /**
     * Expects videoList to hold an item at currentPosition. Any attached comment fragment is
     * removed first, then the pager is shrunk, paging and refresh are disabled, the current
     * video's controls are hidden, and a new comment list fragment replaces the container's
     * content; state-loss commits let this run after state has been saved.
     */
    private void showComments() {
        if (commentFragment != null && commentFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(commentFragment).commitAllowingStateLoss();
        }
        commentContainer.setVisibility(View.VISIBLE);
        animateTopMargin();
        refreshLayout.setEnabled(false);
        this.viewPager.setEnabled(false);// 禁用滑动
        ContentDetail contentDetail = videoList.get(currentPosition).contentDetail;
        commentFragment = new ThreadCommentListFragment();
        Bundle bundle = buildCommentArgs(contentDetail);
        commentFragment.setBundleArguments(bundle);
        VideoDetailFragment videoDetailFragment = getVideoFragment(currentPosition);
        if (videoDetailFragment != null) {
            videoDetailFragment.setControlsVisibility(View.GONE);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.frame_comment_container, commentFragment).commitAllowingStateLoss();
    }

    /**
     * A null item yields an empty bundle. The log map carries the fragment's contentId, while the
     * "content_id" argument is the item's own id.
     */
    private Bundle buildCommentArgs(ContentDetail contentDetail) {
        if (contentDetail == null) {
            return new Bundle();
        }
        HashMap<String, Object> e = new HashMap<>();
        e.put("content_id", contentId);
        e.put("forum_id", contentDetail.getBoardId());
        e.put("recid", contentDetail.getRecId());
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("content_id", contentDetail.contentId);
        fragmentArgs.putSerializable("log_data_map", e);
        fragmentArgs.putParcelable("detail", contentDetail);
        // Marked true when the item has no comments, that is, when commentCount is zero or below.
        fragmentArgs.putBoolean("toggle_switch", contentDetail.commentCount <= 0);
        fragmentArgs.putInt("pageType", 2);
        // Places the comment panel just under the shrunk video strip: video height plus status bar
        // height.
        fragmentArgs.putInt("top", getVideoHeight() + ScreenUtils.getStatusBarHeight());
        fragmentArgs.putBoolean("has_animmator", true);
        fragmentArgs.putBoolean("has_back_mask", false);
        return fragmentArgs;
    }

    /**
     * Moves the pager below the status bar, then animates a value from 0 to screenHeight -
     * videoHeight over 200 ms and sets the height to screenHeight minus that value; with a 1920 px
     * screen and a 607 px video, the height goes from 1920 to 607.
     */
    private void animateTopMargin() {
        if (viewPager.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) viewPager.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, ScreenUtils.getScreenHeight() - getVideoHeight());
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                viewPager.getLayoutParams().height = ScreenUtils.getScreenHeight() - (int)
                        valueAnimator
                                .getAnimatedValue();
                viewPager.requestLayout();
            }
        });
        valueAnimator.start();
    }

    /**
     * Height of a 16:9 video at full screen width, in integer math: 1080 * 9 / 16 = 607 (607.5
     * truncated).
     */
    public int getVideoHeight() {
        return ScreenUtils.getScreenWidth() * 9 / 16;
    }

    /**
     * Undoes showComments. Nulling commentFragment afterwards makes goBack stop routing the back
     * press to the comments.
     */
    public void hideComments() {
        commentContainer.setVisibility(FrameLayout.GONE);
        restoreLayout();
        this.viewPager.setEnabled(true);
        refreshLayout.setEnabled(true);
        VideoDetailFragment videoDetailFragment = getVideoFragment(currentPosition);
        if (videoDetailFragment != null) {
            videoDetailFragment.setControlsVisibility(View.VISIBLE);
        }
        if (commentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(commentFragment).commitAllowingStateLoss();
            commentFragment = null;
        }
    }

    /**
     * Clears the top margin and animates the pager back to full screen height, skipping the
     * animation when the height already matches.
     */
    public void restoreLayout() {
        if (viewPager.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) viewPager.getLayoutParams()).topMargin = 0;
        }
        final int realHeight = ScreenUtils.getScreenHeight();
        if (viewPager.getLayoutParams().height != realHeight) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(viewPager.getLayoutParams().height, realHeight);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    viewPager.getLayoutParams().height = (int) valueAnimator
                            .getAnimatedValue();
                    viewPager.requestLayout();
                }
            });
            valueAnimator.start();
        }
    }

    ContentActionHelper shareDialog;

    /**
     * Uses the pager's current item rather than currentPosition, and returns without showing
     * anything if the list is empty or the item or its content is null.
     */
    public void showShareDialog() {
        if (videoList == null || videoList.size() <= 0 || videoList.get(viewPager.getCurrentItem()) == null) {
            return;
        }
        ContentDetail content = videoList.get(viewPager.getCurrentItem()).contentDetail;
        if (content == null) {
            return;
        }
        shareDialog = new ContentActionHelper(getActivity(), content, ContentActionHelper.MODE_VIDEO_FULL, null, new ShareView() {
            @Override
            public void onShow() {
                // Each share event carries the content's ids from buildContentParams and "k5" set
                // to "sp"; the result event also adds 1 or 0 for success.
                StatEvent.create("share_show").putAll(buildContentParams(content)).put("k5", "sp").commit();
            }

            @Override
            public void showToast(String platform) {
                StatEvent.create("btn_share").put("column_element_name", platform).putAll(buildContentParams(content)).put("k5", "sp").commit();
            }

            @Override
            public void showResult(String platform, Boolean isSuccess) {
                StatEvent.create("btn_share_success").put("column_element_name", platform).putAll(buildContentParams(content)).put("sucess", isSuccess ? 1 : 0)
                        .put("k5", "sp").commit();
            }

            @Override
            public void dismiss() {
            }
        });
        shareDialog.showDialog();
    }

    /**
     * A null item gives an empty map. Ids are stored as strings, the topic is taken from the first
     * topic only, and a game id of 0 is left out.
     */
    public HashMap<String, Object> buildContentParams(ContentDetail ContentDetail) {
        HashMap<String, Object> map = new HashMap<>();
        if (ContentDetail != null) {
            map.put("content_id", ContentDetail.contentId);
            if (ContentDetail.topicList != null && !ContentDetail.topicList.isEmpty()) {
                map.put("topic_id", ContentDetail.topicList.get(0).topicId + "");
            }
            if (ContentDetail.board != null) {
                map.put("forum_id", ContentDetail.board.boardId + "");
            }
            if (ContentDetail.getGameId() != 0) {
                map.put("game_id", ContentDetail.getGameId() + "");
            }
        }
        return map;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the base class is left to attach it.
        View contentView = inflater.inflate(R.layout.layout_video_flow, null);
        return contentView;
    }

    /**
     * The state view and pager must exist before loadData runs, because its callbacks set states
     * and feed the adapter. When arguments seeded the list, no request is made here, so new items
     * arrive only through pull-to-refresh or preloading.
     */
    @Override
    public void initViews() {
        childFragmentManager = this.getChildFragmentManager();
        initStateView();
        initRefreshLayout();
        initViewPager();
        guideContainer = (FrameLayout) findView(R.id.flt_guide_container);
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        if (videoList == null || videoList.isEmpty()) {
            videoList = new ArrayList<>();
            loadData();
        }
        commentContainer = (FrameLayout) findView(R.id.frame_comment_container);
        initUserGuideHelper();
    }

    private void initUserGuideHelper() {
        // Needs both guideContainer and viewPager, so it runs after both are looked up.
        userGuideHelper = new UserGuideHelper(getContext(), guideContainer, viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The retry button on the error layout and the button on the empty layout both start the same
     * reload.
     */
    private void initStateView() {
        stateView = (NGStateView) findView(R.id.state_view);
        stateView.setLoadingLayoutResourceId(R.layout.state_view_loading);
        stateView.setErrorLayoutResourceId(R.layout.state_view_error);
        stateView.setEmptyLayoutResourceId(R.layout.state_view_empty_1);
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private long lastResumeTime;

    @Override
    public void onResume() {
        super.onResume();
        // Also reset on every forward swipe.
        lastResumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * A pull can start a refresh only while the first video is selected. Each refresh resets
     * hasMore, and the refreshing flag is cleared when the layout reports the refresh finished.
     */
    private void initRefreshLayout() {
        refreshLayout = (PtrFrameLayout) findView(R.id.ptr);
        refreshLayout.setPinContent(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return currentPosition == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshing) {
                    return;
                }
                refreshing = true;
                hasMore = true;
                loadData();
            }

            @Override
            public void onRefreshFinished() {
                refreshing = false;
            }

            @Override
            public void onStatusChange(int state) {

            }
        });
        View headerView = refreshLayout.getHeaderView();
        if (headerView instanceof MaterialHeader) {
            MaterialHeader header = (MaterialHeader) headerView;
            // Gives the material header a single progress color.
            header.setColorSchemeColors(new int[]{0xFFF67B29});
        }
    }

    /**
     * The request counts as a first load when the list is empty; only then is the loading state
     * shown and the timer started. It always calls the repository's reload, which replaces the
     * shown list on a non-empty result.
     */
    private void loadData() {
        boolean isFirstLoad = false;
        if (videoList == null || videoList.isEmpty()) {
            isFirstLoad = true;
            requestTime = System.currentTimeMillis();
            stateView.setState(NGStateView.ContentState.LOADING);
        }
        final boolean finalIsFirstLoad = isFirstLoad;
        dataModel.reload(false, new ListDataCallback<PageResult<ContentDetail>, Bundle>() {
            @Override
            public void onSuccess(PageResult<ContentDetail> result, Bundle extra) {
                // The request-time event is sent only for the index recommended-video source on a
                // first load, and it is sent even if the fragment has since been detached.
                if (MomentSceneCode.SCENECODE_INDEX_REC_VIDEO.equals(source) && finalIsFirstLoad) {
                    StatEvent.create("request_succ").put("k5", System.currentTimeMillis() - requestTime).commit();
                    requestTime = System.currentTimeMillis();
                }
                if (!isAdded())
                    return;
                if (extra != null) {
                    recommendId = extra.getInt("recommendId", -1);
                }
                if (refreshLayout != null) {
                    // The refresh indicator is closed 1.5 s after success, but right away on
                    // failure.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    }, 1500);
                }

                List<ContentDetail> list = result.getList();
                // The EMPTY state is shown only when both the response and the existing list are
                // empty. A refresh that returns nothing while videos are shown leaves the shown
                // videos in place.
                if (list.isEmpty() && videoList.isEmpty()) {
                    stateView.setState(NGStateView.ContentState.EMPTY);
                } else if (!list.isEmpty()) {
                    stateView.setState(NGStateView.ContentState.CONTENT);
                    ArrayList<VideoFlowInfoWrapper> videoWrapperList = new ArrayList<>();
                    for (ContentDetail configBlockListItem : list) {
                        // Items are tagged "firstload" on a first load and "pulldown" when they
                        // replace an existing list.
                        videoWrapperList.add(new VideoFlowInfoWrapper(configBlockListItem, finalIsFirstLoad ? "firstload" : "pulldown"));
                    }
                    hasMore = dataModel.hasMore();
                    videoList.clear();
                    videoList.addAll(videoWrapperList);
                    adapter.setData(videoList);
                    // After each non-empty result the festival status is fetched and broadcast
                    // together with the first new item's id.
                    dataModel.loadSpringFestivalStatus(new DataCallback<VideoActiveStatusDetail>() {
                        @Override
                        public void onSuccess(VideoActiveStatusDetail videoActiveStatusDetail) {
                            StatLog.dump(videoActiveStatusDetail);
                            // list.get(0) is reached only in the branch where list is not empty.
                            Bundle args = new BundleBuilder().put("active_status", videoActiveStatusDetail.status).put("active_status_url", videoActiveStatusDetail.eggImgUrl)
                                    .put("active_video", list
                                            .get(0).contentId).build();
                            FrameworkContext.getInstance().getEnvironment()
                                    .sendNotification(FrameworkMessage.make("spring_festival_active", args));
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            StatLog.debug(errorCode, errorMessage);

                        }
                    });
                }
                StatLog.debug("VideoDetailFragment onPage refresh count=" + videoList.size());
                // A short result can trigger a preload at once; with 3 items at position 0, 0 >= 3
                // - 5 holds, so the next page is requested.
                loadNextPageIfNeeded();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!isAdded())
                    return;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // An empty list shows the error layout; otherwise the current videos stay and a
                // toast reports the failed refresh.
                if (videoList.isEmpty()) {
                    stateView.setState(NGStateView.ContentState.ERROR);
                } else {
                    ToastUtils.showToast("刷新失败");
                }
            }
        });

    }

    /**
     * Skips when a load is running, the repository reports no more pages, or currentPosition is
     * below size - PRELOAD_OFFSET. Unlike loadData, it appends with loadData and tags items
     * "pullup".
     */
    private void loadNextPageIfNeeded() {
        StatLog.debug("VideoDetailFragment onPage tryLoadNext loading=" + loadingNext + ", hasNext=" + dataModel.hasMore() + ", " +
                "position=" + currentPosition + ", videoCount=" + videoList.size());
        if (loadingNext || !dataModel.hasMore() || currentPosition < videoList.size() - PRELOAD_OFFSET) {
            return;
        }
        // A pending recommendation id is consumed here, and the session manager is reset before
        // the next page is requested.
        if (recommendId != -1) {
            recommendId = -1;
            VideoFlowSessionManager.getInstance().reset();
        }
        StatLog.debug("VideoDetailFragment onPage start loadNext");
        loadingNext = true;
        dataModel.loadData(new ListDataCallback<PageResult<ContentDetail>, Bundle>() {
            @Override
            public void onSuccess(PageResult<ContentDetail> result, Bundle extra) {
                if (!isAdded()){
                    loadingNext = false;
                    return;
                }

                if (extra != null) {
                    recommendId = extra.getInt("recommendId", -1);
                }
                List<ContentDetail> list = result.getList();
                ArrayList<VideoFlowInfoWrapper> videoWrapperList = new ArrayList<>();
                for (ContentDetail detail : list) {
                    videoWrapperList.add(new VideoFlowInfoWrapper(detail, "pullup"));
                }
                // An empty page leaves the adapter untouched but still updates hasMore.
                if (videoWrapperList.size() > 0 && adapter != null) {
                    adapter.appendData(videoWrapperList);
                }
                hasMore = dataModel.hasMore();
                loadingNext = false;
                StatLog.debug("VideoDetailFragment onPage load next count=" + videoWrapperList.size());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!isAdded())
                    return;
                loadingNext = false;
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // Registers the same five messages that onBackground unregisters; onNotify handles only
        // these.
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_play_5s", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_comment_close_click", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_video_delete", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_open_comment", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_play_anim", this);
    }

    @Override
    protected void onBackground() {
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_play_5s", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_video_delete", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_open_comment", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_comment_close_click", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_play_anim", this);
        super.onBackground();
    }

    /**
     * Wires paging, statistics, preloading and the end-of-list toast, then builds the adapter from
     * the arguments. The current item is set only after any seeded data reaches the adapter.
     */
    private void initViewPager() {
        viewPager = (VerticalViewPager) findView(R.id.vp_videos);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                StatLog.debug("VideoDetailFragment onPageSelected " + position);
                previousPosition = currentPosition;
                currentPosition = position;
                // Only forward swipes record that the user acted on the guide and log a "btn_next"
                // event with the new item's board id.
                if (currentPosition > previousPosition) {
                    EnvironmentSettings.getInstance().getPreferences().putBoolean("has_action_user_guide_1", true);
                    List<VideoFlowInfoWrapper> list = adapter.getData();
                    if (list != null && !list.isEmpty()) {
                        VideoFlowInfoWrapper detail = list.get(position);
                        if (detail != null && detail.contentDetail != null) {
                            StatEvent.create("btn_next").put("forum_id", detail.contentDetail.getBoardId()).put("success", 1).commit();
                        }
                    }
                    lastResumeTime = SystemClock.elapsedRealtime();
                }
                // Runs on every selection, in either direction.
                loadNextPageIfNeeded();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPagePositionChanged(int position, int positionOffsetPixels, boolean scrolling) {
                StatLog.debug("VideoDetailFragment onPagePositionChanged " + position + " scrolling " + scrolling);
                // When the pager settles on the last item and hasMore is false, a toast shows the
                // "load_no_more_tips" argument or a default text, each time the last item is
                // reached.
                if (!scrolling) {
                    if (videoList != null && position == videoList.size() - 1 && !hasMore) {
                        noMoreTipShown = true;
                        String noMoreTip = null;
                        if (getBundleArguments() != null) {
                            noMoreTip = getBundleArguments().getString("load_no_more_tips");
                        }
                        if (TextUtils.isEmpty(noMoreTip)) {
                            noMoreTip = "没有更多内容";
                        }
                        ToastUtils.showContextToast(getContext(), noMoreTip);
                    }
                }
            }
        });
        String pageSource = buildPageSource();
        adapter = new VideoFlowAdapter(contentId, feedType, childFragmentManager, commentId, pageSource, BundleHelper.getValue(getBundleArguments(), "ad_position"), BundleHelper.getValue(getBundleArguments(), "ad_material"), getBundleArguments());
        adapter.setReadContentId(contentIdRead);
        viewPager.setAdapter(adapter);
        if (videoList != null && !videoList.isEmpty()) {
            adapter.setData(videoList);
        }
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * An empty source gives "". For the game-detail scene it appends the scene context's "gameId",
     * and for the discovery-channel scene its "channel"; for example, a source "S" with gameId
     * "12" gives "S12". A missing key appends the text "null".
     */
    private String buildPageSource() {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(source);
        if (MomentSceneCode.SCENECODE_GAME_DETAIL.equals(source)) {
            if (sceneContext != null) {
                sb.append(sceneContext.get("gameId"));
            }
        } else if (MomentSceneCode.SCENECODE_INDEX_DISCOVERY_CHANNEL.equals(source)) {
            if (sceneContext != null) {
                sb.append(sceneContext.get("channel"));
            }
        }
        return sb.toString();
    }

    /**
     * Read from "content_id_read" in onCreate and handed to the adapter.
     */
    private String contentIdRead;

    /**
     * Finds a page's fragment by the adapter's tag for that position. Returns null if any needed
     * object is missing, the list is empty, or no fragment with that tag exists.
     */
    private VideoDetailFragment getVideoFragment(int pos) {
        if (childFragmentManager != null && adapter != null && videoList != null && !videoList.isEmpty()) {
            Fragment f = childFragmentManager.findFragmentByTag(adapter.getFragmentTag(pos));
            if (f != null && f instanceof VideoDetailFragment) {
                return (VideoDetailFragment) f;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * An open comment panel consumes the back press, and is closed when its own fragment does not
     * handle it. Otherwise the exit is reported, and the result comes from the current video
     * fragment's exitFullScreen, or false when there is none.
     */
    @Override
    public boolean goBack() {
        if (commentFragment != null) {
            if (!commentFragment.goBack()) {
                hideComments();
            }
            return true;
        }
        if (viewPager != null) {
            VideoFlowTracker.getInstance().onExit();
            VideoDetailFragment item = getVideoFragment(viewPager.getCurrentItem());
            if (item != null) {
                return item.exitFullScreen();
            }
        }
        return false;
    }

    public void onShareClick() {
        showShareDialog();
    }

    @Override
    public String getModuleName() {
        return "nr";
    }

    @Override
    protected boolean isParent() {
        return true;
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

}
