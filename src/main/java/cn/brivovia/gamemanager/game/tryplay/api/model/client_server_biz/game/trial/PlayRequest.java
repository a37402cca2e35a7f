package cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

import java.util.List;

/**
 * Request body of client_server_biz.game.trial.play. toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class PlayRequest extends NGRequest<PlayRequest.Data> {
    public PlayRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.trial.play?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public List<Integer> gameIds;

        public String toString() {
            return gameIds == null ? "" : aryToStr(gameIds);
        }
    }
}
