/*
 * Shows a two-column staggered feed of video, picture and text cards for one of several list
 * kinds, chosen by a bundle type, and opens the matching detail page when a card is tapped.
 * onCreate reads the type and ids, which the base class then uses to build a ChannelDataSource
 * through createModel. loadData reloads from the first page and loadMore appends later pages
 * through that same source. Optional topic and category headers arrive as extra data with a reload
 * and are attached by bindExtra. Picking a category or pulling to refresh changes the source's
 * category and reloads, and a scroll listener pins the category tab over the list once its row
 * scrolls past the top.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.IndexFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.CategorySelectListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.ItemClickListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.ChannelContentModel;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.ChannelDataSource;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.GameContentLiteModel;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.Extra;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.EmptyViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.ExtraCategoryViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.ExtraTopicViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexPic1r1ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexPic4r3ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexPic5r4ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexTextViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexVideo16r9ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexVideo1r1ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.IndexVideo4r3ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.model.FavoriteVideoModel;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频合集-列表页
 */
public class ContentLiteListFragment extends TemplateListFragment {
    /**
     * 视频合集列表类型:生活-发现-频道、游戏视频列表、收藏
     */
    private int contentLiteType = 2;

    // bundle args
    private int tabId;
    private int tabType;
    private int channelId;
    private int gameId;
    private int categoryId;
    private String gameName;


    /**
     * Header holders are created on the first response that carries their lists and reused after
     * that. categoryHolder stays null until a category list arrives, and the scroll listener and
     * the spacing decoration both check it for null.
     */
    private ExtraTopicViewHolder topicHolder;
    private ExtraCategoryViewHolder categoryHolder;

    /**
     * Frame looked up in initRecyclerView; while pinned, the category tab is moved into this
     * frame, above the list.
     */
    private FrameLayout listContainer;
    /**
     * Holds the last PageInfo that a reload delivered as extra data; it is replaced only when the
     * extra data is of that type.
     */
    private PageInfo pageInfo;

    /**
     * Returns the data source rather than an adapter; each call builds a new source through
     * createModel.
     */
    protected PagedDataSource createAdapter() {
        return createModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base class builds the data source through
        // createAdapter, and createModel uses this type and these ids.
        contentLiteType = BundleArgs.getIntLegacy(getBundleArguments(), "content_lite_type");
        tabId = BundleArgs.getIntLegacy(getBundleArguments(), "tab_id");
        tabType = BundleArgs.getIntLegacy(getBundleArguments(), "tab_type");
        channelId = BundleArgs.getIntLegacy(getBundleArguments(), "channel_id");
        gameId = BundleArgs.getIntLegacy(getBundleArguments(), "gameId");
        categoryId = BundleArgs.getIntLegacy(getBundleArguments(), "category_id");
        gameName = BundleArgs.getString(getBundleArguments(), "gameName");
        super.onCreate(savedInstanceState);
    }

    /**
     * Type 3 gives a per-game source filtered by gameId and categoryId, and type 4 the favourites
     * source. Every other value, including 2, gives a channel source keyed by channelId, tabId and
     * tabType.
     */
    protected ChannelDataSource createModel() {
        switch (contentLiteType) {
            case 3:
                return new GameContentLiteModel(gameId, categoryId);
            case 4:
                return new FavoriteVideoModel();
            default:
                return new ChannelContentModel(channelId, tabId, tabType);
        }
    }

    /**
     * Type 2 names the page from the bundle's stat string, so a stat of x gives sy_fx_x. Type 3
     * has a fixed name, and other types use the base name.
     */
    @Override
    public String getPageName() {
        if (contentLiteType == 2) {
            return "sy_fx_" + BundleArgs.getString(getBundleArguments(), "stat");
        } else if (contentLiteType == 3) {
            return "yxzq_wjsp";
        }
        return super.getPageName();
    }

    /**
     * Only the per-game list (type 3) shows a toolbar, which initToolBar titles with the game
     * name.
     */
    @Override
    protected boolean hasToolBar() {
        return contentLiteType == 3;
    }

    /**
     * The favourites list (type 4) has no pull-to-refresh; other types keep the base default.
     */
    @Override
    protected boolean hasRefreshLayout() {
        if (contentLiteType == 4) {
            return false;
        }
        return super.hasRefreshLayout();
    }

