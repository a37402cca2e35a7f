/*
 * Mutable request that the publish window edits: content follows the input text, and publishHint
 * fills an empty input hint.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo;

import cn.brivovia.gamemanager.modules.game.detail.comment.CommentConstants;

import java.util.List;

public class PublishInfo {

    public String content;
    public String scene;
    @CommentConstants.SourceDef
    public int publishType = 0;
    public String publishHint;
    public List<String> imageList;
    public String statFrom;
}
