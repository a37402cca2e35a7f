/*
 * Single-instance entry point for the client_server_biz recycle list call. The enum constant
 * builds an Api proxy from the shared NGService retrofit instance. Callers post a ListRequest
 * through api.list and get back an NGCall of ListResponse.
 */
package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.service.client_server_biz.user;

import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListRequest;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle.ListResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

/**
 * The user's game-account recycle list.
 */
public enum RecycleService {
    INSTANCE;

    /**
     * Built once, when the enum is initialized, and shared by every caller.
     */
    public final Api api = NGService.INSTANCE.retrofit.create(Api.class);

    public interface Api {
        /**
         * The path matches the one ListRequest.toString puts in front of its field values.
         */
        @BusinessType("client_server_biz")
        @POST("/api/client_server_biz.user.recycle.list?ver=1.0.0")
        NGCall<ListResponse> list(@Body ListRequest data);
    }
}
