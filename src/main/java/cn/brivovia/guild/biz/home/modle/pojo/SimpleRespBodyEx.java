/*
 * Generic response wrapper that adds a typed payload, read and written through getData and
 * setData, and a public page field to RespBodyEx.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

import android.os.Parcel;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.protocal.model.PageInfo;

@ModelRef
public class SimpleRespBodyEx<T> extends RespBodyEx {

    private T data;

    public PageInfo page;

    public SimpleRespBodyEx() {
    }

    /**
     * Passes the parcel to RespBodyEx's constructor and reads nothing of its own from it.
     */
    protected SimpleRespBodyEx(Parcel in) {
        super(in);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
