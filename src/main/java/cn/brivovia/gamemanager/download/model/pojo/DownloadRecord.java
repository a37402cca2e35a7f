/*
 * Defines the game manager's download record as a subclass of the shared download record, adding
 * integer codes for record type, play type, download state and error sub-state, plus Android
 * Parcel support and a builder. A record is made by one of two positional constructors, by
 * newRecordBuilder() followed by build(), or rebuilt from a Parcel. Rebuilding only works if the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. Comparing two of
 * these records with equals looks only at gameId, and hashCode uses only gameId too, so hash-based
 * collections treat records with the same gameId as one entry. isOnErrorState classifies
 * errorState by itself and does not look at downloadState.
 */
package cn.brivovia.gamemanager.download.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The download record of the game manager: the same record as {@link cn.brivovia.download.pojo.DownloadRecord}
 * (whose fields it shares), so it passes wherever that one is taken.
 */
public class DownloadRecord extends cn.brivovia.download.pojo.DownloadRecord implements Parcelable {
    /**
     * Values held in the type field. The small codes 0 and 1, VIEW_TYPE -1 and the larger codes
     * 100, 200 and 10000 are all distinct, so a new type must pick an unused number.
     */
    public static final int PACKET_TYPE = 1;        //游戏安装包
    public static final int APP_TYPE = 0;           //应用（游戏）
    public static final int NINE_GAME_CLIENT_APK_TYPE = 10000;  //9game client apk 安装包
    public static final int VIEW_TYPE = -1;         //浏览器文件
    public static final int REMOTE_PACKAGE_TYPE = 200;  //压缩文件下载
    public static final int IM_EMOTICON_TYPE = 100; //表情下载
    /**
     * 玩法类型
     */
    public static final int PLAY_TYPE_NONE_GAME = 0;  //不是玩法
    /**
     * The play-type codes reuse 0, 1 and 2, which are also type and state codes, so a bare number
     * does not say which set it belongs to.
     */
    public static final int PLAY_TYPE_ONLY_PKG = 1;  //只有游戏包
    public static final int PLAY_TYPE_ONLY_HTML = 2; //只有网页
    /**
     * 下载状态
     */
    public static final int STATE_DEFAULT = -1;
    /**
     * downloadState codes run without gaps from STATE_DEFAULT -1 to STATE_INSTALLED 10. A new
     * state needs a value outside that range so it does not collide with an existing one.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_INSTALLING = 5;
    public static final int STATE_EXTRACTING = 6;
    public static final int STATE_QUEUE = 7;
    public static final int STATE_PENDING = 8;
    public static final int STATE_STOP = 9;
    public static final int STATE_INSTALLED = 10;

    public static final int DEFAULT_HASHSIZE = 10;
    /**
     * String keys. Changing their text breaks any code that looks values up under the old text.
     */
    public static final String KEY_ITEM_GAME_ICON = "gameIcon";
    public static final String DOWNLOAD_RECORD = "download_record";
    public static final String DOWNLOAD_STATE = "state";

    /**
     * 错误代码（子错误）
     */
    public static final int ERROR_STATE_NO_ERROR = 100;
    /**
     * errorState sub-codes are grouped by hundreds: 100 means no error, 2xx network and HTTP, 3xx
     * download and retry, 4xx extract and install, 501 extract space, and 900 anything else.
     */
    public static final int ERROR_STATE_WIFI_INTERRUPT = 200;               //Wifi断开
    public static final int ERROR_STATE_WRONG_STATUS_CODE = 201;            //http的请求异常
    public static final int ERROR_STATE_WRONG_STATUS_CODE_404 = 202;        //资源404找不到
    public static final int ERROR_STATE_RETRYING = 300;                     //下载中，重试
    public static final int ERROR_STATE_RETRY_FAILED = 301;                 //重试失败
    public static final int ERROR_STATE_RETRY_NEYWORK_UNAVAILABLE = 302;    //网络异常
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH = 303;  //存储空间不足， 影响下载
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_ERROR = 304;       //存储异常，影响下载
    public static final int ERROR_STATE_DOWNLOAD_CONTENT_ERROR = 305;       //安装包内容错误
    public static final int ERROR_STATE_EXTRACT_FAILED = 400;               //解压错误
    public static final int ERROR_STATE_INSTALL_FAILED = 401;               //安装错误
    public static final int ERROR_STATE_OTHER_ERROR = 900;                  //其他异常， 容备
    public static final int ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH = 501;   //解压空间不足

