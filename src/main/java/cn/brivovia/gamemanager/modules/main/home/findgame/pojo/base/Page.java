/*
 * Plain paging holder that fastjson fills key by key through the JSONField names, so the Java
 * fields can be renamed without changing the wire format. It computes nothing and keeps totalPage
 * and nextPage exactly as the server sent them. @Keep stops code shrinking from removing or
 * renaming the class the parser needs.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo.base;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分页信息：{ "currPage": 1, "size": 10, "nextPage": 2, "totalPage": 3, "total": 25 }，
 * nextPage 小于 0 表示没有下一页。
 */
@Keep
public class Page {
    @JSONField(name = "currPage")
    private int currPage;
    @JSONField(name = "size")
    private int size;
    @JSONField(name = "nextPage")
    private int nextPage;
    @JSONField(name = "totalPage")
    private int totalPage;
    @JSONField(name = "total")
    private int total;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
