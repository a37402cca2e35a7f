package cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of one game evaluation article. toString gives the endpoint path followed by the
 * field values.
 */
@ModelRef
public class GetDetailRequest extends NGRequest<GetDetailRequest.Data> {
    public GetDetailRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.evaluation.getDetail?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        /**
         * 评测 id
         */
        public Integer testCommentId;

        public String toString() {
            return "" + testCommentId;
        }
    }
}
