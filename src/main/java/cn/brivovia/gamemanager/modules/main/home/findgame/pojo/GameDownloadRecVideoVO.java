/*
 * One recommended video item; type is TYPE_GAME or TYPE_GAME_FORUM, alongside the video content,
 * game, post info, board id and game id.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.game.Game;

public class GameDownloadRecVideoVO {
    public static final int TYPE_GAME=1;
    public static final int TYPE_GAME_FORUM=2;
    public int type;
    //视频信息
    public Content content;
    //游戏信息
    public Game game;
    //帖子信息
    public NewsInfo newsInfo;
    //论坛板块ID
    public int boardId;
    //当前游戏ID
    public int gameId;
}
