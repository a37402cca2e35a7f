/*
 * Response of the trial account getParams call. The account details sit in result.data. The
 * constructor creates result, so a new response never starts with a null result.
 */
package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

@ModelRef
public class GetParamsResponse extends NGResponse<GetParamsResponse.Result> {

    public GetParamsResponse() {
        this.result = new Result();
    }

    /**
     * Wraps the gateway state together with the account data.
     */
    @ModelRef
    public static class Result {

        public NGState state;

        /**
         * Stays null until parsing fills it in.
         */
        public ResponseData data;
    }

    /**
     * The trial account a game is played with: its ucid, token and the SDK parameters.
     */
    @ModelRef
    public static class ResponseData {

        public long ucid;

        public String trailToken;

        public String validCode;

        public String sdkVer;
    }
}
