/*
 * Video block of an evaluation article, with the stream address, caption, cover image address and
 * format. Values come from the JSON text in a list entry's data field or from a Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评视频数据
 */
public class GameEvaluationVideoData extends GameEvaluationBaseData implements Parcelable {
    public String url;
    public String text;
    public String imgUrl;
    public String format;

    public GameEvaluationVideoData(ResponseDataArticleList articleList) {
        // type is copied before parsing, so it is kept even when data cannot be parsed.
        this.type = articleList.type;
        try {
            // Parse failures are only printed, so the four fields stay null; keys absent from the
            // JSON become empty strings.
            JSONObject data = new JSONObject(articleList.data);
            this.url = data.optString("url");
            this.text = data.optString("text");
            this.imgUrl = data.optString("imgUrl");
            this.format = data.optString("format");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameEvaluationVideoData(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The cover image address is written before url and text, and the parcel constructor reads
        // them back in exactly this order after the base type.
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeString(this.text);
    }

    protected GameEvaluationVideoData(Parcel in) {
        super(in);
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<GameEvaluationVideoData> CREATOR = new Parcelable.Creator<GameEvaluationVideoData>() {
        @Override
        public GameEvaluationVideoData createFromParcel(Parcel source) {
            return new GameEvaluationVideoData(source);
        }

        @Override
        public GameEvaluationVideoData[] newArray(int size) {
            return new GameEvaluationVideoData[size];
        }
    };
}