    // The record's fields are declared in cn.brivovia.download.pojo.DownloadRecord: type must hold
    // one of the *_TYPE constants above; hashSize is used together with headMd5 and tailCrc (the
    // Builder path does not apply its default); isDefaultCh: only 0 and 1 are used.

    public DownloadRecord() {
    }

    /**
     * Takes the channel fields chId, isDefaultCh and oldGameId but no timestamp, so timestamp
     * keeps whatever value the superclass gives it.
     */
    public DownloadRecord(int gameId, String pkgName, String appName,
                          String versionName, int versionCode, String appUrl,
                          String appDestPath, String appIconUrl, String appIconDestPath,
                          String signature, long downloadedBytes, long fileLength,
                          int downloadState, int errorState, int gameType,
                          String category, int type, String versionUpdateDesc,
                          int id, String chId, int isDefaultCh, int oldGameId,
                          String headMd5, String tailCrc, int hashSize) {
        // Runs the superclass no-argument constructor first, so each assignment below overwrites
        // any default the parent set.
        super();
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.appUrl = appUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDestPath = appDestPath;
        this.appIconUrl = appIconUrl;
        this.appIconDestPath = appIconDestPath;
        this.signature = signature;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.downloadState = downloadState;
        this.errorState = errorState;
        this.gameType = gameType;
        this.category = category;
        this.type = type;
        this.versionUpdateDesc = versionUpdateDesc;
        this.id = id;
        this.chId = chId;
        this.isDefaultCh = isDefaultCh;
        this.oldGameId = oldGameId;
        this.headMd5 = headMd5;
        this.tailCrc = tailCrc;
        this.hashSize = hashSize;
    }

    /**
     * Takes a timestamp but no chId, isDefaultCh or oldGameId; those three keep the superclass
     * values. Apart from that, the argument order matches the other positional constructor, so
     * callers must not swap the two lists.
     */
    public DownloadRecord(int gameId, String pkgName, String appName,
                          String versionName, int versionCode, String appUrl,
                          String appDestPath, String appIconUrl, String appIconDestPath,
                          String signature, long downloadedBytes, long fileLength,
                          int downloadState, int errorState, long timestamp, int gameType,
                          String category, int type, String versionUpdateDesc, int id,
                          String headMd5, String tailCrc, int hashSize) {
        super();
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.appUrl = appUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDestPath = appDestPath;
        this.appIconUrl = appIconUrl;
        this.appIconDestPath = appIconDestPath;
        this.signature = signature;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.downloadState = downloadState;
        this.errorState = errorState;
        this.timestamp = timestamp;
        this.gameType = gameType;
        this.category = category;
        this.type = type;
        this.versionUpdateDesc = versionUpdateDesc;
        this.id = id;
        this.headMd5 = headMd5;
        this.tailCrc = tailCrc;
        this.hashSize = hashSize;
    }

    /**
     * Reads values back in the same order and with the same types that writeToParcel wrote them. A
     * read out of step shifts every later field, for example an int read where a string was
     * written.
     */
    protected DownloadRecord(Parcel in) {
        this.gameId = in.readInt();
        this.id = in.readInt();
        this.pkgName = in.readString();
        this.appName = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        this.appUrl = in.readString();
        this.appDestPath = in.readString();
        this.appIconUrl = in.readString();
        this.appIconDestPath = in.readString();
        this.signature = in.readString();
        this.gameType = in.readInt();
        this.category = in.readString();
        this.downloadedBytes = in.readLong();
        this.fileLength = in.readLong();
        this.downloadState = in.readInt();
        this.errorState = in.readInt();
        this.timestamp = in.readLong();
        this.versionUpdateDesc = in.readString();
        // Booleans travel as a single byte, 1 or 0, and any nonzero byte reads back as true.
        this.isInstalled = in.readByte() != 0;
        this.isInstalledDesc = in.readString();
        this.downloadSpeed = in.readLong();
        this.type = in.readInt();
        this.chId = in.readString();
        this.oldGameId = in.readInt();
        this.headMd5 = in.readString();
        this.tailCrc = in.readString();
        this.hashSize = in.readInt();
        this.isDefaultCh = in.readInt();
        this.isDownSuccess = in.readByte() != 0;
        this.mDownloadUrl = in.readString();
        this.recId = in.readString();
        this.taskId = in.readString();
        this.from = in.readString();
        this.happenVersion = in.readString();
        this.zipComment = in.readInt();
        this.inPrivatePath = in.readInt();
        this.pkgFrom = in.readString();
    }

