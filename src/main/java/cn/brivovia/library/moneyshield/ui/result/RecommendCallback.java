/*
 * Handles the recommendation request sent by CleanResultModule. A reply whose first result is a
 * column with a non-empty game list (first entry non-null) becomes a title row followed by the
 * adapter's converted game rows, added in one addAllData call. An empty reply, an empty or null
 * game list, or a request error each adds an EmptyViewHolder2 footer instead.
 */
package cn.brivovia.library.moneyshield.ui.result;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

final class RecommendCallback implements RequestManager.RequestListener2 {

    final CleanResultModule owner;

    RecommendCallback(CleanResultModule owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        ArrayList<Parcelable> resultList = bundle.getParcelableArrayList("result");
        if (resultList != null && resultList.size() > 0) {
            // Only the first column in the result list is used; any further entries are ignored.
            RecommendColumn recommendColumn = (RecommendColumn) resultList.get(0);
            ArrayList<Game> orgGames = recommendColumn.getGameList();
            if (orgGames != null && orgGames.size() > 0 && orgGames.get(0) != null) {
                List<AbsItemData> list = new ArrayList<>();
                TitleItemData title = new TitleItemData();
                title.showItemDecoration = true;
                title.title = owner.context.getString(R.string.game_detail_like_title);
                list.add(title);

                List<? extends AbsItemData> children = owner.adapter.convertGames(orgGames);
                list.addAll(children);

                owner.adapter.addAllData(list);

            } else {
                owner.adapter.addFooter(owner.new EmptyViewHolder2(owner.list));
            }
        } else {
            owner.adapter.addFooter(owner.new EmptyViewHolder2(owner.list));
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String message) {
        owner.adapter.addFooter(owner.new EmptyViewHolder2(owner.list));
    }
}
