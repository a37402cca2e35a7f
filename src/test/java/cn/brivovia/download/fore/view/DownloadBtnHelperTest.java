/*
 * Checks that a package-installed notification, whose bundle carries an installed-game record for
 * the same game id as a wrapped game, leaves that wrapped item marked installed once
 * DownloadBtnHelper.dispatchEvent has handled it.
 */
package cn.brivovia.download.fore.view;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.installed.pojo.InstalledGameInfo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A game button follows the download and package notifications for its game. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBtnHelperTest {

    @Test
    public void aGameInstalledFromOutsideTheAppMarksItsItemInstalled() {
        Game game = new Game();
        game.setGameId(7);
        DownLoadItemDataWrapper item = DownLoadItemDataWrapper.wrapper(game);
        InstalledGameInfo info = new InstalledGameInfo();
        // Uses the same id as the game above, 7, so the record names this item's game.
        info.gameId = 7;
        Bundle bundle = new Bundle();
        bundle.putParcelable("installed_game_info", info);

        DownloadBtnHelper.dispatchEvent(new Notification2("base_biz_package_installed", bundle), item);

        assertTrue(item.isInstalled());
        // Besides the installed flag, the item is expected to hold no download record afterwards.
        assertNull(item.getDownloadRecord());
    }
}
