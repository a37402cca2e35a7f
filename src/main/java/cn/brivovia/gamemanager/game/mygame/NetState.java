/*
 * Holds a numeric code and a message text taken from a JSON object, and can be passed through a
 * Parcel. parse reads the two keys, and writeToParcel and the Parcel constructor keep the order
 * int, then string.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class NetState implements Parcelable {

    public int code;

    public String msg;

    public NetState() {
    }

    public static NetState parse(JSONObject jsonObject) {
        NetState state = new NetState();
        // If "code" is missing, optInt gives 0; if "msg" is missing, optString gives an empty
        // string.
        state.code = jsonObject.optInt("code");
        state.msg = jsonObject.optString("msg");
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<NetState> CREATOR = new Parcelable.Creator<NetState>() {

        @Override
        public NetState createFromParcel(Parcel source) {
            return new NetState(source);
        }

        @Override
        public NetState[] newArray(int size) {
            return new NetState[size];
        }
    };

    /**
     * Package-private and used by CREATOR. It must read in the order writeToParcel writes.
     */
    NetState(Parcel source) {
        code = source.readInt();
        msg = source.readString();
    }

}
