package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

/**
 * The common part of a request body: its id and the client block (caller, os, version, ids,
 * channel, account and extra device values), serialised to JSON.
 */
@ModelRef
public class ReqBodyEx implements Cloneable {
    public long id;
    public ReqClientEx client = new ReqClientEx();

    public ReqBodyEx() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ReqClientEx getClient() {
        return client;
    }

    /**
     * A copy with its own client block, so per-request values do not reach the template.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ReqBodyEx copy = (ReqBodyEx) super.clone();
        copy.client = client.copy();
        return copy;
    }
}
