package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener;

import android.view.View;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;

import com.norrirel.adapter.model.NotifiableList;

/**
 * 事件监听器
 */
public interface NewGameItemListener {

    /**
     * Called on a plain item click with the clicked view, the backing list and the item's
     * position.
     */
    void onItemClick(View clickView, NotifiableList dataList, int position, NewGameIndexItem item);

    /**
     * 点击需要跳转的item
     * @param item 具体item
     * @param index 下标
     */
    void onItemNavigate(NewGameIndexItem item, int index);

    /**
     * 曝光上报
     * @param item 具体item
     * @param index 下标
     */
    void onItemExpose(NewGameIndexItem item, int index);

    /**
     * 上报展示
     * @param item 具体item
     * @param index 下标
     */
    void onItemDisplay(NewGameIndexItem item, int index);

    /**
     * 点击排行榜
     * @param item 具体的item
     * @param index 下标
     */
    void onRankItemClick(NewGameIndexItem item, int index);
}
