/*
 * Declares the five trial-play gateway endpoints as a Retrofit-style interface. Each method takes
 * its request model as the POST body and returns an NGCall of the matching response.
 * TrialPlayService, TrialReleaseService and TrialStatusService each create an implementation from
 * NGService's retrofit; TrialStatusService exposes it directly as api, with no wrapper methods.
 */
package cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial;

import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.PlayRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.PlayResponse;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.GetParamsRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.GetParamsResponse;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.ReleaseRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.ReleaseResponse;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.GetStatusRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.GetStatusResponse;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.ReportEventRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity.ReportEventResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

/**
 * The trial-play gateway calls. Each POST path must match the string its request's toString
 * prefixes.
 */
public interface TrialApi {

    /**
     * Fetches a game's activity status by gameId. TrialStatusCallback reads the answer and may
     * then go on to request the award.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.trial.activity.getStatus?ver=1.0.0")
    NGCall<GetStatusResponse> getStatus(@Body GetStatusRequest data);

    /**
     * Reports one event (eventType, gameId, eventSourceUcid). Its ReportEventResponse is the type
     * that TrialEventReportCallback casts to.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.trial.activity.reportEvent?ver=1.0.0")
    NGCall<ReportEventResponse> reportEvent(@Body ReportEventRequest data);

    /**
     * Asks for a trial account for gameId and loginWay. ResponseData carries the ucid, token,
     * validCode and sdkVer.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.trial.account.getParams?ver=1.0.0")
    NGCall<GetParamsResponse> getParams(@Body GetParamsRequest data);

    /**
     * Gives an account back by ucid and trialToken. TrialReleaseService sends it with FORCE_NET.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.trial.account.release?ver=1.0.0")
    NGCall<ReleaseResponse> release(@Body ReleaseRequest data);

    /**
     * Sends a list of game ids. TrialPlayService builds the request and sets FORCE_NET on the
     * call.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.game.trial.play?ver=1.0.0")
    NGCall<PlayResponse> play(@Body PlayRequest data);
}
