package cn.brivovia.gamemanager.game.subscribe.model;

/**
 * A booked (subscribed) gift of a game: what the gift page parses from the server and what
 * book_gifts stores.
 */
public class GameSubscribeInfo {
    public long giftId;
    public int gameId;
    public String packageName = "";
    public String title = "";
    public String summary = "";
    public String iconUrl = "";
    public String iconDestPath = "";
    /**
     * 1 when the gift can be got now
     */
    public int expired;
    public int platformId;
    /**
     * 1 普通用户
     */
    public int userType = 1;
    public int ucId;
    public int type;
    public String status = "";
    public String bookingBoxId = "";
    public String roleInfo = "";
    public String subscribeKey = "";
    public String subscribeValue = "";
    public int subscribeValid;
    /**
     * 预下载时间 (含提前量)
     */
    public long preGetTime;
    public long timestamp;
}
