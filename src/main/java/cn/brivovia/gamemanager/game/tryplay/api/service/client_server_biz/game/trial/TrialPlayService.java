/*
 * Holds one TrialApi built from the shared NGService retrofit and turns a list of game ids into
 * the play call.
 */
package cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial;

import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.PlayRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.PlayResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.base.service.NGService;

import java.util.List;

/**
 * Records the games the user has started a trial of.
 */
public enum TrialPlayService {
    INSTANCE;

    /**
     * Created once, when the enum constant is initialised, so NGService's retrofit must already be
     * set by then.
     */
    public final TrialApi api = NGService.INSTANCE.retrofit.create(TrialApi.class);

    public NGCall<PlayResponse> play(List<Integer> gameIds) {
        PlayRequest request = new PlayRequest();
        // The list is stored as given. A null list adds nothing after the path in PlayRequest's
        // toString.
        request.data.gameIds = gameIds;
        // FORCE_NET makes the call go to the network rather than be answered from cache.
        return api.play(request).cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
    }
}
