/*
 * Call interface for the reservation list endpoint. ReserveServiceImpl.INSTANCE builds its
 * implementation from the shared NGService retrofit instance, and listV2 posts a ListV2Request
 * body under business type client_server_biz and returns a Call of ListV2Response.
 */
package cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.game;

import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Request;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Response;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

public interface ReserveService {

    /**
     * This POST path must match the string that ListV2Request.toString prefixes.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.reserve.listV2?ver=1.0.0")
    Call<ListV2Response> listV2(@Body ListV2Request data);
}
