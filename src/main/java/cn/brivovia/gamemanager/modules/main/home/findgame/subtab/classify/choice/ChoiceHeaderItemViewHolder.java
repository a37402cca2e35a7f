/*
 * Shows a ChoiceHeadItem as a horizontal banner that switches pages on its own, with a circle
 * indicator below it. bind builds an adapter that reports a huge count and maps each position back
 * to a real item with a modulo, so the banner seems to loop without end. A posted runnable then
 * attaches the indicator and moves the banner far along the virtual range. Auto switching is
 * turned on when the holder becomes visible and off when it leaves.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.ui.view.banner.SwitchableRecyclerView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo.ChoiceHeadItem;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator3;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceHeaderItemViewHolder extends AbstractFindGameItemViewHolder {


    private SwitchableRecyclerView bannerView;
    private final CircleIndicator3 indicator;
    /**
     * Holds the items from the last bind; the posted runnable reads it to choose the starting
     * position.
     */
    private List<ChoiceHeadItem.RecommendItem> recommendItems;
    private HeaderFooterAdapter<ChoiceHeadItem.RecommendItem> headerFooterAdapter;

    public ChoiceHeaderItemViewHolder(View itemView) {
        super(itemView);
        bannerView = (SwitchableRecyclerView) itemView.findViewById(MainResources.IdRes.recommend_game_header);
        indicator = (CircleIndicator3) itemView.findViewById(MainResources.IdRes.indictor);
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return bannerView;
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
        // Starts auto switching again each time the holder comes into view.
        bannerView.setAutoSwitch(true);
    }

    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
        // Stops auto switching while the holder is off screen.
        bannerView.setAutoSwitch(false);
    }

    @Override
    public void bind(Object data) {
        ChoiceHeadItem headItem = (ChoiceHeadItem) data;
        bind(headItem);
    }

    public void bind(ChoiceHeadItem headItem) {
        recommendItems = headItem.getRecommendItems();
        bannerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // 注册 banner item
        multiTypeAdapter.registerWithListener(
                0,
                ChoiceHeaderRecycleViewItemViewHolder.LAYOUT_ID,
                ChoiceHeaderRecycleViewItemViewHolder.class,
                null);

        headerFooterAdapter = new HeaderFooterAdapter<ChoiceHeadItem.RecommendItem>(getContext(), new ArrayList(), multiTypeAdapter) {
            @Override
            public int getDataCount() {
                // With zero or one item the real count is used, so there is no looping. With two
                // or more the count becomes Integer.MAX_VALUE to allow endless scrolling.
                return getDataList().size() < 2 ? getDataList().size() : Integer.MAX_VALUE;
            }

            @Override
            public void bindHolder(BaseViewHolder holder, int position) {
                // 数据循环
                super.bindHolder(holder, position % getDataList().size());
            }
        };
        bannerView.setAdapter(headerFooterAdapter);
        headerFooterAdapter.setData(headItem.getRecommendItems());
        bannerView.setAutoSwitchPeriod(5000);
        bannerView.setAutoSwitch(true);
        bannerView.setDispatchTouchEvent(false);
        if (bannerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Posted so the indicator attaches and the start position is set after the adapter and
            // layout manager are in place.
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    indicator.attachToRecyclerView(bannerView, bannerView.getSnapHelper());
                    if (recommendItems != null && recommendItems.size() > 1) {
                        // Example: with 4 items the banner starts at 400. Since 400 % 4 = 0, it
                        // shows the first item, with room to scroll backwards. With fewer than two
                        // items the indicator is hidden instead.
                        bannerView.setInitialPosition(recommendItems.size() * 100);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
