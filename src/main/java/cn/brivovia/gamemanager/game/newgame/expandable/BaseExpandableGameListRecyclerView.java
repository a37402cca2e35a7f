/*
 * A vertical list view for new-game recommendations whose rows are AbsItemData entries drawn by an
 * ExpandableGameAdapter. Call setExpandableAdapter before adding items, because addItem and
 * addItems do nothing while no adapter is set. Each add stops scrolling and posts a task to the
 * view's message queue, so rows appear later rather than inside the call. setGames wraps each Game
 * for the download button, registers the wrappers with the download helper and tags each row with
 * the current recommendType.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class BaseExpandableGameListRecyclerView<T extends AbsItemData> extends CommonRecyclerView {
    ExpandableGameAdapter adapter;

    //是否可以加载更多
    private boolean canLoadMore = true;

    //新游推荐类型
    private int recommendType = 0;

    public BaseExpandableGameListRecyclerView(Context context) {
        super(context);
        initView();
    }

    public BaseExpandableGameListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseExpandableGameListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutManager layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
    }

    public final void setExpandableAdapter(ExpandableGameAdapter adapter) {
        // A null adapter is ignored and leaves any previous adapter in place.
        if (adapter != null) {
            this.adapter = adapter;
            super.setAdapter(this.adapter);
        }
    }

    public void addTitle(TitleItemData headItemData) {
        addItem(headItemData);
    }

    /**
     * 将游戏包装成item后添加到列表
     */
    public final void setGames(List<Game> games) {
        if (games != null) {
            //停止滚动
            stopScroll();
            List<DownLoadItemDataWrapper> downloadGames = new ArrayList<>();

            List<GameItemData> items = new ArrayList<>();
            for (Game game : games) {
                DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
                downloadGames.add(wrapper);

                GameItemData item = new GameItemData();
                item.downLoadItemDataWrapper = wrapper;
                item.recommendType = recommendType;
                items.add(item);
            }
            // All wrappers of the batch are registered in one call, before the rows are posted.
            DownloadItemHelper.register(downloadGames);

            addItems(items);
        }
    }

    /**
     * 清空列表所有item
     */
    public final void clearItems() {
        // Clearing runs at once, unlike adds, so a clear issued right after an add runs before
        // that add's posted task. It is skipped when the adapter reports no games.
        if (adapter != null && adapter.getGameCount() > 0) {
            stopScroll();
            adapter.clearGames();
        }
    }

    /**
     * 添加item
     */
    public final void addItems(List<? extends AbsItemData> items) {
        if (this.adapter != null) {
            //停止滚动
            stopScroll();
            // The insert runs later from the view's message queue. Posts run in the order they
            // were made, so successive adds keep their order.
            post(new AddItemsTask(this, items));
        }
    }

    /**
     * 添加item
     */
    public final void addItem(AbsItemData item) {
        if (this.adapter != null) {
            //停止滚动
            stopScroll();
            post(new AddItemTask(this, item));
        }
    }
}
