/*
 * Holds one page of recommended content: the content items, the fixed recommended topics and the
 * paging info. @Keep keeps it through code shrinking.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model.pojo;

import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.IndexRecommendTopicItem;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class IndexContentRecommendListItem {
    public List<Content> list;
    /**
     * fastjson maps the JSON key recommendFixedDTOList to this field.
     */
    @JSONField(name = "recommendFixedDTOList")
    public List<IndexRecommendTopicItem> recommendTopics;

    public PageInfo page;
}
