package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.brivovia.library.annotation.ModelRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A column of recommend, holding the games of this package.
 */
@ModelRef
public class RecommendColumn implements Parcelable {

    /**
     * The caller must pass a non-null object. Each nested part is optional and falls back to empty
     * or null.
     */
    public static RecommendColumn parse(@NonNull JSONObject jsonObject) {
        RecommendColumn column = new RecommendColumn();

        column.setColumnId(jsonObject.optString("columnId"));
        column.setTitle(jsonObject.optString("title"));
        column.setDisplayMode(jsonObject.optInt("displayMode"));

        column.setIsBackup(jsonObject.optBoolean("isBackup"));

        JSONArray listArray = jsonObject.optJSONArray("list");
        ArrayList<Game> gameList = new ArrayList<>();
        // Entries that are not objects reach Game.parse as null, and whatever it returns for them
        // is still added to the list.
        if (listArray != null && listArray.length() > 0) {
            for (int index = 0; index < listArray.length(); index++) {
                JSONObject item = listArray.optJSONObject(index);
                gameList.add(Game.parse(item));
            }
        }
        // The list is always set, even when empty, so getGameList() is non-null after parse.
        column.setGameList(gameList);

        JSONObject expandObj = jsonObject.optJSONObject("ex");
        // ext is set only when at least one entry exists. Otherwise mExt stays null.
        if (expandObj != null && expandObj.length() > 0) {
            Map<String, String> expandMap = new HashMap<>();
            Iterator<String> keys = expandObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, so numbers and booleans are stored
                // in their string form.
                String value = expandObj.optString(key);
                if (value != null) {
                    expandMap.put(key, value);
                }
            }
            if (expandMap.size() > 0) {
                column.setExt(expandMap);
            }
        }

        // A missing "style" object leaves the column style null.
        RecommendColumnStyle columnStyle = RecommendColumnStyle.parse(jsonObject.optJSONObject("style"));
        column.setColumnStyle(columnStyle);

        return column;
    }

    private String mTitle;

    private String mColumnId;

    private ArrayList<Game> mGameList;

    private int mDisplayMode;

    private boolean mIsBackup;

    public Map<String, String> mExt;

    private RecommendColumnStyle mColumnStyle;

    public void setIsBackup(boolean isBackup) {
        mIsBackup = isBackup;
    }

    public RecommendColumnStyle getColumnStyle() {
        return mColumnStyle;
    }

    public void setColumnStyle(RecommendColumnStyle columnStyle) {
        mColumnStyle = columnStyle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getColumnId() {
        return mColumnId;
    }

    public void setColumnId(String columnId) {
        mColumnId = columnId;
    }

    public ArrayList<Game> getGameList() {
        return mGameList;
    }

    public void setGameList(ArrayList<Game> list) {
        mGameList = list;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
    }

    public boolean isBackup() {
        return mIsBackup;
    }

    public Map<String, String> getExt() {
        return mExt;
    }

    public void setExt(Map<String, String> ext) {
        mExt = ext;
    }

    @Override
    public String toString() {
        return "RecommendColumn{" +
                "mTitle='" + mTitle + '\'' +
                ", mColumnId='" + mColumnId + '\'' +
                ", mGameList=" + mGameList +
                ", mDisplayMode=" + mDisplayMode +
                ", mIsBackup=" + mIsBackup +
                ", mExt=" + mExt +
                ", mColumnStyle=" + mColumnStyle +
                '}';
    }

    public RecommendColumn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ext map is written first as a count followed by key and value pairs. A null map is
        // written as count 0.
        if (this.mExt == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.mExt.size());
            for (Map.Entry<String, String> entry : this.mExt.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(this.mTitle);
        dest.writeString(this.mColumnId);
        dest.writeTypedList(this.mGameList);
        dest.writeInt(this.mDisplayMode);
        dest.writeByte(this.mIsBackup ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mColumnStyle, flags);
    }

    protected RecommendColumn(Parcel in) {
        // A null map comes back as an empty HashMap, not null, so the Parcel form does not keep
        // the null.
        int mExtSize = in.readInt();
        this.mExt = new HashMap<String, String>(mExtSize);
        for (int i = 0; i < mExtSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.mExt.put(key, value);
        }
        this.mTitle = in.readString();
        this.mColumnId = in.readString();
        this.mGameList = in.createTypedArrayList(Game.CREATOR);
        this.mDisplayMode = in.readInt();
        this.mIsBackup = in.readByte() != 0;
        // The style may be null. readParcelable handles that because writeParcelable recorded it.
        this.mColumnStyle = in.readParcelable(RecommendColumnStyle.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendColumn> CREATOR = new Parcelable.Creator<RecommendColumn>() {
        @Override
        public RecommendColumn createFromParcel(Parcel source) {
            return new RecommendColumn(source);
        }

        @Override
        public RecommendColumn[] newArray(int size) {
            return new RecommendColumn[size];
        }
    };
}
