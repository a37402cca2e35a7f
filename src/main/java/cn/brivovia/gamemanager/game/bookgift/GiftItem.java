/*
 * One gift notice or reminder entry with a title, summary and text time; state starts at 1 in both
 * constructors, and only the first sets time.
 */
package cn.brivovia.gamemanager.game.bookgift;

public class GiftItem extends SortableByTime {
    public static final int TYPE_NOTICE = 0;
    public static final int TYPE_REMIND = 1;
    public int type;
    public String title;
    public int state;
    public String summary;//内容
    public String message;

    public GiftItem(int type, String title, String summary, String time) {
        this.type = type;
        this.title = title;
        this.summary = summary;
        this.time = time;
        state = 1;
    }

    /**
     * Leaves time null, so this item cannot be parsed when compared by time.
     */
    public GiftItem(int type, String title, String summary) {
        this.type = type;
        this.title = title;
        this.summary = summary;
        state = 1;
    }
}
