/*
 * Describes one download entry as a mutable Parcelable: what package is fetched and from where,
 * where it is stored, how far it has got, and which STATE_* and ERROR_STATE_* codes apply. A
 * record can come from the no-arg constructor, two long positional constructors, the Builder or a
 * Parcel, and each of these first resets the same group of flags and strings before copying its
 * inputs. equals and hashCode use gameId alone. writeToParcel and the Parcel constructor must stay
 * field-for-field in the same order, because the parcel carries values only, not field names.
 */
package cn.brivovia.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载记录表实体类
 *
 */
public class DownloadRecord implements Parcelable {

    public final static String KEY_ITEM_GAME_ICON = "gameIcon";

    /**
     * 默认状态
     */
    public static final int STATE_DEFAULT = -1;
    /**
     * 初始状态
     */
    public static final int STATE_INIT = 0;
    /**
     * 下载中
     */
    public static final int STATE_DOWNLOADING = 1;
    /**
     * 暂停状态
     */
    public static final int STATE_PAUSE = 2;
    /**
     * 下载完成，未安装
     */
    public static final int STATE_COMPLETE = 3;
    /**
     * 下载错误
     */
    public static final int STATE_ERROR = 4;
    /**
     * 安装中
     */
    public static final int STATE_INSTALLING = 5;
    /**
     * 解压中
     */
    public static final int STATE_EXTRACTING = 6;
    /**
     * 排队中
     */
    public static final int STATE_QUEUE = 7;
    /**
     * 等待下载
     */
    public static final int STATE_PENDING = 8;
    /**
     * 下载停止
     */
    public static final int STATE_STOP = 9;
    /**
     * 安装完成
     */
    public static final int STATE_INSTALLED = 10;
    /**
     * 无错误状态
     */
    public static final int ERROR_STATE_NO_ERROR = 100;
    /**
     * WIFI 中断
     */
    public static final int ERROR_STATE_WIFI_INTERRUPT = 200;
    /**
     * http响应码错误
     */
    public static final int ERROR_STATE_WRONG_STATUS_CODE = 201;
    /**
     * http响应码错误404
     */
    public static final int ERROR_STATE_WRONG_STATUS_CODE_404 = 202;
    /**
     * 重试中
     */
    public static final int ERROR_STATE_RETRYING = 300;
    /**
     * 重试失败
     */
    public static final int ERROR_STATE_RETRY_FAILED = 301;
    /**
     * 重试的时候网络不可用
     */
    public static final int ERROR_STATE_RETRY_NEYWORK_UNAVAILABLE = 302;
    /**
     * sd卡可用空间不足
     */
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH = 303;
    /**
     * sd卡不可用
     */
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_ERROR = 304;
    /**
     * 下载内容错误
     */
    public static final int ERROR_STATE_DOWNLOAD_CONTENT_ERROR = 305;
    /**
     * 解压失败
     */
    public static final int ERROR_STATE_EXTRACT_FAILED = 400;
    /**
     * 解压时可用空间不足
     */
    public static final int ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH = 501;
    /**
     * 安装失败
     */
    public static final int ERROR_STATE_INSTALL_FAILED = 401;
    /**
     * 其他错误
     */
    public static final int ERROR_STATE_OTHER_ERROR = 900;

    public static final String DOWNLOAD_RECORD = "download_record";

    public static final String DOWNLOAD_STATE = "state";

    /**
     * Only the no-arg constructor keeps this starting hashSize; the positional, Builder and Parcel
     * constructors all overwrite it, and a Builder that never calls withHashSize gives 0.
     */
    public static final int DEFAULT_HASHSIZE = 10;

    public static final int PLAY_TYPE_NONE_GAME = 0;
    public static final int PLAY_TYPE_ONLY_PKG = 1;
    public static final int PLAY_TYPE_ONLY_HTML = 2;

    // download pkg type
    /**
     * 游戏资源包类型
     */
    public static final int APP_TYPE = 0;
    /**
     * 资源数据包, 表情包、皮肤等
     */
    public static final int PACKET_TYPE = 1;
    /**
     * 远程数据包类型
     */
    public static final int REMOTE_PACKAGE_TYPE = 200;
    /**
     * 客户端自身的apk
     */
    public static final int NINE_GAME_CLIENT_APK_TYPE = 10000;
    /**
     * im表情下载包
     */
    public static final int IM_EMOTICON_TYPE = 100;
    /**
     * 表情详情
     */
    public static final int VIEW_TYPE = -1;

    /**
     * 游戏ID
     */
    public int gameId;

    /**
     * 主键Id
     */
    public int id;

