/*
 * Represents a followed game, filled from server JSON by parse, from individual values by the
 * nine-argument constructor, or from a Parcel. Every constructor first sets the string fields to
 * empty strings, createTime to 0 and isFollow to true, then overwrites what its source provides.
 * writeToParcel and the Parcel constructor share one positional layout that ends with a count of
 * extend items followed by twelve fields per item. equals and hashCode use the same eleven fields
 * and leave out playedTimeContent and extendItems.
 */
package cn.brivovia.gamemanager.game.follow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;

public class InterestedGame implements Parcelable {
    /**
     * JSON keys read by parse. ICON_URL maps to the key logourl and FOLLOW_TYPE to type, and parse
     * reads the package from PACKAGE_NAME, not PKG_NAME.
     */
    public static final String GAME_ID = "gameId";
    public static final String PKG_NAME = "pkgName";
    public static final String GAME_NAME = "gameName";
    public static final String ICON_URL = "logourl";
    public static final String FOLLOW_TYPE = "type";
    public static final String IS_FOLLOW = "isFollow";
    public static final String PACKAGE_NAME = "packageName";

    //db里的id
    public int _id;
    public int gameId;
    public String packageName;
    //游戏title
    public String gameName;
    public String summary;
    public String logourl;
    public String iconDestPath;
    /**
     * Milliseconds since the epoch. parse derives it from createTimeText and leaves it at 0 when
     * that text does not parse.
     */
    public long createTime;
    public String createTimeText;
    public boolean isFollow;
    public int ucId;
    //游戏时长
    public String playedTimeContent;
    public List<MyGameExtendItem> extendItems = new ArrayList<>();

