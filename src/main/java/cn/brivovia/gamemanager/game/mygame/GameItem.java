/*
 * One row in the game lists. It can stand for an installed game, a followed game or both, and it
 * also carries download-button data and extra info. Items order by sortTime through compareTo.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

public final class GameItem extends RecommendItem implements Comparable {
    public boolean checked;
    public InstalledGameInfo installedGameInfo;
    public InterestedGame interestedGame;
    public long sortTime;
    public long updateTime;
    /**
     * Created along with the item, so bindGame can set a game on it without a null check.
     */
    public DownLoadItemDataWrapper downloadItem = new DownLoadItemDataWrapper();
    public GameExtraInfo extraInfo = new GameExtraInfo();

    public GameItem() {
        this.checked = false;
        this.itemType = 5;
    }

    public final void bindGame(Game game) {
        this.downloadItem.setGame(game);
    }

    /**
     * The installed info wins when both are set; with neither set, the id is 0.
     */
    public final int getGameId() {
        if (this.installedGameInfo != null) {
            return this.installedGameInfo.gameId;
        }
        if (this.interestedGame != null) {
            return this.interestedGame.gameId;
        }
        return 0;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Sorts newest first by sortTime. Equal values compare as equal.
        return Long.compare(((GameItem) obj).sortTime, this.sortTime);
    }
}
