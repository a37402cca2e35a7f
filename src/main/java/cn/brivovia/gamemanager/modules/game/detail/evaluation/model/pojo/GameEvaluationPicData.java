/*
 * Picture block of an evaluation article, carrying its address, caption, size and pixel
 * dimensions. It can be filled from a list entry whose data field is JSON text, from a JSON object
 * via parse, or from a Parcel; writeToParcel and the parcel constructor must keep the same field
 * order after the base type.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评图片数据
 */
public class GameEvaluationPicData extends GameEvaluationBaseData implements Parcelable {
    public String url;
    public String text;
    public int size;
    public int width;
    public int height;

    public GameEvaluationPicData() {
    }

    public GameEvaluationPicData(ResponseDataArticleList articleList) {
        this.type = articleList.type;
        try {
            // If data is not valid JSON, the exception is only printed, so url and text stay null
            // and the numbers stay 0 while type is still set.
            JSONObject data = new JSONObject(articleList.data);
            // optString gives an empty string and optInt gives 0 when a key is absent, so a JSON
            // object without width yields width 0.
            this.url = data.optString("url");
            this.text = data.optString("text");
            this.size = data.optInt("size");
            this.width = data.optInt("width");
            this.height = data.optInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static GameEvaluationPicData parse(JSONObject object) {
        GameEvaluationPicData data = new GameEvaluationPicData();
        if(object != null) {
            data.type = object.optString("type");
            // The caption is first taken from the top-level descr key, but whenever a nested data
            // object exists its own descr replaces it, even with an empty string when that key is
            // missing.
            data.text = object.optString("descr");
            JSONObject dataJson = object.optJSONObject("data");
            if(dataJson != null) {
                data.url = dataJson.optString("url");
                data.text = dataJson.optString("descr");
                data.size = dataJson.optInt("size");
                data.width = dataJson.optInt("width");
                data.height = dataJson.optInt("height");
            }
        }

        return data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.text);
        dest.writeInt(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected GameEvaluationPicData(Parcel in) {
        super(in);
        this.url = in.readString();
        this.text = in.readString();
        this.size = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<GameEvaluationPicData> CREATOR = new Parcelable.Creator<GameEvaluationPicData>() {
        @Override
        public GameEvaluationPicData createFromParcel(Parcel source) {
            return new GameEvaluationPicData(source);
        }

        @Override
        public GameEvaluationPicData[] newArray(int size) {
            return new GameEvaluationPicData[size];
        }
    };
}
