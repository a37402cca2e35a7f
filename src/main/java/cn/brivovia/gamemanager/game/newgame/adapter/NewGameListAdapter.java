/*
 * Extends GameItemAdapter with two more view types, day-label titles and the recommend block. One
 * anonymous factory is registered for both types. That factory reads the block's StatInfo from
 * statInfos when each holder is created, so putStatInfo for TYPE_EXTEND_1 must run before the
 * first block holder is built if that holder is to get a page name. setDownloadStyle and
 * buildItemList pass straight through to the parent.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

import cn.brivovia.gamemanager.game.newgame.expandable.DayLabelTitleViewHolder;
import cn.brivovia.gamemanager.game.newgame.expandable.GameItemAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * New-game list: the rows of GameItemAdapter plus day-label titles (TYPE_TITLE_EX) and the
 * recommend block (TYPE_EXTEND_1). Each view type can carry its own StatInfo.
 */
public class NewGameListAdapter extends GameItemAdapter {

    /**
     * Keyed by view type; putting the same type again replaces its entry.
     */
    final SparseArray<StatInfo> statInfos = new SparseArray<>();

    public NewGameListAdapter(Context context) {
        super(context, new ArrayList<AbsItemData>());
        ViewHolderFactory factory = new ViewHolderFactory() {
            @Override
            public ViewHolderMarker createViewHolder(ViewGroup parent, int type) {
                if (type == AbsItemData.TYPE_TITLE_EX) {
                    return new DayLabelTitleViewHolder(parent);
                }
                // Only TYPE_TITLE_EX and TYPE_EXTEND_1 are registered with this factory, so any
                // other type reaching here is built as the recommend block; with no StatInfo put
                // for TYPE_EXTEND_1 the holder gets a null page name.
                StatInfo blockStat = statInfos.get(AbsItemData.TYPE_EXTEND_1);
                return new RecommendBlockViewHolder(parent, blockStat == null ? null : blockStat.a1);
            }
        };
        holderFactory.registerFactory(AbsItemData.TYPE_TITLE_EX, factory);
        holderFactory.registerFactory(AbsItemData.TYPE_EXTEND_1, factory);
    }

    public final void setDownloadStyle(boolean expanded, int type) {
        setRecommendType(expanded, type);
    }

    public final List<GameItemData> buildItemList(List<DownLoadItemDataWrapper> wrappers) {
        return convertWrappers(wrappers);
    }

    /**
     * The StatInfo of the game rows (TYPE_EXPANDABLE_GAME_ITEM) becomes the adapter's shared one.
     */
    public final void putStatInfo(int viewType, StatInfo info) {
        statInfos.put(viewType, info);
        // A null info is still stored in statInfos, but it leaves the shared statInfo as it was.
        if (viewType == AbsItemData.TYPE_EXPANDABLE_GAME_ITEM && info != null) {
            statInfo = info;
        }
    }
}
