/*
 * Holds one game shown in the "my games" list. It extends the download-button data wrapper so the
 * list can drive downloads, and carries an installed-package record or an interested-game record,
 * plus extra feature info. The id and name come from the installed record first, then from the
 * interested record. Items sort with new games first, then by compareSortTime from largest to
 * smallest. The Parcel writer and the Parcel constructor handle the superclass part first, then
 * the same fields in the same order.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 我的游戏条目
 *
 */
public class MyGameItem extends DownLoadItemDataWrapper implements Comparable<MyGameItem> {

    public InstalledGameInfo installedGameInfo;
    /**
     * Starts as an empty instance so its flags read as false before real data arrives; the Parcel
     * constructor replaces it with whatever was written.
     */
    public GameExtraInfo gameExtraInfo = new GameExtraInfo();

    public InterestedGame interestedGame;

    public String appName; // 应用的名称

    /**
     * 是否是新安装的游戏
     */
    public boolean isNewGame = false;

    /**
     * 游戏最后一次被打开的时间
     */
    public long lastPlayTime;

    /**
     * 通用的比较时间, 用于排序
     */
    public long compareSortTime;

    /**
     * The installed record wins when both records are set; with neither set, the id is 0.
     */
    @Override
    public int getGameId() {
        if (installedGameInfo != null) {
            return installedGameInfo.gameId;
        } else if (interestedGame != null) {
            return interestedGame.gameId;
        }
        return 0;
    }

    @Override
    public String getGameName() {
        // Uses the same precedence as getGameId, but falls back to an empty string instead of 0.
        if (installedGameInfo != null) {
            return installedGameInfo.gameName;
        } else if (interestedGame != null) {
            return interestedGame.gameName;
        }
        return "";
    }

    /**
     * 新游戏排在前面，其余按比较时间倒序
     *
     * @return -1表示another在后；1表示another在前
     */
    @Override
    public int compareTo(MyGameItem another) {
        // Starts at 0, so two items with equal compareSortTime and the same isNewGame compare as equal.
        int f = 0;
        // Example: a new item compared with an old one returns -1 whatever their times. Two old
        // items with times 500 and 900 give 1 for the 500 one, so the larger time sorts first.
        if (isNewGame && !another.isNewGame) {
            f = -1;
        } else if (!isNewGame && another.isNewGame) {
            f = 1;
        } else if (compareSortTime < another.compareSortTime) {
            f = 1;
        } else if (compareSortTime > another.compareSortTime) {
            f = -1;
        }
        return f;
    }

    public MyGameItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields lead the parcel, and the Parcel constructor calls super(in) before
        // reading these, so both sides must keep this exact order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.installedGameInfo, flags);
        dest.writeParcelable(this.gameExtraInfo, flags);
        dest.writeParcelable(this.interestedGame, flags);
        dest.writeString(this.appName);
        // The boolean is stored as one byte and read back as true for any nonzero value.
        dest.writeByte(this.isNewGame ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastPlayTime);
        dest.writeLong(this.compareSortTime);
    }

    protected MyGameItem(Parcel in) {
        super(in);
        this.installedGameInfo = in.readParcelable(InstalledGameInfo.class.getClassLoader());
        this.gameExtraInfo = in.readParcelable(GameExtraInfo.class.getClassLoader());
        this.interestedGame = in.readParcelable(InterestedGame.class.getClassLoader());
        this.appName = in.readString();
        this.isNewGame = in.readByte() != 0;
        this.lastPlayTime = in.readLong();
        this.compareSortTime = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<MyGameItem> CREATOR = new MyGameItemCreator();
}
