/*
 * Response of the trial activity reportEvent call. TrialEventReportCallback reads result.data as
 * the report's outcome and passes it on, unboxed, to its ResultCallback.
 */
package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

@ModelRef
public class ReportEventResponse extends NGResponse<ReportEventResponse.Result> {

    public ReportEventResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        public Boolean data;
    }
}
