/*
 * Wraps a single recommendation id and passes it through an Android Parcel as one string.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Recommend implements Parcelable {
    public String recId;

    public Recommend() {
    }

    /**
     * Never returns null. A null object gives a Recommend whose recId stays null, while an object
     * without recId gets an empty string from optString.
     */
    public static Recommend parse(JSONObject jsonObject) {
        Recommend rec = new Recommend();
        if (jsonObject != null) {
            rec.recId = jsonObject.optString("recId");
        }
        return rec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recId);
    }

    protected Recommend(Parcel in) {
        this.recId = in.readString();
    }

    public static final Parcelable.Creator<Recommend> CREATOR = new Parcelable.Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel source) {
            return new Recommend(source);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };
}
