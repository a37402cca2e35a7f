// Stand-in for the MTOP SDK's business wrapper: a request builder bound to an instance (see
// mtopsdk.mtop.intf.MtopBuilder for the HTTP call it makes).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import java.util.Map;

public class MtopBusiness extends MtopBuilder {
    protected MtopBusiness(Mtop mtop, MtopRequest request) {
        super(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request);
    }

    @Override public MtopBusiness reqMethod(MethodEnum method) { super.reqMethod(method); return this; }
    @Override public MtopBusiness headers(Map<String, String> h) { super.headers(h); return this; }
    @Override public MtopBusiness retryTime(int times) { super.retryTime(times); return this; }
    @Override public MtopBusiness setConnectionTimeoutMilliSecond(int ms) { super.setConnectionTimeoutMilliSecond(ms); return this; }
    @Override public MtopBusiness setSocketTimeoutMilliSecond(int ms) { super.setSocketTimeoutMilliSecond(ms); return this; }
}
