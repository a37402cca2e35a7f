/*
 * Parcelable record of an installable game package: its version, description, sizes and id. The
 * server entry can be attached in newGameJson. Only five fields cross a Parcel, so fileLengthAll
 * and newGameJson arrive as 0 and null after unparceling.
 */
package cn.brivovia.installed.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 游戏包信息
 */
public class NewGamePkgInfo implements Parcelable {
    public String pkgName;
    public String versionName;
    public String description;
    public long fileLength;
    public long fileLengthAll;
    public int gameId;
    /**
     * The server's upgrade entry of this package (versionCode, download urls...); in memory only.
     */
    public JSONObject newGameJson;

    /**
     * Note the argument order: gameId comes before fileLengthAll.
     */
    public NewGamePkgInfo(String pkgName, String versionName, String description, long fileLength, int gameId, long fileLengthAll) {
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.description = description;
        this.fileLength = fileLength;
        this.gameId = gameId;
        this.fileLengthAll = fileLengthAll;
    }

    public NewGamePkgInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes pkgName, versionName, description, fileLength and gameId, in that order. CREATOR
        // must read them in the same order.
        dest.writeString(this.pkgName);
        dest.writeString(this.versionName);
        dest.writeString(this.description);
        dest.writeLong(this.fileLength);
        dest.writeInt(this.gameId);
    }

    public static final Creator<NewGamePkgInfo> CREATOR = new Creator<NewGamePkgInfo>() {
        @Override
        public NewGamePkgInfo createFromParcel(Parcel source) {
            // Rebuilt with the no-arg constructor, so any field not read here keeps its default.
            NewGamePkgInfo info = new NewGamePkgInfo();
            info.pkgName = source.readString();
            info.versionName = source.readString();
            info.description = source.readString();
            info.fileLength = source.readLong();
            info.gameId = source.readInt();
            return info;
        }

        @Override
        public NewGamePkgInfo[] newArray(int size) {
            return new NewGamePkgInfo[size];
        }
    };
}
