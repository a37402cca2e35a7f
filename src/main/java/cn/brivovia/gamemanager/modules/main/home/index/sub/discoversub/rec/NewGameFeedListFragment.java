/*
 * Runs a two-column feed of new-game items. A grid takes each item's span size from its view type.
 * The first page comes from NewGameIndexModel.reload on init or pull-to-refresh; later pages come
 * from loadData, with duplicates dropped. Each result switches between loading, empty, error and
 * content states. A non-empty reload also registers the floating-board scroll listener and fetches
 * a floating ad. contentShown and startTime limit and time the first-load statistics. When no
 * pages remain, a footer link switches the home screen to another tab.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoAutoPlayController;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.index.IndexFragment;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.HomeSectionListV2;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameIndexModel;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameViewType;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view.NewGameItemDecoration;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.model.AdModel;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.view.IndexFloatingShowBoardView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游发现流
 */
public class NewGameFeedListFragment extends TemplateListFragment {

    /**
     * Model used by registerListeners to request the ad shown on the floating board.
     */
    private AdModel floatingAdModel = new AdModel();

    private IndexFloatingShowBoardView floatingBoard;
    private IndexFloatingShowBoardView.FloatingBoardHelper floatingBoardHelper;
    private GridLayoutManager layoutManager;

    /**
     * Becomes true once the first reload result has been handled, so the first-load success, show
     * and fail statistics are not repeated for later reloads.
     */
    private boolean contentShown;
    /**
     * Uptime captured in initViews; it is the base for the show-content and show-content-fail
     * durations.
     */
    private long startTime;
    /**
     * Only takes effect if set before createModel runs, which copies it into the new model.
     */
    private HomeSectionListV2 sectionList;

    /**
     * 视频播放控制
     */
    private VideoAutoPlayController videoPlayer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void initViews() {
        BizLogBuilder.ofStat("sy_fx_tj_init").commit();
        // Taken before super.initViews, so the reported durations include the base view setup.
        startTime = SystemClock.uptimeMillis();
        super.initViews();
        initFloatingBoard();
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.fragment_newgame_feedlist;
    }

    @Override
    protected void initStateView() {
        super.initStateView();
        stateView.setNestedScrollingEnabled(true);
    }

