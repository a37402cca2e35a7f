/*
 * Sub-item holder for one recommended game in a grid of IndexRecommendViewHolder.columnCount
 * columns. The constructor sizes the horizontal game view with a width computed once and shared
 * across instances. setData2 binds the pojo's download wrapper and attaches RecommendClickListener
 * and RecommendDownloadListener, which both read stats back through this holder. Exposure is
 * reported through reportExposure from both trackExposure and onRecycle.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexRecommend;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexRecommendViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class RecommendViewHolder extends SubItemViewHolder {
    // 宽度只在第一次计算,之后所有实例共用
    private static int itemWidth = 0;

    private HorizontalGameItemView gameItemView;

    public RecommendViewHolder(View itemView) {
        super(itemView);

        gameItemView = (HorizontalGameItemView) findView(R.id.game_item_view);
        gameItemView.setViewProcessor(GameViewProcessorFactory
                .create(11));

        // This static is separate from the reservation holder's, so each class measures once. For
        // example, 720px at density 2 gives 720 - 50 = 670px.
        if (itemWidth == 0) {
            int width = DensityUtil.getScreenWidth(itemView.getContext());
            itemWidth = (width - DensityUtil.dpToPx(itemView.getContext(), 25.0f));
        }
        ViewGroup.LayoutParams layoutParams = gameItemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = DensityUtil.dpToPx(itemView.getContext(), 90.0f);
        gameItemView.setLayoutParams(layoutParams);
    }

    @Override
    public void setData2(Object data) {
        final IndexRecommend pojo = (IndexRecommend) data;

        super.setData2(pojo);

        // True marks the last column. With columnCount 2, odd layout positions pass, since
        // position % 2 == 1.
        gameItemView.bindData(pojo.downLoadItemDataWrapper, getLayoutPosition() % IndexRecommendViewHolder.columnCount == IndexRecommendViewHolder.columnCount - 1, 0);
        gameItemView.setOnClickListener(new RecommendClickListener(this, pojo));
        gameItemView.setData(pojo.downLoadItemDataWrapper, new RecommendDownloadListener(this), ((IndexRecommend) getData()).getStatA1());
    }

    @Override
    public void trackExposure() {
        reportExposure();
    }

    @Override
    public void onRecycle() {
        reportExposure();
    }

    @Override
    public void onAttach2() {
        super.onAttach2();
    }

    /**
     * Records the show event with the game id and row (layout position / columnCount), then the
     * ad_show event. Any exception while reading the ad fields is swallowed, so only the ad record
     * is lost.
     */
    private void reportExposure() {
        //统计点
        StatManager.getInstance().recordWithThree("block_gameshow",
                ((IndexRecommend) getData()).getStatA1(), ((IndexRecommend) getData()).downLoadItemDataWrapper.getGameIdStr(), String.valueOf(getLayoutPosition() / IndexRecommendViewHolder.columnCount));
        try {
            StatManager.getInstance().recordFields(
                    "ad_show",
                    ((IndexRecommend) getData()).getStatA1(),
                    ((IndexRecommend) getData()).downLoadItemDataWrapper.getGameIdStr(),
                    "",
                    String.valueOf(((IndexRecommend) getData()).downLoadItemDataWrapper.getGame().adm.admId),
                    String.valueOf(((IndexRecommend) getData()).downLoadItemDataWrapper.getGame().adm.adpId));
        } catch (Exception e) {
        }
    }
}
