/*
 * Fills a ranking item that shows an expectation value. It runs the shared stat-rank binding, then
 * replaces the type text. The info line gets either the recommendation text or the titled value
 * followed by a trend arrow chosen from the sign of the trend.
 */
package cn.brivovia.gamemanager.home.main.home.view.rankinfo;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

public final class ExpectValueRenderer extends StatRankRenderer {
    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper data, boolean isLast, int position) {
        // The base binding runs first, so the type text set just below overrides the one
        // StatRankRenderer writes.
        super.bindData(delegate, data, isLast, position);
        TextView tvType = (TextView) delegate.findChildView(R.id.tvGameType);
        tvType.setText(data.getTvGameTypeText2());
        TextView tvGameInfo = (TextView) delegate.findChildView(R.id.tv_game_info);
        String hotValue = data.getHotValue();
        String hotValueTypeName = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.title_expect_value);
        if (TextUtils.isEmpty(hotValue)) {
            tvGameInfo.setText(data.getRecommendContent());
        } else {
            tvGameInfo.setText(hotValueTypeName + hotValue);
            // A trend of 0 keeps the flat icon; for example, trend 3 picks the up icon and -2
            // picks the down icon.
            int trendDrawId = R.drawable.ng_icon_rank_fair;
            int trend = data.getTrend();
            if (trend > 0) {
                trendDrawId = R.drawable.ng_icon_rank_up;
            } else if (trend < 0) {
                trendDrawId = R.drawable.ng_icon_rank_down;
            }
            tvGameInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, trendDrawId, 0);
        }
    }
}
