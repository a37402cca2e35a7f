/*
 * Shows a one-line summary row for a related-info group, with the tag text and its total, and
 * opens the group's list when tapped.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGameExtend;
import cn.brivovia.library.stat.tracking.StatManager;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class MyReserveGameExtendMoreViewHolder extends ItemViewHolder {
    private TextView titleView = (TextView) findView(R.id.tv_title);

    public MyReserveGameExtendMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object data) {
        int gameId;
        MyReserveGame myReserveGame = (MyReserveGame) data;
        super.bindData(myReserveGame);
        if (myReserveGame != null && myReserveGame.reserveGameExtend != null) {
            MyReserveGameExtend extend = myReserveGame.reserveGameExtend;
            // The title is the tag followed by the total in parentheses, so a total of 12 shows
            // "(12)" after the tag and 0 still shows "(0)".
            titleView.setText(extend.contentTag + "(" + extend.total + ")");
            // A new listener is created on each bind so the click follows the item currently
            // bound, not an earlier one.
            itemView.setOnClickListener(new MyReserveGameExtendMoreClickListener(this, myReserveGame));
            if (myReserveGame != null && myReserveGame.reserveGame != null) {
                gameId = myReserveGame.reserveGame.gameId;
            } else {
                gameId = 0;
            }
            // The show event uses the fixed grzy_wdyx_pl_list tag, the one getBlockTag gives
            // content type 4, and gameId 0 without a parent game.
            StatManager.getInstance().addStat("block_show", "grzy_wdyx_pl_list", String.valueOf(gameId), "yy");
        }
    }
}
