package cn.brivovia.modules.moment.grid.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.uikit.generic.decoration.GridItemDecoration;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.moment.grid.model.VideoGridModel;
import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;
import cn.brivovia.modules.moment.grid.viewholder.VideoGridItemViewHolder;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

/**
 * A three-column grid of videos; tapping an item opens the video flow at that item, carrying the
 * current list and paging state.
 */
public class VideoGridFragment extends SubListFragment<VideoGridModel> {

    private static final int SPAN_COUNT = 3;

    int type = 4;
    long userId = 0L;

    private RecyclerView recyclerView;
    RecyclerAdapter<VideoFlowInfo> adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getBundleArguments();
        // "type" and "id" from the arguments override the field defaults and must be read before
        // createModel uses them.
        type = BundleHelper.getInt(args, "type");
        userId = BundleHelper.getLong(args, "id");
    }

    @Override
    public VideoGridModel createModel() {
        // The model needs type and userId, so this must be called after onCreate has read the
        // arguments.
        return new VideoGridModel(2, type, userId);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_video_grid;
    }

    @Override
    public void loadContent() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so replacing or appending data does not animate the grid cells.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridItemDecoration(SPAN_COUNT,
                DensityUtil.dpToPx(getContext(), 2.0F), 0));

        ViewTypeRegistry<VideoFlowInfo> registry = new ViewTypeRegistry<>(new VideoGridItemTypeResolver(this));
        // register ViewHolder
        registry.registerWithPayload(VideoGridItemViewHolder.ITEM_TYPE, VideoGridItemViewHolder.LAYOUT_ID,
                VideoGridItemViewHolder.class, new VideoItemClickListener(this));

        adapter = new RecyclerAdapter<>(getContext(), new ArrayList<VideoFlowInfo>(), registry);
        recyclerView.setAdapter(adapter);
        loadMoreView = LoadMoreView.createDefault(adapter, new VideoGridLoadMoreListener(this));

        // Needed so header and footer rows, such as the load-more row, span the whole width
        // instead of one cell.
        layoutManager.setSpanSizeLookup(new VideoGridSpanSizeLookup(adapter, SPAN_COUNT));
        setRetryListener(new RetryClickListener(this));

        // The first load starts from loadContent, so each time the view is created it triggers a
        // fresh refresh.
        loadFirstPage();
    }

    final void loadFirstPage() {
        showLoadingState();
        getModel().loadData(true, new FirstPageCallback(this));
    }

    static void loadNextPage(VideoGridFragment fragment) {
        fragment.getModel().refreshData(new NextPageCallback(fragment));
    }

    /** Types 3 and 4 list a topic's videos (userId is then the topic id). */
    static boolean isTopicType(VideoGridFragment fragment) {
        return fragment.type == 3 || fragment.type == 4;
    }

    /** The flow's scene: a topic's hot (3) or new (4) videos; other lists have none. */
    static String getStatSource(VideoGridFragment fragment, int type) {
        if (type == 3) {
            return MomentSceneCode.SCENECODE_TOPIC_DETAIL_HOT;
        } else if (type == 4) {
            return MomentSceneCode.SCENECODE_TOPIC_DETAIL_NEW;
        }
        return null;
    }

    final String getStatPageName() {
        return getPageName();
    }

    final boolean isSelf() {
        return userId == AccountFacade.getInstance().getUcid();
    }

    // Header and footer rows take the full width; content items take one span each.
    public static class VideoGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private RecyclerAdapter adapter;
        private int spanCount;

        public VideoGridSpanSizeLookup(RecyclerAdapter adapter, int spanCount) {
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
            if (adapter.getFooterCount() != 0 && position - adapter.getHeaderCount() - adapter.getDataCount() >= 0) {
                return spanCount;
            }

            return 1;
        }
    }
}
