package cn.brivovia.library.network.impl.post;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.post.PostBody;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Builds what a request sends for one net type: its extra headers, its client info and its post
 * body.
 */
public interface Factory {

    Map<String, String> buildHeaders(NGRequest request);

    JSONObject buildClientInfo(NGRequest request);

    JSONObject buildPost(NGRequest request, PostBody params);
}
