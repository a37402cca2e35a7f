/*
 * Groups a game's intro parts: developer info, group list, brief, events and notices.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

import java.util.List;

/**
 * 游戏介绍
 */

public class GameIntro implements EmptyCheckable {
    @Nullable
    public GameDeveloperInfo gameDeveloper;

    @Nullable
    public List<GameQQGroup> gameQQGroupList;

    @Nullable
    public GameBrief gameBrief;

    @Nullable
    public List<GameEvent> eventList;

    @Nullable
    public List<GameNotice> gameNoticeList;

    /**
     * Empty only when every checked part is empty: no developer description, no groups, no brief
     * introduction and no events. The notice list is not checked, so an intro holding only notices
     * still counts as empty.
     */
    @Override
    public boolean isNull() {
        return (gameDeveloper == null || TextUtils.isEmpty(gameDeveloper.devDesc))
                && (gameQQGroupList == null || gameQQGroupList.isEmpty())
                && (gameBrief == null || TextUtils.isEmpty(gameBrief.introduction))
                && (null == eventList || eventList.isEmpty());
    }
}
