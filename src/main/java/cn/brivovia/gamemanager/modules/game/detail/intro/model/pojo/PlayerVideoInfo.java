/*
 * Holds one block of player videos, filled by fastjson, with the tagCategoryDtoList and
 * contentDtoList keys mapped to the tag and video lists. It counts as empty when the video list is
 * null or has no items, even if tags or videoCount are set.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PlayerVideoInfo implements EmptyCheckable {

    public String itemName;

    public int videoCount;

    @JSONField(name = "tagCategoryDtoList")
    @Nullable
    public List<TagCategory> tagCategoryList;

    @JSONField(name = "contentDtoList")
    public List<Content> videoList;

    @Override
    public boolean isNull() {
        return videoList == null || videoList.isEmpty();
    }
}
