/*
 * A debounced click handler for a child game card's download button. It picks a stat action name
 * and an algorithm id based on the parent panel type, and records recsys clicks when a
 * recommendation is present. It then goes through DownloadButtonClickHelper.payGame with a
 * ChildGameDownCallback that completes the click. A raw index stat is sent right after payGame
 * returns.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Recommend;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ChildGameClickListener extends DebouncedClickListener {
    
    /**
     * Both fields must be set before the first click. The holder supplies the panel, and
     * ChildGameDownCallback reads both fields to place the fly animation start point.
     */
    HorizontalGameItemView itemView;

    ChildGameViewHolder holder;

    @Override
    public final void onDebouncedClick(View v) {
        ChildPanelGame panel = (ChildPanelGame) this.holder.panelData;
        if (panel != null) {
            DownLoadItemDataWrapper wrapper = panel.downLoadItemDataWrapper;
            String gameIdStr = wrapper.getGameIdStr();

            String push = "";
            String algorithmId = "" ;

            // Type 19 always uses recsys_down. When a recommendation exists, recsys_click is
            // logged with its recId, even if that id is empty.
            if (panel.parentPanelType == 19) {
                push = "recsys_down";
                Recommend recommend = panel.downLoadItemDataWrapper.getGame().recommend;
                if (recommend != null) {
                    algorithmId = recommend.recId;
                    StatManager.getInstance().recordArgs("recsys_click", recommend.recId);
                }
            }
            else if (panel.parentPanelType == 5) {
                // Type 5 keeps no action name and logs recsys_click only when recId is non-empty.
                push = "";
                Recommend recommend = panel.downLoadItemDataWrapper.getGame().recommend;
                if (recommend != null ) {
                    if ( !TextUtils.isEmpty(recommend.recId)) {
                        algorithmId = recommend.recId;
                        StatManager.getInstance().recordArgs("recsys_click", recommend.recId);
                    }
                }
            }
            else {
                // All other panels use rec_down only for sourceType 2, and the algorithm id stays
                // empty.
                push = panel.sourceType == 2 ? "rec_down" : "";
                algorithmId = "";
            }
            // Joining the stat tag with "" turns a null tag into the text null instead of passing
            // null.
            DownloadButtonClickHelper.payGame(wrapper, new ChildGameDownCallback(this, wrapper, v, push, panel, algorithmId), "" + panel.getPanelStatA1());
            // This is sent whatever payGame does, with the panel position converted to text.
            StatHelper.sendRaw("index", panel.getPanelStatA1(), gameIdStr, "", String.valueOf(panel.position));
        }
    }
}
