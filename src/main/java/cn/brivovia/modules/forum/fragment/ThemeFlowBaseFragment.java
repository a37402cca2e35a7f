/*
 * Shows a forum thread feed in a RecyclerView hosted by a sub-fragment, backed by one ThemeList
 * that onCreate creates before inflateContent hands it to the adapter and every
 * ThemeActionHandler. inflateContent wires the divider decoration, view types, load-more, retry
 * and scroll listeners, then calls initData, which subclasses use to load data through refresh.
 * Bus messages received in onNotify edit that shared list in place: removals, reply counts, votes,
 * top/digest/closed flags and author purges. While on Wi-Fi, scrolling sends auto-play and stop
 * messages for video rows. Hiding, losing visibility or pausing stops or releases the player and
 * reports how long the last video played.
 */
package cn.brivovia.modules.forum.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.gamedetail.DetailActionCallback;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.template.TemplateMarker;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.adapter.ThemeActionHandler;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.modules.forum.view.holder.ThemeFlowThemeItemViewHolder;
import cn.brivovia.modules.forum.viewholder.ThemeFlowItemVH;
import cn.brivovia.videoplayer.VideoPlayerManager;

import in.srain.cube.views.ptr.PtrFrameSetup;

import elritia.wk.R;

import java.util.HashSet;
import java.util.Iterator;

public class ThemeFlowBaseFragment extends SubFragmentWrapper {
    /**
     * Shared model. The adapter and the action handlers all hold this same reference, so replacing
     * it after inflateContent would leave them on the old list.
     */
    public ThemeList themeList;
    public TemplateMarker themeAdapter;
    public LoadMoreView loadMoreView;
    public RecyclerView recyclerView;
    public DetailActionCallback detailListener;

    public long lastRefreshTime;
    public boolean needsRefresh = false;
    public StatInfo statInfo = new StatInfo();

    /**
     * Set to true only as the last step of inflateContent, after the adapter and data setup have
     * run.
     */
    protected boolean initialized = false;
    protected boolean paused2 = false;

    /**
     * Reused on each auto-play pass to hold the list's visible bounds, which are compared with the
     * vertical screen position of each video view.
     */
    Rect visibleRect = new Rect();
    /** 已触发自动播放的列表位置 **/
    HashSet<Integer> autoPlayedPositions = new HashSet<>();

