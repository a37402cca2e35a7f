/*
 * Holds one data packet's record and carries it between components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so adding, removing
 * or reordering a field means changing both methods together. CREATOR is how the platform rebuilds
 * a Packet, or sizes an array of them, from a Parcel.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game's data packet (the data files unpacked beside its apk): the download it came from, the
 * game, where its root entry lies and how large it is. Stored by PacketDatabase.
 */
public class Packet implements Parcelable {
    public int apkpkgId;
    public int gameId;
    public String apkpkgName;
    public String gameName;
    /**
     * The name of the packet's root file or folder inside datapkgInstallPath.
     */
    public String datapkgRootEntries;
    public String datapkgInstallPath;
    public String logoImagePath;
    /**
     * Written and read as a long, so sizes beyond the int range survive parcelling.
     */
    public long datapkgFileSize;

    public Packet(int apkpkgId, int gameId, String apkpkgName, String gameName, String datapkgRootEntries,
                  String datapkgInstallPath, String logoImagePath, long datapkgFileSize) {
        this.apkpkgId = apkpkgId;
        this.gameId = gameId;
        this.apkpkgName = apkpkgName;
        this.gameName = gameName;
        this.datapkgRootEntries = datapkgRootEntries;
        this.datapkgInstallPath = datapkgInstallPath;
        this.logoImagePath = logoImagePath;
        this.datapkgFileSize = datapkgFileSize;
    }

    /**
     * Mirror of writeToParcel: two ints, five strings, then a long. Any mismatch would shift every
     * later field into the wrong member.
     */
    protected Packet(Parcel in) {
        this.apkpkgId = in.readInt();
        this.gameId = in.readInt();
        this.apkpkgName = in.readString();
        this.gameName = in.readString();
        this.datapkgRootEntries = in.readString();
        this.datapkgInstallPath = in.readString();
        this.logoImagePath = in.readString();
        this.datapkgFileSize = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.apkpkgId);
        dest.writeInt(this.gameId);
        dest.writeString(this.apkpkgName);
        dest.writeString(this.gameName);
        dest.writeString(this.datapkgRootEntries);
        dest.writeString(this.datapkgInstallPath);
        dest.writeString(this.logoImagePath);
        dest.writeLong(this.datapkgFileSize);
    }

    /**
     * The platform looks up this public static field by name to unparcel Packets. newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<Packet> CREATOR = new Parcelable.Creator<Packet>() {
        @Override
        public Packet createFromParcel(Parcel source) {
            return new Packet(source);
        }

        @Override
        public Packet[] newArray(int size) {
            return new Packet[size];
        }
    };
}
