/*
 * Groups a forum board id, the post's news info and the post's content items.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import cn.brivovia.gamemanager.model.content.Content;

import java.util.List;

/**
 * 帖子结构
 */
public class GameDownloadRecContent {
    public int boardId;
    public NewsInfo newsInfo;
    public List<Content> contentDtoList;
}
