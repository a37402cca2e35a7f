/*
 * Activity list response: a presence flag, activity entries, and rank info.
 */
package cn.brivovia.moment.videoflow.model.pojo;

import java.util.List;

public class VideoActivityListResp {

    public boolean hasActivity;
    public List<VideoActivityDetail> list;
    public RankInfo rankInfo;
}
