/*
 * Response of the trial activity getStatus call. TrialStatusCallback stores result.data on the
 * helper as activityStatus, but only if the page is not finishing.
 */
package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.activity;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;
import com.norrirel.cs.spi.dto.game.trial.TrialGameActivityStatus;

@ModelRef
public class GetStatusResponse extends NGResponse<GetStatusResponse.Result> {

    public GetStatusResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        /**
         * Its deEnable, deTrailStatus and deShareStatus fields are what TrialStatusCallback logs.
         */
        public TrialGameActivityStatus data;
    }
}
