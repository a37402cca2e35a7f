/*
 * Opens the native game detail page for the game in the bound wrapper when a view in the
 * latest-games head is clicked, and tags the navigation with a stat record. The head reference is
 * stored, but the click path reads only the wrapper.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameDetailClickListener implements View.OnClickListener {
    final SingleGameLatestHead head ;
    final DownLoadItemDataWrapper wrapper;

    GameDetailClickListener(SingleGameLatestHead head, DownLoadItemDataWrapper wrapper) {
        this.head = head;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View view) {
        StatInfo statInfo = new StatInfo();
        statInfo.a1 = "dj_zxsf";
        // The bundle carries the wrapper's game id, two empty strings and the stat record whose a1
        // was just set; the last two arguments are null.
        Bundle bundle = GameDetailBundles.forGameStatInfos(wrapper.getGameId(), "", "", statInfo, null, null);
        FrameworkFacade.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }

}
