/*
 * Plain holder for the keyword, scene and slot id reported with search statistics.
 */
package cn.brivovia.search.model.pojo;

public final class SearchStatInfo {
    public String keyword;
    public String scene;
    public String slotId;

}
