/*
 * Base view holder for find-game rows, where subclasses fill their views in bind.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import android.view.View;

import cn.brivovia.library.stat.BizLogItemViewHolder;

public abstract class AbstractFindGameItemViewHolder<T> extends BizLogItemViewHolder<T> {

    public AbstractFindGameItemViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * Binds the same data again after the parent's recycle handling, so a reused row redraws from
     * its item.
     */
    @Override
    public void onRecycle(T data)  {
        super.onRecycle(data);
        bind(data);
    }

    public abstract void bind(T data);
}
