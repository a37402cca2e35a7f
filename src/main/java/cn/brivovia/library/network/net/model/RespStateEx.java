package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

/**
 * The state of an answer: its code (2000000 is success) and message.
 */
@ModelRef
public class RespStateEx {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
