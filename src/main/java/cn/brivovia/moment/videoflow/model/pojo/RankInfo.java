/*
 * Plain holder for a rank's category tag, id and description.
 */
package cn.brivovia.moment.videoflow.model.pojo;

public class RankInfo {

    public String cateTag;
    public int rankId;
    public String desc;
}
