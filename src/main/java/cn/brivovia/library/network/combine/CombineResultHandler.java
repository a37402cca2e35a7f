/*
 * Turns ResultCallback into a template: onCombined keeps both maps and then calls handleResults.
 * Inside that method, subclasses look up the outcome for each request key with getResult and
 * getError.
 */
package cn.brivovia.library.network.combine;

import com.alibaba.mbg.maga.android.core.base.model.NGState;

import java.util.HashMap;
import java.util.Map;

/**
 * 合并请求结果回调处理
 */
public abstract class CombineResultHandler implements ResultCallback {

    private Map results;
    private Map<Object, NGState> errors;

    /**
     * 处理最终结果回调
     */
    public abstract void handleResults();

    @Override
    public void onCombined(Map results, Map<Object, NGState> errors) {
        this.results = results;
        this.errors = errors;
        handleResults();
    }

    /**
     * 获取指定请求key处理的结果，没有就返回空
     *
     * @param key 请求key
     */
    public <T> T getResult(Object key) {
        // Creating an empty map lazily makes lookups before onCombined return null instead of
        // throwing. The cast is unchecked, so a wrong T fails only where the caller uses the
        // value.
        if (results == null) {
            results = new HashMap();
        }
        return (T) results.get(key);
    }

    /**
     * 获取指定请求的key的错误，没有就返回空
     *
     * @param key 请求的key
     */
    public NGState getError(Object key) {
        if (errors == null) {
            errors = new HashMap();
        }
        return errors.get(key);
    }
}
