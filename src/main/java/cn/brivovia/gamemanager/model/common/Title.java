/*
 * A mutable title record whose update copies all five fields from another Title in place. Given
 * null, update leaves this one unchanged. It returns this for chaining.
 */
package cn.brivovia.gamemanager.model.common;

/**
 * 标题
 */
public class Title {
    public String title;
    public String url;
    public String desc;
    public boolean hasMore;
    public String stat;

    public Title update(Title newTitle) {
        if (newTitle == null) {
            return this;
        }
        this.title = newTitle.title;
        this.url = newTitle.url;
        this.desc = newTitle.desc;
        this.hasMore = newTitle.hasMore;
        this.stat = newTitle.stat;
        return this;
    }
}
