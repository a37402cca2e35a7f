/*
 * Fills a ranking item that shows a hot value. On top of the shared stat-rank binding, the info
 * line shows the recommendation text when there is no hot value. Otherwise it shows the hot-value
 * title and the value, with a trend icon on its right.
 */
package cn.brivovia.gamemanager.home.main.home.view.rankinfo;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

public final class HotValueRenderer extends StatRankRenderer {
    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate itemDelegate, DownLoadItemDataWrapper data, boolean isLast, int position) {
        super.bindData(itemDelegate, data, isLast, position);
        TextView tvGameInfo = (TextView) itemDelegate.findChildView(R.id.tv_game_info);
        String hotValue = data.getHotValue();
        String hotValueTypeName = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.title_hot_value);
        // A null or empty hot value shows the recommendation text instead, and no trend icon is
        // set in that branch.
        if (TextUtils.isEmpty(hotValue)) {
            tvGameInfo.setText(data.getRecommendContent());
        } else {
            tvGameInfo.setText(hotValueTypeName + hotValue);
            int trendDrawId = R.drawable.ng_icon_rank_fair;
            int trend = data.getTrend();
            if (trend > 0) {
                trendDrawId = R.drawable.ng_icon_rank_up;
            } else if (trend < 0) {
                trendDrawId = R.drawable.ng_icon_rank_down;
            }
            // Only the right-hand slot gets a drawable; the zeros leave the other three slots
            // empty.
            tvGameInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, trendDrawId, 0);
        }
    }
}
