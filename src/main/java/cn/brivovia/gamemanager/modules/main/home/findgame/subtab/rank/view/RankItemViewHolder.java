/*
 * Abstract RecyclerView holder whose single hook, onBindItem, binds an untyped data object at its
 * list position.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RankItemViewHolder extends RecyclerView.ViewHolder {

    public RankItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindItem(Object data, int position);
}
