/*
 * Gathers a game's header data: base info, package base and package list, reservation, tags and
 * two display texts.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.gamemanager.model.game.PkgBase;
import cn.brivovia.gamemanager.model.game.PkgData;
import cn.brivovia.gamemanager.model.game.Reserve;

import java.util.ArrayList;
import java.util.List;

public class GameHeadInfo {

    public Base base;

    public PkgBase pkgBase;
    public ArrayList<PkgData> pkgDatas;

    public Reserve reserve;

    public String eventContent; //活动页的推送信息

    public String playedTimeContent; //游戏时长

    public List<GameTag> tags;

    /**
     * Falls back to 0 when base is missing, so callers need no null check but cannot tell a
     * missing base from id 0.
     */
    public int getGameId(){
        return base!=null ? base.gameId:0;
    }
}
