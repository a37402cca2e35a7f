/*
 * Game block: its PostUnit gets type "game" and the game's id, and the Game object itself is kept
 * as well.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

import cn.brivovia.gamemanager.model.game.Game;

/**
 * 游戏内容
 */

public class ThreadGame extends PostsThreadContent {

    /**
     * 帖子关联的游戏
     */
    public ThreadGame(Game game) {
        super(PostsThreadContent.GAME);
        setGameId(game.getGameId());
        this.game = game;
    }
}
