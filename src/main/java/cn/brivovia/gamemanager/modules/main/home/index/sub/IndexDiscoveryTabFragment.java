/*
 * Shows the discovery tab as a staggered list of section blocks and media cards fed by a
 * DiscoveryDataSource. First load, pull-to-refresh and anchor restores all go through loadData,
 * which replaces the list, while loadMore appends further pages from the same source. After each
 * full load, title items are indexed by section key in sectionPositions, so rollToAnchor can
 * scroll to the section named by the anchor restored in setBundleArguments. Scrolling past the
 * source's videoGroupIndex shows a floating icon through checkFloatVisibility and showFloat.
 * SpacingItemDecoration sets column gutters by item view type.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.anchor.Anchor;
import cn.brivovia.gamemanager.business.common.anchor.AnchorCallback;
import cn.brivovia.gamemanager.business.common.anchor.AnchorHost;
import cn.brivovia.gamemanager.business.common.biz.user.UserTaskReporter;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.RecyclerLoadMoreView;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.ItemClickListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.EmptyViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.DiscoveryDataSource;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.DescoveryHotViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.DiscoveryActivityViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.DiscoveryMarqueeViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.DiscoveryNewsViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.DiscoveryTitleViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryPic1r1ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryPic4r3ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryPic5r4ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryTextViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryVideo16r9ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryVideo1r1ViewHolder;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall.DiscoveryVideo4r3ViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.BundleUtils2;
import cn.brivovia.library.util.StringUtils2;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现Tab通用模板List页面
 */
public class IndexDiscoveryTabFragment extends TemplateListFragment implements AnchorHost {

    /**
     * Created lazily by showFloat and kept afterwards; null means no icon has been built yet, and
     * later calls only toggle its visibility.
     */
    private FloatingIconController floatView;

    /**
     * Bound to the main looper, so the delayed task posted in onForeground runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 5 and is replaced in onCreate by the value read from the arguments.
     */
    private int contentLiteType = 5;
    /**
     * One instance is shared by initRecyclerView, which installs it, and rollToAnchor, which
     * scrolls with it; the decoration treats span index 0 as the left column.
     */
    private SnappingStaggeredGridLayoutManager layoutManager = new SnappingStaggeredGridLayoutManager(2, 1);

    /**
     * Delegates to createModel, so the template's data source and the model field are the same
     * DiscoveryDataSource that the rest of the class casts back to.
     */
    protected PagedDataSource createDataSource() {
        return createModel();
    }

    protected DiscoveryDataSource createModel() {
        // Assigns the inherited field before returning; the casts in checkFloatVisibility,
        // showFloat, loadData and onForeground rely on it holding this instance.
        model = new DiscoveryDataSource();
        return (DiscoveryDataSource) model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the content_lite_type argument, overwriting the field's starting value.
        contentLiteType = BundleArgs.getIntLegacy(getBundleArguments(), "content_lite_type");
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.fragment_index_discovery_tab;
    }

