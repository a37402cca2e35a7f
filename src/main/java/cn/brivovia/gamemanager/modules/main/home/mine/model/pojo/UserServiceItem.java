package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

/**
 * One entry of the user-centre service grid: name, icon and target url, with the red-dot state.
 * effectType 1 shows a red dot until the first click, effectTips (one or two characters) shows a
 * label instead; loginFlag 1 means the entry needs a signed-in user. lastClickTime is local only,
 * kept per code.
 */
public class UserServiceItem {
    public String code;
    public String name;
    public String iconUrl;
    public String url;
    public int loginFlag;
    public int effectType;
    public String effectTips;
    public long lastClickTime;
}
