/*
 * fastjson model of a recommended category word, with id, tag and name each mapped to the JSON key
 * of the same name.
 */
package cn.brivovia.gamemanager.modules.search.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class RecommendCategoryWord {
    @JSONField(name = "cateId")
    public int cateId;

    @JSONField(name = "cateTag")
    public String cateTag;

    @JSONField(name = "name")
    public String name;
public String recId = "recId";
}
