package cn.brivovia.modules.moment.grid.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreListener;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.model.ListAdapter;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.FrameworkListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.uikit.generic.decoration.GridSpacingItemDecoration;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.modules.moment.grid.model.VideoGridDataSource;
import cn.brivovia.modules.moment.grid.viewholder.VideoGridItemViewHolder;
import cn.brivovia.moment.videoflow.VideoFlowFrameFragment;

import com.norrirel.adapter.RecyclerViewAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-column grid of videos; tapping an item opens the video flow at that item, carrying the
 * current list and paging state.
 */
public class VideoGridFragment extends TemplateListFragment implements FrameworkListener {

    private static final int SPAN_COUNT = 3;

    private int type = 4;
    private long contentId = 0L;

    private RecyclerView recyclerView;
    private RecyclerViewAdapter<ContentDetail> adapter;

    private boolean loading = false;

    private String getPageTitle() {
        return "";
    }

    @Override
    protected ListAdapter createAdapter() {
        return createDataSource();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getBundleArguments();
        // "type" and "id" from the arguments override the field defaults and must be read before
        // createDataSource uses them.
        type = BundleHelper.getInt(args, "type");
        contentId = BundleHelper.getLong(args, "id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_grid;
    }

    @Override
    public void initView() {
        super.initView();

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so replacing or appending data does not animate the grid cells.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT,
                UiUtil.dpToPx(getContext(), 2.0F)));

        ItemViewHolderFactory<ContentDetail> behavior = new ItemViewHolderFactory<>(new ItemViewHolderFactory.ItemTypeSelector<ContentDetail>() {
            @Override
            public int getItemType(List<ContentDetail> data, int index) {
                // Every item uses the single view type registered below.
                return 0;
            }
        });
        // register ViewHolder
        behavior.add(0,
                VideoGridItemViewHolder.VIEW_TYPE,
                VideoGridItemViewHolder.class,
                new VideoGridItemViewHolder.OnItemClickListener<ContentDetail>() {
                    @Override
                    public void onItemClick(View view, int position, ContentDetail data) {
                        if (data == null) return;

                        // A copy of the adapter data is passed, so the next screen does not share
                        // the adapter's list.
                        ArrayList<ContentDetail> list = new ArrayList<>();
                        if (VideoGridFragment.this.adapter.getDataList() != null) {
                            for (ContentDetail content : VideoGridFragment.this.adapter.getDataList()) {
                                list.add(content);
                            }
                        }

                        // The index is -1 if the tapped item is not found in the copied list.
                        Navigation.startFragment(VideoFlowFrameFragment.class, new BundleBuilder()
                                .putInt("index", list.indexOf(data))
                                .putParcelable("page", ((VideoGridDataSource) getListAdapter()).getPage())
                                .putParcelableArrayList("list", list)
                                .create());
                    }
                });

        adapter = new RecyclerViewAdapter<>(getContext(), new ArrayList(), behavior);
        recyclerView.setAdapter(adapter);
        loadMoreView = LoadMoreView.create(adapter, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Needed so header and footer rows, such as the load-more row, span the whole width
        // instead of one cell.
        layoutManager.setSpanSizeLookup(new VideoGridSpanSizeLookup(adapter, SPAN_COUNT));
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // The first load starts from initView, so each time the view is created it triggers a
        // fresh refresh.
        loadData();
    }

    protected VideoGridDataSource createDataSource() {
        // The data source needs type and contentId, so this must be called after onCreate has read
        // the arguments.
        return new VideoGridDataSource(2, type, contentId);
    }

    private void loadData() {
        showLoadingState();
        ((VideoGridDataSource) getListAdapter()).refresh(true, new ListDataCallback<List<ContentDetail>, Bundle>() {
            @Override
            public void onSuccess(List<ContentDetail> result, Bundle pageInfo) {
                // A null or empty first page shows the empty state, and the old adapter data is
                // not cleared.
                if (result == null || result.isEmpty()) {
                    showEmptyState();
                    return;
                }
                showContentState();
                adapter.setAll(result);

                if (((VideoGridDataSource) getListAdapter()).hasNext()) {
                    showHasMoreStatus();
                } else {
                    showNoMoreStatus();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                showErrorState();
            }
        });
    }

    private void loadMore() {
        ((VideoGridDataSource) getListAdapter()).loadNext(new ListDataCallback<List<ContentDetail>, Bundle>() {
            @Override
            public void onSuccess(List<ContentDetail> result, Bundle pageInfo) {
                // Appends the next page; the has-more status follows the data source's hasNext,
                // not the size of the result.
                adapter.addAll(result);
                if (((VideoGridDataSource) getListAdapter()).hasNext()) {
                    showHasMoreStatus();
                } else {
                    showNoMoreStatus();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                showLoadMoreErrorStatus();
            }
        });
    }

    private boolean canLoadMore() {
        return false;
    }

    private int getDefaultSpan(int pos) {
        return 0;
    }

    private boolean isAutoRefresh() {
        return true;
    }

    // Header and footer rows take the full width; content items take one span each.
    public static class VideoGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private RecyclerViewAdapter adapter;
        private int spanCount;

        public VideoGridSpanSizeLookup(RecyclerViewAdapter adapter, int spanCount) {
            this.adapter = adapter;
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.getHeaderCount() != 0 && position < adapter.getHeaderCount()) {
                return spanCount;
            }

            // Any position at or past the last data item counts as footer. With 1 header and 9
            // items, position 10 is the first footer.
            if (adapter.getFooterCount() != 0 && position - adapter.getHeaderCount() - adapter.getDataList().size() >= 0) {
                return spanCount;
            }

            return 1;
        }
    }
}
