package cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * Trial activity status and events; api answers with NGCall.
 */
public enum TrialStatusService {
    INSTANCE;

    public final TrialApi api = NGService.INSTANCE.retrofit.create(TrialApi.class);
}
