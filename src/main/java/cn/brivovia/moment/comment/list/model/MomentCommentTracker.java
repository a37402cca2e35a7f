/*
 * Each track method names one stat action and commits an event built by event, which always adds
 * content_id and adds column_name only when a column was given. The like and cancel-like events
 * also carry k4: 1 when logged in and 0 otherwise.
 */
package cn.brivovia.moment.comment.list.model;

import cn.brivovia.library.stat.BizLogBuilder;

/**
 * Stat events of a moment's comments (rows, danmaku menu, publish page), each with the content id and,
 * where given, the column the comments show in.
 */
public class MomentCommentTracker {

    private final String contentId;
    private final String column;

    public MomentCommentTracker(String contentId) {
        this(contentId, null);
    }

    public MomentCommentTracker(String contentId, String column) {
        this.contentId = contentId;
        this.column = column;
    }

    public void trackPersonalZone() {
        track("btn_user");
    }

    public void trackLongPress() {
        track("btn_more");
    }

    public void trackScoreReply() {
        track("btn_reply");
    }

    public void trackDelete() {
        track("btn_delete");
    }

    public void trackLike(boolean loggedIn) {
        event("btn_com_like").put("k4", loggedIn ? 1 : 0).commit();
    }

    public void trackCancelLike(boolean loggedIn) {
        event("btn_com_like_cancel").put("k4", loggedIn ? 1 : 0).commit();
    }

    public void trackScoreCommentShow() {
        track("block_show");
    }

    public void trackSendComment() {
        track("btn_com_post");
    }

    public void trackSendReply() {
        track("btn_reply_post");
    }

    /**
     * Used for the actions that have no extra fields.
     */
    private void track(String action) {
        event(action).commit();
    }

    /**
     * A new builder on each call, so no state carries over between events.
     */
    private BizLogBuilder event(String action) {
        BizLogBuilder builder = BizLogBuilder.ofStat(action).put("content_id", contentId);
        if (column != null) {
            builder.put("column_name", column);
        }
        return builder;
    }
}
