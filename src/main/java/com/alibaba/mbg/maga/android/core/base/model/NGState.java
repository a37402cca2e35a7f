package com.alibaba.mbg.maga.android.core.base.model;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

@ModelRef
public class NGState {

    /**
     * Status inside a result, separate from NGResponse.code; 2000000 is success.
     */
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "NGState{code=" + code + ", msg='" + msg + "'}";
    }
}
