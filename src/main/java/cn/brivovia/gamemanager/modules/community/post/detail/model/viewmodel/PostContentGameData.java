package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴子中游戏数据
 * 
 */
public class PostContentGameData extends AbsPostDetailPanelData {

    /**
     * 游戏信息
     */
    public Game game;

}
