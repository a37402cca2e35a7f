package cn.brivovia.hybird.link;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * A pay-first game from a download link: a bought game downloads at once, otherwise its detail
 * page opens so that the user can buy it first.
 */
final class PayFirstDownloadTask extends BaseTask {
    final DownloadHandler owner;
    final Game game;

    PayFirstDownloadTask(DownloadHandler owner, String name, ThreadType threadType, Game game) {
        super(name, threadType);
        this.owner = owner;
        this.game = game;
    }

    @Override
    public final void run() {
        if (owner.cancelled) {
            return;
        }
        if (game.isUcIdBought()) {
            owner.startDownload(game);
        } else {
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                    GameDetailBundles.forGame(game.getGameId()));
        }
    }
}
