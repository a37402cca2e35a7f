package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of client_server_biz.game.trial.account.release. toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class ReleaseRequest extends NGRequest<ReleaseRequest.Data> {
    public ReleaseRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.trial.account.release?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Long ucid;

        public String trialToken;

        public String toString() {
            return "" + ucid + trialToken;
        }
    }
}
