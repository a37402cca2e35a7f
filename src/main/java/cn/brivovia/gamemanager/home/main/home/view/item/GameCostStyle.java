package cn.brivovia.gamemanager.home.main.home.view.item;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * The base style plus the price of a pay-first game: the selling price goes on the action button,
 * the discount on the cost view and the crossed-out original price beside it.
 */
public class GameCostStyle extends BaseItemBinder {

    @Override
    public void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        super.bindData(delegate, model, noMoreData, position);
        HorizontalGameItemView owner = delegate.owner;
        PayFirstHelper.bindPriceViews(owner.costView, owner.originalPriceView, owner.actionButton, model);
    }
}
