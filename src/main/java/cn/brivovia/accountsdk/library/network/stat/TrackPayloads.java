/*
 * Request body for log upload. TrackRequest extends BaseRequest and carries the batched event
 * strings, exposed for serialization under the field name contentList.
 */
package cn.brivovia.accountsdk.library.network.stat;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;

import java.util.List;

public final class TrackPayloads {

    final static class TrackRequest extends BaseRequest {
        @Expose
        @SerializedName(value = "contentList")
        public List<String> contentList;

        public TrackRequest(List<String> contentList) {
            this.contentList = contentList;
        }
    }
}
