/*
 * Binds a recommendation panel: a title, a "more" link that shows only when the panel has a URL,
 * and a horizontal grid of games paged by GridPagerSnapHelper. The nested RecyclerAdapter has a
 * single registered view type backed by RecommendViewHolder. Each bind stamps every game with this
 * holder's adapter position and replaces the adapter's data. onRecycle logs the block as shown and
 * asks each attached sub-item to track its own exposure.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.RecommendGameData;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexRecommend;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.view.snap.GridPagerSnapHelper;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.RecommendViewHolder;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub.SubItemViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class IndexRecommendViewHolder extends IndexBaseViewHolder<RecommendGameData> {
    /**
     * Passed as the span count of a HORIZONTAL GridLayoutManager, where spans are rows. It
     * therefore sets how many items stack in each column.
     */
    public static int columnCount = 3;
    private TextView titleView;
    private TextView moreView;
    RecyclerAdapter<IndexRecommend> adapter4;


    private static SparseArray<Integer> integerCache = new SparseArray<>();

    public IndexRecommendViewHolder(View view) {
        super(view);
        titleView = (TextView) findView(R.id.tv_title);
        moreView = (TextView) findView(R.id.tv_more);

        ViewTypeRegistry provider4 = new ViewTypeRegistry(new RecommendPositionFinder(this));
        provider4.register(0, R.layout.index_sub_viewholder_recommend_item, RecommendViewHolder.class);

        adapter4 = new RecyclerAdapter<>(itemView.getContext(), new ArrayList<IndexRecommend>(), provider4);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        recyclerView.setAdapter(adapter4);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), columnCount, GridLayoutManager.HORIZONTAL, false));
        new GridPagerSnapHelper().attachToRecyclerView(recyclerView);
        moreView.setOnClickListener(new RecommendMoreClickListener(this));

    }

    private RecyclerView recyclerView;


    @Override
    public final void bindPanelData(RecommendGameData panelData) {

        // bindPanelData and onBindItem both route through bindRecommendData, so either entry point
        // performs the same full bind, including the base-class bind.
        bindRecommendData((RecommendGameData) panelData);
    }

    final public void onBindItem(RecommendGameData panelData) {
        bindRecommendData(panelData);
    }

    private void bindRecommendData(RecommendGameData panelData) {
        super.bindPanelData(panelData);
        titleView.setText(panelData.panelTitle);
        moreView.setVisibility(TextUtils.isEmpty(this.panelData.panelUrl) ? View.GONE : View.VISIBLE);

        List<IndexRecommend> games = panelData.getGameList();

        // Every game receives this row's adapter position at bind time. If the row moves later,
        // the stored value stays stale until the next bind.
        int position = getAdapterPosition();
        for (IndexRecommend game : games) {
            game.parentPosition = position;
        }
        adapter4.replaceData(games);


    }


    @Override
    public final void onRecycle() {
        super.onRecycle();
        // The block key here is always "sy_feed_" plus blockStat, not one built from the panel's
        // stat prefix.
        if (panelData != null)
            StatManager.getInstance().recordWithThree("block_show", "sy_feed_" + panelData.blockStat,
                    "",
                    String.valueOf(getAdapterPosition()));

        // Only children currently attached to the nested list are visited. Each child's holder
        // must be a SubItemViewHolder, or the cast fails.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = recyclerView.getChildAt(i);
                SubItemViewHolder holder = (SubItemViewHolder) recyclerView.getChildViewHolder(childAt);
                holder.trackExposure();
            }
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
    }
}
