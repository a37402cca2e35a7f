/*
 * Holds the data for a game detail page's head, and counts as empty when gameInfo is null.
 * GameIntroModel2 edits it after parsing: it clears videoInfo when there is no playable URL, fills
 * eventList and sets hasPlayerVideo.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.content.video.Video;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.vo.GameEvent;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情 head
 */

public class GameHeadInfo implements EmptyCheckable {

    public Game gameInfo;

    /**
     * Read from the JSON key "videoDto".
     */
    @JSONField(name = "videoDto")
    @Nullable
    public Video videoInfo;

    @Nullable
    public ArrayList<Image> imageList;

    @Nullable
    public List<GameEvent> eventList;

    public int showGzoneFollowButton; // 显示关注按钮

    public int showGzoneBottomText; // 显示底部文案

    public String gzoneBottomText;



    // 播放量
    public int playCount;

    public int toolbarHeight;

    public boolean hasPlayerVideo;

    @Override
    public boolean isNull() {
        return gameInfo == null;
    }
}
