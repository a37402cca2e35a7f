/*
 * Carries the four login request values, whose @Expose and @SerializedName annotations give the
 * JSON keys pkg, gameId, ch and loginType used when LoginLauncher serializes it.
 */
package cn.brivovia.accountsdk.core.login;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

/**
 * Parameters serialized and passed along with the login request.
 */

public class LoginRequestPayload {

    @Expose
    @SerializedName(value = "pkg")
    public String pkgName;
    @Expose
    @SerializedName(value = "gameId")
    public int gameId;
    @Expose
    @SerializedName(value = "ch")
    public String channel;
    @Expose
    @SerializedName(value = "loginType")
    public String loginType;

    /**
     * Stores the values exactly as given, with no null checks.
     */
    public LoginRequestPayload(String pkgName, int gameId, String channel, String loginType) {
        this.pkgName = pkgName;
        this.gameId = gameId;
        this.channel = channel;
        this.loginType = loginType;
    }
}