    @Override
    protected void initToolBar() {
        if (toolBar != null) {
            // The title is the game name read in onCreate followed by 视频 (video).
            toolBar.setTitle(gameName + "视频", "");
        }
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        // Replaces the base handler so that a pull runs loadData(true) with the category reset.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when three things hold: the list is scrolled to its top,
                // the list is a channel list (type 2), and IndexFragment.scrollFraction is exactly
                // 0. If any one fails, the gesture is blocked.
                return !recyclerView.canScrollVertically(-1)
                        && contentLiteType == 2
                        && IndexFragment.scrollFraction == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 默认选中第一个分类
                ((ChannelDataSource) getModel()).setCategory(0, "qb");
                // true makes the callback finish the pull animation and drop the old headers
                // before bindExtra adds them back.
                loadData(true);
            }

            @Override
            public void onStatusChange(int offset) {

            }

            @Override
            public void onRefreshFinished() {

            }
        });
    }

    @Override
    protected void initStateView() {
        super.initStateView();
        // Only channel lists let the state view take part in nested scrolling; other types keep
        // the base setting.
        if (contentLiteType == 2) {
            stateView.setNestedScrollingEnabled(true);
        }
    }

    @Override
    protected void initRecyclerView() {
        // The scroll listener uses this frame as the target when it pins the category tab.
        listContainer = (FrameLayout) findView(MainResources.id.list_container);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items between columns to fill gaps, so
        // each card keeps the column it was first laid out in.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 去除局部刷新动画
        recyclerView.setItemAnimator(null);

        // Gives 6dp between and below cards and 8dp at the outer left and right edges;
        // GridSpacingDecoration shows how these values are split.
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                DensityUtils.dipToPx(getContext(), 6)
                , DensityUtils.dipToPx(getContext(), 8)
                , DensityUtils.dipToPx(getContext(), 8)
        ));

        // Each ItemWrapper carries its own view type, which picks one of the holders registered
        // below.
        MultiTypeAdapter mAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> dataList, int position) {
                return dataList.get(position).getItemType();
            }
        });

        // One listener serves every content holder. It branches on the item kind and on
        // contentLiteType to build the bundle for navigation.
        ItemClickListener<IndexContentLite> contentClickListener = new ItemClickListener<IndexContentLite>() {
            @Override
            public void onItemClick(View view, IndexContentLite data, int position) {
                // A video with contentDetail opens the feed flow marked with the favourite scene
                // code. A video without it uses simpleContent together with a scene context map.
                if (data.isVideo()) {
                    if (data.contentDetail != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content_id", data.contentDetail.contentId);
                        bundle.putString("source", MomentSceneCode.SCENECODE_FAVORITE);

                        Navigation.navigate(PageType.MOMENT_FEED_FLOW, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // Channel lists pass tab, channel and category ids; every other type
                        // passes game and category ids. Each value goes through String.valueOf, so
                        // the map holds only strings.
                        if (contentLiteType == 2) {
                            HashMap map = new HashMap();
                            map.put("tabId", String.valueOf(data.mTabId));
                            map.put("channel", String.valueOf(data.mChannelId));
                            map.put("categoryId", String.valueOf(data.mCategoryId));
                            bundle.putString("source", MomentSceneCode.SCENECODE_INDEX_DISCOVERY_CHANNEL);
                            bundle.putSerializable("scene_context", map);

                            bundle.putString("from_column", data.mChannelColumnName);
                            bundle.putInt("from_column_position", position);
                        } else {
                            HashMap map = new HashMap();
                            map.put("gameId", String.valueOf(data.mGameId));
                            map.put("categoryId", String.valueOf(data.mCategoryId));
                            bundle.putString("source", MomentSceneCode.SCENECODE_GAME_DETAIL);
                            bundle.putSerializable("scene_context", map);

                            bundle.putString("from_column", data.mChannelColumnName);
                            bundle.putInt("from_column_position", position);
                        }

                        // Both branches add the content id and the getRecId value; position is the
                        // value the holder passes to onItemClick.
                        bundle.putString("content_id", data.simpleContent.contentId);
                        bundle.putString("rec_id_val", data.getRecId());

                        PageType.MOMENT_FEED_FLOW.jumpTo(bundle);
                    }
                } else if (data.isPic()) {
                    Bundle bundle = new BundleBuilder()
                            .putString("content_id", data.simpleContent.contentId)
                            .putString("rec_id_val", data.getRecId())
                            .putString("from_column", data.mChannelColumnName)
                            .putInt("from_column_position", position)
                            .create();
                    PageType.POST_DETAIL.jumpTo(bundle);
                }
            }
        };

        // View types 101 to 108 map to the content holders, and GridSpacingDecoration gives
        // spacing only to types inside that range.
        mAdapter.registerWithData(103,
                IndexVideo1r1ViewHolder.LAYOUT_RES,
                IndexVideo1r1ViewHolder.class, contentClickListener);
        mAdapter.registerWithData(102,
                IndexVideo4r3ViewHolder.LAYOUT_RES,
                IndexVideo4r3ViewHolder.class, contentClickListener);
        mAdapter.registerWithData(101,
                IndexVideo16r9ViewHolder.LAYOUT_RES,
                IndexVideo16r9ViewHolder.class, contentClickListener);

        mAdapter.registerWithData(106,
                IndexPic1r1ViewHolder.LAYOUT_RES,
                IndexPic1r1ViewHolder.class, contentClickListener);
        mAdapter.registerWithData(104,
                IndexPic4r3ViewHolder.LAYOUT_RES,
                IndexPic4r3ViewHolder.class, contentClickListener);
        mAdapter.registerWithData(105,
                IndexPic5r4ViewHolder.LAYOUT_RES,
                IndexPic5r4ViewHolder.class, contentClickListener);
        mAdapter.registerWithData(108,
                IndexTextViewHolder.LAYOUT_RES,
                IndexTextViewHolder.class, contentClickListener);
        // Type -1 is registered without a click listener; it lies outside 101 to 108, so its
        // offsets are zeroed.
        mAdapter.register(-1, EmptyViewHolder.layoutId, EmptyViewHolder.class);

        // Wrapped in a header/footer adapter so the topic and category holders can sit above the
        // content. The list starts empty and loadData fills it.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<>(), mAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 分类标签滚出列表顶部时悬浮到列表容器上，否则放回原位置
                if (categoryHolder != null && categoryHolder.getTopTab() != null && categoryHolder.getTopTab().getParent() != null) {
                    // getTop() <= 0 means the holder's container has reached or passed the top
                    // edge of the list. The tab is moved only if it is not already in
                    // listContainer, so repeated scroll events do no extra work.
                    if (categoryHolder.isFragmentForeground().getTop() <= 0) {
                        if (categoryHolder.getTopTab().getParent() != listContainer) {
                            ((ViewGroup) (categoryHolder.getTopTab().getParent())).removeView(categoryHolder.getTopTab());
                            listContainer.addView(categoryHolder.getTopTab(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        // Once the container is below the top again, the tab goes back into it,
                        // with the same guard against adding it twice.
                        if (categoryHolder.getTopTab().getParent() != categoryHolder.isFragmentForeground()) {
                            ((ViewGroup) (categoryHolder.getTopTab().getParent())).removeView(categoryHolder.getTopTab());
                            categoryHolder.isFragmentForeground().addView(categoryHolder.getTopTab(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }


            }
        });

        // The footer's retry action calls loadMore again, which asks the source for its next page.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return MainResources.layout.fragment_content_lite_list;
    }

    @Override
    protected void onInitData() {
        // The first load after init passes false, which leaves the pull animation and the headers
        // untouched.
        loadData(false);
    }

    /**
     * Always asks the source to reload from the start; refresh only decides whether to end the
     * pull animation, call resolveFragment and clear the headers. The loading state is shown only
     * when no items are displayed, so a reload over existing items keeps them on screen until the
     * answer arrives.
     */
    private void loadData(final boolean refresh) {
        if (adapter.getDataList().isEmpty()) {
            showLoadingState();
        }
        ((ChannelDataSource) getModel()).reload(true, new ListDataCallback<List<ItemWrapper>, Object>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, Object bizData) {
                // 检测fragment是否销毁
                if (getActivity() == null) {
                    return;
                }

                // Extra data may be a PageInfo or an Extra, and each is used only when its type
                // matches.
                if (bizData instanceof PageInfo) {
                    pageInfo = (PageInfo) bizData;
                }

                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                    // Runs after each successful pull refresh, once the category holder exists.
                    if (categoryHolder != null) {
                        categoryHolder.resolveFragment();
                    }
                }

                // 以下有data为空的判定
                if (data == null || data.isEmpty()) {
                    // An empty result on an empty list shows the empty state. On a list that
                    // already has items, those items stay and only a toast appears, for example
                    // after picking a category that has no content.
                    if (adapter.getDataList().isEmpty()) {
                        showEmpty();
                    } else {
                        ToastUtil.showToast("该分类下暂无数据");
                    }
                    return;
                }

                showContent();

                // Replaces all items. Headers are cleared only on refresh, and bindExtra then adds
                // them back when the extra data carries lists.
                adapter.setData(data);
                if (refresh) {
                    adapter.clearHeaders();
                }

                // 分类和合集
                bindExtra(bizData);

                // The footer state follows the source: ready while more pages exist, otherwise no
                // more.
                if (((ChannelDataSource) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                // A failure over existing items only shows a toast, so the previous content stays
                // visible.
                if (adapter.getDataList().isEmpty()) {
                    showErrorState();
                } else {
                    ToastUtil.showToast("刷新失败");
                }
            }
        });
    }

    /**
     * 绑定额外的分类和合集入口等
     */
    private void bindExtra(Object bizData) {
        // Extra data that is not an Extra, such as a PageInfo, adds no headers.
        if (bizData instanceof Extra) {
            Extra extra = (Extra) bizData;

            // 合集
            if (extra.topicList != null && !extra.topicList.isEmpty()) {
                // The holder is built and bound once; topic lists in later responses are not bound
                // again, and the existing holder is only attached again.
                if (topicHolder == null) {
                    topicHolder = new ExtraTopicViewHolder(LayoutInflater.from(getContext()).inflate(ExtraTopicViewHolder.layoutId, recyclerView, false));
                    topicHolder.bindTopics(extra.topicList);
                    topicHolder.setListener(null);
                }
                // Removing before adding keeps repeated loads from stacking the same holder twice.
                adapter.removeHeader(topicHolder);
                adapter.addHeader(topicHolder);
            }

            // 分类
            if (extra.categoryTabList != null && !extra.categoryTabList.isEmpty()) {
                if (categoryHolder == null) {
                    categoryHolder = new ExtraCategoryViewHolder(LayoutInflater.from(getContext()).inflate(ExtraCategoryViewHolder.layoutId, recyclerView, false));
                    categoryHolder.bindCategories(extra.categoryTabList);

                    // Picking a tab switches the source's category and reloads with refresh false,
                    // so the headers are not cleared.
                    categoryHolder.setListener(new CategorySelectListener() {
                        @Override
                        public void onCategorySelected(TagCategory tagCategory) {
                            int categoryId = tagCategory.categoryId;
                            ((ChannelDataSource) getModel()).setCategory(categoryId, tagCategory.stat);
                            loadData(false);
                        }
                    });
                }
                // Handled the same way as the topic header, and added after it on each load.
                adapter.removeHeader(categoryHolder);
                adapter.addHeader(categoryHolder);
            }

        }


    }

    /**
     * Asks the source for its next page and appends it. Unlike loadData, it never shows the
     * loading state and never touches the headers or refreshLayout.
     */
    private void loadMore() {
        ((ChannelDataSource) getModel()).loadData(new ListDataCallback<List<ItemWrapper>, Object>() {
            @Override
            public void onSuccess(List<ItemWrapper> data, Object bizData) {
                // 检测fragment是否销毁
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                adapter.addItems(data);
                // Same footer decision as in loadData, made after the new page has been appended.
                if (((ChannelDataSource) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // 检测fragment是否销毁
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Puts the footer into its failed state, whose retry action calls loadMore again.
                showFailed();
            }
        });
    }

    /**
     * Exposes the header/footer adapter, which holds both the header holders and the content
     * items.
     */
    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    /**
     * Declared as an inner class so it can read categoryHolder and the fragment's context.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * spacing is split between the two inner sides and used in full below each card;
         * leftSpacing and rightSpacing apply only at the outer edges.
         */
        private int spacing;
        private int leftSpacing;
        private int rightSpacing;

        public GridSpacingDecoration(int spacing, int leftSpacing, int rightSpacing) {
            this.spacing = spacing;
            this.leftSpacing = leftSpacing;
            this.rightSpacing = rightSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Span 0 is the left column. With spacing 18px and both edges 24px, a left card gets
            // 24px left and 9px right, and a right card gets 9px left and 24px right, so the
            // middle gap is 18px. An odd spacing loses one pixel to integer division.
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {

                outRect.left = leftSpacing;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = rightSpacing;
            }
            outRect.bottom = spacing;
            // Holds the item's view type, not its adapter position.
            int position = parent.getChildViewHolder(view).getItemViewType();
            // 只有内容项（类型101~108）留间距
            if (position > 108 || position < 101) {
                outRect.set(0, 0, 0, 0);
            }
            // A view type equal to categoryHolder's hashCode gets 8dp above and below and nothing
            // at the sides, which overrides the zeroing above.
            if (categoryHolder != null && position == categoryHolder.hashCode()) {
                outRect.set(0, KeyboardUtil.dpToPx(getContext(), 8), 0, KeyboardUtil.dpToPx(getContext(), 8));
            }
        }

    }


}