    /**
     * Copies every builder field straight across with no checks or defaults. A field the caller
     * never set therefore arrives as 0, null or false.
     */
    private DownloadRecord(Builder builder) {
        this.gameId = builder.gameId;
        this.id = builder.id;
        this.pkgName = builder.pkgName;
        this.appName = builder.appName;
        this.versionName = builder.versionName;
        this.versionCode = builder.versionCode;
        this.appUrl = builder.appUrl;
        this.appDestPath = builder.appDestPath;
        this.appIconUrl = builder.appIconUrl;
        this.appIconDestPath = builder.appIconDestPath;
        this.signature = builder.signature;
        this.gameType = builder.gameType;
        this.category = builder.category;
        this.downloadedBytes = builder.downloadedBytes;
        this.fileLength = builder.fileLength;
        this.downloadState = builder.downloadState;
        this.errorState = builder.errorState;
        this.timestamp = builder.timestamp;
        this.versionUpdateDesc = builder.versionUpdateDesc;
        this.isInstalled = builder.isInstalled;
        this.isInstalledDesc = builder.isInstalledDesc;
        this.downloadSpeed = builder.downloadSpeed;
        this.type = builder.type;
        this.chId = builder.chId;
        this.oldGameId = builder.oldGameId;
        this.headMd5 = builder.headMd5;
        this.tailCrc = builder.tailCrc;
        this.hashSize = builder.hashSize;
        this.mDownloadUrl = builder.mDownloadUrl;
        this.zipFileLength = builder.zipFileLength;
        this.process = builder.process;
        this.isDefaultCh = builder.isDefaultCh;
        this.isDownSuccess = builder.isDownSuccess;
        this.isCoreProcessAutoResume = builder.isCoreProcessAutoResume;
        this.recId = builder.recId;
        this.taskId = builder.taskId;
        this.from = builder.from;
        this.happenVersion = builder.happenVersion;
        this.inPrivatePath = builder.inPrivatePath;
        this.zipComment = builder.zipComment;
    }

    /**
     * Creates builder to build {@link DownloadRecord}.
     *
     * @return created builder
     */
    public static Builder newRecordBuilder() {
        // Each call returns a fresh builder. Its fields have no initialisers, so it starts with
        // downloadState 0 (STATE_INIT), errorState 0 (none of the ERROR_STATE codes) and hashSize
        // 0.
        return new Builder();
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null strings appear as the word null instead
        // of throwing.
        return "DownloadRecord [gameId=" + gameId + ", id=" + id + ", pkgName="
                + pkgName + ", appName=" + appName + ", versionName="
                + versionName + ", versionCode=" + versionCode + ", appUrl="
                + appUrl + ", appDestPath=" + appDestPath + ", appIconUrl="
                + appIconUrl + ", appIconDestPath=" + appIconDestPath
                + ", signature=" + signature + ", gameType="
                + gameType + ", category=" + category
                + ", downloadedBytes=" + downloadedBytes + ", fileLength="
                + fileLength + ", downloadState=" + downloadState
                + ", errorState=" + errorState + ", timestamp="
                + timestamp + ", versionUpdateDesc=" + versionUpdateDesc
                + ", isInstalled=" + isInstalled
                + ", isInstalledDesc=" + isInstalledDesc
                + ", downloadSpeed=" + downloadSpeed
                + ", type=" + type + ", chId=" + chId
                + ", oldGameId=" + oldGameId
                + ", headMd5=" + headMd5
                + ", tailCrc=" + tailCrc
                + ", hashSize=" + hashSize
                + ", isDefaultCh=" + isDefaultCh
                + ", isDownSuccess=" + isDownSuccess
                + ", from=" + from
                + ", recId=" + recId
                + ", taskId=" + taskId
                + " happenVersion" + happenVersion
                + ", zipComment =" + zipComment
                + ", inPrivatePath =" + inPrivatePath
                + "]";
    }

