package cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo;

import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;

import org.json.JSONObject;

/**
 * A video block of an evaluation article: url, format, cover image and title.
 */
public class GameEvaluationVideoData {
    public String url = "";
    public String format = "";
    public String imgUrl = "";
    public String text = "";

    /**
     * Reads the block's data JSON; a block whose data does not parse keeps the empty defaults.
     */
    public GameEvaluationVideoData(GetDetailResponse.ResponseDataArticleList item) {
        JSONObject json = parse(item);
        this.url = json.optString("url");
        this.format = json.optString("format");
        this.imgUrl = json.optString("imgUrl");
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
