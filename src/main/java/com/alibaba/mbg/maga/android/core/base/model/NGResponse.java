package com.alibaba.mbg.maga.android.core.base.model;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

@ModelRef
public class NGResponse<T> {

    /**
     * code and message belong to the envelope (200 is success), separate from any NGState inside
     * result.
     */
    public int code;
    public String id;
    public T result;
    public String message;

    /**
     * Host of the gateway that answered, set for a 451 reply.
     */
    public transient String gateWay;

    /**
     * True when a backup gateway (not the first base URL) answered.
     */
    public transient boolean isBackupGateWay;
}