    /**
     * 完整展示在列表可见区域内的视频开始自动播放，移出可见区域的视频停止播放
     */
    static void autoPlayVisibleVideos(ThemeFlowBaseFragment fragment) {
        // Does nothing off Wi-Fi or when the fragment is detached, so no play or stop messages are
        // sent then.
        if (NetworkStateManager.getInstance(BrivoViaClientApplication.getUpgradedApplication()).isWifiConnected() && fragment.isAdded()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
            // These are adapter positions, which count header rows. Subtracting headerCount turns
            // them into themeList indices: with 1 header and visible rows 3..6, the themes checked
            // are 2..5.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            fragment.recyclerView.getGlobalVisibleRect(fragment.visibleRect);
            RecyclerAdapter adapter = (RecyclerAdapter) fragment.recyclerView.getAdapter();
            if (adapter != null) {
                int headerCount = 0;
                // The header count is read only when a header collection exists; otherwise the
                // offset stays 0.
                if (adapter.headers != null) {
                    headerCount = adapter.getHeaderCount();
                }
                int first = firstVisiblePosition - headerCount;
                int last = lastVisiblePosition - headerCount;
                if (fragment.themeList != null) {
                    // Forgets positions that have left the visible range, so a video that scrolls
                    // away and comes back can auto-play again.
                    Iterator<Integer> iterator = fragment.autoPlayedPositions.iterator();
                    while (iterator.hasNext()) {
                        int position = iterator.next();
                        if (position >= first && position <= last) {
                            continue;
                        }
                        iterator.remove();
                    }
                    int[] location = new int[2];
                    for (int position = first; position <= last; position++) {
                        // Negative indices are header rows, which have no theme.
                        if (position < 0) {
                            continue;
                        }
                        Theme theme = fragment.themeList.get(position);
                        if (theme == null || !theme.hasVideo()) {
                            continue;
                        }
                        // Adds the header offset back to look up the row's holder. A null holder
                        // means the row is not laid out yet, so it is skipped.
                        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(position + headerCount);
                        if (holder == null || holder.itemView == null) {
                            continue;
                        }
                        View videoView = holder.itemView.findViewById(R.id.video_view);
                        if (videoView == null) {
                            continue;
                        }
                        videoView.getLocationOnScreen(location);
                        int height = videoView.getHeight();
                        // Plays only when the whole video lies strictly inside the list bounds.
                        // Example: bounds 200..1800, video top 500, height 400: 500 > 200 and 900
                        // < 1800, so it plays. The set makes the play message go out once per stay
                        // in view.
                        if (location[1] > fragment.visibleRect.top && location[1] + height < fragment.visibleRect.bottom) {
                            if (!fragment.autoPlayedPositions.contains(position)) {
                                Bundle bundle = new Bundle();
                                // The thread id travels under "bundle_key" so the receiver can
                                // pick the matching video.
                                bundle.putInt("bundle_key", theme.tid);
                                FrameworkFacade.getInstance().getEnvironment()
                                        .sendNotification(BizMessage.create("post_list_video_auto_play", bundle));
                                fragment.autoPlayedPositions.add(position);
                            }
                        } else if (location[1] <= fragment.visibleRect.top - height / 2
                                || location[1] >= fragment.visibleRect.bottom - height / 2) {
                            // Reached when at least half the video is outside the list. With top
                            // 200 and height 400, this happens once the video top is at 0 or
                            // above. Removing the position lets it auto-play again later. Rows
                            // that are only slightly clipped get neither message.
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle_key", theme.tid);
                            FrameworkFacade.getInstance().getEnvironment()
                                    .sendNotification(BizMessage.create("post_list_video_stop_auto_play", bundle));
                            fragment.autoPlayedPositions.remove(position);
                        }
                    }
                }
            }
        }
    }

    public StatInfo getStatInfo() {
        // Lazily replaces a null StatInfo, or one with an empty from, with one whose from is the
        // runtime class's simple name, and caches it in the field.
        if (statInfo == null || TextUtils.isEmpty(statInfo.from)) {
            return statInfo = new StatInfo().replaceFrom(getClass().getSimpleName());
        }
        return statInfo;
    }

    protected void showLoading() {
        setLayoutMode(17);
    }

    @Override
    public Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    public boolean hasHeader() {
        return false;
    }

    public void initThemeList() {
        // Subclasses may override to build a different list. It must run before inflateContent,
        // which captures the reference.
        themeList = new ThemeList(0);
    }

    public final void setDetailListener(DetailActionCallback detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the extras bundle that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            Bundle saved = savedInstanceState.getBundle("fragment_state");
            extras = saved;
        }

        showLoading();

        // Creating the list before registerEvents means messages that arrive before the view
        // exists still find a list to edit.
        initThemeList();

