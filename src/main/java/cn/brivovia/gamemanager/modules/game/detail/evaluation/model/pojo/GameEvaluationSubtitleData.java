/*
 * Subtitle block of an evaluation article, holding just its text. It is built from a list entry
 * whose data field is JSON text, directly from a string, or from a Parcel, where the base type is
 * read before text.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评小标题数据
 */
public class GameEvaluationSubtitleData extends GameEvaluationBaseData implements Parcelable {
    public String text;

    public GameEvaluationSubtitleData(){

    }
    public GameEvaluationSubtitleData(ResponseDataArticleList articleList) {
        this.type = articleList.type;
        try {
            // Invalid JSON is only printed, leaving text null while type keeps the entry's value;
            // a missing text key gives an empty string.
            JSONObject data = new JSONObject(articleList.data);
            this.text = data.optString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameEvaluationSubtitleData(String text) {
        super();
        // Strings passed in this way are always tagged as subtitles, whatever they contain.
        this.type = GameEvaluationBaseData.TYPE_SUBTITLE;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    protected GameEvaluationSubtitleData(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public static final Parcelable.Creator<GameEvaluationSubtitleData> CREATOR = new Parcelable.Creator<GameEvaluationSubtitleData>() {
        @Override
        public GameEvaluationSubtitleData createFromParcel(Parcel source) {
            return new GameEvaluationSubtitleData(source);
        }

        @Override
        public GameEvaluationSubtitleData[] newArray(int size) {
            return new GameEvaluationSubtitleData[size];
        }
    };
}
