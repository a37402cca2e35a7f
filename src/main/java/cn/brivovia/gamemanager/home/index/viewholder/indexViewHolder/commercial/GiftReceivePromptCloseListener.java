/*
 * Dismisses a gift-receive prompt panel when its close control is tapped. It records a cancel
 * click statistic, removes the panel data from the observable list, and then stores a CLOSE
 * behavior for the panel's game id.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.GiftReceivePromptManager;
import cn.brivovia.gamemanager.home.index.model.pojo.GiftReceivePromptUserBehavior;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelGiftReceivePrompt;
import cn.brivovia.library.stat.tracking.StatManager;
import com.norrirel.adapter.observable.ObservableList;

final class GiftReceivePromptCloseListener implements View.OnClickListener {
    final IndexGiftReceivePromptHolder holder;
    final ObservableList adapter;

    GiftReceivePromptCloseListener(IndexGiftReceivePromptHolder indexGiftReceivePromptHolder, ObservableList observablelist) {
        holder = indexGiftReceivePromptHolder;
        adapter = observablelist;
    }
    @Override
    public void onClick(View v) {
        // panelData is cast without a check, so this listener fits only holders bound to a
        // PanelGiftReceivePrompt. The stat key is the panel's blockStat with an "sy_" prefix and a
        // "_cancel" suffix.
        PanelGiftReceivePrompt panelGiftReceivePrompt = (PanelGiftReceivePrompt) holder.panelData;
        StatManager.getInstance().recordWithThree("btn_click", "sy_"+panelGiftReceivePrompt.blockStat+"_cancel", String.valueOf(panelGiftReceivePrompt.getGameId()), String.valueOf(panelGiftReceivePrompt.getSceneId()));
        // The statistic is recorded before the panel is removed. The later behavior update uses
        // the local reference taken above.
        adapter.remove(holder.panelData);

        // 记录用户关闭行为
        GiftReceivePromptManager.getInstance().updateBehaviorAction(panelGiftReceivePrompt.getGameId(), GiftReceivePromptUserBehavior.Action.CLOSE);
    }
}
