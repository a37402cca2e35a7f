package cn.brivovia.library.network.combine;

import com.alibaba.mbg.maga.android.core.base.model.NGState;

import java.util.Map;

/**
 * 结果处理
 *
 */
public interface ResultCallback {

    /**
     * 处理合并请求的结果
     *
     * @param responses 请求key和处理成功的响应
     * @param errors    请求key和处理失败的错误
     */
    void onCombined(Map responses, Map<Object, NGState> errors);
}