    /**
     * gameId is read before the list loop because each extend item is built with it.
     */
    public static InterestedGame parse(JSONObject jsonObject) {
        InterestedGame item = new InterestedGame();
        item.gameName = jsonObject.optString(GAME_NAME);
        item.gameId = jsonObject.optInt(GAME_ID);
        item.packageName = jsonObject.optString(PACKAGE_NAME);
        item.logourl = jsonObject.optString(ICON_URL);
        // summary keeps the constructor's empty string when eventContent is absent or empty.
        String content = jsonObject.optString("eventContent");
        if (!TextUtils.isEmpty(content)) {
            item.summary = content;
        }
        item.playedTimeContent = jsonObject.optString("playedTimeContent");
        // Entries in list that are not JSON objects are skipped, so extendItems can hold fewer
        // items than the array has.
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject extend = array.optJSONObject(i);
                if (extend != null) {
                    item.extendItems.add(MyGameExtendItem.fromJson(extend, item.gameId, "gz"));
                }
            }
        }
        item.createTimeText = jsonObject.optString("createTime");
        // An absent createTime gives an empty string, and parsing that throws ParseException. The
        // catch then leaves createTime at 0 while createTimeText keeps the raw text. The pattern
        // is read in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(item.createTimeText);
            item.createTime = date.getTime();
        } catch (ParseException e) {
        }
        // A missing type defaults to 1 and counts as followed. Any other value, such as 0 or 2,
        // marks the game as not followed.
        int type = jsonObject.optInt(FOLLOW_TYPE, 1);
        if (type == 1) {
            item.isFollow = true;
        } else {
            item.isFollow = false;
        }
        return item;
    }

    public InterestedGame() {
        packageName = "";
        gameName = "";
        summary = "";
        logourl = "";
        iconDestPath = "";
        createTimeText = "";
        createTime = 0;
        isFollow = true;
    }

    /**
     * The empty defaults are set first and then replaced by the arguments, so a null argument ends
     * up as null in its field.
     */
    public InterestedGame(int _id, int gameId, String packageName, String gameName, String summary, String logoUrl, String iconDestPath, int ucid, long createTime) {
        this.packageName = "";
        this.gameName = "";
        this.summary = "";
        this.logourl = "";
        this.iconDestPath = "";
        this.createTimeText = "";
        this.createTime = 0;
        this.isFollow = true;

        this._id = _id;
        this.gameId = gameId;
        this.packageName = packageName;
        this.gameName = gameName;
        this.summary = summary;
        this.logourl = logoUrl;
        this.iconDestPath = iconDestPath;
        this.ucId = ucid;
        this.createTime = createTime;
        // createTimeText is always recomputed from createTime with the same pattern parse reads. A
        // createTime of 0 therefore yields the epoch instant formatted in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.createTimeText = sdf.format(new Date(this.createTime));
    }

    public static final Parcelable.Creator<InterestedGame> CREATOR = new InterestedGameCreator();

    /**
     * The defaults are overwritten by the parcel values. extendItems keeps its field initializer
     * list, and the parceled items are appended to it.
     */
    InterestedGame(Parcel in) {
        packageName = "";
        gameName = "";
        summary = "";
        logourl = "";
        iconDestPath = "";
        createTimeText = "";
        createTime = 0;
        isFollow = true;

        this._id = in.readInt();
        this.gameId = in.readInt();
        this.packageName = in.readString();
        this.gameName = in.readString();
        this.summary = in.readString();
        this.logourl = in.readString();
        this.iconDestPath = in.readString();
        this.ucId = in.readInt();
        // isFollow travels as one byte, and any nonzero byte reads as true.
        this.isFollow = in.readByte() != 0;
        this.createTime = in.readLong();
        this.createTimeText = in.readString();
        this.playedTimeContent = in.readString();
        // MyGameExtendItem is not Parcelable, so each item is read field by field.
        for (int i = in.readInt(); i > 0; i--) {
            MyGameExtendItem item = new MyGameExtendItem();
            item.itemType = in.readInt();
            item.contentType = in.readInt();
            item.total = in.readInt();
            item.tag = in.readString();
            item.title = in.readString();
            item.extraInfo = in.readString();
            item.tagImgUrl = in.readString();
            item.listRedirectUrl = in.readString();
            item.detailRedirectUrl = in.readString();
            item.previewImgUrl = in.readString();
            item.gameId = in.readInt();
            item.source = in.readString();
            this.extendItems.add(item);
        }
    }

    @Override
    public String toString() {
        // isFollow, playedTimeContent and extendItems are not included in this text.
        return "InterestedGame [_id=" + _id + ", ucId=" + ucId + ", gameId=" + gameId
                + ", packageName=" + packageName + ", title=" + gameName + ", summary=" + summary
                + ", iconUrl=" + logourl + ", iconDestPath=" + iconDestPath + ", createTime="
                + createTime + ", createTimeText=" + createTimeText + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match a read in the Parcel constructor at the same position. Changing
        // one side alone shifts every later value.
        dest.writeInt(this._id);
        dest.writeInt(this.gameId);
        dest.writeString(this.packageName);
        dest.writeString(this.gameName);
        dest.writeString(this.summary);
        dest.writeString(this.logourl);
        dest.writeString(this.iconDestPath);
        dest.writeInt(this.ucId);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeString(this.createTimeText);
        dest.writeString(this.playedTimeContent);
        // The size goes before the items so the reader knows how many twelve-field blocks follow.
        dest.writeInt(this.extendItems.size());
        for (MyGameExtendItem item : this.extendItems) {
            dest.writeInt(item.itemType);
            dest.writeInt(item.contentType);
            dest.writeInt(item.total);
            dest.writeString(item.tag);
            dest.writeString(item.title);
            dest.writeString(item.extraInfo);
            dest.writeString(item.tagImgUrl);
            dest.writeString(item.listRedirectUrl);
            dest.writeString(item.detailRedirectUrl);
            dest.writeString(item.previewImgUrl);
            dest.writeInt(item.gameId);
            dest.writeString(item.source);
        }
    }

    /**
     * Object fields are compared null-safely. playedTimeContent and extendItems are ignored, so
     * two games that differ only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InterestedGame that = (InterestedGame) o;

        if (_id != that._id) return false;
        if (gameId != that.gameId) return false;
        if (createTime != that.createTime) return false;
        if (ucId != that.ucId) return false;
        if (isFollow != that.isFollow) return false;
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null)
            return false;
        if (gameName != null ? !gameName.equals(that.gameName) : that.gameName != null)
            return false;
        if (summary != null ? !summary.equals(that.summary) : that.summary != null) return false;
        if (logourl != null ? !logourl.equals(that.logourl) : that.logourl != null) return false;
        if (iconDestPath != null ? !iconDestPath.equals(that.iconDestPath) : that.iconDestPath != null)
            return false;
        return !(createTimeText != null ? !createTimeText.equals(that.createTimeText) : that.createTimeText != null);

    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal objects get equal hashes. The long
        // createTime is folded by XOR of its halves, for example 4294967301 (high word 1, low word
        // 5) contributes 5 ^ 1 = 4.
        int result = _id;
        result = 31 * result + gameId;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (gameName != null ? gameName.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (logourl != null ? logourl.hashCode() : 0);
        result = 31 * result + (iconDestPath != null ? iconDestPath.hashCode() : 0);
        result = 31 * result + (createTimeText != null ? createTimeText.hashCode() : 0);
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + ucId;
        result = 31 * result + (isFollow ? 1 : 0);
        return result;
    }


}
