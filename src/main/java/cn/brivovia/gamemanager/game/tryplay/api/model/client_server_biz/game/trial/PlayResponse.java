/*
 * Response of the trial play call. The constructor creates result, so a new response already has a
 * Result that parsing can fill with state and data.
 */
package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

@ModelRef
public class PlayResponse extends NGResponse<PlayResponse.Result> {

    public PlayResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        /**
         * Boxed, so it can hold null as well as true or false.
         */
        public Boolean data;
    }
}
