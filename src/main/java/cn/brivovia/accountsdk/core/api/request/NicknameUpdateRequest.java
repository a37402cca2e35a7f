/*
 * Request model for a nickname change, built by AccountApi.updateNickName from a ticket, the new
 * nickname, a SCENE_TYPE value and an action code.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class NicknameUpdateRequest extends JsonRequest {

    /**
     * 无场景
     */
    public static final int SCENE_TYPE_NONE = 0;
    public static final int SCENE_TYPE_PROFILE = 1;
    /**
     * 注册
     */
    public static final int SCENE_TYPE_REGISTER = 2;
    public static final int SCENE_TYPE_SETTINGS = 3;

    /**
     * The defaults here, SCENE_TYPE_NONE and action 2, are replaced by the constructor's arguments
     * in every instance it builds.
     */
    @Expose
    @SerializedName("sceneType")
    public int sceneType = SCENE_TYPE_NONE;

    @Expose
    @SerializedName("action")
    public int action = 2;


    @Expose
    @SerializedName("nickName")
    public String nickName;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;


    public NicknameUpdateRequest(String serviceTicket, String nickname, int sceneType, int action) {
        this.serviceTicket = serviceTicket;
        this.nickName = nickname;
        this.sceneType = sceneType;
        this.action = action;
    }
}
