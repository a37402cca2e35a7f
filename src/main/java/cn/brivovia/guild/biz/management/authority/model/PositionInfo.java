/*
 * Holds one guild title, with its level, name, enabled flag and privileges. It is built from
 * server JSON and passed between components as a Parcelable. There are two parsers: parse reads
 * titleLevel, positionName and a Privilege from each item, while parseOptionalPosition reads
 * titleLevel, positionName and isEnabled but no Privilege. writeToParcel and the private Parcel
 * constructor must keep the same field order.
 */
package cn.brivovia.guild.biz.management.authority.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data model class of each position item.
 *
 * @see Privilege
 */
public class PositionInfo implements Parcelable {

    /**
     * Only parse(JSONObject) fills this, from the same JSON object that supplies the level and
     * name.
     */
    private Privilege privilege;
    private int level;
    private String positionName;
    private boolean isEnabled;

    public static ArrayList<PositionInfo> parse(JSONArray array) {
        // A null array and an empty array both give null rather than an empty list, so callers
        // must check for null.
        int len = array != null ? array.length() : 0;
        if (len == 0) {
            return null;
        }
        PositionInfo item;
        ArrayList<PositionInfo> list = new ArrayList<PositionInfo>();
        for (int i = 0; i < len; i++) {
            // Entries that are not JSON objects give null from optJSONObject and are skipped, so
            // the list may be shorter than the array.
            item = parse(array.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static PositionInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        PositionInfo position = new PositionInfo();

        // optInt and optString fall back to 0 and the empty string when a key is missing.
        position.level = object.optInt("titleLevel");
        position.positionName = object.optString("positionName");
        position.privilege = Privilege.parse(object);
        return position;
    }

    public static ArrayList<PositionInfo> parseOptionalPosition(JSONArray array) {
        int len = array != null ? array.length() : 0;
        if (len == 0) {
            return null;
        }
        ArrayList<PositionInfo> list = new ArrayList<PositionInfo>();
        for (int i = 0; i < len; i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            PositionInfo item = new PositionInfo();
            item.level = object.optInt("titleLevel");
            item.positionName = object.optString("positionName");
            // Only the value 1 counts as enabled; 0, 2 or a missing key all give false.
            item.isEnabled = object.optInt("isEnabled") == 1;
            list.add(item);
        }
        return list;
    }

    public Privilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is level, then name, then enabled as 0 or 1. The Parcel constructor
        // reads in this same order, so both must change together.
        dest.writeInt(level);
        dest.writeString(positionName);
        dest.writeInt(isEnabled ? 1 : 0);
    }

    public static final Parcelable.Creator<PositionInfo> CREATOR = new Parcelable.Creator<PositionInfo>() {

        @Override
        public PositionInfo createFromParcel(Parcel in) {
            return new PositionInfo(in);
        }

        @Override
        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }

    };

    public PositionInfo() {
    }

    private PositionInfo(Parcel in) {
        this.level = in.readInt();
        this.positionName = in.readString();
        this.isEnabled = in.readInt() == 1;
    }
}
