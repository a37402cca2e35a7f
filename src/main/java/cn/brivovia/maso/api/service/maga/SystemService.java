/*
 * Declares the gateway's system calls for a Retrofit-style client. Each method posts its request
 * object as the body to a versioned path and returns a Call for the typed response, and
 * MasoBusinessType tags each call with a business type.
 */
package cn.brivovia.maso.api.service.maga;

import cn.brivovia.maso.api.model.maga.system.ConnectRequest;
import cn.brivovia.maso.api.model.maga.system.ConnectResponse;
import cn.brivovia.maso.api.model.maga.system.GetConfigRequest;
import cn.brivovia.maso.api.model.maga.system.GetConfigResponse;

import com.alibaba.mbg.maga.android.core.retrofit.http.POST;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public interface SystemService {

    @cn.brivovia.maso.b.MasoBusinessType(value = "maga.system.connect")
    @POST("/api/maga.system.connect?ver=1.0.0")
    Call<ConnectResponse> connect(@com.alibaba.mbg.maga.android.core.retrofit.http.Body ConnectRequest request);

    /**
     * Has its own business type, unlike the sns_server methods, which share one.
     */
    @cn.brivovia.maso.b.MasoBusinessType(value = "maga.system.getconfig")
    @POST("/api/maga.system.getConfig?ver=1.0.0")
    Call<GetConfigResponse> getConfig(@com.alibaba.mbg.maga.android.core.retrofit.http.Body GetConfigRequest request);

}
