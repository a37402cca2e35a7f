/*
 * Sub-item holder for one game in the new-game reservation panel. The constructor computes the
 * item width once and reuses it for every instance. setData2 binds a DownLoadItemDataWrapper and
 * installs GameDetailClickListener and BookGameListener; both keep this holder so they read its
 * layout position at click time. trackExposure and onRecycle record the same show event with the
 * game id and row.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.ReserveGamePanelViewHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * 新游预约item
 */
public class IndexNewGameReserveItemViewHolder extends SubItemViewHolder {
    private HorizontalGameItemView gameItemView;
    // 宽度只在第一次计算,之后所有实例共用
    private static int itemWidth = 0;

    public IndexNewGameReserveItemViewHolder(View itemView) {
        super(itemView);

        gameItemView = (HorizontalGameItemView) findView(R.id.game_item_view);
        gameItemView.setViewProcessor(GameViewProcessorFactory
                .create(14));

        // itemWidth is static, so only the first holder measures it: screen width minus 25dp. For
        // example, 1080px minus 75px at density 3 gives 1005px. Later holders keep that value
        // without measuring again.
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
        DownLoadItemDataWrapper gameInfo = (DownLoadItemDataWrapper) data;

        super.setData2(gameInfo);

        // The middle argument is true only for the last column. With spanCount 3, positions 2, 5
        // and 8 satisfy position % 3 == 2.
        gameItemView.bindData(gameInfo, getLayoutPosition() % ReserveGamePanelViewHolder.spanCount == ReserveGamePanelViewHolder.spanCount - 1, 0);
        gameItemView.setOnClickListener(new GameDetailClickListener(this, gameInfo));
        gameItemView.setData(gameInfo, new BookGameListener(this, gameInfo), "sy_xyyy");
    }

    @Override
    public void trackExposure() {
        //显示了
        StatManager.getInstance().recordWithThree("block_gameshow", "sy_xyyy", ((DownLoadItemDataWrapper) getData()).getGameIdStr(), String.valueOf(getLayoutPosition() / ReserveGamePanelViewHolder.spanCount));
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        StatManager.getInstance().recordWithThree("block_gameshow", "sy_xyyy", ((DownLoadItemDataWrapper) getData()).getGameIdStr(), String.valueOf(getLayoutPosition() / ReserveGamePanelViewHolder.spanCount));
    }

    @Override
    public void onAttach2() {
        super.onAttach2();
    }
}
