package cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body for one page of the user's reserved games. toString gives the endpoint path
 * followed by the field values run together.
 */
@ModelRef
public class GetReserveGameListRequest extends NGRequest<GetReserveGameListRequest.Data> {
    public GetReserveGameListRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.user.reserve.getReserveGameList?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Long ucid;

        public Integer page;

        public Integer size;

        /**
         * 列表类型
         */
        public Integer type;

        public String toString() {
            return "" + ucid + page + size + type;
        }
    }
}
