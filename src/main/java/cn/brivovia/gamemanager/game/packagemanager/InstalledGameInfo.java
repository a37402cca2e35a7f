package cn.brivovia.gamemanager.game.packagemanager;

import android.content.pm.PackageInfo;
import android.os.Parcel;

import cn.brivovia.gamemanager.game.mygame.model.GameRelatedInfo;

/**
 * The game manager's view of an installed game: the installed-package record plus what the
 * game pages add (H5 games, their server url, the related info shown on my-games).
 */
public class InstalledGameInfo extends cn.brivovia.installed.pojo.InstalledGameInfo {
    public boolean isH5Game;
    public String serverUrl;
    public GameRelatedInfo gameRelatedInfo;

    public InstalledGameInfo() {
    }

    /**
     * @param init whether to read the channel from the APK now (slow, reads the file)
     */
    public InstalledGameInfo(PackageInfo pi, boolean init) {
        load(pi);
        if (init) {
            loadCh();
        }
    }

    protected InstalledGameInfo(Parcel in) {
        super(in);
        this.isH5Game = in.readByte() != 0;
        this.serverUrl = in.readString();
        this.gameRelatedInfo = in.readParcelable(GameRelatedInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isH5Game ? (byte) 1 : (byte) 0);
        dest.writeString(this.serverUrl);
        dest.writeParcelable(this.gameRelatedInfo, flags);
    }

    public static final Creator<InstalledGameInfo> CREATOR = new Creator<InstalledGameInfo>() {
        @Override
        public InstalledGameInfo createFromParcel(Parcel source) {
            return new InstalledGameInfo(source);
        }

        @Override
        public InstalledGameInfo[] newArray(int size) {
            return new InstalledGameInfo[size];
        }
    };
}
