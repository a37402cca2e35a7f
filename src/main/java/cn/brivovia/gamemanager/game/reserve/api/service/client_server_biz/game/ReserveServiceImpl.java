package cn.brivovia.gamemanager.game.reserve.api.service.client_server_biz.game;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * The game reserve services of client_server_biz; service answers with NGCall.
 */
public enum ReserveServiceImpl {
    INSTANCE;

    public final ReserveService service = NGService.INSTANCE.retrofit.create(ReserveService.class);
}
