/*
 * Holds one received gift, either built from a my_gifts row through the fifteen-argument
 * constructor or passed between components as a Parcelable. The row constructor also derives
 * codePairs from giftCode through parseGiftCode; the fields after validTimeEnd have no counterpart
 * in that constructor. writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order, because a Parcel carries no field names.
 */
package cn.brivovia.gamemanager.game.gift;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 已领取的礼包
 */
public class MyGiftInfo implements Parcelable {
    public int _id; // 数据库id
    public long giftId;
    public int gameId;
    public String packageName;
    public String giftCode;
    public int pickupType;
    public int isTransfer;
    public int isMulti;
    public String title;
    public String summary;
    public String iconUrl;
    public String iconDestPath;
    /**
     * Defaults to 1 for objects made with the no-argument constructor; the row and Parcel
     * constructors overwrite it.
     */
    public int expired = 1;
    public long validTimeBegin;
    public long validTimeEnd;
    public int ucId;// uc用户id
    public long timestamp;// 用户领取时间

    public int type;
    public int fromType;
    /**
     * Filled by the row constructor and the Parcel constructor; stays null for objects made with
     * the no-argument constructor until set.
     */
    public List<CodePair> codePairs;
    public int platformId;
    public boolean needSubmitParameter; // true，需要提交礼包参数，false，不需要
    public boolean exchangeValid;
    public String kaBoxId; // 存号箱ID
    public String roleInfo;
    public int userType;

    public MyGiftInfo() {
    }

    /**
     * The argument order matches the column indexes 0 to 14 that GiftDao reads; codePairs is
     * derived last, after giftCode and isTransfer have been set.
     */
    public MyGiftInfo(int id, long giftId, int gameId, String packageName, String giftCode, int pickupType, int isTransfer, int isMulti, String title, String summary, String iconUrl, String iconDestPath, int expired, long validTimeBegin, long validTimeEnd) {
        this._id = id;
        this.giftId = giftId;
        this.gameId = gameId;
        this.packageName = packageName;
        this.giftCode = giftCode;
        this.pickupType = pickupType;
        this.isTransfer = isTransfer;
        this.isMulti = isMulti;
        this.title = title;
        this.summary = summary;
        this.iconUrl = iconUrl;
        this.iconDestPath = iconDestPath;
        this.expired = expired;
        this.validTimeBegin = validTimeBegin;
        this.validTimeEnd = validTimeEnd;
        this.codePairs = parseGiftCode(isTransfer, giftCode);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected MyGiftInfo(Parcel in) {
        _id = in.readInt();
        giftId = in.readLong();
        gameId = in.readInt();
        packageName = in.readString();
        giftCode = in.readString();
        pickupType = in.readInt();
        isTransfer = in.readInt();
        isMulti = in.readInt();
        title = in.readString();
        summary = in.readString();
        iconUrl = in.readString();
        iconDestPath = in.readString();
        expired = in.readInt();
        validTimeBegin = in.readLong();
        validTimeEnd = in.readLong();
        ucId = in.readInt();
        timestamp = in.readLong();
        type = in.readInt();
        fromType = in.readInt();
        exchangeValid = in.readByte() != 0;
        // Created empty first because readList appends into an existing list.
        codePairs = new ArrayList<>();
        // CodePair's class loader is passed so the pair objects can be resolved when they are read
        // back.
        in.readList(codePairs, CodePair.class.getClassLoader());
        needSubmitParameter = in.readByte() != 0;
        platformId = in.readInt();
        kaBoxId = in.readString();
    }

    @Override
    public String toString() {
        return "MyGiftInfo [_id=" + _id + ", giftId=" + giftId + ", gameId=" + gameId
                + ", packageName=" + packageName + ", giftCode=" + giftCode +
                ", pickupType=" + pickupType + ", isTransfer=" + isTransfer + ", isMulti="
                + isMulti + ", title=" + title + ", summary=" + summary + ", iconUrl="
                + iconUrl
                + ", iconDestPath=" + iconDestPath + ", expirecd="
                + expired + ", validTimeBegin=" + validTimeBegin
                + ", validTimeEnd=" + validTimeEnd
                + ",ucId=" + ucId + ",timestamp=" + timestamp
                + ",kaBoxId=" + kaBoxId
                + "]";
    }

    /**
     * Turns the stored giftCode into property and code pairs. For a transfer gift (isTransfer 1)
     * it returns a single pair of empty strings without looking at giftCode; a null or empty
     * giftCode gives an empty list.
     */
    private static List<CodePair> parseGiftCode(int isTransfer, String giftCode) {
        List<CodePair> list = new ArrayList<>(0);
        if (isTransfer == 1) {
            list.add(new CodePair("", ""));
            return list;
        }
        if (TextUtils.isEmpty(giftCode)) {
            return list;
        }

        try {
            // giftCode must be a JSON object with string fields property and code; bad JSON or a
            // missing field is logged, and the method returns an empty list.
            JSONObject obj = new JSONObject(giftCode);
            String property = obj.getString("property");
            String code = obj.getString("code");
            // property is split on commas and code on tab characters, and the pieces are paired by
            // position: property a,b with code x followed by a tab and y gives (a, x) and (b, y).
            // String.split drops trailing empty pieces, so a,b, still counts as two.
            String[] propertys = property.split("\\,");
            String[] codes = code.split("\\\t");
            // If the counts differ, for example three properties and two codes, the method returns
            // no pairs at all rather than a partial match.
            if (propertys == null || codes == null || propertys.length != codes.length)
                return list;
            int length = propertys.length;
            CodePair pair;
            for (int i = 0; i < length; i++) {
                pair = new CodePair(propertys[i], codes[i]);
                list.add(pair);
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return list;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates
     * an array of null entries.
     */
    public static final Creator<MyGiftInfo> CREATOR = new Creator<MyGiftInfo>() {
        @Override
        public MyGiftInfo createFromParcel(Parcel in) {
            return new MyGiftInfo(in);
        }

        @Override
        public MyGiftInfo[] newArray(int size) {
            return new MyGiftInfo[size];
        }
    };

    /**
     * Serializable so that writeList and readList can carry it inside a Parcel.
     */
    public static class CodePair implements Serializable {
        public String property;
        public String giftCode;

        public CodePair(String property, String giftCode) {
            this.property = property;
            this.giftCode = giftCode;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeLong(giftId);
        dest.writeInt(gameId);
        dest.writeString(packageName);
        dest.writeString(giftCode);
        dest.writeInt(pickupType);
        dest.writeInt(isTransfer);
        dest.writeInt(isMulti);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(iconUrl);
        dest.writeString(iconDestPath);
        dest.writeInt(expired);
        dest.writeLong(validTimeBegin);
        dest.writeLong(validTimeEnd);
        dest.writeInt(ucId);
        dest.writeLong(timestamp);
        dest.writeInt(type);
        dest.writeInt(fromType);
        // Booleans travel as a single byte, 1 or 0, and the Parcel constructor reads them back as
        // != 0.
        dest.writeByte((byte) (exchangeValid ? 1 : 0));
        dest.writeList(codePairs);
        dest.writeByte((byte) (needSubmitParameter ? 1 : 0));
        dest.writeInt(platformId);
        dest.writeString(kaBoxId);
    }
}
