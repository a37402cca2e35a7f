package cn.brivovia.gamemanager.game.recommend;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommend context of the home page (page "sy"), with the fields of
 * {@link cn.brivovia.gamemanager.recommend.pojo.RecommendContext}; getContext() gives it as the
 * JSON object the home section request sends.
 */
public class RecommendContext extends cn.brivovia.gamemanager.recommend.pojo.RecommendContext {

    private static final RecommendContext HOME_CONTEXT = new RecommendContext();

    static {
        HOME_CONTEXT.currentPage = "sy";
    }

    public static JSONObject getContext() {
        try {
            return new JSONObject(JSON.toJSONString(HOME_CONTEXT));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
