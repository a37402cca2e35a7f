/*
 * Server payload for a game's comment section: the rate of players who recommend it, the category
 * tabs and the comments, with the comments mapped by fastjson from the list key. isNull reports
 * empty when commentList is null or has no items, whatever the other fields hold.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 游戏评论列表
 */

public class GameComments implements EmptyCheckable {
    /**
     * 玩过游戏的人百分比
     */
    public String playRecommendRate;
    /**
     * 分类描述信息
     */
    public List<GameCommentCategory> gameCommentCategoryList;
    /**
     * 评论汇总列表
     */
    @JSONField(name = "list")
    public List<GameComment> commentList;

    @Override
    public boolean isNull() {
        return commentList == null || commentList.isEmpty();
    }

}
