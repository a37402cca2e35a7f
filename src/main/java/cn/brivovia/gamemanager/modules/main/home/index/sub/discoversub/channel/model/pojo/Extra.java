/*
 * Carries the category tabs and topics sent with a page of list items; either list may be null
 * when the response lacked it.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo;

import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.model.content.topic.Topic;

import java.util.List;

public class Extra {
    public List<TagCategory> categoryTabList;
    public List<Topic> topicList;

    public Extra(List<TagCategory> categoryTabList, List<Topic> topicList) {
        this.categoryTabList = categoryTabList;
        this.topicList = topicList;
    }
}
