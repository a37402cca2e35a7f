/*
 * Plain data holder for a filter keyword with its type, query id and an extra field.
 */
package cn.brivovia.gamemanager.modules.search.pojo;

public class SearchFilterKeyWord {
    public String keyword;
    public String keyword_type;
    public String queryId;
    public String ext;
}
