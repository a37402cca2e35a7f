package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of client_server_biz.game.trial.activity.reportEvent. toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class ReportEventRequest extends NGRequest<ReportEventRequest.Data> {
    public ReportEventRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.trial.activity.reportEvent?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        /**
         * 1 领取试玩奖励, 2 分享
         */
        public Integer eventType;

        public Integer gameId;

        public Long eventSourceUcid;

        public String toString() {
            return "" + eventType + gameId + eventSourceUcid;
        }
    }
}
