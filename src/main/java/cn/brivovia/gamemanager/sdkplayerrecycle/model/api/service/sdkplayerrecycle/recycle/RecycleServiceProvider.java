/*
 * Single-instance entry point for the redeem-order count call. The enum constant builds an Api
 * proxy from the shared NGService retrofit instance. Callers post a CountRequest through
 * service.count and receive an NGCall of CountResponse holding the total.
 */
package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.service.sdkplayerrecycle.recycle;

import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder.CountRequest;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder.CountResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

/**
 * The recycled-account redeem orders.
 */
public enum RecycleServiceProvider {
    INSTANCE;

    /**
     * Built once, when the enum is initialized, and shared by all callers; this field is named
     * service, where the list service uses api.
     */
    public final Api service = NGService.INSTANCE.retrofit.create(Api.class);

    public interface Api {
        /**
         * Tagged sdkplayerrecycle rather than client_server_biz; the path matches the prefix that
         * CountRequest.toString produces.
         */
        @BusinessType("sdkplayerrecycle")
        @POST("/api/sdkplayerrecycle.recycle.ransomOrder.count?ver=1.0.0")
        NGCall<CountResponse> count(@Body CountRequest data);
    }
}
