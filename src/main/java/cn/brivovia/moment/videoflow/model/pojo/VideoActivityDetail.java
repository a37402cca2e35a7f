/*
 * Plain data for one video activity: id, start and end times, name, icon and page URLs, and
 * display position.
 */
package cn.brivovia.moment.videoflow.model.pojo;

public class VideoActivityDetail {

    public long id;
    public long activityStartTime;
    public long activityEndTime;
    public String activityName;
    public String activityIconUrl;
    public String smallActivityIconUrl;
    public String activityGuideIconUrl;
    public String activityUrl;
    public int showPos;
}
