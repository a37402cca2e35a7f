/*
 * When the hot play-list panel's "more" control is tapped, opens the play-list home fragment with
 * an empty bundle and then records a statistics event. The stored holder reference is not read.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 热门游戏单  "更多"点击事件
 */
final class PlayListMoreClickListener implements View.OnClickListener {
    /**
     * view holder引用
     */
    final PlayListPanelViewHolder holder;

    /**
     * 构造方法
     *
     * @param holder view holder引用
     */
    PlayListMoreClickListener(PlayListPanelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        // The fragment is named by a string literal, so renaming or moving that class is not
        // caught at compile time.
        GenericFramework.getInstance().getEnvironment().startFragment("cn.brivovia.kol.list.fragment.PlayListHomeFragment", bundle);
        // 统计埋点
        StatManager.getInstance().recordArgs("btn_moreplaylist", "sy_rtyxd");
    }
}
