/*
 * Declares the call for one game evaluation article. getDetail posts a GetDetailRequest as the
 * body to the client_server_biz endpoint and yields a Call of GetDetailResponse. EvaluationService
 * creates the implementation through NGService's retrofit.
 */
package cn.brivovia.gamemanager.game.model.api.service.client_server_biz.game;

import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailRequest;
import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

public interface EvaluationApi {

    /**
     * This POST path must match the string that GetDetailRequest.toString prefixes.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.evaluation.getDetail?ver=1.0.0")
    Call<GetDetailResponse> getDetail(@Body GetDetailRequest data);
}
