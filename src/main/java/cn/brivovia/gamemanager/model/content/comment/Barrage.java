package cn.brivovia.gamemanager.model.content.comment;

import cn.brivovia.gamemanager.model.user.User;

/**
 * 弹幕: one comment shown over a video, as the danmaku menu reads it.
 */
public class Barrage {
    /** 弹幕id */
    public String commentId;
    /** 弹幕内容 */
    public String barrage;
    /** 弹幕类型, 2 = 神评 */
    public int type;
    /** true when the barrage is a comment (not a reply) */
    public boolean comment;
    /** 是否已点赞 */
    public boolean liked;
    public User user;
}
