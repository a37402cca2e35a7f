package cn.brivovia.gamemanager.game.model.api.service.client_server_biz.game;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * The game evaluation services of client_server_biz; delegate answers with NGCall.
 */
public enum EvaluationService {
    INSTANCE;

    public final EvaluationApi delegate = NGService.INSTANCE.retrofit.create(EvaluationApi.class);
}
