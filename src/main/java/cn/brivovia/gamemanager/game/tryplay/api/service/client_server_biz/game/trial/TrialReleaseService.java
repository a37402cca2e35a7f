package cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial;

import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.ReleaseRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.ReleaseResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * Trial accounts: fetching the parameters of one (delegate.getParams) and giving it back.
 */
public enum TrialReleaseService {
    INSTANCE;

    public final TrialApi delegate = NGService.INSTANCE.retrofit.create(TrialApi.class);

    /**
     * Gives the trial account back; always sent to the network, never answered from cache.
     */
    public NGCall<ReleaseResponse> release(long ucid, String trialToken) {
        ReleaseRequest request = new ReleaseRequest();
        request.data.ucid = ucid;
        request.data.trialToken = trialToken;
        return delegate.release(request).cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
    }
}
