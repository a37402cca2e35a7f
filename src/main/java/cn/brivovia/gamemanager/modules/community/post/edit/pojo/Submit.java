/*
 * Mutable holder for one post submission: title, ordered content blocks, ids, error state, image
 * lists, topic ids and an optional vote. Every list except topicIds starts empty rather than null,
 * typeId starts at -1, and SUBMIT_TYPE_NEW_THREAD and SUBMIT_TYPE_EDIT_THREAD give codes for a new
 * versus an edited thread.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送操作数据结构
 */

public class Submit {
    public static final int SUBMIT_TYPE_NEW_THREAD = 0;
    public static final int SUBMIT_TYPE_EDIT_THREAD = 1;

    public String title;
    public List<PostsThreadContent> content = new ArrayList<>();
    public int actionType;
    public int state;
    public String errorCode;
    public String errorString;
    public long ucId;
    public int gameId;
    public String threadRecId;
    public int typeId = -1;
    public String contentId;
    public int contentGid;
    public int boardId;
    public String content2;
    public String coverImgUrl;
    public long threadAuthor;

    public List<EditContentPic> shortImages = new ArrayList<>();
    public String a1Prefix;
    public String a2Prefix;

    public List<String> images = new ArrayList<>();
    public List<PostsThreadContent> newImages = new ArrayList<>();
    public List<Long> topicIds;

    public int mMessageType = 0;

    public VoteRequest sendVoteInfo;

}
