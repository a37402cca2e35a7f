/*
 * Plain text paragraph of an evaluation article. It is created from a list entry whose data field
 * holds JSON text, from a bare string tagged as text, or from a Parcel in the order base type,
 * then text.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评文本数据
 */
public class GameEvaluationTextData extends GameEvaluationBaseData implements Parcelable {
    public String text;

    public GameEvaluationTextData(){

    }

    public GameEvaluationTextData(ResponseDataArticleList articleList) {
        this.type = articleList.type;
        try {
            // When data is not valid JSON the stack trace is printed and text stays null; a
            // missing text key yields an empty string instead.
            JSONObject data = new JSONObject(articleList.data);
            this.text = data.optString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameEvaluationTextData(String text) {
        super();
        // The type is fixed to the text constant here, unlike the entry constructor, which copies
        // whatever type the entry carries.
        this.type = GameEvaluationBaseData.TYPE_TEXT;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    protected GameEvaluationTextData(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public static final Parcelable.Creator<GameEvaluationTextData> CREATOR = new Parcelable.Creator<GameEvaluationTextData>() {
        @Override
        public GameEvaluationTextData createFromParcel(Parcel source) {
            return new GameEvaluationTextData(source);
        }

        @Override
        public GameEvaluationTextData[] newArray(int size) {
            return new GameEvaluationTextData[size];
        }
    };
}
