/*
 * A request body carrying one list of strings; it stores the caller's own list, not a copy, under
 * the contentList key of its annotation.
 */
package cn.brivovia.accountsdk.library.network.device;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

import java.util.List;

public class ContentListRequest extends JsonRequest {
    @Expose
    @SerializedName(a = "contentList")
    public List<String> contentList;

    public ContentListRequest(List<String> contentList) {
        this.contentList = contentList;
    }
}
