/*
 * Sends the forum_show and forum_click stat events, each with a fixed column name and the topic,
 * forum and rec ids.
 */
package cn.brivovia.gamemanager.modules.community.home.util;

import android.text.TextUtils;

import cn.brivovia.library.stat.BizLogBuilder;

public class ForumStatReporter {

    public static void reportForumShow(long topicId, String forumId, String recId) {
        // A null or empty recId is replaced by the literal placeholder "recId", so the event
        // always carries a value; reportForumClick does the same.
        if (TextUtils.isEmpty(recId)) {
            recId = "recId";
        }
        BizLogBuilder.ofStat("forum_show")
                .put("column_name","xgqz")
                .put("topic_id",topicId)
                .put("forum_id",forumId)
                .put("recid", recId)
                .commit();
    }

    public static void reportForumClick(long topicId, String forumId, String recId) {
        if (TextUtils.isEmpty(recId)) {
            recId = "recId";
        }
        BizLogBuilder.ofStat("forum_click")
                .put("column_name","xgqz")
                .put("topic_id",topicId)
                .put("forum_id",forumId)
                .put("recid", recId)
                .commit();
    }
}
