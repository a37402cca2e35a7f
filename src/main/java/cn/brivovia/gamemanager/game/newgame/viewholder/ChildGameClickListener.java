/*
 * Handles a tap on a game row in a child game panel. It reads the ChildPanelGame bound to the
 * holder at tap time, opens that game's detail page with tracking values, and records a click
 * event. Which values are passed and which event is recorded depend on the parent panel type and
 * the source type. Parent types other than 5 and 17 pass the game's ad ids. Under 5 or 17, source
 * type 1 passes the panel's statId as the second id, and other source types start the detail
 * fragment with StatInfo objects. Each handled tap ends with a raw "newgame" event carrying the
 * row position.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class ChildGameClickListener implements View.OnClickListener {

    final NewGameChildGameViewHolder holder;

    ChildGameClickListener(NewGameChildGameViewHolder tabTitleHolder) {
        this.holder = tabTitleHolder;
    }

    @Override
    public final void onClick(View v) {
        // panelData is read when the tap happens, not when the listener is built, so a holder
        // rebound to another game reports the game it shows now. A null value (holder not bound)
        // makes the tap do nothing.
        ChildPanelGame panelGame = (ChildPanelGame) holder.panelData;
        if (panelGame != null) {
            String gameId = panelGame.downLoadItemDataWrapper.getGameIdStr();
            if (panelGame.parentPanelType != 5 && panelGame.parentPanelType != 17) {
                Adm adm = panelGame.downLoadItemDataWrapper.getGame().adm;
                // A missing Adm gives empty strings for both ids; otherwise the int ids become
                // text, e.g. admId 12 becomes "12".
                String admId = adm == null ? "" : "" + adm.admId;
                String adpId = adm == null ? "" : "" + adm.adpId;
                // The source is statPrefix + blockStat, passed as the source and again as the last
                // argument.
                GameDetailNavigator.openGameDetailFrom(panelGame.downLoadItemDataWrapper.getGameId(), panelGame.statPrefix + panelGame.blockStat, admId, adpId, "" + (panelGame.statPrefix + panelGame.blockStat));
                StatManager.getInstance().recordFields("ad_click", panelGame.getPanelStatA1(), gameId, "", admId, adpId);
            } else {
                if (panelGame.sourceType == 1) {
                    Adm adm = panelGame.downLoadItemDataWrapper.getGame().adm;
                    // Here the second id sent to the detail page and the click event is the
                    // panel's statId, not adm.adpId.
                    String admId = panelGame.statId;
                    GameDetailNavigator.openGameDetailFrom(panelGame.downLoadItemDataWrapper.getGameId(), panelGame.statPrefix + panelGame.blockStat, adm == null ? "" : String.valueOf(adm.admId), admId, "" + (panelGame.statPrefix + panelGame.blockStat));
                    StatManager.getInstance().recordFields("ad_click", panelGame.getPanelStatA1(), gameId, "", adm == null ? "" : String.valueOf(adm.admId), admId);
                } else {
                    // statInfo carries the panel source in a1; the button StatInfo tags the action
                    // "rec_down" with the panel's statId.
                    StatInfo statInfo = new StatInfo();
                    statInfo.a1 = panelGame.statPrefix + panelGame.blockStat;
                    StatInfo button = new StatInfo();
                    button.action = "rec_down";
                    button.a1 = panelGame.statId;
                    Bundle bundle = GameDetailBundles.forGameStatInfos(panelGame.downLoadItemDataWrapper.getGameId(), "", "", statInfo, button, null);
                    // With no environment the detail page is not opened, but the "rec_click" and
                    // raw events below are still recorded.
                    if (GenericFramework.getInstance().getEnvironment() != null) {
                        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
                    }
                    StatManager.getInstance().recordWithThree("rec_click", panelGame.getRecStatA1(), gameId, "");
                }
            }

            StatHelper.sendRaw("newgame", panelGame.getPanelStatA1(), gameId, "", "" + panelGame.position);
        }
    }
}
