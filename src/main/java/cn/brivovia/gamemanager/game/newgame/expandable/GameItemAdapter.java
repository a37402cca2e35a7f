/*
 * Adapter for the expandable new-game list, holding AbsItemData entries whose viewType selects a
 * TitleViewHolder2 (10001) or an ExpandableGameViewHolder (10002). ViewTypeResolver reads each
 * item's viewType, and one factory registered for both types calls createHolder, which switches on
 * the type. The convert methods wrap games or download wrappers into GameItemData stamped with the
 * adapter's recommendType, and every game holder shares the adapter's statInfo.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.content.Context;
import android.view.ViewGroup;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class GameItemAdapter extends RecyclerAdapter<AbsItemData> {

    // 是否展开
    protected boolean expanded = true;
    public int recommendType;
    public StatInfo statInfo;

    public GameItemAdapter(Context cxt, List<AbsItemData> list) {
        super(cxt, list, new ViewTypeRegistry(new ViewTypeResolver()));
        // statInfo is created before any holder exists, so every game holder built by createHolder
        // receives this same instance.
        statInfo = new StatInfo();
        ViewHolderFactory factory = new ViewHolderFactory() {
            @Override
            public ViewHolderMarker createViewHolder(ViewGroup parent, int type) {
                return createHolder(parent, type);
            }
        };
        // One factory serves both types because createHolder itself switches on the type.
        holderFactory.registerFactory(10001, factory);
        holderFactory.registerFactory(10002, factory);
    }

    public final void setRecommendType(boolean expanded, int type) {
        this.expanded = true;
        recommendType = 670;
    }

    @Deprecated
    public final List<GameItemData> convertGames(List<Game> games) {
        // A null list gives an empty list and attaches no records.
        if (games == null) {
            return new ArrayList<>();
        }
        List<DownLoadItemDataWrapper> wrapperList = new ArrayList<>();
        List<GameItemData> itemDatas = new ArrayList<>();
        // Each game gets a new wrapper; the wrappers are collected so DownloadHelper.attachRecords
        // runs once over the whole batch after the loop.
        for (Game game : games) {
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
            wrapperList.add(wrapper);
            GameItemData itemData = new GameItemData();
            itemData.downLoadItemDataWrapper = wrapper;
            itemData.recommendType = recommendType;
            itemDatas.add(itemData);
        }
        DownloadHelper.attachRecords(wrapperList);
        return itemDatas;
    }

    public final List<GameItemData> convertWrappers(List<DownLoadItemDataWrapper> downLoadItemDataWrappers) {
        // A null list is treated as empty, giving an empty result; unlike convertGames, no
        // download records are attached to the wrappers passed in.
        if (downLoadItemDataWrappers == null) {
            downLoadItemDataWrappers = new ArrayList<>();
        }
        List<GameItemData> itemDatas = new ArrayList<>();
        for (DownLoadItemDataWrapper itemData : downLoadItemDataWrappers) {
            GameItemData gameItemData = new GameItemData();
            gameItemData.downLoadItemDataWrapper = itemData;
            gameItemData.recommendType = recommendType;
            itemDatas.add(gameItemData);
        }
        return itemDatas;
    }

    public ItemViewHolder<?> createHolder(ViewGroup parent, int type) {
        ItemViewHolder holder = null;
        // Any type other than 10001 or 10002 leaves holder null, and that null is returned.
        switch (type) {
            case 10001:
                holder = new TitleViewHolder2(parent);
                break;
            case 10002:
                HorizontalGameExpandView view = new HorizontalGameExpandView(parent.getContext());
                // The view takes the recommendType current at creation; later changes reach rows
                // only through the recommendType the convert methods copy into each GameItemData.
                view.setRecommandType(recommendType);
                view.setCanExpand(true);
                ExpandableGameViewHolder gameViewHolder = new ExpandableGameViewHolder(view);
                // Using the adapter's statInfo instead of the holder's own makes stat fields set
                // on the adapter visible to every row's click and ad_show records.
                gameViewHolder.statInfo = statInfo;
                holder = gameViewHolder;
                break;
        }
        return holder;
    }
}
