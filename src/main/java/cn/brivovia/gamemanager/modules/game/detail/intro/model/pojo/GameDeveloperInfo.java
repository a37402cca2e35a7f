/*
 * Describes a game's developer: a description read from the JSON key "devDes", tips text, and for
 * each of the two sections a Board with a title, an extra title and an extra URL.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 游戏开发商信息
 */

public class GameDeveloperInfo {
    @JSONField(name = "devDes")
    public String devDesc;

    public String niceTips;

    @JSONField(name = "devDescSection")
    public Board devDescSection;

    public Board niceTipsSection;

    public static class Board {
        public String title;
        public String exTitle;
        public String exUrl;
    }
}
