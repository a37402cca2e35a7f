/*
 * Holds one page of rank games as fastjson fills it, with the paging fields from AbstractPagePojo
 * and the games under the JSON key list.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 一页榜单游戏。
 */
public class RankList extends AbstractPagePojo {
    @JSONField(name = "list")
    private List<Game> list;

    public List<Game> getList() {
        return list;
    }

    public void setList(List<Game> list) {
        this.list = list;
    }

    /**
     * A missing list counts as empty too.
     */
    @Override
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
