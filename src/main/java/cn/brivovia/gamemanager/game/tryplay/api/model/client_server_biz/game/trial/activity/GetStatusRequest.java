package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of client_server_biz.game.trial.activity.getStatus. toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class GetStatusRequest extends NGRequest<GetStatusRequest.Data> {
    public GetStatusRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.trial.activity.getStatus?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Integer gameId;

        public String toString() {
            return "" + gameId;
        }
    }
}
