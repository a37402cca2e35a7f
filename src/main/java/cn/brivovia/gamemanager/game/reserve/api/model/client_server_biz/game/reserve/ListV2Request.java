package cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body for one page of the games open for reservation. toString gives the endpoint path
 * followed by the field values run together.
 */
@ModelRef
public class ListV2Request extends NGRequest<ListV2Request.Data> {
    public ListV2Request() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.game.reserve.listV2?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Long ucid;

        public Integer page;

        public Integer size;

        public String toString() {
            return "" + ucid + page + size;
        }
    }
}
