/*
 * Response model of the redeem-order count call. The result holds the call state and a data block
 * whose total is the number of orders counted.
 */
package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

@ModelRef
public class CountResponse extends NGResponse<CountResponse.Result> {

    public CountResponse() {
        // The result is allocated here, so a new response never has a null result, though state
        // and data start null.
        this.result = new Result();
    }

    @ModelRef
    public static class Result {
        public NGState state;
        public ResponseData data;
    }

    @ModelRef
    public static class ResponseData {
        public int total;
    }
}
