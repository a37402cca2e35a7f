/*
 * Holds one post entry as public fields for JSON mapping: id, summary, display time, tag, image
 * address and posting user, plus board and game objects read from the "boardDto" and "gameInfo"
 * keys.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist.pojo;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class KnockoutContent {

    /**
     * 帖子ID
     */
    public String contentId;


    public String summary;

    public String showTime;


    public String tag;


    @JSONField(name = "boardDto")
    public BoardInfo board;


    /**
     * 图片地址
     */
    public String imageUrl ;


    @JSONField(name = "gameInfo")
    public Game game;

    /**
     * 帖子发布用户信息
     */
    public User user;

}
