package cn.brivovia.accountsdk.app.callback;

/**
 * The current user's profile as handed to the host: ucid, avatar, nickname, show name, bound
 * mobile and whether the nickname is still the default one.
 */
public class UserInfo {
    public long ucid;
    public String avatarUrl;
    public String nickName;
    public String showName;
    public String mobile;
    public boolean defaultNickName;

    public UserInfo(long ucid, String avatarUrl, String nickName, String showName, String mobile, boolean defaultNickName) {
        this.ucid = ucid;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
        this.showName = showName;
        this.mobile = mobile;
        this.defaultNickName = defaultNickName;
    }
}
