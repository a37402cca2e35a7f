/*
 * Plain serialized form of a post-editor draft. DraftStorage writes it as JSON, so the field names
 * double as stored keys. @Keep stops code shrinking from renaming them.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.draft;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.VoteRequest;

import java.util.List;

/**
 * 帖子编辑草稿，注意：要保持字段名称不变
 */
@Keep
public class SaveDraft {

    /**
     * 长文帖
     */
    public static final int MESSAGE_TYPE_LONG_ = 0;

    /**
     * 短贴
     */
    public static final int MESSAGE_TYPE_SHORT_ = 1;

    public long ucid;

    public int id;

    /**
     * Together with boardId and ucid, this makes up the draft's storage key.
     */
    public int messageType;

    public int boardId;

    public int gameId;

    public String title;

    public List<Topic> topics;

    public String content;

    public String images;

    public VoteRequest sendVoteInfo;
}
