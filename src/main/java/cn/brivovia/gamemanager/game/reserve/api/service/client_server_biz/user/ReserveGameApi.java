/*
 * Call interface for the user's reserved-game list. ReserveGameService.INSTANCE builds its
 * implementation from the shared NGService retrofit instance, and getReserveGameList posts a
 * GetReserveGameListRequest body, tagged with business type client_server_biz, and returns a Call
 * of GetReserveGameListResponse.
 */
package cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.user;

import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListRequest;
import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListResponse;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

public interface ReserveGameApi {

    /**
     * This POST path must match the string that GetReserveGameListRequest.toString prefixes.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.user.reserve.getReserveGameList?ver=1.0.0")
    Call<GetReserveGameListResponse> getReserveGameList(@Body GetReserveGameListRequest data);
}
