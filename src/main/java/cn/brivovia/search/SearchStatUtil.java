/*
 * Builds the parameter maps and page keys shared by search stat events. The k1…k5 slots mean
 * different things depending on the builder: buildParams puts trace id, keyword and source in
 * them, while buildPojoParams and buildParamsWithSource put the model's keyword, scene and slot id
 * first. reportWords and reportBlockShow differ only in the event name they record.
 */
package cn.brivovia.search;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.search.model.pojo.SearchStatInfo;

import java.util.HashMap;
import java.util.Map;

public final class SearchStatUtil {

    /**
     * Records "btn_words" on a page key picked by sourceType, e.g. sourceType 2 records under
     * "ss_lx_jzss".
     */
    public static void reportWords(SearchStatInfo model, int sourceType, String word, int index) {
        Map<String, String> params = buildParamsWithSource(model, word, index);
        StatManager.getInstance().recordWithMap("btn_words", buildPageKey("ss_lx", sourceType), null, null, params);
    }

    /**
     * 上报block_show相关的参数
     *
     * @param model      搜索上下文.
     * @param sourceType 业务线Id.
     * @param word       模块.
     * @param index      次序.
     */
    public static void reportBlockShow(SearchStatInfo model, int sourceType, String word, int index) {
        Map<String, String> params = buildParamsWithSource(model, word, index);
        StatManager.getInstance().recordWithMap("block_show", buildPageKey("ss_lx", sourceType), null, null, params);
    }

    /**
     * Gives the same k1–k3 as buildParamsWithSource, without the word and index.
     */
    public static Map<String, String> buildPojoParams(SearchStatInfo model) {
        Map<String, String> params = new HashMap<>(3);
        params.put("k1", model.keyword);
        params.put("k2", model.scene);
        params.put("k3", model.slotId);
        return params;
    }

    /**
     * 构建参数
     *
     * @param traceId 跟踪id.
     * @param keyword 关键词.
     * @param from    区分词的来源.
     */
    public static Map<String, String> buildParams(String traceId, String keyword, String from) {
        Map<String, String> params = new HashMap<>(3);
        params.put("k1", traceId);
        params.put("k2", keyword);
        params.put("k3", from);
        return params;
    }

    /**
     * Produces five entries: the model's keyword, scene and slot id, then k4 = word and k5 = index
     * as a string, e.g. "icon" and "0".
     */
    public static Map<String, String> buildParamsWithSource(SearchStatInfo model, String word, int index) {
        Map<String, String> params = new HashMap<>(3);
        params.put("k1", model.keyword);
        params.put("k2", model.scene);
        params.put("k3", model.slotId);
        params.put("k4", word);
        params.put("k5", String.valueOf(index));
        return params;
    }

    /**
     * 构建页面统计的key，根据sourceType区分
     *
     * @param baseKey    基础key.
     * @param sourceType 业务线对应sourceType的值.
     */
    public static String buildPageKey(String baseKey, int sourceType) {
        String pageKey;
        // Only 0, 2, 5 and 6 have their own suffix; any other value, negative ones included, falls
        // to "gggy". For example, ("ss_lx", 6) gives "ss_lx_zrjs" and ("ss_lx", 3) gives
        // "ss_lx_gggy".
        switch (sourceType) {
            case 0:
                pageKey = "rggy";
                break;
            case 2:
                pageKey = "jzss";
                break;
            case 5:
                pageKey = "wbjjss";
                break;
            case 6:
                pageKey = "zrjs";
                break;
            default:
                pageKey = "gggy";
                break;

        }
        return String.format("%s_%s", baseKey, pageKey);
    }
}
