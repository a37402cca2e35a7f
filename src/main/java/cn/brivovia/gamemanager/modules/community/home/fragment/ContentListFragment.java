/*
 * Shows a paged community content feed in a RecyclerView, with pull-to-refresh, load-more and
 * video autoplay. onCreate reads the bundle arguments and registers for notifications.
 * initRecyclerView copies those argument fields into the item view holders, wires the adapter,
 * divider and load-more footer. loadData replaces the whole list from the model's first page,
 * while loadMore appends further pages. Notifications can remove a deleted post or trigger a
 * refresh. ContentListDivider adds a gap under certain item types and paints it as a divider
 * strip.
 */
package cn.brivovia.gamemanager.modules.community.home.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoAutoPlayController;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.ContentFlowItemViewHolderParams;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ActiveUsersItemViewHolder;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentFlowLongItemViewHolder;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentFlowShortItemViewHolder;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentFlowSortViewHolder;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentTopicGroupViewHolder;
import cn.brivovia.gamemanager.modules.community.home.viewholder.index.ContentFollowedUserViewHolder;
import cn.brivovia.gamemanager.modules.community.home.viewholder.index.ContentIndexFoldVH;
import cn.brivovia.gamemanager.modules.community.home.viewholder.index.ContentIndexTitleVH;
import cn.brivovia.gamemanager.modules.community.home.viewholder.index.ContentRecommendUserViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NGLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DateUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Model is cast unchecked in setModel, so whatever PagedDataSource is passed in must match the
 * type parameter this fragment was declared with.
 */
public class ContentListFragment<Model extends PagedDataSource> extends TemplateListFragment<Model> implements NotificationListener {
    protected VideoAutoPlayController videoPlayerHelper;
    /**
     * Defaults to true when the "board_info" argument is absent; it is passed to the content item
     * holders through their params.
     */
    protected boolean showBoardInfo; //是否显示来源板块
    protected String source;
    /**
     * Optional extra arguments from "scene_context". The params object handed to the item holders
     * holds this same reference.
     */
    protected HashMap<String, String> sceneContext;

    /**
     * Besides going to the item holders, this value decides whether the account-status
     * notification is registered.
     */
    protected String pageType;
    protected String curColumn;

    protected void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Must be called before initRecyclerView, because the value is copied into the holder params
     * there and later changes do not reach them.
     */
    protected void setCurColumn(String curColumn) {
        this.curColumn = curColumn;
    }

    @Override
    public void setModel(PagedDataSource model) {
        super.setModel((Model) model);
    }

    @Override
    protected int getLayoutId() {
        return CommunityResources.layout.fragment_content_flow;
    }

