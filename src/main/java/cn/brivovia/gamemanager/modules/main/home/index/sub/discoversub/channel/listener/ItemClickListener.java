/*
 * Click callback that receives the clicked view, its bound data and position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener;

import android.view.View;

/**
 * 列表项数据的点击处理
 */
public interface ItemClickListener<D> {

    void onItemClick(View view, D data, int position);
}