    /**
     * Returns true for exactly seven sub-codes: 201, 301, 302, 303, 304, 501 and 900. Other codes,
     * such as 202 for a 404, 305, 400, 401 or retrying 300, return false. For example, errorState
     * 202 matches none of the seven comparisons and falls through to false.
     */
    public boolean isOnErrorState() {
        if (errorState == ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH
                || errorState == ERROR_STATE_RETRY_NEYWORK_UNAVAILABLE
                || errorState == ERROR_STATE_RETRY_FAILED
                || errorState == ERROR_STATE_WRONG_STATUS_CODE
                || errorState == ERROR_STATE_OTHER_ERROR
                || errorState == ERROR_STATE_DOWNLOAD_STORAGE_ERROR
                || errorState == ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH) {
            return true;
        }
        return false;

    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Adding or moving a field means making the same change in
        // the Parcel constructor, or every field after it is misread.
        dest.writeInt(this.gameId);
        dest.writeInt(this.id);
        dest.writeString(this.pkgName);
        dest.writeString(this.appName);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.appUrl);
        dest.writeString(this.appDestPath);
        dest.writeString(this.appIconUrl);
        dest.writeString(this.appIconDestPath);
        dest.writeString(this.signature);
        dest.writeInt(this.gameType);
        dest.writeString(this.category);
        dest.writeLong(this.downloadedBytes);
        dest.writeLong(this.fileLength);
        dest.writeInt(this.downloadState);
        dest.writeInt(this.errorState);
        dest.writeLong(this.timestamp);
        dest.writeString(this.versionUpdateDesc);
        // Written as 1 or 0 so the reader can turn the byte back into a boolean with != 0.
        dest.writeByte(this.isInstalled ? (byte) 1 : (byte) 0);
        dest.writeString(this.isInstalledDesc);
        dest.writeLong(this.downloadSpeed);
        dest.writeInt(this.type);
        dest.writeString(this.chId);
        dest.writeInt(this.oldGameId);
        dest.writeString(this.headMd5);
        dest.writeString(this.tailCrc);
        dest.writeInt(this.hashSize);
        dest.writeInt(this.isDefaultCh);
        dest.writeByte(this.isDownSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.mDownloadUrl);
        dest.writeString(this.recId);
        dest.writeString(this.taskId);
        dest.writeString(this.from);
        dest.writeString(this.happenVersion);
        dest.writeInt(zipComment);
        dest.writeInt(inPrivatePath);
        dest.writeString(pkgFrom);
    }

    /**
     * Android finds the record's rebuilding logic through a public static field that must be named
     * CREATOR.
     */
    public static final Creator<DownloadRecord> CREATOR = new DownloadRecordCreator();

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadRecord) {
            DownloadRecord target = (DownloadRecord) o;
            // Only gameId is compared, so two records for the same game with different ids,
            // versions or states count as equal.
            return target.gameId == gameId;
        }
        // Anything that is not this class or a subclass of it is handed to the superclass's
        // equals.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of gameId so it agrees with equals. For example, gameId 12
        // hashes "12", giving 49 * 31 + 50 = 1569.
        return String.valueOf(gameId).hashCode();
    }

    /**
     * {@code DownloadRecord} builder static inner class.
     */
    public static final class Builder {
        /**
         * The builder has no setter methods: callers assign these fields directly and then call
         * build().
         */
        public int id;
        public int gameId;
        public int versionCode;
        public String versionName;
        public String pkgName;
        public String appName;
        public String appUrl;
        public String appDestPath;
        public String appIconUrl;
        public String appIconDestPath;
        public String signature;
        public int gameType;
        public String category;
        public long downloadedBytes;
        public long fileLength;
        public int downloadState;
        public int errorState;
        public long timestamp;
        /**
         * Fields without public, such as isInstalled, chId, oldGameId and mDownloadUrl, can be
         * assigned only from this package. Code outside it cannot set them through the builder.
         */
        boolean isInstalled;
        String isInstalledDesc;
        long downloadSpeed;
        public String versionUpdateDesc;
        String chId;
        public int type;
        int oldGameId;
        public String headMd5;
        public String tailCrc;
        public int hashSize;
        String mDownloadUrl;
        long zipFileLength;
        int process;
        int isDefaultCh;
        boolean isDownSuccess;
        boolean isCoreProcessAutoResume;
        public String recId;
        public String taskId;
        public String from;

        public int inPrivatePath;
        public int zipComment;
        public String happenVersion;

        /**
         * Private so records are only obtained through newRecordBuilder().
         */
        private Builder() {
        }

        /**
         * Returns a {@code DownloadRecord} built from the parameters previously set.
         *
         * @return a {@code DownloadRecord} built with parameters of this {@code DownloadRecord.Builder}
         */
        public DownloadRecord build() {
            // Each call creates a new record from the builder's current values, so one builder can
            // be changed and built again. The builder has no pkgFrom field, so built records keep
            // the superclass value for it.
            return new DownloadRecord(this);
        }
    }
}