    @Override
    protected void initRecyclerView() {
        // Two spans per row: a type with span size 1 shares a row, while a span size of 2 fills
        // it.
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The position indexes adapter.getDataList() directly. A null item falls back to a
                // full row of 2 spans.
                NewGameIndexListItem item = (NewGameIndexListItem) adapter.getDataList().get(i);
                if (item != null) {
                    return NewGameViewType.valueOf(item.type).getSpanSize();
                }
                return 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // Turns off RecyclerView's default item animations for data changes.
        recyclerView.setItemAnimator(null);

        recyclerView.addItemDecoration(new NewGameItemDecoration());

        // The controller is tied to this RecyclerView; onForeground asks it again to play
        // whichever video is visible.
        videoPlayer = new VideoAutoPlayController(recyclerView);
        videoPlayer.autoPlayVisibleVideo();

        // The inner adapter is given the tab_id and channel_id from the fragment arguments.
        NewGameIndexAdapter newGameIndexAdapter = new NewGameIndexAdapter(BundleArgs.getInt(getBundleArguments(), "tab_id"), BundleArgs.getInt(getBundleArguments(), "channel_id"));
        // The HeaderFooterAdapter wraps the item adapter and starts with an empty list; reload
        // later fills it through setData.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<NewGameIndexListItem>(), newGameIndexAdapter);
        recyclerView.setAdapter(adapter);

        // Retry on a failed page simply requests the next page again.
        loadMoreView = LoadMoreView.createWithRetry(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMoreItems();
            }
        });

        View noMoreView = LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.layout_new_game_feed_list_no_more, recyclerView, false);
        TextView noMoreText = noMoreView.findViewById(MainResources.IdRes.no_more_text);
        // Builds "内容加载完毕，点击发现更多好游戏". start is the length of the first part (7 characters), so only
        // the appended second part is colored orange.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("内容加载完毕，");
        int start = stringBuilder.length();
        stringBuilder.append("点击发现更多好游戏");
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(MainResources.ColorRes.color_main_orange)), start, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        noMoreText.setText(stringBuilder);
        noMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps switch the home screen to tab index 1 with an empty bundle, then log the
                // click.
                HomeFragment.switchHomeTab(1, new Bundle());
                //点击发现更多游戏
                BizLogBuilder.ofStat("block_click").put("column_element_name", "gdyx").commit();
            }
        });
        // This view is used when loadMoreView.showNoMore() is called after the last page.
        loadMoreView.setNoMoreView2(noMoreView);
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // videoPlayer is only created in initRecyclerView; the null check covers any foreground
        // call before that.
        if (videoPlayer != null) {
            videoPlayer.autoPlayVisibleVideo();
        }
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canRefresh = false;
                //Tab动效与刷新动效冲突
                if (!ViewCompat.canScrollVertically(recyclerView, -1) && IndexFragment.scrollFraction == 0f) {
                    canRefresh = true;
                }
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh passes true, so a successful reload also completes the refresh
                // header.
                fetchList(true);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int val) {

            }
        });

        refreshLayout.setPinContent(true);
    }

    private void initFloatingBoard() {
        floatingBoard = findRootView(MainResources.IdRes.index_floatting_ad);
        // The helper wraps the board found above, so floatingBoard must already be set when it is
        // built.
        floatingBoardHelper = new IndexFloatingShowBoardView.FloatingBoardHelper(floatingBoard, 60);
    }

    /**
     * Runs from the posted reload success whenever the list is non-empty. It adds a scroll
     * listener that forwards scroll states to the floating-board helper, then requests the
     * floating ad.
     */
    private void registerListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                NgLog.d("onScrollStateChanged: " + newState);
                if (floatingBoardHelper != null) {
                    floatingBoardHelper.onScrollStateChanged(newState);
                }
            }
        });

        floatingAdModel.fetchAd(1144, new DataCallback<Adm>() {
            @Override
            public void onSuccess(Adm adm) {
                // A null ad is ignored, and failures do nothing, so the board keeps whatever it
                // already shows.
                if (adm != null) {
                    NgLog.d("get floating ad: id=%d, url=%s", adm.admId, adm.url);
                    floatingBoard.setAd(adm);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Each call builds a new model through createModel.
     */
    protected PagedDataSource getListModel() {
        return createModel();
    }

    @Override
    protected void onInitData() {
        fetchList(false);
    }

    /**
     * Reloads the first page. Despite its name, the flag only controls whether a successful result
     * completes the refresh header. The loading state is shown only when the list is currently
     * empty.
     */
    private void fetchList(boolean showLoadingState) {
        // Start of this request; used for the load-success duration.
        final long startMillis = SystemClock.uptimeMillis();

        if (adapter.getDataList().isEmpty()) {
            showLoadingState();
        }

        ((NewGameIndexModel) getModel()).reload(true, new ListDataCallback<List<NewGameIndexListItem>, Void>() {
            @Override
            public void onSuccess(List<NewGameIndexListItem> list, Void list2) {
                // 页面已脱离时不再刷新界面
                final boolean selfAttached = isAdded() && getActivity() != null;
                // Only the first result is logged: k1 records whether the fragment had detached,
                // and duration is measured from startMillis.
                if (!contentShown) {
                    BizLogBuilder.ofStat("sy_fx_tj_load_success").put("k1", !selfAttached).put("duration", SystemClock.uptimeMillis() - startMillis).commit();
                }

                if (!selfAttached) {
                    // When detached, the first result is marked as handled and no view is touched.
                    contentShown = true;
                    return;
                }

                // Failures complete the header whenever refreshLayout exists, but successes
                // complete it only for pull-to-refresh calls.
                if (showLoadingState && refreshLayout != null) {
                    refreshLayout.refreshComplete(false, true);
                }

                // The view update is posted to the RecyclerView's queue; attachment is not checked
                // again inside the Runnable.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // setData replaces the whole list. An empty result shows the empty state
                        // and skips registerListeners.
                        adapter.setData(list);
                        if (adapter.getDataList().isEmpty()) {
                            showEmpty();
                        } else {
                            showContent();

                            // hasMore picks the footer: ready for another page, or the no-more
                            // footer with an exposure log.
                            if (((NewGameIndexModel) getModel()).hasMore()) {
                                loadMoreView.showReady();
                            } else {
                                loadMoreView.showNoMore();
                                // 底部“发现更多”入口曝光
                                BizLogBuilder.ofStat("block_show").put("column_element_name", "gdyx").put("k1", "sy_fx_tj").commit();
                            }

                            registerListeners();
                        }

                        // The first content display logs the time since startTime, whether the
                        // page is in the foreground, and the time since
                        // IndexFragment.startTimeMillis.
                        if (!contentShown) {
                            contentShown = true;
                            BizLogBuilder.ofStat("sy_fx_tj_show_content")
                                    .put("duration", SystemClock.uptimeMillis() - startTime)
                                    .put("k1", isForeground())
                                    .put("k2", SystemClock.uptimeMillis() - IndexFragment.startTimeMillis).commit();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                // 页面已脱离时不再刷新界面
                final boolean selfAttached = isAdded() && getActivity() != null;
                // Marked as handled even when detached, so only the first result of either kind is
                // logged.
                if (!contentShown) {
                    contentShown = true;
                    BizLogBuilder.ofStat("sy_fx_tj_show_content_fail").put("duration", SystemClock.uptimeMillis() - startTime).commit();
                }
                if (!selfAttached) {
                    return;
                }

                if (refreshLayout != null) {
                    refreshLayout.refreshComplete(false, false);
                }

                // With nothing on screen the error state is shown; otherwise the existing items
                // stay and a "刷新失败" toast appears.
                if (adapter.getDataList().isEmpty()) {
                    showErrorState();
                } else {
                    ToastUtil.showToast("刷新失败");
                }
            }
        });
    }

    /**
     * Fetches the next page through loadData and appends only items not already shown.
     */
    private void loadMoreItems() {
        ((NewGameIndexModel) getModel()).loadData(new ListDataCallback<List<NewGameIndexListItem>, Void>() {
            @Override
            public void onSuccess(List<NewGameIndexListItem> list, Void dates) {
                List<NewGameIndexListItem> addedList = new ArrayList<NewGameIndexListItem>();
                if (list != null) {
                    for (NewGameIndexListItem item : list) {
                        // Duplicates are found with contains, which relies on the items' equals.
                        if (!adapter.getDataList().contains(item)) {
                            addedList.add(item);
                        }
                    }

                    // Logs how many returned items were already shown. Example: 10 returned and 7
                    // new gives k1 = 3.
                    if (list.size() != 0 && list.size() != addedList.size()) {
                        BizLogBuilder.ofStat("index_repeat").put("k1", list.size() - addedList.size()).commit();
                    }

                    // A non-empty page made only of duplicates triggers another request right
                    // away. This call still goes on to add nothing and refresh the footer.
                    // Example: 5 returned, 0 new leads to a new loadData call.
                    if (list.size() != 0 && addedList.size() == 0) {
                        loadMoreItems();
                    }
                }

                // addedList is empty when the page is null or all duplicates, so nothing new is
                // appended.
                adapter.addItems(addedList);

                if (adapter.getDataList().isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                    if (((NewGameIndexModel) getModel()).hasMore()) {
                        loadMoreView.showReady();
                    } else {
                        // Unlike the reload path, this exposure log carries no k1.
                        loadMoreView.showNoMore();
                        // 底部“发现更多”入口曝光
                        BizLogBuilder.ofStat("block_show").put("column_element_name", "gdyx").commit();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                // The failed footer offers retry, which comes back here through the
                // OnRetryListener.
                loadMoreView.showFailed();
            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * Must be called before createModel runs to reach the model.
     */
    public void setSectionList(HomeSectionListV2 sectionList) {
        this.sectionList = sectionList;
    }

    /**
     * Builds a fresh model that carries the current sectionList, which may still be null.
     */
    protected NewGameIndexModel createModel() {
        NewGameIndexModel newGameIndexModel = new NewGameIndexModel();
        newGameIndexModel.setSectionList(sectionList);
        return newGameIndexModel;
    }

    @Override
    public String getPageName() {
        // Same name that the first-load and footer statistics use as their key or k1.
        return "sy_fx_tj";
    }
}
