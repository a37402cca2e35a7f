/*
 * When the reserve panel's "more" control is tapped, opens the new-game home fragment with
 * tabIndex set to 1 and records the tap with the holder's adapter position. When the holder has no
 * panel data, nothing happens, not even the record.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.newgame.fragment.NewGameHomeFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelReserveV2;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 预约更多点击
 */
final class ReserveMoreClickListener implements View.OnClickListener {
    /**
     * view holder引用
     */
    final ReserveGamePanelViewHolder holder;

    /**
     * 构造方法
     *
     * @param holder view holder引用
     */
    ReserveMoreClickListener(ReserveGamePanelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the bound data to be a PanelReserveV2 or null; only the null check
        // gates the action, and no field of the object is read.
        PanelReserveV2 panelReserveV2 = (PanelReserveV2) holder.panelData;
        if (panelReserveV2 != null) {
            Bundle bundle = new BundleBuilder().putInt("tabIndex", 1).bundle;
            GenericFramework.getInstance().getEnvironment().startFragment(NewGameHomeFragment.class.getName(), bundle);
            StatManager.getInstance().recordWithSub("btn_morereserve", "sy_xyyy", String.valueOf(holder.getAdapterPosition()));
        }
    }
}
