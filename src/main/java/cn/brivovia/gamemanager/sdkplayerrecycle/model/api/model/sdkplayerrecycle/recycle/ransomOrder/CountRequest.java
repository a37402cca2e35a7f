package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of sdkplayerrecycle.recycle.ransomOrder.count: how many recycled accounts the user
 * can redeem. toString gives the endpoint path followed by the field values run together.
 */
@ModelRef
public class CountRequest extends NGRequest<CountRequest.Data> {
    public CountRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/sdkplayerrecycle.recycle.ransomOrder.count?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public String st;
        public Integer ransomStatus;
        public Integer source;

        public String toString() {
            return "" + st + ransomStatus + source;
        }
    }
}
