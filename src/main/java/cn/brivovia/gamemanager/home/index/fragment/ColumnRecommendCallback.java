/*
 * Fills the column recommend page from a request result. An error shows the error state and an
 * empty result the empty state; otherwise the first column's games pass through the adapter's
 * convertGames into setData before the content is shown.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.Collection;

final class ColumnRecommendCallback implements RequestManager.RequestListener2 {
    final ColumnRecommendMoreFragment fragment;

    ColumnRecommendCallback(ColumnRecommendMoreFragment columnRecommendMoreFragment) {
        this.fragment = columnRecommendMoreFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int biizCode, String message) {
        this.fragment.getStateController().showError();
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList<RecommendColumn> parcelableArrayList = resultData.getParcelableArrayList("result");
        if (parcelableArrayList == null || parcelableArrayList.size() <= 0) {
            this.fragment.getStateController().showEmpty();
            return;
        }
        // Only the first column is read; any further columns in the result are ignored.
        RecommendColumn recommendColumn = parcelableArrayList.get(0);
        ArrayList<Game> data = recommendColumn.getGameList();
        // When the game list is null, empty or starts with null, the adapter keeps its old data,
        // but the content state is still shown below.
        if (data != null && data.size() > 0) {
            if (data.get(0) != null) {
                this.fragment.adapter.setData((Collection) this.fragment.adapter.convertGames(data));
            }
        }
        this.fragment.getStateController().showContent();
    }
}
