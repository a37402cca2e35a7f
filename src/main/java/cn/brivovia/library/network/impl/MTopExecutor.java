/*
 * Sends an NGRequest through the Mtop library as a synchronous POST and converts the MtopResponse
 * into an NGResponse. The constructor applies settings to the "INNER" id, creates the Mtop
 * instance for that id, and hands it the environment chosen by getEnv. execute copies the API
 * name, version, post data, headers and retry count onto an MtopRequest. When the API reports
 * failure, it replaces the parsed success flag and state.
 */
package cn.brivovia.library.network.impl;

import android.support.annotation.NonNull;

import anetwork.network.cache.a_2;

import cn.brivovia.library.network.INetworkExecutor;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.status.GlobalContext;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.a.b_2;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.util.MtopStatistics;

public final class MTopExecutor implements INetworkExecutor {
    private final Mtop mMTop;

    public MTopExecutor() {
        //VERSION
        MtopSetting.setAppVersion("INNER", "7.1.11.0");
        MtopSetting.setAppKeyIndex("INNER", 0, 0);
        MtopSetting.setMtopDomain("INNER",
                "cscore.example",
                "cscore-pre.example",
                "acs.waptest.example");

        MtopSetting.setMtopConfigListener(new b_2());

        MtopSetting.setCacheImpl("INNER", new a_2());

        // Every setting above uses the same "INNER" id that is passed here.
        mMTop = Mtop.instance("INNER", GlobalContext.getInstance().getApplication());

        mMTop.a(getEnv());
    }

    private EnvModeEnum getEnv() {
        // Modes 0 to 3 map in order; any other value, for example 7, falls back to ONLINE just
        // like 0.
        switch (NGHost.MTOP_SERVICE.getEnv().getMode()) {
            case 0:
                return EnvModeEnum.ONLINE;
            case 1:
                return EnvModeEnum.PREPARE;
            case 2:
                return EnvModeEnum.TEST;
            case 3:
                return EnvModeEnum.TEST_SANDBOX;
            default:
                return EnvModeEnum.ONLINE;
        }
    }

    @Override
    public NGResponse execute(@NonNull NGRequest ngRequest) {
        MtopRequest request = new MtopRequest();
        request.setApiName(ngRequest.getApiName());
        request.setVersion(ngRequest.getApiVersion());
        request.setNeedEcode(false);
        request.setNeedSession(true);
        request.setData(ngRequest.buildPost());
        MtopBusiness mtopBusiness;
        mtopBusiness = MtopBusiness.build(mMTop, request);
        if (ngRequest.getHeaders() != null) {
            mtopBusiness.headers(ngRequest.getHeaders());
        }
        // Both timeouts are set only in the test environment; otherwise the library's own values
        // apply.
        if (NGHost.MTOP_SERVICE.isTest()) {
            // 修改网络超时时间，只在开发阶段使用
            int connectionTimeOut = NGHost.MTOP_SERVICE.getTimeout();
            mtopBusiness.setSocketTimeoutMilliSecond(connectionTimeOut);
            mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeOut);
        }
        mtopBusiness.reqMethod(MethodEnum.POST);
        mtopBusiness.retryTime(ngRequest.getRetryTime());

        // The call waits for the reply, so execute returns only after the request completes.
        MtopResponse response = mtopBusiness.syncRequest();

        MtopStatistics st = response.getMtopStat();
        // The body is parsed first, so on API failure the parsed content is kept and only the
        // success flag and state are replaced below.
        NGResponse ngResponse = NGResponse.parse(response.getResponseCode(), response.getBytedata());

        ngResponse.setStatisticsStr(st);
        if (!response.isApiSuccess()) {
            ngResponse.setSuccess(response.isApiSuccess());
            ngResponse.setState(new NGResponse.State(response.getMappingCode(), response.getRetMsg(), response.getRetCode()));
        }
        return ngResponse;
    }
}
