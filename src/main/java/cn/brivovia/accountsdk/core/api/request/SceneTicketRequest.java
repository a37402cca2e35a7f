/*
 * Request model that pairs a scene string with a service ticket; AccountApi.getNeedSetInfo sends
 * it, and SCENE_REG and SCENE_UGC are the scene values defined here.
 */
package cn.brivovia.accountsdk.core.api.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

public class SceneTicketRequest extends JsonRequest {
    /**
     * 注册入口
     */
    public static final String SCENE_REG = "reg";

    /**
     * 发布帖子入口
     */
    public static final String SCENE_UGC = "ugc";

    @Expose
    @SerializedName("scene")
    public String scene;

    @Expose
    @SerializedName("serviceTicket")
    public String serviceTicket;

    /**
     * The ticket parameter is stored under the serviceTicket key.
     */
    public SceneTicketRequest(String scene, String ticket) {
        this.scene = scene;
        this.serviceTicket = ticket;
    }
}