    /**
     * No model is created here, so one is expected to be supplied through setModel before loadData
     * or loadMore runs.
     */
    @Override
    protected Model createModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        showBoardInfo = BundleArgs.getBoolean(bundle, "board_info", true);
        source = BundleArgs.getStringLegacy(bundle, "source");
        //扩展参数
        sceneContext = (HashMap<String, String>) BundleArgs.getSerializableValue(bundle, "scene_context");
        // pageType is read before registerNotifications runs, because registration depends on it.
        pageType = BundleArgs.getStringLegacy(bundle, "pageType");
        registerNotifications();
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh may start only when the list cannot scroll further up, i.e. it
                // is already at the top.
                return !ContentListFragment.this.recyclerView.canScrollVertically(-1);//没滑动时，才可讲刷新
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true skips the full-page loading state, since the refresh header already
                // shows progress.
                loadData(true);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int currentPos) {

            }
        });
    }

    @Override
    protected void initRecyclerView() {
        MultiTypeAdapter contentAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> items, int position) {
                // The view type comes from each wrapper's own item type, so the numbers registered
                // below must match the types the model assigns.
                return items.get(position).getItemType();
            }
        });
        contentAdapter.registerWithData(2, ContentFlowSortViewHolder.layoutRes, ContentFlowSortViewHolder.class, null);

        // One params object is shared by the short (1) and long (7) content holders, so both see
        // the same page, column, source and board settings.
        ContentFlowItemViewHolderParams params = new ContentFlowItemViewHolderParams();
        params.curPage = pageType;
        params.curColumn = curColumn;
        params.showBoardInfo = showBoardInfo;
        params.source = source;
        params.sceneContext = sceneContext;
        contentAdapter.registerWithData(1, ContentFlowShortItemViewHolder.layoutRes, ContentFlowShortItemViewHolder.class, params);
        contentAdapter.registerWithData(7, ContentFlowLongItemViewHolder.LAYOUT, ContentFlowLongItemViewHolder.class, params);

        contentAdapter.registerWithData(3, ContentRecommendUserViewHolder.LAYOUT_ID, ContentRecommendUserViewHolder.class, null);
        contentAdapter.registerWithData(4, ContentFollowedUserViewHolder.LAYOUT, ContentFollowedUserViewHolder.class, null);
        contentAdapter.registerWithData(5, ContentIndexFoldVH.LAYOUT, ContentIndexFoldVH.class, new ContentIndexFoldVH.FoldLoadedListener() {
            @Override
            public void onFoldLoaded(List<ItemWrapper<ContentFlowVO>> itemWrappers, int position) {
                // Ignores stale callbacks whose position no longer points inside the list, for
                // example after a refresh replaced the data.
                if (position < 0 || position >= adapter.getDataList().size()) {
                    return;
                }
                // The fold item is swapped for the items it loaded. For example, a fold at
                // position 5 that loads 3 items leaves them at positions 5 to 7.
                adapter.removeItemAt(position);

                adapter.addItemsAt(position, itemWrappers);
                //刷新分隔符前一部分的显示
                int prePos = position - 1;
                // The item just above the fold had its divider hidden while the fold existed.
                // Clearing hasFoldList and notifying that item makes the divider draw again.
                if (prePos >= 0) {
                    ((ContentFlowVO) ((ItemWrapper) adapter.getDataList().get(prePos)).getEntry()).hasFoldList = false;
                    adapter.notifyDataItemChanged(prePos);
                }
            }
        }); //表示折叠项
        contentAdapter.register(6, ContentIndexTitleVH.LAYOUT, ContentIndexTitleVH.class); //表示有新动态标题
        contentAdapter.register(8, ActiveUsersItemViewHolder.LAYOUT, ActiveUsersItemViewHolder.class); //活跃用户推荐
        contentAdapter.register(9, ContentTopicGroupViewHolder.LAYOUT, ContentTopicGroupViewHolder.class); //话题


        // The adapter starts empty and is filled by loadData. Header/footer support is needed for
        // the load-more footer created below.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), contentAdapter);
        recyclerView.setAdapter(adapter);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加间距划分器
        recyclerView.addItemDecoration(new ContentListDivider(getContext()));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        //动画时长1000ms
        itemAnimator.setAddDuration(1000L);
        recyclerView.setItemAnimator(itemAnimator);

        // Created after the adapter and layout manager are set, because it works on this
        // RecyclerView.
        videoPlayerHelper = new VideoAutoPlayController(recyclerView);

        // The footer starts in its no-more state until a load reports whether more pages exist. A
        // retry tap calls loadMore again.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
    }

    /**
     * 切换到后台
     */
    @Override
    protected void onBackground() {
        super.onBackground();
        // Broadcasts a stop request so feed videos stop playing while the fragment is in the
        // background.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_notify_rec_stop_vedio"));
    }

    /**
     * 切换到前台
     */
    @Override
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onInitData() {
        loadData(false);
    }

    /**
     * refresh is true for pull-to-refresh and account changes, and false for the first load, which
     * shows the loading state instead.
     */
    protected void loadData(final boolean refresh) {
        if (!refresh) {
            showLoadingState();
        }
        // reload(true, ...) restarts paging from the first page. Both callbacks return early if
        // the fragment is no longer attached, so no views are touched after detach.
        getModel().reload(true, new ListDataCallback<List<ItemWrapper>, PageInfo>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh && refreshLayout != null) {
                    // The refresh header is closed before any state change. On failure it is
                    // closed in onFailure.
                    refreshLayout.refreshComplete(false, true);
                }
                // An empty first page shows the empty state. Otherwise the list is replaced, not
                // appended.
                if (data == null || data.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                    adapter.setData(data);
                    // The footer state follows the model: showReady lets the next page be
                    // requested, showNoMore ends paging.
                    if (getModel().hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                    // The delay gives the RecyclerView time to lay out the new items before the
                    // autoplay controller looks for visible videos.
                    TaskRunner.postDelayed(500L, new Runnable() {
                        @Override
                        public void run() {
                            videoPlayerHelper.autoPlayVisibleVideo();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Fragment已经销毁
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Closes the refresh header here as well, so a failed refresh does not leave it
                // spinning.
                if (refresh && refreshLayout != null) {
                    refreshLayout.refreshComplete(false, true);
                }
                // A timestamp is logged only when the initial (non-refresh) load fails.
                if (!refresh) {
                    NGLog.info("xiaoming firstLoadData failed", DateUtil.formatWithMillis(System.currentTimeMillis()));
                }
                showErrorState();
            }
        });
    }

    /**
     * Appends the model's next page. An empty page is treated as the end, and a failure puts the
     * footer into its failed state, where retry calls this method again.
     */
    protected void loadMore() {
        getModel().loadData(new ListDataCallback<List<ItemWrapper>, PageInfo>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, PageInfo pageInfo) {
                // Fragment已经销毁
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    showNoMore();
                } else {
                    adapter.addItems(data);
                    if (getModel().hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Fragment已经销毁
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                showFailed();
            }
        });
    }

    @Override
    protected boolean hasRefreshLayout() {
        Bundle bundle = getBundleArguments();
        // Pull-to-refresh exists only when the "has_ptr" argument enables it; initRefreshHead
        // relies on refreshLayout being present.
        return BundleArgs.getBoolean(bundle, "has_ptr");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same pageType check used when registering. Changing pageType
        // between create and destroy would leave the two calls unbalanced.
        unregisterNotifications();
    }

    protected void registerNotifications() {
        registerNotification("forum_posts_deleted", this);
        // The account-status notification is registered only for this one page type, so only that
        // feed reloads on account changes.
        if ("sy_gz".equals(pageType)) {
            registerNotification("base_biz_account_status_change", this);
        }
    }

    protected void unregisterNotifications() {
        unregisterNotification("forum_posts_deleted", this);
        if ("sy_gz".equals(pageType)) {
            unregisterNotification("base_biz_account_status_change", this);
        }
    }

    /**
     * Invoke when a {@link Notification2} is received.
     *
     * @param notification The received notification.
     */
    @Override
    public void onNotify(Notification2 notification) {
        // Any exception while handling a notification, such as missing bundle data, is logged and
        // swallowed so it cannot crash the fragment.
        try {
            if ("forum_posts_deleted".equals(notification.id)) {
                String contentId = notification.bundleData.getString("forum_posts_deleted_id");
                // The id of the deleted post comes from the notification bundle and is matched
                // against each item's contentId.
                removeContentItem(adapter, contentId);
            } else if ("base_biz_account_status_change".equals(notification.id)) {
                // Reloads as a refresh, so no full-screen loading state is shown.
                loadData(true);
            }
        } catch (Exception e) {
            NGLog.error(e);
        }
    }

    /**
     * Scans the adapter's data list in order and returns the first wrapper whose entry's contentId
     * equals contentId. Every entry is treated as Content. Returns null when the adapter is null
     * or nothing matches.
     */
    protected ItemWrapper<Content> findContentItem(HeaderFooterAdapter adapter, String contentId) {
        if (adapter != null) {
            for (ItemWrapper<Content> item : (NotifiableList<ItemWrapper<Content>>) adapter.getDataList()) {
                if (item.getEntry().contentId.equals(contentId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when a matching item with a non-null entry was found and handed to the
     * adapter for removal, otherwise false.
     */
    protected boolean removeContentItem(HeaderFooterAdapter adapter, String contentId) {
        ItemWrapper<Content> contentItem;
        if (adapter != null) {
            contentItem = findContentItem(adapter, contentId);
            if (contentItem != null) {
                Content content = contentItem.getEntry();
                if (content != null) {
                    // Removal is by the Content entry object, not by the wrapper or its position.
                    adapter.removeItem(content);
                    return true;
                }
            }
        }
        return false;
    }

    //间距划分器
    protected static class ContentListDivider extends RecyclerView.ItemDecoration {
        /**
         * Gap height below a content item, 8dp converted to pixels in the constructor. The same
         * value is the divider strip's height.
         */
        private int spacing;
        private Drawable divider = new ColorDrawable(0xFFeaeaea);
        /**
         * These fields, and those after them, are per-call scratch values that each getItemOffsets
         * or onDraw pass overwrites. They hold no state between calls.
         */
        private int paddingLeft;
        private int paddingRight;
        private int childBottom;
        private int dividerTop;
        private int itemType;

        /**
         * An item whose data is a ContentFlowVO with hasFoldList set gets neither gap nor divider,
         * so a fold item can follow it directly. All other data shows the divider.
         */
        private boolean isDividerVisible(BaseViewHolder viewHolder) {
            if (viewHolder.getData() instanceof ContentFlowVO) {
                return !((ContentFlowVO) viewHolder.getData()).hasFoldList;
            }
            return true;
        }

        public ContentListDivider(Context context) {
            spacing = BackgroundHelper.dpToPx(context, 8.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            BaseViewHolder viewHolder = (BaseViewHolder) parent.getChildViewHolder(view);
            itemType = viewHolder.getItemType();
            boolean dividerVisible = isDividerVisible(viewHolder);

            // Only item types 1, 3, 7 and 9 reserve bottom space. Other types keep the offsets
            // they already have.
            if (itemType == 1
                    || itemType == 3
                    || itemType == 7
                    || itemType == 9) {
                // With the divider visible, the item's bottom offset is spacing (8dp). When hidden
                // it is 0, so no blank gap is left.
                outRect.bottom = dividerVisible ? spacing : 0;
            }
        }

        //在各内容项下方绘制分隔条
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            paddingLeft = parent.getPaddingLeft();
            // Despite its name, this is the right edge of the drawing area: the view width minus
            // the right padding.
            paddingRight = parent.getWidth() - parent.getPaddingRight();
            // The last attached child is skipped, so no divider is drawn under the bottom-most
            // visible item.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                BaseViewHolder viewHolder = (BaseViewHolder) parent.getChildViewHolder(child);
                boolean dividerVisible = isDividerVisible(viewHolder);
                childBottom = child.getBottom();
                itemType = viewHolder.getItemType();
                // Uses the same type set as getItemOffsets, so each strip is painted exactly
                // inside the space reserved for it.
                boolean canDrawDivider = itemType == 1
                        || itemType == 3
                        || itemType == 7
                        || itemType == 9;
                if (canDrawDivider && dividerVisible) {
                    // The strip spans from the child's bottom down by spacing. For example, a
                    // child ending at 400px with a 24px spacing gets a strip from 400 to 424.
                    dividerTop = child.getBottom() + spacing;
                    drawDivider(c, paddingLeft, childBottom, paddingRight, dividerTop);
                }
            }
        }

        /**
         * Sets the shared drawable's bounds and draws it at once, so each call paints one strip
         * independently of the others.
         */
        private void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
