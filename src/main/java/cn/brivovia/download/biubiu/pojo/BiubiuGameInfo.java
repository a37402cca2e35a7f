/*
 * Describes a game's free-play settings: its id, an on/off flag and three optional display texts.
 * The repository fills these from the free-list response and copies an id-0 entry into its
 * default. The object is Parcelable, and the write and read sides below must keep the same field
 * order, while toString reports only whether any custom text is present.
 */
package cn.brivovia.download.biubiu.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 畅玩游戏信息
 */
public class BiubiuGameInfo implements Parcelable {

    public int gameId;
    public boolean enable;
    public String description;
    public String buttonText;
    public String optionText;

    public BiubiuGameInfo() {
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getOptionText() {
        return optionText;
    }

    /**
     * Unlike the other setters this one returns the object, so calls to it can be chained.
     */
    public BiubiuGameInfo setOptionText(String optionText) {
        this.optionText = optionText;
        return this;
    }

    @Override
    public String toString() {
        // custom is true when at least one of the three texts is non-null and non-empty, e.g. only
        // buttonText set gives custom=true; the texts themselves are not printed.
        return "BiubiuGameInfo{" +
                "gameId=" + gameId +
                ", enable=" + enable +
                ", custom=" + (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(buttonText) || !TextUtils.isEmpty(optionText)) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written is int, byte, then three strings; the Parcel constructor reads in exactly
        // this order.
        dest.writeInt(this.gameId);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.optionText);
    }

    protected BiubiuGameInfo(Parcel in) {
        this.gameId = in.readInt();
        this.enable = in.readByte() != 0;
        this.description = in.readString();
        this.buttonText = in.readString();
        this.optionText = in.readString();
    }

    public static final Creator<BiubiuGameInfo> CREATOR = new Creator<BiubiuGameInfo>() {
        @Override
        public BiubiuGameInfo createFromParcel(Parcel source) {
            return new BiubiuGameInfo(source);
        }

        @Override
        public BiubiuGameInfo[] newArray(int size) {
            return new BiubiuGameInfo[size];
        }
    };
}
