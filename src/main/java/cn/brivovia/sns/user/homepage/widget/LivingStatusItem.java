/*
 * Holds one entry of a user's status list: a title, a count, text content, a time value and an
 * enabled flag. The fields are public and also have plain getters and setters. KIND_PRIMARY and
 * KIND_SECONDARY give 0 and 1 as kind codes.
 */
package cn.brivovia.sns.user.homepage.widget;

public class LivingStatusItem {

    public String title;
    public int count;
    public String content;
    public long time;
    public boolean enabled;

    public static final int KIND_PRIMARY = 0;
    public static final int KIND_SECONDARY = 1;


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
