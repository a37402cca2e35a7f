package cn.brivovia.gamemanager.game.bookgift.model;

/**
 * A gift the user booked: the row kept by BookGiftDao (id, gift, game, texts, icon, expired flag
 * and get time) and the booking details parsed from the server (reminder message and time,
 * account, role and state).
 */
public class BookGift {
    public int id;
    public long giftId;
    public int gameId;
    public String packageName;
    public String title;
    public String summary;
    public String iconUrl;
    public String iconDestPath;
    public int expired;
    public long getGiftTime;

    public String giftName;
    public String msgTitle;
    public String msgBody;
    public long remindTime;
    public int ucId;
    /**
     * 1 when the booking is still valid, 0 when not.
     */
    public int valid = 1;
    public String roleInfo;
    public int platformId;
    public int userType;
    public int state;
    public String status;
    public String bookingBoxId;
    public long timestamp;

    public BookGift() {
    }

    public BookGift(int id, long giftId, int gameId, String packageName, String title, String summary,
                    String iconUrl, String iconDestPath, int expired, long getGiftTime) {
        this.id = id;
        this.giftId = giftId;
        this.gameId = gameId;
        this.packageName = packageName;
        this.title = title;
        this.summary = summary;
        this.iconUrl = iconUrl;
        this.iconDestPath = iconDestPath;
        this.expired = expired;
        this.getGiftTime = getGiftTime;
    }
}
