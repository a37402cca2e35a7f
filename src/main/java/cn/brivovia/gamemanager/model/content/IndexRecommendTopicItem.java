/*
 * Plain fastjson-mapped holder for a group of recommended topics; the JSON key list fills topics.
 */
package cn.brivovia.gamemanager.model.content;

import cn.brivovia.gamemanager.model.content.topic.Topic;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class IndexRecommendTopicItem {

    @JSONField(name = "list")
    public List<Topic> topics;

    public int type;

    public int fixedList;
}
