/*
 * Describes a content author (numeric id, type, name, remark name and logo), built from JSON by
 * parse or passed through a Parcel; BaseFavoriteInfo nests it as its author. writeToParcel and the
 * protected constructor use the same order, long, int, then three strings, and the two must stay
 * aligned.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AuthorInfo implements Parcelable {
    public long authorId;
    public int authorType;
    public String name;
    public String remarkName;
    public String logoUrl;

    /**
     * Unlike the parseData methods beside it, this never returns null. A null JSON object yields
     * an instance with id 0, type 0 and null strings, because the fields are only assigned inside
     * the null check.
     */
    public static AuthorInfo parse(JSONObject jsonObject) {
        AuthorInfo item = new AuthorInfo();
        if (jsonObject != null) {
            item.authorId = jsonObject.optLong("authorId");
            item.authorType = jsonObject.optInt("authorType");
            item.name = jsonObject.optString("name");
            item.remarkName = jsonObject.optString("remarkName");
            item.logoUrl = jsonObject.optString("logoUrl");
        }
        return item;
    }

    public AuthorInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.authorId);
        dest.writeInt(this.authorType);
        dest.writeString(this.name);
        dest.writeString(this.remarkName);
        dest.writeString(this.logoUrl);
    }

    protected AuthorInfo(Parcel in) {
        this.authorId = in.readLong();
        this.authorType = in.readInt();
        this.name = in.readString();
        this.remarkName = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Creator<AuthorInfo> CREATOR = new Creator<AuthorInfo>() {
        @Override
        public AuthorInfo createFromParcel(Parcel source) {
            return new AuthorInfo(source);
        }

        @Override
        public AuthorInfo[] newArray(int size) {
            return new AuthorInfo[size];
        }
    };
}
