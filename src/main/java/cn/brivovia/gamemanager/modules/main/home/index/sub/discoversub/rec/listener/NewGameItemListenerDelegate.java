/*
 * Wraps a view holder so callers can fire NewGameItemListener events without checking what
 * listener the holder carries. Each call looks up the holder's listener again and forwards to it
 * when it implements NewGameItemListener; otherwise the event goes to a fresh no-op listener and
 * is dropped. Because the lookup happens on every call, a listener set on the holder after this
 * delegate was created is still used.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.listener;

import android.view.View;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;

import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class NewGameItemListenerDelegate implements NewGameItemListener {

    /**
     * The holder must be non-null, since every forwarded event dereferences it.
     */
    private BaseViewHolder holder;

    public NewGameItemListenerDelegate(BaseViewHolder holder) {
        this.holder = holder;
    }

    /**
     * A null listener fails the instanceof check, so it falls through to the no-op instead of
     * throwing. A new empty listener is allocated on each call whenever the holder's listener is
     * missing or of another type.
     */
    private NewGameItemListener getListener() {
        if (holder.getListener() instanceof NewGameItemListener) {
            return (NewGameItemListener) holder.getListener();
        } else {
            return new NewGameItemListener() {
                @Override
                public void onItemClick(View clickView, NotifiableList dataList, int position, NewGameIndexItem item) {

                }

                @Override
                public void onItemNavigate(NewGameIndexItem item, int index) {

                }

                @Override
                public void onItemExpose(NewGameIndexItem item, int index) {

                }

                @Override
                public void onItemDisplay(NewGameIndexItem item, int index) {

                }

                @Override
                public void onRankItemClick(NewGameIndexItem item, int index) {

                }
            };
        }
    }

    @Override
    public void onItemClick(View clickView, NotifiableList dataList, int position, NewGameIndexItem item) {
        getListener().onItemClick(clickView, dataList, position, item);
    }

    @Override
    public void onItemNavigate(NewGameIndexItem item, int index) {
        getListener().onItemNavigate(item, index);
    }

    @Override
    public void onItemExpose(NewGameIndexItem item, int index) {
        getListener().onItemExpose(item, index);
    }

    @Override
    public void onItemDisplay(NewGameIndexItem item, int index) {
        getListener().onItemDisplay(item, index);
    }

    @Override
    public void onRankItemClick(NewGameIndexItem item, int index) {
        getListener().onRankItemClick(item, index);
    }
}
