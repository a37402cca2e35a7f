/*
 * Names a platform a game runs on, with an integer type meant to match one of the TYPE constants.
 * Through Taggable it shows its name as the label and returns no icon. parse fills it from JSON,
 * and it is passed between components as a Parcelable, type first and then name.
 */
package cn.brivovia.gamemanager.model.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GamePlatform implements Parcelable, Taggable {
    /**
     * parse copies these values unchanged from the type key. A missing key yields 0, which matches
     * none of them.
     */
    public static final int TYPE_NS = 1;
    public static final int TYPE_PS4 = 2;
    public static final int TYPE_XBOX = 3;
    public static final int TYPE_PC = 4;
    public static final int TYPE_ANDROID = 5;
    public static final int TYPE_IOS = 6;

    public int type;
    public String name;

    public GamePlatform() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
    }

    protected GamePlatform(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<GamePlatform> CREATOR = new Parcelable.Creator<GamePlatform>() {
        @Override
        public GamePlatform createFromParcel(Parcel source) {
            return new GamePlatform(source);
        }

        @Override
        public GamePlatform[] newArray(int size) {
            return new GamePlatform[size];
        }
    };

    /**
     * The argument must not be null. Missing keys give type 0 and an empty name.
     */
    public static GamePlatform parse(JSONObject json) {
        GamePlatform p = new GamePlatform();
        p.type = json.optInt("type");
        p.name = json.optString("name");
        return p;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return null;
    }
}
