/*
 * Adds expert score, category, package size, comment label and price views to the base row for the
 * search game layout. bindData runs the base binding first. It then looks up each extra view
 * through the delegate and hides any whose value is missing. Last, it hands the price views and
 * action button to PayFirstHelper.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public final class ExpertScoreBinder extends BaseItemBinder {
    protected TextView expertScoreView;

    /**
     * Replaces the base bindViews rather than extending it. The base rank, hot-degree and type
     * fields therefore stay null and the base bindData skips them, so the type label is fetched
     * directly in bindData instead.
     */
    @Override
    public final void bindViews(HorizontalGameItemView itemView) {
        expertScoreView = itemView.findViewById(R.id.tvExpertScore);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.search_game_item_view;
    }

    /**
     * The base recycle, which detaches the download state, runs only when
     * PayFirstHelper.hideIfUnpaid returns true for the original-price view.
     */
    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model) {
        TextView priceView = wrapper.findChildView(R.id.tv_original_price);
        if (PayFirstHelper.hideIfUnpaid(priceView, model)) {
            super.recycle(wrapper, model);
        }
    }

    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        super.bindData(wrapper, model, noMoreData, position);
        Game game = model.getGame();
        // A null game, a missing evaluation or an empty score each hide the score view.
        if (game == null || game.evaluation == null || TextUtils.isEmpty(game.evaluation.expertScore)) {
            expertScoreView.setVisibility(View.GONE);
        } else {
            expertScoreView.setVisibility(View.VISIBLE);
            expertScoreView.setText(game.evaluation.expertScore);
        }

        // GameCategory
        TextView categoryView = wrapper.findChildView(R.id.tvGameType);
        String categoryText = model.getCategory();
        if (!TextUtils.isEmpty(categoryText)) {
            categoryView.setVisibility(View.VISIBLE);
            categoryView.setText(categoryText);
        } else {
            categoryView.setVisibility(View.GONE);
        }
        // 包体
        TextView sizeView = wrapper.findChildView(R.id.tvGameSize);
        long fileSize = model.getFileSize();
        // A size of zero or below hides the label. A positive size is formatted through
        // DensityUtil.formatFileSize.
        if (fileSize > 0) {
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(DensityUtil.formatFileSize(fileSize));
        } else {
            sizeView.setVisibility(View.GONE);
        }

        // 评论
        TextView commentsView = wrapper.findChildView(R.id.tvGameComments);
        // game is checked for null here, like the expert score check above, so a null game hides
        // the label.
        if (game != null && game.wantPlayCount > 0) {
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setText(DensityUtil.formatCount(game.wantPlayCount, true) + "评论");
        } else {
            commentsView.setVisibility(View.GONE);
        }
        // Runs last, after the base download-state binding, using this row's cost view,
        // original-price view and action button.
        PayFirstHelper.bindPriceViews(
                wrapper.<TextView>findChildView(R.id.game_cost_view),
                wrapper.<TextView>findChildView(R.id.tv_original_price),
                wrapper.<CircularProgressButton>findChildView(R.id.btnItemButton), model);
    }

}