    /**
     * 包名
     */
    public String pkgName;

    /**
     * 游戏名
     */
    public String appName;

    /**
     * 版本名
     */
    public String versionName;
    /**
     * 版本号
     */
    public int versionCode;

    /**
     * app的下载地址
     */
    public String appUrl;

    /**
     * pkg 的路径
     */
    public String appDestPath;

    /**
     * 游戏图标的地址
     */
    public String appIconUrl;

    /**
     * 游戏图标文件存放地址
     */
    public String appIconDestPath;

    /**
     * 包签名
     */
    public String signature;

    /**
     * 游戏类型
     */
    public int gameType;

    /**
     * 游戏类别
     */
    public String category;
    /**
     * 游戏/表情类型
     */
    public int type;

    /**
     * 更新内容
     */
    public String versionUpdateDesc;

    /**
     * 已经下载的字节数
     */
    public long downloadedBytes;
    /**
     * 资源文件数据包大小
     */
    public long fileLength;

    /**
     * Long here, while DownloadEventData carries speed as an int; the initializer of 0 survives
     * the no-arg and positional constructors, but the Builder and Parcel constructors replace it.
     */
    public long downloadSpeed = 0;

    /**
     * 下载状态
     */
    public int downloadState;

    /**
     * Holds an ERROR_STATE_* code separately from downloadState, so a record can be at STATE_ERROR
     * with errorState 303, for example; isOnErrorState reads only this field.
     */
    public int errorState;

    /**
     * 更新时间
     */
    public long timestamp;

    /**
     * 是否已经安装
     */
    public boolean isInstalled;

    /**
     * Only the Builder and Parcel constructors set this and isInstalled; the positional
     * constructors leave them null and false.
     */
    public String isInstalledDesc;

    /**
     * 渠道id
     */
    public String chId;
    /**
     * 原始游戏的ID
     */
    public int oldGameId;

    /**
     * 下载的首尾hash
     */
    public String headMd5 = ""; //文件头的md5

    /**
     * 尾部crc
     */
    public String tailCrc = "";

    /**
     * 用于定义文件头部采样大小
     */
    public int hashSize = DEFAULT_HASHSIZE;

    /**
     * Separate from appUrl; only the Builder or a parcel sets it, so the positional constructors
     * leave it null.
     */
    public String mDownloadUrl;

    /**
     * An int flag, not a boolean; the 25-argument constructor and the Builder copy it in, while
     * the 23-argument constructor keeps the reset value 0.
     */
    public int isDefaultCh;

    /**
     * Goes into the parcel as a byte, 1 or 0, and is read back as true for any non-zero byte.
     */
    public boolean isDownSuccess;

    // 是否可自动恢复下载
    public boolean isCoreProcessAutoResume;

    /**
     * recId and taskId start empty in every constructor, but the Builder and Parcel constructors
     * then copy their values in, and those may be null.
     */
    public String recId; //本次下载的Id
    public String taskId;//taskid
    /**
     * Set only through the Builder; writeToParcel skips it, so a record rebuilt from a Parcel has
     * 0 here.
     */
    public int process; //下载，安装进程

    /**
     * Like process, set only through the Builder and not carried in the parcel, so a record read
     * back from a Parcel has 0.
     */
    public long zipFileLength;//压缩包大小
    public String from;

    /**
     * Unlike from, no constructor resets this, so it stays null unless withPkgFrom or a parcel
     * supplies it.
     */
    public String pkgFrom;

    public String happenVersion;

    /**
     * zipComment and inPrivatePath are ints reset to 0 by every constructor; only the Builder and
     * Parcel paths give them other values.
     */
    public int zipComment;

    public int inPrivatePath;

    /**
     * Fields not set here keep their Java defaults or declared initializers: strings such as
     * pkgName are null, headMd5 and tailCrc are empty, hashSize is DEFAULT_HASHSIZE and
     * downloadSpeed is 0.
     */
    public DownloadRecord() {
        isDefaultCh = 0;
        isDownSuccess = false;
        isCoreProcessAutoResume = false;
        recId = "";
        taskId = "";
        from = "";
        inPrivatePath = 0;
        zipComment = 0;
        happenVersion = "";
    }

