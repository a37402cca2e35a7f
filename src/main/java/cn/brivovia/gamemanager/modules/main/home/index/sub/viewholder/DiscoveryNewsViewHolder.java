/*
 * Shows the discovery news section as a horizontal list of news cards, each drawn by
 * DiscoveryNewsSubItemViewHolder. The constructor sets up the list, its layout manager, spacing
 * and adapter once, and bindData then hands the section's item list to that adapter. onStayVisible
 * logs one block_show event for the whole section. notifyAttached makes the row span the full
 * width when it sits in a staggered grid.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryNews;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryNewsViewHolder extends BizLogItemViewHolder<DiscoverySectionItemVO> {

    private HorizontalRecyclerView newsList;
    private HeaderFooterAdapter<DiscoveryNews> adapter;
    private List<DiscoveryNews> newsItems;

    public static final int LAYOUT_ID = MainResources.LayoutRes.layout_discovery_news_item;


    public DiscoveryNewsViewHolder(View itemView) {
        super(itemView);
        resolveFragment();
    }

    private void resolveFragment() {

        newsList = (HorizontalRecyclerView) findView(MainResources.IdRes.news_list);
        newsList.setHandleTouchEvent(true);
        // Horizontal and not reversed, so the first news item sits at the start edge.
        newsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing is 0 dp, so the cards sit edge to edge.
        newsList.addItemDecoration(new SpaceItemDecoration(KeyboardUtil.dpToPx(getContext(), 0.0f), 0));

        MultiTypeAdapter<DiscoveryNews> dataAdapter = new MultiTypeAdapter<>();
        // Only one view type, 0, is registered, and it maps to the card holder and its layout.
        dataAdapter.register(0, DiscoveryNewsSubItemViewHolder.layoutResId, DiscoveryNewsSubItemViewHolder.class);

        // The adapter starts with an empty list and receives data only in bindData.
        adapter = new HeaderFooterAdapter<>(getContext(),new ArrayList<>(),dataAdapter);


        newsList.setAdapter(adapter);

    }

    @Override
    public void bindData(final DiscoverySectionItemVO item) {
        super.bindData(item);

        if (item == null || item.data == null) {
            return;
        }



        try {
            // Data is accepted only when it is an ArrayList; any other type is skipped without
            // logging.
            if(item.data instanceof ArrayList){
                newsItems = (List<DiscoveryNews>) item.data;
                // A list needs at least three items: with two, bindData returns before setData is
                // reached.
                if (newsItems.size() < 3) {
                    //过滤文章项小于3的情况
                    return;
                }
                adapter.setData(newsItems);

            }

        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }

    }


    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Unlike the card events, this one carries only the column name and no position.
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "ykdbl")
                .commit();

    }


    @Override
    public void notifyAttached() {
        super.notifyAttached();
        isFragmentForeground();
    }

    private void isFragmentForeground() {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Only staggered grid params are changed; under any other layout manager this does
        // nothing.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            staggeredGridLayoutParams.setFullSpan(true);
        }
    }


}
