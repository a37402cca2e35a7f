/*
 * Abstract model for a game's intro list. It extends the comment list model with head info, title,
 * subtitle, status, scroll position, player video info and a tab list, all supplied by subclasses.
 * The fragment uses the inherited item list, hasMore and reload, and uses getScrollPosition for
 * scroll-to-video. The assembler reads head info, title and subtitle.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model;

import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.BaseCommentListModel;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.PlayerVideoInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;

import com.norrirel.adapter.model.AdapterList;

public abstract class GameIntroModel extends BaseCommentListModel {
    public GameIntroModel(int gameId) {
        super(gameId);
    }

    /**
     * May return null; the assembler checks it before reading gameInfo.
     */
    @Nullable
    public abstract GameHeadInfo getHeadInfo();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract int getStatus();

    public abstract int getGameId();

    public abstract void setStatus(int status);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String Subtitle);

    public abstract void setScrollPosition(int position);

    /**
     * A negative value makes the fragment skip the scroll to the video.
     */
    public abstract int getScrollPosition();

    public abstract PlayerVideoInfo getPlayerVideoInfo();

    public abstract AdapterList<GameDetailTabInfo> getTabList();
}
