/*
 * Represents one row of the topic index list: uiType picks the row layout (title, plain topic, hot
 * topic or "more") and type names the section the row belongs to. The static factories fill only
 * the fields each kind of row uses.
 */
package cn.brivovia.gamemanager.modules.community.topic.model.pojo;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.topic.Topic;

public class TopicIndex {

    public static final int UI_TYPE_TITLE = 0;
    public static final int UI_TYPE_TOPIC = 1;
    public static final int UI_TYPE_MORE = 2;
    public static final int UI_TYPE_HOT_TOPIC = 3;
    public int uiType;

    public static final int TOPIC_TYPE_HOT = 0;
    public static final int TOPIC_TYPE_RECENT = 1;
    public static final int TOPIC_TYPE_MY = 2;
    public static final int TOPIC_TYPE_MY_GAME = 3;
    public int type;

    public Topic topic;

    public Content topicHotContent;

    public String title; // title ui

    /**
     * 1-based rank within the section, set by the model after construction. It stays 0 for title
     * and "more" rows.
     */
    public int index;

    public boolean showDivider = true; // divider ui

    public static TopicIndex newTitleItem(String title, int topicIndexType) {
        TopicIndex entity = new TopicIndex();
        entity.title = title;
        entity.type = topicIndexType;
        entity.uiType = UI_TYPE_TITLE;
        return entity;
    }

    public static TopicIndex newMoreItem(int typeIndex) {
        TopicIndex entity = new TopicIndex();
        entity.uiType = UI_TYPE_MORE;
        entity.type = typeIndex;
        return entity;
    }

    public static TopicIndex newTopicItem(Topic topic, Content topicHotContent, int typeIndex) {
        TopicIndex entity = new TopicIndex();
        entity.topic = topic;
        entity.topicHotContent = topicHotContent;

        // 0 is TOPIC_TYPE_HOT, so topics in the hot section get the hot layout and every other
        // section gets the plain one.
        if (typeIndex == 0) {
            entity.uiType = UI_TYPE_HOT_TOPIC;
        } else {
            entity.uiType = UI_TYPE_TOPIC;
        }
        entity.type = typeIndex;
        return entity;
    }
}
