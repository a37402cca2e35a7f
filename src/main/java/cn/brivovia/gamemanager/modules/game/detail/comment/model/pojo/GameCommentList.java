/*
 * Adds a review entry and paging info to the comment list payload. getList and setList read and
 * write the inherited commentList, which fastjson fills from the list key.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameEvaluating;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.List;

public class GameCommentList extends GameComments {

    /**
     * 游戏评测
     */
    public GameEvaluating evaluating;

    public PageInfo page;

    /**
     * 评论汇总 列表
     */
    public List<GameComment> getList() {
        return commentList;
    }

    public void setList(List<GameComment> list) {
        this.commentList = list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
