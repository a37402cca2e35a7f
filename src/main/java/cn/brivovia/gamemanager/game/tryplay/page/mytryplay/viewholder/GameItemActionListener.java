/*
 * Download hook for a row of the played-trial list. It records btn_down under the list key
 * grzy_wdyx_list together with the game id.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.viewholder;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo.MyTryPlayGame;
import cn.brivovia.gamemanager.game.view.DownloadButtonListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Records the download click of a played-trial row (source "sw"); the button itself does the rest.
 */
final class GameItemActionListener extends DownloadButtonListener {
    final MyTryPlayGameItemViewHolder holder;
    final MyTryPlayGame game;

    GameItemActionListener(MyTryPlayGameItemViewHolder holder, MyTryPlayGame game) {
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final boolean onDownloadClick(DownLoadItemDataWrapper wrapper) {
        // The game id comes from the wrapper the button passes in, not from the stored game.
        StatManager.getInstance().recordWithThree("btn_down", "grzy_wdyx_list", wrapper.getGameIdStr(), "sw");
        // True tells the button that the row has already recorded its own click stat.
        return true;
    }
}
