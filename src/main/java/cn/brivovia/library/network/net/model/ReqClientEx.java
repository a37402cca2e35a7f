/*
 * Plain public fields make up the block, set directly or through the setters, with extra device
 * values in the ex map. copy serves ReqBodyEx.clone: every field is copied and ex goes into a new
 * HashMap, so setExtraVal on one copy leaves the other unchanged.
 */
package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

import java.util.HashMap;
import java.util.Map;

/**
 * The client block of a request body: caller, os, version, ids, channel, account and extra
 * device values.
 */
@ModelRef
public class ReqClientEx {
    public String caller;
    public String os;
    public String ver;
    public String uuid;
    public String ch;
    public String imei;
    public String apiVer;
    public String tplVer;
    public long ucid;
    public String sid;
    public Map<String, String> ex = new HashMap<String, String>();

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setApiVer(String apiVer) {
        this.apiVer = apiVer;
    }

    public void setTplVer(String tplVer) {
        this.tplVer = tplVer;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * A repeated key replaces its earlier value; HashMap also accepts null keys and values.
     */
    public void setExtraVal(String key, String value) {
        ex.put(key, value);
    }

    ReqClientEx copy() {
        ReqClientEx copy = new ReqClientEx();
        copy.caller = caller;
        copy.os = os;
        copy.ver = ver;
        copy.uuid = uuid;
        copy.ch = ch;
        copy.imei = imei;
        copy.apiVer = apiVer;
        copy.tplVer = tplVer;
        copy.ucid = ucid;
        copy.sid = sid;
        // Strings are immutable, so sharing them is enough; only the map needs a new instance.
        copy.ex = new HashMap<String, String>(ex);
        return copy;
    }
}
