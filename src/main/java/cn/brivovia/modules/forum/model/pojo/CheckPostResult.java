/*
 * Holds the two permission flags from the post check. It is filled from JSON by parse and carried
 * between components as a Parcelable, with the two ints written and read in the same order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 发帖校验结果（forum.client.checkPost）：是否可以发帖、回帖
 */
public class CheckPostResult implements Parcelable {

    public int allowNewThread; // 非 0 可发帖
    public int allowReply; // 非 0 可回帖

    public CheckPostResult() {
    }

    /**
     * The read order must match writeToParcel: allowNewThread first, then allowReply.
     */
    protected CheckPostResult(Parcel in) {
        this.allowNewThread = in.readInt();
        this.allowReply = in.readInt();
    }

    public static CheckPostResult parse(JSONObject json) {
        // A null payload gives a null result rather than an object with both flags at 0.
        if (json == null) {
            return null;
        }
        CheckPostResult result = new CheckPostResult();
        // A missing field reads as 0, which by the field comments means not allowed.
        result.allowNewThread = json.optInt("allowNewThread");
        result.allowReply = json.optInt("allowReply");
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.allowNewThread);
        dest.writeInt(this.allowReply);
    }

    public static final Creator<CheckPostResult> CREATOR = new Creator<CheckPostResult>() {
        @Override
        public CheckPostResult createFromParcel(Parcel source) {
            return new CheckPostResult(source);
        }

        @Override
        public CheckPostResult[] newArray(int size) {
            return new CheckPostResult[size];
        }
    };
}
