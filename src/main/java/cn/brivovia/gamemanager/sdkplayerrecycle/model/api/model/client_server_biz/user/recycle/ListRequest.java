package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of client_server_biz.user.recycle.list: the account-value (game recycle) card.
 * toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class ListRequest extends NGRequest<ListRequest.Data> {
    public ListRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.user.recycle.list?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public String st;
        public String utdid;
        public Integer size;
        public Integer source;
        public Integer needRecycledMsg;

        public String toString() {
            return "" + st + utdid + size + source + needRecycledMsg;
        }
    }
}
