/*
 * Plain holder for one player comment: its author, the game it concerns, its id, text, recommend
 * rate and play time, all as public fields.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.commentlist.pojo;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;

import com.alibaba.fastjson.annotation.JSONField;

public class PlayerContent {
    public User user;

    /**
     * Fastjson maps this field to the JSON key gameInfo rather than game.
     */
    @JSONField(name = "gameInfo")
    public Game game;

    public String commentId;

    /**
     * 内容介绍
     */
    public String content;

    /**
     * 游戏推荐率
     */
    public String userRecommendRate;

    /**
     * 游戏时长
     */
    public String playTime;
}
