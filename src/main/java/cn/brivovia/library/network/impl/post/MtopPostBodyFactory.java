/*
 * Prepares requests with a flat body layout. buildHeaders writes four client identification
 * headers onto the request itself and returns its header map. buildPost places client info as a
 * JSON string under "ngMeta" and merges data and page fields into the top level instead of nesting
 * them.
 */
package cn.brivovia.library.network.impl.post;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.post.ClientInfo;
import cn.brivovia.library.network.protocal.post.PostBody;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class MtopPostBodyFactory implements Factory {

    public static final String X_PLATFORM = "g-platform";
    public static final String X_APP_NAME = "g-app-name";
    public static final String X_APP_VER = "g-app-ver";
    public static final String X_VERSION_CODE = "g-app-vc";

    @Override
    public Map<String, String> buildHeaders(NGRequest request) {
        // 在request中添加客户端信息相关请求头
        request.addHeader(X_PLATFORM, "android");
        request.addHeader(X_APP_NAME, "jy_gamemanager");
        request.addHeader(X_APP_VER, "7.1.11.0");
        request.addHeader(X_VERSION_CODE, String.valueOf(2310));
        return request.getHeaders();
    }

    @Override
    public JSONObject buildClientInfo(NGRequest request) {
        return ClientInfo.buildClientInfo(request.getParams().getClientEx());
    }

    @Override
    public JSONObject buildPost(NGRequest request, PostBody entity) {
        JSONObject body = new JSONObject();
        try {


            //client信息
            body.put("ngMeta", buildClientInfo(request).toString());

            Object dataObject = entity.getData();
            // A JSONObject data is merged key by key into the top level, any other non-null value
            // goes under "data", and null data adds nothing. For example, data {"gameId":1} yields
            // the body keys ngMeta and gameId.
            if (!(dataObject instanceof JSONObject)) {
                if (dataObject != null) {
                    body.put("data", dataObject);
                }
            } else {
                body.putAll((JSONObject) dataObject);
            }

            //分页信息
            if (entity.getPage() != null) {
                // Page keys are merged at the top level too, so a page key with the same name as a
                // data key overwrites it.
                body.putAll(entity.getPage());
            }
        } catch (JSONException e) {
            NgLog.error(e);
        }
        return body;
    }


}
