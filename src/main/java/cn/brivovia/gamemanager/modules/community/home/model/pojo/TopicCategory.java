/*
 * Plain data for one category tab under a topic; the four constants are fixed tab labels, and the
 * fields have no defaults or checks.
 */
package cn.brivovia.gamemanager.modules.community.home.model.pojo;

/**
 * 存储话题下方的分类项目
 */
public class TopicCategory {

    public static final String TAG_NEW = "最新";
    public static final String TAG_HOT = "最热";
    public static final String TAG_VIDEO = "视频";
    public static final String TAG_POST = "图文";

    public String tagName;
    public String tagId;
    public int sortType;
    public int contentType;
    public String columnName;

}