    /**
     * This form takes chId, isDefaultCh and oldGameId but not timestamp, which stays 0. The 25
     * arguments must be passed in exactly this order, since neighbouring ones often share a type
     * and a swap would still compile.
     */
    public DownloadRecord(int gameId, String pkgName, String appName, String versionName, int versionCode,
                          String appUrl, String appDestPath, String appIconUrl, String appIconDestPath, String signature,
                          long downloadedBytes, long fileLength, int downloadState, int errorState, int gameType,
                          String category, int type, String versionUpdateDesc, int id, String chId,
                          int isDefaultCh, int oldGameId,
                          String headMd5, String tailCrc, int hashSize) {
        super();
        // Same reset as the no-arg constructor; isDefaultCh is set to 0 here and then replaced by
        // the argument further down.
        this.isDefaultCh = 0;
        this.isDownSuccess = false;
        this.isCoreProcessAutoResume = false;
        this.recId = "";
        taskId = "";
        from = "";
        inPrivatePath = 0;
        zipComment = 0;
        happenVersion = "";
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
        // downloadState and errorState are stored as given; nothing checks them against the
        // STATE_* or ERROR_STATE_* values.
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
     * This form takes timestamp but not chId, isDefaultCh or oldGameId, so those stay null, 0 and
     * 0; here gameType comes right after timestamp, not after errorState as in the 25-argument
     * form.
     */
    public DownloadRecord(int gameId, String pkgName, String appName, String versionName, int versionCode,
                          String appUrl, String appDestPath, String appIconUrl, String appIconDestPath, String signature,
                          long downloadedBytes, long fileLength, int downloadState, int errorState, long timestamp,
                          int gameType, String category, int type, String versionUpdateDesc, int id, String headMd5,
                          String tailCrc, int hashSize) {
        super();
        this.isDefaultCh = 0;
        this.isDownSuccess = false;
        this.isCoreProcessAutoResume = false;
        this.recId = "";
        taskId = "";
        from = "";
        inPrivatePath = 0;
        zipComment = 0;
        happenVersion = "";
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
     * Fields left unset on the Builder end up at Java defaults, not at the initializers this class
     * declares; see the private constructor.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // Lists most fields for logging; isCoreProcessAutoResume, mDownloadUrl, process and
        // zipFileLength are not included.
        return "DownloadRecord [gameId=" + gameId + ", id=" + id + ", pkgName=" + pkgName + ", appName=" + appName
                + ", versionName=" + versionName + ", versionCode=" + versionCode + ", appUrl=" + appUrl
                + ", appDestPath=" + appDestPath + ", appIconUrl=" + appIconUrl + ", appIconDestPath=" + appIconDestPath
                + ", signature=" + signature + ", gameType=" + gameType + ", category=" + category
                + ", downloadedBytes=" + downloadedBytes + ", fileLength=" + fileLength + ", downloadState="
                + downloadState + ", errorState=" + errorState + ", timestamp=" + timestamp + ", versionUpdateDesc="
                + versionUpdateDesc + ", isInstalled=" + isInstalled + ", isInstalledDesc=" + isInstalledDesc
                + ", downloadSpeed=" + downloadSpeed + ", type=" + type + ", chId=" + chId + ", oldGameId=" + oldGameId
                + ", headMd5=" + headMd5 + ", tailCrc=" + tailCrc + ", hashSize=" + hashSize + ", isDefaultCh="
                + isDefaultCh + ", isDownSuccess=" + isDownSuccess + ", from=" + from + ", recId=" + recId + ", taskId=" + taskId +
                " happenVersion" + happenVersion + ", zipComment =" + zipComment + ", inPrivatePath =" + inPrivatePath
                + ", pkgFrom =" + pkgFrom + "]";
    }

    /**
     * True only for seven codes: 501, 302, 301, 201, 900, 304 and 303. Any other value gives
     * false, including 202 for a 404 response, 200, 300, 305, 400, 401 and the no-error 100.
     * downloadState is not consulted, so a record at STATE_ERROR with errorState 100 also gives
     * false.
     */
    public boolean isOnErrorState() {
        return errorState == DownloadRecord.ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH
                || errorState == DownloadRecord.ERROR_STATE_RETRY_NEYWORK_UNAVAILABLE
                || errorState == DownloadRecord.ERROR_STATE_RETRY_FAILED
                || errorState == DownloadRecord.ERROR_STATE_WRONG_STATUS_CODE
                || errorState == DownloadRecord.ERROR_STATE_OTHER_ERROR
                || errorState == DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_ERROR
                || errorState == DownloadRecord.ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH;
    }

    /**
     * Mutable staging object: each withX setter stores one value and returns the same Builder so
     * calls can chain, and build passes the Builder to the private constructor. build does not
     * clear the Builder, so further build calls give new records with the same values.
     */
    public static final class Builder {
        /**
         * Fields that are never set stay at Java defaults: null, 0 or false.
         */
        private int gameId;
        private int id;
        private String pkgName;
        private String appName;
        private String versionName;
        private int versionCode;
        private String appUrl;
        private String appDestPath;
        private String appIconUrl;
        private String appIconDestPath;
        private String signature;
        private int gameType;
        private String category;
        private long downloadedBytes;
        private long fileLength;
        private int downloadState;
        private int errorState;
        private long timestamp;
        private String versionUpdateDesc;
        private boolean isInstalled;
        private String isInstalledDesc;
        private long downloadSpeed;
        private int type;
        private String chId;
        private int oldGameId;
        private String headMd5;
        private String tailCrc;
        private int hashSize;
        private String mDownloadUrl;

        private long zipFileLength;
        private int process;

        private int isDefaultCh;
        private boolean isDownSuccess;

        private boolean isCoreProcessAutoResume;

        private String recId;
        private String taskId;

        private String from;

        private String pkgFrom;

        private String happenVersion;

        private int inPrivatePath;

        private int zipComment;

        /**
         * Private, so Builders come only from DownloadRecord.newBuilder.
         */
        private Builder() {
        }

        public Builder withGameId(int gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder withVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder withVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder withAppUrl(String appUrl) {
            this.appUrl = appUrl;
            return this;
        }

        public Builder withAppDestPath(String appDestPath) {
            this.appDestPath = appDestPath;
            return this;
        }

        public Builder withAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
            return this;
        }

        public Builder withAppIconDestPath(String appIconDestPath) {
            this.appIconDestPath = appIconDestPath;
            return this;
        }

        public Builder withSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder withGameType(int gameType) {
            this.gameType = gameType;
            return this;
        }

        public Builder withCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder withDownloadedBytes(long downloadedBytes) {
            this.downloadedBytes = downloadedBytes;
            return this;
        }

        public Builder withFileLength(long fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        public Builder withDownloadState(int downloadState) {
            this.downloadState = downloadState;
            return this;
        }

        public Builder withErrorState(int errorState) {
            this.errorState = errorState;
            return this;
        }

        public Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder withVersionUpdateDesc(String versionUpdateDesc) {
            this.versionUpdateDesc = versionUpdateDesc;
            return this;
        }

        public Builder withIsInstalled(boolean isInstalled) {
            this.isInstalled = isInstalled;
            return this;
        }

        public Builder withIsInstalledDesc(String isInstalledDesc) {
            this.isInstalledDesc = isInstalledDesc;
            return this;
        }

        public Builder withDownloadSpeed(long downloadSpeed) {
            this.downloadSpeed = downloadSpeed;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withChId(String chId) {
            this.chId = chId;
            return this;
        }

        public Builder withOldGameId(int oldGameId) {
            this.oldGameId = oldGameId;
            return this;
        }

        /**
         * If this is skipped, headMd5 is null rather than the empty string the field declares; the
         * same holds for tailCrc, recId, taskId, from and happenVersion.
         */
        public Builder withHeadMd5(String headMd5) {
            this.headMd5 = headMd5;
            return this;
        }

        public Builder withTailCrc(String tailCrc) {
            this.tailCrc = tailCrc;
            return this;
        }

        /**
         * If this is skipped, the built record has hashSize 0, not DEFAULT_HASHSIZE.
         */
        public Builder withHashSize(int hashSize) {
            this.hashSize = hashSize;
            return this;
        }

        public Builder withMDownloadUrl(String mDownloadUrl) {
            this.mDownloadUrl = mDownloadUrl;
            return this;
        }

        public Builder withZipFileLength(long zipFileLength) {
            this.zipFileLength = zipFileLength;
            return this;
        }

        public Builder withProcess(int process) {
            this.process = process;
            return this;
        }

        public Builder withIsDefaultCh(int isDefaultCh) {
            this.isDefaultCh = isDefaultCh;
            return this;
        }

        public Builder withIsDownSuccess(boolean isDownSuccess) {
            this.isDownSuccess = isDownSuccess;
            return this;
        }


        /**
         * Sets isCoreProcessAutoResume, which lives only in memory because writeToParcel does not
         * include it.
         */
        public Builder withCoreProcessAutoResume(boolean isCoreProcessAutoResume) {
            this.isCoreProcessAutoResume = isCoreProcessAutoResume;
            return this;
        }

        public Builder withRecId(String recId) {
            this.recId = recId;
            return this;
        }

        public Builder withTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder withFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * The parameter is named from but sets pkgFrom; the from field is set by withFrom.
         */
        public Builder withPkgFrom(String from) {
            this.pkgFrom = from;
            return this;
        }

        public Builder withHappenVersion(String happenVersion) {
            this.happenVersion = happenVersion;
            return this;
        }

        public Builder withInPrivatePath(int inPrivatePath) {
            this.inPrivatePath = inPrivatePath;
            return this;
        }

        public Builder withZipComment(int zipComment) {
            this.zipComment = zipComment;
            return this;
        }

        /**
         * Each call makes a new record from the Builder's current values.
         */
        public DownloadRecord build() {
            return new DownloadRecord(this);
        }
    }

    /**
     * Runs the shared reset and then copies every Builder field, so the Builder values always
     * replace the reset values for isDefaultCh, recId, taskId, from, happenVersion, inPrivatePath
     * and zipComment, and also replace the initializers of headMd5, tailCrc, hashSize and
     * downloadSpeed. A Builder that never set recId therefore yields null, not an empty string.
     */
    private DownloadRecord(Builder builder) {
        this.isDefaultCh = 0;
        this.isDownSuccess = false;
        this.isCoreProcessAutoResume = false;
        this.recId = "";
        taskId = "";
        from = "";
        inPrivatePath = 0;
        zipComment = 0;
        happenVersion = "";
        gameId = builder.gameId;
        id = builder.id;
        pkgName = builder.pkgName;
        appName = builder.appName;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        appUrl = builder.appUrl;
        appDestPath = builder.appDestPath;
        appIconUrl = builder.appIconUrl;
        appIconDestPath = builder.appIconDestPath;
        signature = builder.signature;
        gameType = builder.gameType;
        category = builder.category;
        downloadedBytes = builder.downloadedBytes;
        fileLength = builder.fileLength;
        downloadState = builder.downloadState;
        errorState = builder.errorState;
        timestamp = builder.timestamp;
        versionUpdateDesc = builder.versionUpdateDesc;
        isInstalled = builder.isInstalled;
        isInstalledDesc = builder.isInstalledDesc;
        downloadSpeed = builder.downloadSpeed;
        type = builder.type;
        chId = builder.chId;
        oldGameId = builder.oldGameId;
        headMd5 = builder.headMd5;
        tailCrc = builder.tailCrc;
        hashSize = builder.hashSize;
        mDownloadUrl = builder.mDownloadUrl;
        zipFileLength = builder.zipFileLength;
        process = builder.process;
        isDefaultCh = builder.isDefaultCh;
        isDownSuccess = builder.isDownSuccess;
        isCoreProcessAutoResume = builder.isCoreProcessAutoResume;
        recId = builder.recId;
        taskId = builder.taskId;
        from = builder.from;
        pkgFrom = builder.pkgFrom;
        happenVersion = builder.happenVersion;
        inPrivatePath = builder.inPrivatePath;
        zipComment = builder.zipComment;
    }

    /**
     * Compares gameId only, so two records for the same game with different id, state or version
     * are equal; null fails the instanceof test and gives false, and a subclass instance passes
     * it.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadRecord)) {
            return false;
        }
        return ((DownloadRecord) o).gameId == this.gameId;
    }

    /**
     * Hashes the decimal text of gameId, so records that are equal under equals share a hash; for
     * gameId 7 this is the hash of the string 7. Keep this in step with equals if equals ever
     * compares more fields.
     */
    @Override
    public int hashCode() {
        return String.valueOf(gameId).hashCode();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one by one; adding,
     * removing or moving a write without the matching read shifts every later value.
     * isCoreProcessAutoResume, process and zipFileLength are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Booleans are written as one byte: 1 for true, 0 for false.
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
        dest.writeInt(this.zipComment);
        dest.writeInt(this.inPrivatePath);
        // pkgFrom is written last, matching the last read in the Parcel constructor.
        dest.writeString(this.pkgFrom);
    }

    /**
     * Reads in the order writeToParcel wrote; fields that are not in the parcel keep their reset
     * or initializer values, so isCoreProcessAutoResume is false and process and zipFileLength are
     * 0.
     */
    protected DownloadRecord(Parcel in) {
        this.isDefaultCh = 0;
        this.isDownSuccess = false;
        this.isCoreProcessAutoResume = false;
        this.recId = "";
        taskId = "";
        from = "";
        inPrivatePath = 0;
        zipComment = 0;
        happenVersion = "";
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
        // Any non-zero byte reads as true.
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
     * Parcel.readParcelable uses this to rebuild records, including the nested read in
     * DownloadEventData; newArray serves typed array unparceling.
     */
    public static final Creator<DownloadRecord> CREATOR = new Creator<DownloadRecord>() {
        @Override
        public DownloadRecord createFromParcel(Parcel source) {
            return new DownloadRecord(source);
        }

        @Override
        public DownloadRecord[] newArray(int size) {
            return new DownloadRecord[size];
        }
    };
}
