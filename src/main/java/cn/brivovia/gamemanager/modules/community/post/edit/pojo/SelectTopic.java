/*
 * Wraps a Topic with two flags for a topic picker: whether it is currently selected and whether it
 * is a recommended entry; toString prints all three fields.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

import cn.brivovia.gamemanager.model.content.topic.Topic;

/**
 * 话题实体
 */

public class SelectTopic {
    public Topic topic;
    public boolean isSelect;
    public boolean isRecommend;

    public SelectTopic(Topic topic, boolean isSelect, boolean isRecommend) {
        this.topic = topic;
        this.isSelect = isSelect;
        this.isRecommend = isRecommend;
    }

    @Override
    public String toString() {
        return "SelectTopic{" +
                "topic=" + topic +
                ", isSelect=" + isSelect +
                ", isRecommend=" + isRecommend +
                "}";
    }
}
