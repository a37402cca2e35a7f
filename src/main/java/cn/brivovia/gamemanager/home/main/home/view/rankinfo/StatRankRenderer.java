/*
 * Base binder for ranking list items: it fills the game type text, shows and binds the rank number
 * for the item's position, and sets the stat badge. The badge shows days held only for position 0
 * with a non-zero daysHold. Otherwise it shows the raise count, and it is hidden when raise is
 * zero or there is no stat data. ExpectValueRenderer and HotValueRenderer extend this class and
 * call it first.
 */
package cn.brivovia.gamemanager.home.main.home.view.rankinfo;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.StatRank;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.BaseItemBinder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

public class StatRankRenderer extends BaseItemBinder {
    @Override
    public void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper data, boolean isLast, int position) {
        super.bindData(delegate, data, isLast, position);
        TextView tvType = (TextView) delegate.findChildView(R.id.tvGameType);
        tvType.setText(data.getTvGameTypeText(true));
        delegate.findChildView(R.id.tvRank).setVisibility(View.VISIBLE);
        delegate.bindRank(position);
        TextView tvStatRank = (TextView) delegate.findChildView(R.id.tv_stat_rank);
        if (data.getGame().statRank != null) {
            StatRank statRank = data.getGame().statRank;
            // For example, position 0 with daysHold 5 takes the days-held branch, while position 3
            // with daysHold 5 and raise 2 shows the raise label instead.
            if (statRank.daysHold == 0 || position != 0) {
                if (statRank.raise == 0) {
                    tvStatRank.setVisibility(View.GONE);
                } else {
                    tvStatRank.setVisibility(View.VISIBLE);
                    tvStatRank.setText("飙升" + statRank.raise + "位");
                    tvStatRank.setBackgroundDrawable(BrivoViaClientApplication.getUpgradedApplication().getResources().getDrawable(R.drawable.corner_bg_4097f6));
                }
            } else {
                tvStatRank.setVisibility(View.VISIBLE);
                tvStatRank.setText("霸榜" + statRank.daysHold + "天");
                tvStatRank.setBackgroundDrawable(BrivoViaClientApplication.getUpgradedApplication().getResources().getDrawable(R.drawable.corner_bg_24d47));
            }
        } else {
            tvStatRank.setVisibility(View.GONE);
        }
    }
}