        registerEvents();
    }

    /**
     * 提供recyclerView
     *
     * @return RecyclerView
     */
    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ViewTypeRegistry<Theme> registerViewTypes(ViewTypeRegistry<Theme> register) {
        // View type 0 is registered only for fragments reporting a header; type 1 is always
        // registered. Each factory gets its own handler bound to the shared themeList.
        if (hasHeader()) {
            register.addViewType(0, new ItemViewHolderFactory(ThemeFlowThemeItemViewHolder.layoutId, ThemeFlowThemeItemViewHolder.class, new ThemeActionHandler(themeList)));
        }
        register.addViewType(1, new ItemViewHolderFactory(R.layout.theme_flow_item_vh, ThemeFlowItemVH.class, new ThemeActionHandler(themeList)));
        return register;
    }

    @Override
    public void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.theme_flow_fragment);

        recyclerView = (RecyclerView) findRootViewById(R.id.list_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider of 5 dp in the given color. The decoration reserves that space only under type 1
        // rows.
        recyclerView.addItemDecoration(new ColorDividerDecoration(getContext().getResources().getColor(R.color.color_f5f5f5), DisplayUtil.dipToPx(getContext(), 5f)));

        ViewTypeRegistry<Theme> viewTypeRegistry = new ViewTypeRegistry<>(new ThemeFlowItemTypeProvider(this));

        /** item add动画时长 **/
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Newly added rows fade in over 1000 ms.
        animator.setAddDuration(1000);
        recyclerView.setItemAnimator(animator);


        RecyclerAdapter adapter = new RecyclerAdapter<>(getContext(), themeList, registerViewTypes(viewTypeRegistry));
        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalFadingEdgeEnabled(false);

        /** 支持视频自动播放 **/
        recyclerView.addOnScrollListener(new ThemeFlowScrollListener(this));

        // Wraps the adapter with a load-more footer whose listener is given this fragment.
        loadMoreView = LoadMoreView.createWrapped(adapter, new ThemeFlowLoadMoreListener(this));

        // stateController may be absent. When it exists, it shows loading and sends retry clicks
        // to a listener bound to this fragment.
        if (stateController != null) {
            stateController.setOnRetryListener(new ThemeFlowClickListener(this));
            stateController.showLoadingState();
        }


        // The list counts as loaded from the start only when a header is present. loadState is
        // reset to -1 before initData runs.
        if (hasHeader()) {
            themeList.loaded = true;
        } else {
            themeList.loaded = false;
        }
        themeList.loadState = -1;

        // refresh is empty here, so loading happens only in subclasses that override refresh or
        // initData. StatInfo is attached to the list after this call.
        initData();

        themeList.setStatInfo(getStatInfo());

        initialized = true;
    }

    public void refresh() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extra = getExtras();
        if (extra != null) {
            // Saved as a parcelable under "fragment_state". The class loader is set so parcelables
            // inside can be unmarshalled when onCreate reads them back.
            outState.putParcelable("fragment_state", extra);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    public void onRelease() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same four subscriptions made in registerEvents.
        unregisterEvents();
        if (recyclerView != null) {
            // Detaches the adapter so the RecyclerView drops its holders when the fragment is
            // destroyed.
            recyclerView.setAdapter(null);
        }
    }

    public void initData() {
        refresh();
    }

    public void registerEvents() {
        // Any name added here needs a matching unregister in unregisterEvents.
        registerListener("forum_posts_deleted", this);
        registerListener("forum_thread_vote_succeeded", this);
        registerListener("forum_post_upvote", this);
        registerListener("popup_menu_shadow", this);
    }

    public void unregisterEvents() {
        unregisterListener("forum_posts_deleted", this);
        unregisterListener("forum_thread_vote_succeeded", this);
        unregisterListener("forum_post_upvote", this);
        unregisterListener("popup_menu_shadow", this);
    }

    @Override
    public void onNotify(BizMessage message) {
        // Any exception while handling a message, such as missing bundle data, is logged and the
        // message is dropped.
        try {
            if ("forum_new_thread_comment".equals(message.name)) {
                Post post = (Post) message.data.getParcelable("new_post_reply");
                if (post == null) {
                    return;
                }
                ThemeList themeGroup = themeList;
                // Only the first theme with a matching tid gets its reply count raised, and it is
                // then passed back through insertTheme.
                for (Theme theme : themeGroup) {
                    if (theme.tid == post.tid) {
                        theme.replies++;
                        themeGroup.insertTheme(theme);
                        break;
                    }
                }
            } else if ("forum_posts_deleted".equals(message.name)) {
                int tid = message.data.getInt("forum_posts_deleted_id");
                boolean removed = themeList.removeTheme(tid);
                // removeTheme returns true only when the removal leaves the list empty, so the
                // empty state is set only then.
                if (removed && stateView != null) {
                    stateView.setState(NGStateView.ViewState.EMPTY);
                    stateView.setEmptySubTitle(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.forum_no_any_recommend_theme));
                }
            } else if ("forum_thread_comment_deleted".equals(message.name)) {
                Post post = (Post) message.data.getParcelable("forum_thread_comment_deleted");
                // A missing post here throws a NullPointerException, which the catch below logs.
                themeList.removePost(post.tid, post.pid);
            } else if ("forum_thread_vote_succeeded".equals(message.name)) {
                int tid = message.data.getInt("tid");
                VoteDetail vote = (VoteDetail) message.data.getParcelable("vote_detail");
                themeList.updateVoteDetail(tid, vote);
            } else if ("forum_top_thread".equals(message.name)) {
                Bundle bundle = message.data;
                int tid = bundle.getInt("tid");
                boolean cancel = bundle.getBoolean("cancel");
                // cancel is inverted, so cancel=false marks the thread topped and cancel=true
                // clears it. The digest and closed cases follow the same rule.
                themeList.setTopped(tid, !cancel);
            } else if ("forum_digest_thread".equals(message.name)) {
                Bundle bundle = message.data;
                int tid = bundle.getInt("tid");
                boolean cancel = bundle.getBoolean("cancel");
                themeList.setDigest(tid, !cancel);
            } else if ("forum_close_thread".equals(message.name)) {
                Bundle bundle = message.data;
                int tid = bundle.getInt("tid");
                boolean cancel = bundle.getBoolean("cancel");
                themeList.setClosed(tid, !cancel);
            } else if ("forum_delete_all_thread".equals(message.name)) {
                int ucid = message.data.getInt("ucid");
                // Drops every theme by the author whose ucid is given.
                themeList.removeThemesByAuthor(ucid);
            } else if ("forum_visit_tid".equals(message.name)) {
                // Only fires a change notification on the list; no theme data is altered.
                themeList.notifier.dispatchChanged();
            } else if ("popup_menu_shadow".equals(message.name)) {
                // Dims the whole window to 50% while the popup shadow is on, and restores full
                // opacity otherwise.
                if (message.data.getBoolean("bundle_key", false)) {
                    setWindowAlpha(0.5f);
                } else {
                    setWindowAlpha(1.0f);
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    @Override
    protected final void setViewState2(ToolBarView viewState) {
        // The toolbar shows its left button and title, hides the option button, and sends actions
        // to a listener bound to this fragment.
        if (viewState != null) {
            viewState.setLeftVisible(true);
            viewState.setTitleVisible(true);
            viewState.setOptionVisible(false);
            viewState.setActionListener(new ThemeFlowToolbarListener(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);


        // When the page becomes invisible, stops player 257 and reports how long it played. For
        // example, a start time of 10000 and a current uptime of 25000 give extra9 = 15000 ms.
        if (!isVisible) {
            /** 切换到其他页面后，停止播放没有播放完的视频 **/
            final VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
            if (videoPlayerManager != null) {
                videoPlayerManager.stopPlayById(257, "normal");
                if(videoPlayerManager.payload != null && videoPlayerManager.payload instanceof ForumStat) {
                    ForumStat stat = (ForumStat) videoPlayerManager.payload;
                    if(!TextUtils.isEmpty(stat.eventId) && videoPlayerManager.startTime > 0) {
                        final long playTime = SystemClock.uptimeMillis() - videoPlayerManager.startTime;
                        if(playTime > 0) {
                            // A copy is sent so that the stored payload keeps its own page value.
                            ForumStat copy = stat.copy();
                            copy.page = "recsys_tz_v_play_end";
                            copy.extra9 = playTime;
                            copy.sendExposure(false);
                        }

                    }
                }
                // The payload is cleared so the same playback is not reported again by this path.
                videoPlayerManager.payload = null;
            }
        }
    }

    @Override
    public boolean needsVisibilityCheck() {
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();

        /** 切换到其他页面后，停止播放没有播放完的视频 **/
        final VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        if (videoPlayerManager != null) {
            // Same stop-and-report sequence as setUserVisibleHint(false), run when the page is
            // hidden.
            videoPlayerManager.stopPlayById(257, "normal");
            if(videoPlayerManager.payload != null && videoPlayerManager.payload instanceof ForumStat) {
                ForumStat stat = (ForumStat) videoPlayerManager.payload;
                if(!TextUtils.isEmpty(stat.eventId) && videoPlayerManager.startTime > 0) {
                    final long playTime = SystemClock.uptimeMillis() - videoPlayerManager.startTime;
                    if(playTime > 0) {
                        ForumStat copy = stat.copy();
                        copy.page = "recsys_tz_v_play_end";
                        copy.extra9 = playTime;
                        copy.sendExposure(false);
                    }

                }
            }
            videoPlayerManager.payload = null;
        }
    }

    @Override
    public void setupPtrHeader(PtrFrameSetup headerConfig) {
        super.setupPtrHeader(headerConfig);
        // Pull-to-refresh is handled by a handler bound to this fragment.
        headerConfig.setPtrHandler(new ThemeFlowPtrHandler(this));
    }



    @Override
    public void refresh4() {
        if (recyclerView != null) {
            // Scrolls to the first row without reloading any data.
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    public final void refreshTheme(Theme theme) {
        if (recyclerView != null) {
            // Posted to the view's queue, so it runs after any pending layout. The runnable
            // receives the theme to scroll to.
            recyclerView.post(new ThemeScrollToNewRunnable(this, theme));
        }
    }

    @Override
    public final String getAlias() {
        return "bbs";
    }

    /** Called by the board home's tab requests once a page of threads has arrived; nothing more is kept. */
    public static void onThreadListLoaded() {
    }


    @Override
    public void onPause() {
        // Reports the play duration like onHide, but leaves the payload in place. The session is
        // released only when it belongs to player type 257.
        final VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
        if (videoPlayerManager != null) {
            if(videoPlayerManager.payload != null && videoPlayerManager.payload instanceof ForumStat) {
                ForumStat stat = (ForumStat) videoPlayerManager.payload;
                if(!TextUtils.isEmpty(stat.eventId) && videoPlayerManager.startTime > 0) {
                    final long playTime = SystemClock.uptimeMillis() - videoPlayerManager.startTime;
                    if(playTime > 0) {
                        ForumStat copy = stat.copy();
                        copy.page = "recsys_tz_v_play_end";
                        copy.extra9 = playTime;
                        copy.sendExposure(false);
                    }

                }
            }
            if(videoPlayerManager.session != null && 257 == videoPlayerManager.session.playerType) {
                videoPlayerManager.releaseSession();
            }
        }
        // The superclass pause runs after the player work above.
        super.onPause();
    }


    private void setWindowAlpha(float alpha) {
        try {
            // Changes the alpha of the whole activity window. Any exception, such as when no
            // activity is attached, is ignored.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = alpha;
            getActivity().getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }



    /**
     * Reserves space under type 1 rows and paints a solid strip of the divider color in the gap
     * below the rows.
     */
    protected final class ColorDividerDecoration extends RecyclerView.ItemDecoration {
        private Paint dividerPaint = new Paint();
        private int dividerHeight;

        public ColorDividerDecoration(int dividerColor, int dividerHeight) {
            dividerPaint.setColor(dividerColor);
            this.dividerHeight = dividerHeight;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Type 0 header rows get no bottom offset; only type 1 rows get dividerHeight.
            int itemType = parent.getChildViewHolder(view).getItemViewType();

            switch (itemType) {
                case 0:
                    break;
                case 1:
                    outRect.bottom = dividerHeight;
                    break;
            }

        }

        @Override
        public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The strip spans the list width inside its padding and is drawn under every attached
            // child except the last. With 4 children, children 0 to 2 get one.
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for(int i=0; i<childCount-1; i++){
                View view = parent.getChildAt(i);
                c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }

}
