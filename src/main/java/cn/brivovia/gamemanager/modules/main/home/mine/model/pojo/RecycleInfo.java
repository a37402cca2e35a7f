package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

/**
 * One game account offered for recycling in the user centre: the game, the amount it is worth,
 * the page that handles it, and recycleStatus (0 can still be exchanged, other values are being
 * recycled).
 */
public class RecycleInfo {
	public int gameId;
	public String gameName;
	public String gameIcon;
	public String recycleAmt;
	public int recycleStatus;
	public String url;
}