    @Override
    public void setBundleArguments(Bundle arguments) {
        super.setBundleArguments(arguments);
        // Every new argument bundle restores the anchor, so a later onForeground sees hasAnchor
        // and reloads toward that section.
        mAnchor.restoreFrom(arguments);
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int state) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, that is,
                // when it sits at the top.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passing true skips the full-screen loading state and closes the refresh header
                // when the reload finishes.
                loadData(true);
            }
        });
    }

    @Override
    protected void initRecyclerView() {

        ItemClickListener<IndexContentLite> itemClickListener = new ItemClickListener<IndexContentLite>() {
            @Override
            public void onItemClick(View view, IndexContentLite data, int position) {
                // Video items open the moment feed flow with column, position, content id,
                // recommendation id and an end-of-list tip; picture items open the post detail
                // page; any other item does nothing.
                if (data.isVideo()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", MomentSceneCode.SCENECODE_INDEX_DISCOVERY_VIDEO_WALL);
                    bundle.putString("from_column", data.mChannelColumnEle);
                    bundle.putInt("from_column_position", position);
                    bundle.putString("content_id", data.simpleContent.contentId);
                    bundle.putString("rec_id_val", data.getRecId());
                    bundle.putString("load_no_more_tips", "视频墙你都刷完啦，去广场看看更多有趣内容吧");
                    PageType.MOMENT_FEED_FLOW.jumpTo(bundle);
                } else if (data.isPic()) {
                    Bundle bundle = new BundleBuilder()
                            .put("content_id", data.simpleContent.contentId)
                            .put("rec_id_val", data.getRecId())
                            .put("from_column", data.mChannelColumnName)
                            .put("from_column_position", position)
                            .create();
                    PageType.POST_DETAIL.jumpTo(bundle);
                }
            }
        };

        // Each wrapper reports its own item type, and that number selects the view holder
        // registered for it below.
        MultiTypeAdapter _adapter = new MultiTypeAdapter(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> items, int position) {
                return items.get(position).getItemType();
            }
        });
        // 标题
        _adapter.registerWithListener(6, DiscoveryTitleViewHolder.LAYOUT_ID, DiscoveryTitleViewHolder.class, null);
        // 活动
        _adapter.registerWithListener(1, DiscoveryActivityViewHolder.LAYOUT_ID, DiscoveryActivityViewHolder.class, null);
        // 资讯
        _adapter.registerWithListener(2, DiscoveryNewsViewHolder.LAYOUT_ID, DiscoveryNewsViewHolder.class, null);
        // 热门
        _adapter.registerWithListener(3, DescoveryHotViewHolder.LAYOUT_ID, DescoveryHotViewHolder.class, null);
        // 跑马灯
        _adapter.registerWithListener(4, DiscoveryMarqueeViewHolder.LAYOUT_ID, DiscoveryMarqueeViewHolder.class, null);

        /*
         * 视频
         */
        // 1:1
        _adapter.registerWithListener(103, DiscoveryVideo1r1ViewHolder.LAYOUT_RES_ID, DiscoveryVideo1r1ViewHolder.class, itemClickListener);
        // 4:3
        _adapter.registerWithListener(102, DiscoveryVideo4r3ViewHolder.LAYOUT_RES_ID, DiscoveryVideo4r3ViewHolder.class, itemClickListener);
        // 16:9
        _adapter.registerWithListener(101, DiscoveryVideo16r9ViewHolder.LAYOUT_RES_ID, DiscoveryVideo16r9ViewHolder.class, itemClickListener);

        /*
         * 图片
         */
        _adapter.registerWithListener(106, DiscoveryPic1r1ViewHolder.LAYOUT_RES_ID, DiscoveryPic1r1ViewHolder.class, itemClickListener);
        // All media cards use types from 101 to 108, the range SpacingItemDecoration gives column
        // gutters; the section types 1 to 4 and 6 above are registered with a null listener.
        _adapter.registerWithListener(104, DiscoveryPic4r3ViewHolder.LAYOUT_RES_ID, DiscoveryPic4r3ViewHolder.class, itemClickListener);
        _adapter.registerWithListener(105, DiscoveryPic5r4ViewHolder.LAYOUT_RES_ID, DiscoveryPic5r4ViewHolder.class, itemClickListener);

        /*
         * 文字
         */
        _adapter.registerWithListener(108, DiscoveryTextViewHolder.LAYOUT_RES_ID, DiscoveryTextViewHolder.class, itemClickListener);

        // Type -1 maps to the empty placeholder holder, registered without a click listener.
        _adapter.register(-1, EmptyViewHolder.layoutId, EmptyViewHolder.class);

        // With no gap handling, the staggered grid does not move items between columns to fill
        // gaps after layout.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // A null animator turns off the default item animations when setData or addItems changes
        // the list.
        recyclerView.setItemAnimator(null);
        // Spacing 0 with 3 dp edges gives an ordinary card 3 dp on the outer side of its column
        // and no gap between columns or rows.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, BackgroundHelper.dpToPx(getContext(), 3), BackgroundHelper.dpToPx(getContext(), 3)));

        // The wrapper adapter starts empty and delegates item views to the multi-type adapter;
        // loadData fills it with setData and loadMore with addItems.
        adapter = new HeaderFooterAdapter(getContext(), new ArrayList<>(), _adapter);
        recyclerView.setAdapter(adapter);

        // The footer's retry action calls loadMore again.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {

            @Override
            public void onRetry() {
                loadMore();
            }
        });

        // The declared type does not guarantee this cast, so a failure is swallowed and the footer
        // keeps its default text.
        try {
            RecyclerLoadMoreView noMoreView = (RecyclerLoadMoreView) loadMoreView.getNoMoreView();
            noMoreView.setMoreText("- 视频墙都刷完啦，去广场看更多内容吧 -");
        } catch (Exception ignored) {
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event rechecks whether the floating icon should be shown.
                checkFloatVisibility();
            }
        });
    }

    /**
     * Takes the first visible position of the first span and shows the icon once it is past
     * videoGroupIndex, otherwise hides an existing icon. With videoGroupIndex 12, position 13
     * shows it and position 12 hides it; a videoGroupIndex of 0 or below never shows it.
     */
    private void checkFloatVisibility() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
            if (firstPositions != null && firstPositions.length > 0) {
                if (firstPositions[0] > ((DiscoveryDataSource) model).videoGroupIndex
                        && ((DiscoveryDataSource) model).videoGroupIndex > 0) {
                    showFloat();
                } else if (floatView != null) {
                    floatView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the icon on first need, attaches it to the content container and logs a show event;
     * after that it logs again only when the icon goes from GONE back to VISIBLE, so scroll
     * callbacks while it is visible log nothing.
     */
    public void showFloat() {
        if (floatView == null) {
            if (StringUtils2.isEmpty(((DiscoveryDataSource) model).videoGroupRedirectUrl)) {
                // With no redirect URL no icon is built and floatView stays null, so the next call
                // tries again.
                return;
            }
            floatView = new FloatingIconController(getContext());
            ViewGroup mContentLayout = (ViewGroup) findView(MainResources.IdRes.content_container);
            floatView.setParent(mContentLayout);
            floatView.setTargetUrl(((DiscoveryDataSource) model).videoGroupRedirectUrl);
            floatView.setIconDrawable(getContext().getResources().getDrawable(MainResources.DrawableRes.ng_discovery_upload_float));
            floatView.show();
            // The listener set here only records the click event.
            floatView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizLogBuilder.make("block_click")
                            .put("column_name", "yxspq")
                            .put("column_element_name", "wysqxfq")
                            .commit();
                }
            });
            BizLogBuilder.make("block_show")
                    .put("column_name", "yxspq")
                    .put("column_element_name", "wysqxfq")
                    .commit();
        } else if (floatView.getVisibility() == View.GONE) {
            floatView.setVisibility(View.VISIBLE);
            BizLogBuilder.make("block_show")
                    .put("column_name", "yxspq")
                    .put("column_element_name", "wysqxfq")
                    .commit();
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();

    }

    @Override
    public void initViews() {
        super.initViews();
    }


    @Override
    protected void onInitData() {
        loadData(false);
    }

    /**
     * First load and refresh both call the source's reload with true, and a successful result
     * replaces the adapter data through setData rather than appending.
     */
    private void loadData(final boolean refresh) {
        if (!refresh) {
            // A pull-to-refresh keeps the current content on screen, so only the non-refresh path
            // switches to the loading state.
            showLoadingState();
        }

        ((DiscoveryDataSource) getModel()).reload(true, new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> items, PageInfo pageInfo) {
                // The callback can arrive after the fragment is detached; returning early keeps it
                // from touching views that are gone.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    // The refresh header is closed on both success and failure so it does not stay
                    // spinning.
                    refreshLayout.refreshComplete(false, true);
                }
                // A null or empty result shows the empty state and leaves section positions and
                // the anchor untouched.
                if (items != null && !items.isEmpty()) {
                    showContent();
                    adapter.setData(items);
                    if (((DiscoveryDataSource) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                    // Sections are indexed after setData so the indexes match the list just
                    // installed, and before rollTo, which looks them up.
                    recordSectionPositions(items);
                    if (mAnchor.hasAnchor()) {
                        mAnchor.rollTo(IndexDiscoveryTabFragment.this);
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }

                showErrorState();
            }
        });
    }

    /**
     * Maps a section key, the Integer in a title item's data, to that item's index in the list
     * given to setData; written by recordSectionPositions and read by rollToAnchor.
     */
    private HashMap<Integer, Integer> sectionPositions = new HashMap<>();

    private void recordSectionPositions(List<TypedItem> items) {
        for (int index = 0; index < items.size(); index++) {
            TypedItem item = items.get(index);
            // Only type 6 items whose entry is a DiscoverySectionItemVO are indexed; the entry's
            // data must be an Integer or the cast throws, and a repeated key keeps the later
            // index.
            if (item != null && 6 == item.getItemType() && item.getEntry() != null &&
                    item.getEntry() instanceof DiscoverySectionItemVO) {
                DiscoverySectionItemVO entry = (DiscoverySectionItemVO) item.getEntry();
                sectionPositions.put((Integer) entry.data, index);
            }
        }
    }

    /**
     * Appends the next page from the source; on failure the footer shows its failed state, whose
     * retry calls this method again.
     */
    private void loadMore() {
        ((DiscoveryDataSource) getModel()).loadData(new ListDataCallback<List<TypedItem>, PageInfo>() {
            @Override
            public void onSuccess(List<TypedItem> items, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Appended pages are not scanned for title items, so sectionPositions holds only
                // sections from the last full load.
                adapter.addItems(items);
                if (((DiscoveryDataSource) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                showFailed();
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // The icon is rechecked before the argument check, so this runs even when the fragment has
        // no arguments.
        checkFloatVisibility();
        if (getBundleArguments() == null) {
            return;
        }
        // A pending anchor sets the source's content id from the anchor bundle and triggers a full
        // reload, whose success then scrolls to the anchored section.
        if (mAnchor.hasAnchor()) {
            ((DiscoveryDataSource) model).setContentId(BundleUtils2.getString(mAnchor.toBundle(), "pAnparamContentId"));
            loadData(false);
        }

        if (handler != null) {
            // The behavior report fires 500 ms after each foreground, on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserTaskReporter.reportBehavior("discovery", null);
                }
            }, 500);
        }
    }

    @Override
    public void rollToAnchor(Anchor anchor, AnchorCallback callback) {
        // The base implementation runs first, then this method resolves the anchor against the
        // recorded sections.
        super.rollToAnchor(anchor, callback);

        if (anchor == null || !anchor.hasAnchor()) {
            callback.onCancel();
            return;
        }

        // An anchor whose section was never recorded is cancelled, because get returns null.
        Integer position = sectionPositions.get(anchor.getAnchor1());
        if (position == null) {
            callback.onCancel();
            return;
        }
        // onArrive is reported as soon as the smooth scroll is started, not when it ends.
        layoutManager.smoothScrollToPosition(recyclerView, null, position);
        callback.onArrive();
    }


    /**
     * Sets per-item offsets for the two-column grid from the item's view type and its span index.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int edgeLeft;
        private int edgeRight;

        public SpacingItemDecoration(int spacing, int edgeLeft, int edgeRight) {
            this.spacing = spacing;
            this.edgeLeft = edgeLeft;
            this.edgeRight = edgeRight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            // Despite its name, this holds the item view type, which the branches below test.
            int dataPosition = parent.getChildViewHolder(view).getItemViewType();
            int index = params.getSpanIndex();

            // Type 3 items get 16 dp on the outer side and 3 dp on the inner side of their column:
            // left column 16 dp left and 3 dp right, right column the reverse.
            if (dataPosition == 3) {
                if (index == 0) {
                    outRect.left = BackgroundHelper.dpToPx(getContext(), 16);
                    outRect.right = BackgroundHelper.dpToPx(getContext(), 3);
                } else {
                    outRect.left = BackgroundHelper.dpToPx(getContext(), 3);
                    outRect.right = BackgroundHelper.dpToPx(getContext(), 16);
                }
                outRect.bottom = spacing;
                return;
            }

            // Other items get edgeLeft or edgeRight on the outer side and half the spacing on the
            // inner side, so two neighbours add up to one full spacing.
            if (index == 0) { // left
                outRect.left = edgeLeft;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = edgeRight;
            }
            outRect.bottom = spacing;

            // Any type outside 101 to 108, such as a title or the empty holder, has all offsets
            // cleared, so only media cards keep gutters.
            if (dataPosition > 108 || dataPosition < 101) {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public String getPageName() {
        return "xbfx";
    }
}
