/*
 * Opens the game detail page from a gift-receive prompt. It records a click statistic, removes the
 * prompt from the observable list, stores an OPEN behavior for the game, and starts the native
 * game detail fragment with gift-section stat arguments.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.home.index.model.GiftReceivePromptManager;
import cn.brivovia.gamemanager.home.index.model.pojo.GiftReceivePromptUserBehavior;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelGiftReceivePrompt;
import cn.brivovia.library.stat.tracking.StatManager;
import com.norrirel.adapter.observable.ObservableList;

final class GiftReceivePromptOpenListener implements View.OnClickListener {
    final IndexGiftReceivePromptHolder holder;
    final ObservableList adapter;

    GiftReceivePromptOpenListener(IndexGiftReceivePromptHolder indexGiftReceivePromptHolder, ObservableList observablelist) {
        holder = indexGiftReceivePromptHolder;
        adapter = observablelist;
    }
    @Override
    public void onClick(View v) {
        PanelGiftReceivePrompt p = (PanelGiftReceivePrompt) holder.panelData;
        StatManager.getInstance().recordWithThree("btn_click", "sy_" + ((PanelGiftReceivePrompt) holder.panelData).blockStat, String.valueOf(p.getGameId()), String.valueOf(p.getSceneId()));
        adapter.remove(holder.panelData);
        // panelData is read again after the list removal. The behavior update and the navigation
        // run only when it is non-null at this point.
        PanelGiftReceivePrompt p2 = (PanelGiftReceivePrompt) holder.panelData;
        if (p2 != null) {
            // 『礼包领取引导』更新行为数据埋点
            GiftReceivePromptManager.getInstance().updateBehaviorAction(p.getGameId(), GiftReceivePromptUserBehavior.Action.OPEN);

            // The detail page receives the game id, the source "zq_gift" and the "sy_"-prefixed
            // blockStat. The other stat arguments are empty or null.
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                    GameDetailBundles.forGameStat(p2.getGameId(), "zq_gift", "", "sy_" + p.blockStat, null, null, null));
        }
    }
}
