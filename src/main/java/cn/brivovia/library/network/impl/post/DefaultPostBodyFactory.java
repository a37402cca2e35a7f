/*
 * Builds the JSON envelope for a POST. It holds a random request id, a fixed "encrypt" tag, client
 * info from the request params and the entity's data, plus page and option when present. It adds
 * no headers of its own.
 */
package cn.brivovia.library.network.impl.post;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.post.ClientInfo;
import cn.brivovia.library.network.protocal.post.PostBody;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class DefaultPostBodyFactory implements Factory {

    @Override
    public Map<String, String> buildHeaders(NGRequest request) {
        // Supplies no header map and returns null rather than an empty map.
        return null;
    }

    @Override
    public JSONObject buildClientInfo(NGRequest request) {
        return ClientInfo.buildClientInfo(request.getParams().getClientEx());
    }

    @Override
    public JSONObject buildPost(NGRequest request, PostBody entity) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", ClientInfo.randomRequestId());
            body.put("encrypt", "wsg-aes128");
            body.put("client", buildClientInfo(request));
            body.put("data", entity.getData());
            // page and option are left out entirely when null, rather than sent as JSON null.
            if (entity.getPage() != null) {
                body.put("page", entity.getPage());
            }
            if (entity.getOption() != null) {
                body.put("option", entity.getOption());
            }
        } catch (JSONException e) {
            NgLog.error(e);
        }
        return body;
    }


}
