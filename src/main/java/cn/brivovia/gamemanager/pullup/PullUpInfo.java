package cn.brivovia.gamemanager.pullup;

/**
 * 一次拉起请求的内容：动作（1 游戏详情、4 礼包、5-7 分享）、目标 id、来源和可选的渠道号
 */
public class PullUpInfo {
    public int action;
    public int gameId;
    public long giftId;
    public int shareId;
    /** 0 快速下载文件，1 本地 socket（后台），2 本地 socket（前台） */
    public int actionFrom;
    private String chId;

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }
}
