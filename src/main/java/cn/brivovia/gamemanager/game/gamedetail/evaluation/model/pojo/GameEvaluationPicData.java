package cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo;

import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;

import org.json.JSONObject;

/**
 * A picture block of an evaluation article: url, size in pixels (0 when unknown) and caption.
 */
public class GameEvaluationPicData {
    public String url = "";
    public int width;
    public int height;
    public String text = "";

    /**
     * Reads the block's data JSON; a block whose data does not parse keeps the empty defaults.
     */
    public GameEvaluationPicData(GetDetailResponse.ResponseDataArticleList item) {
        JSONObject json = parse(item);
        this.url = json.optString("url");
        this.width = json.optInt("width");
        this.height = json.optInt("height");
        this.text = item != null && item.descr != null ? item.descr : json.optString("text");
    }

    static JSONObject parse(GetDetailResponse.ResponseDataArticleList item) {
        try {
            return item != null && item.data != null ? new JSONObject(item.data) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
