package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of client_server_biz.game.trial.account.getParams. toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class GetParamsRequest extends NGRequest<GetParamsRequest.Data> {
    public GetParamsRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.trial.account.getParams?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Integer gameId;

        /**
         * 登录方式
         */
        public Integer loginWay;

        public String toString() {
            return "" + gameId + loginWay;
        }
    }
}
