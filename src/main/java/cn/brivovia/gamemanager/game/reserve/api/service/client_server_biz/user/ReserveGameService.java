package cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.user;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * The user reserve services of client_server_biz; api answers with NGCall.
 */
public enum ReserveGameService {
    INSTANCE;

    public final ReserveGameApi api = NGService.INSTANCE.retrofit.create(ReserveGameApi.class);
}
