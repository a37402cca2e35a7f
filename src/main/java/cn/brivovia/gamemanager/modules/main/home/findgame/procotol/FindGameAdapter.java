/*
 * Header/footer list adapter for find-game rows, where each row's layout type comes from the
 * item's viewType. It also has helpers that open a game's detail page with the column name, plus
 * ad ids when present, in the bundle. Another helper creates a load-more footer bound to this
 * adapter.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.library.nav.Navigation;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.Collection;
import java.util.List;

public abstract class FindGameAdapter extends HeaderFooterAdapter<AbsFindGameItemData> {

    public FindGameAdapter(@NonNull Context context) {
        super(context, new ItemViewTypeHolder());
    }

    /**
     * Gets the type of the row at a position by reading that item's viewType. An item built with
     * the no-arg constructor therefore reports type 0.
     */
    private static class ItemViewTypeHolder extends MultiTypeAdapter<AbsFindGameItemData> {

        public ItemViewTypeHolder() {
            super(new ViewTypeResolver<AbsFindGameItemData>() {
                @Override
                public int resolveType(List<AbsFindGameItemData> dataList, int position) {
                    return dataList.get(position).viewType;
                }
            });
        }
    }

    public void openGameDetail(Game game, String fromColumn) {
        // A null game opens nothing.
        if (game == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", game.getGameId());
        bundle.putString("from_column", fromColumn);
        // The ad position and material ids are added only when the game carries ad info.
        if (game.adm != null) {
            bundle.putInt("ad_position", game.adm.adpId);
            bundle.putInt("ad_material", game.adm.admId);
        }
        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }

    /**
     * Same navigation as above, without ad info, for callers that hold only an id.
     */
    public void openGameDetail(int gameId, String fromColumn) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putString("from_column", fromColumn);
        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }

    /**
     * The footer is returned so the caller can keep it, for example as a tab's loadMoreView, and
     * drive its states.
     */
    public LoadMoreView enableLoadMore(OnRetryListener retryListener) {
        return LoadMoreView.createWithNoMore(this, retryListener);
    }

    /**
     * The cast picks the inherited Collection overload, rather than calling this method again.
     */
    public void setData(List<AbsFindGameItemData> dataList) {
        setData((Collection<AbsFindGameItemData>) dataList);
    }
}
