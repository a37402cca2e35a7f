package cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo;

import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;

import org.json.JSONObject;

/**
 * A subtitle block of an evaluation article.
 */
public class GameEvaluationSubtitleData {
    public String text = "";

    /**
     * Reads the block's data JSON; a block whose data does not parse keeps the empty defaults.
     */
    public GameEvaluationSubtitleData(GetDetailResponse.ResponseDataArticleList item) {
        JSONObject json = parse(item);
        this.text = json.optString("text");
    }

    public GameEvaluationSubtitleData(String text) {
        this.text = text;
    }

    static JSONObject parse(GetDetailResponse.ResponseDataArticleList item) {
        try {
            return item != null && item.data != null ? new JSONObject(item.data) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
