/*
 * Applies reservation statuses from a result bundle to the games behind a rank holder's download
 * wrappers, then asks the holder to refresh its adapter. Each wrapper's game is matched by game id
 * against every returned status. A null or empty list leaves the games untouched and skips the
 * refresh.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

class ReserveStatusResultListener extends IResultListener {
    final IndexGameRankViewHolder rankHolder;
    /**
     * Raw list whose elements are cast to DownLoadItemDataWrapper when read.
     */
    final ArrayList wrappers;

    ReserveStatusResultListener(IndexGameRankViewHolder rankHolder, ArrayList wrappers) {
        this.rankHolder = rankHolder;
        this.wrappers = wrappers;
    }

    @Override
    public void onResult(Bundle bundle) {
        ArrayList<GameReserveStatus> list = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (list != null && list.size() != 0) {
            for (int i = 0; i < wrappers.size(); i++) {
                Game game = ((DownLoadItemDataWrapper) wrappers.get(i)).getGame();
                // The inner loop does not stop at a match, so if the list holds the same game id
                // twice, the later status wins.
                for (GameReserveStatus rankStatus : list) {
                    if (game.getGameId() == rankStatus.gameId) {
                        // Games without a Reserve get a new one so the status can be stored.
                        if (game.reserve == null) {
                            game.reserve = new Reserve();
                        }
                        game.reserve.status = rankStatus.status;
                    }
                }
            }

            // 预约状态已更新，刷新排行榜
            rankHolder.notifyAdapterChanged();
        }
    }
}
