/*
 * fastjson model of a popular-game entry: the game taken from the gameInfoDTO key plus an optional
 * tips image URL.
 */
package cn.brivovia.gamemanager.modules.search.pojo;

import cn.brivovia.gamemanager.model.game.Game;

import com.alibaba.fastjson.annotation.JSONField;

public class PopularGameIfo {
    @JSONField(name = "gameInfoDTO")
    public  Game game;

    public String gameTipsWordUrl;
}
