/*
 * Holds one entry of the new-game update list as fastjson fills it: the JSON key "gameInfo" maps
 * onto the game field, and the entry also carries text, time and image strings.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.updatelist.pojo;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.game.Game;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 新游首页-更新列表项
 *
 */
@Keep
public class NewGameUpdateContent {


    @JSONField(name = "gameInfo")
    public Game game;

    public String content;

    public String updateTime;

    public String imageUrl;

}
