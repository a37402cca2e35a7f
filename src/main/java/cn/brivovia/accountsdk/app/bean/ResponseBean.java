/*
 * Pairs a numeric status code with a message as a result value, and inherits the
 * AccountConstants.StatusCodes constants by implementing that interface. The no-arg constructor
 * keeps the defaults of code 99 and an empty message.
 */
package cn.brivovia.accountsdk.app.bean;

import cn.brivovia.accountsdk.app.common.AccountConstants;
import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

/**
 * 封装返回值
 */
public class ResponseBean extends JsonRequest implements AccountConstants.StatusCodes {
    /**
     * 状态码
     */
    @Expose
    @SerializedName(a = "code")
    public int code = 99;

    /**
     * 附带信息
     */
    @Expose
    @SerializedName(a = "msg")
    public String message = "";

    /**
     * 使用指定状态码和附带信息
     *
     * @param code    状态码
     * @param message 附带信息
     */
    public ResponseBean(int code, String message) {
        // There are no argument checks, so a null message replaces the empty default as is.
        this.code = code;
        this.message = message;
    }

    /**
     * 使用默认值构造
     */
    public ResponseBean() {
    }
}
