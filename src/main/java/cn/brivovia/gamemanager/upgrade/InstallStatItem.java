package cn.brivovia.gamemanager.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安装数据
 */
public class InstallStatItem implements Parcelable {

    /***************************************
     * 是否为静默
     */
    public final static int BACK_SILENT = 1;

    /***************************************
     * 前台系统安装
     */
    public final static int FORE_SYSTEM = 2;


    /**
     * 安装失败
     */
    public static final int INSTALL_RESULT_FAIL = 2;

    /**
     * Holds BACK_SILENT or FORE_SYSTEM; defaults to FORE_SYSTEM, so a record that never sets it is
     * counted as a foreground system install.
     */
    public int installType = FORE_SYSTEM;// BACK_SILENT / FORE_SYSTEM


    /**
     * 游戏ID
     */
    public int gameId = -1;

    /**
     * 游戏地址
     */
    public String gameUrl = "";

    /**
     * 游戏大小
     */
    public long apkSize = -1;

    /**
     * 推广渠道id
     */
    public String chId = "-1";

    /**
     * 安装结果 SUCCESS/CANCEL/FAIL
     */
    public int result = -1;

    /**
     * 错误码
     */
    public int errorCode = 1000; // 1000--安装成功 1001－－用户取消

    /**
     * 错误码描述信息
     */
    public String errorMsg = "";

    /**
     * 存储卡数目
     */
    public int cardCount = -1;

    /**
     * 手机内存剩余大小
     */
    public long innerAvailSize = -1;

    /**
     * 手机内存总大小
     */
    public long innerTotalSize = -1;

    /**
     * 存储卡剩余大小
     */
    public long extAvailSize = -1;

    /**
     * 存储卡总大小
     */
    public long extTotalSize = -1;

    /**
     * system分区剩余大小
     */
    public long sysAvailSize = -1;

    /**
     * system分区总大小
     */
    public long sysTotalSize = -1;

    /**
     * sd卡速度等级
     */
    public int speedClass = -1;

    /**
     * -1，不知道有没有 0-没临时文件  1-有临时文件
     */
    public int hasTempFile = -1;

    /**
     * 是否覆盖安装
     */
    public boolean isOverWrite;


    /**
     * 无效 0   打开 1   关闭 2    清理 3   更多 4
     */
    public int userAction = 0;

    /**
     * Every field keeps its sentinel default (mostly -1, errorCode 1000, empty strings), so a
     * freshly built item reads as a success with unknown sizes until filled in.
     */
    public InstallStatItem() {

    }

    /**
     * Shares its value with the errorCode field default, so an item whose errorCode is never set
     * reports a system install success.
     */
    public final static int INSTALL_ERROR_CODE_SYSTEM_INSTALL_SUCCESS = 1000;//系统安装成功


    public final static int INSTALL_ERROR_CODE_SYSTEM_INSTALL_CANCEL = 1001;//系统安装取消
    /**
     * 静默安装
     */
    public final static int INSTALL_ERROR_CODE_SILENT_INSTALL = 1003;//静默安装



    /**
     * The package manager service attempted to install package, but the package already exists.
     */
    public final static int INSTALL_ERROR_CODE_ALREADY_EXISTS = -1;

    /**
     * The package archive file is invalid.
     */
    public final static int INSTALL_ERROR_CODE_INVALID_APK = -2;

    /**
     * The URI passed in is invalid.
     */
    public final static int INSTALL_ERROR_CODE_INVALID_URI = -3;

    /**
     * The package manager service found that the device didn't have enough storage space to install
     * the app.
     */
    public final static int INSTALL_ERROR_CODE_INSUFFICIENT_STORAGE = -4;

    /**
     * The new package could not be installed due to an error.
     */
    public final static int INSTALL_ERROR_CODE_INTERNAL_ERROR = -110;

    /**
     * A duplicate permission is specified in the new package.
     */
    public final static int INSTALL_ERROR_CODE_DUPLICATE_PERMISSION = -112;

    /**
     * None of the package's native code matches the device ABIs.
     */
    public final static int INSTALL_ERROR_CODE_NO_MATCHING_ABIS = -113;

    /**
     * The installation media is unavailable.
     */
    public final static int INSTALL_ERROR_CODE_MEDIA_UNAVAILABLE = -20;
    /**
     * Package verification failed, so it was not installed.
     */
    
    public final static int INSTALL_ERROR_CODE_VERIFICATION_FAILURE = -22;

    /**
     * The package changed from what the calling program expected.
     */
    public final static int INSTALL_ERROR_CODE_PACKAGE_CHANGED = -23;

    /**
     * The new package has a different uid than it previously held.
     */
    public final static int INSTALL_ERROR_CODE_UID_CHANGED = -24;

    /**
     * The new package is requested a lower version code than the currently installed version.
     */
    public final static int INSTALL_ERROR_CODE_VERSION_DOWNGRADE = -25;

    /**
     * No secure container is available.
     */
    public final static int INSTALL_ERROR_CODE_NO_SECURE_CONTAINER = -18;

    /**
     * The package's CPU ABI is incompatible with the device.
     */
    public final static int INSTALL_ERROR_CODE_CPU_ABI_INCOMPATIBLE = -16;

    /**
     * Dexopt failed.
     */
    public final static int INSTALL_ERROR_CODE_DEXOPT = -11;

    /**
     * The package requires a newer SDK than the device has.
     */
    public final static int INSTALL_ERROR_CODE_OLDER_SDK = -12;

    /**
     * The negative codes here share their numbers with the package manager install failures, so a
     * platform code can be stored unchanged.
     */
    public final static int INSTALL_ERROR_CODE_MISSING_SHARED_LIBRARY = -9;

    public final static int INSTALL_ERROR_CODE_SHARED_USER_INCOMPATIBLE = -8;
    public final static int INSTALL_ERROR_CODE_UPDATE_INCOMPATIBLE = -7;
    public final static int INSTALL_ERROR_CODE_INCONSISTENT_CERTIFICATES = -104;

    /**
     * The package declares a content provider that conflicts with an installed one.
     */
    public final static int INSTALL_ERROR_CODE_CONFLICTING_PROVIDER = -13;


    /**
     * If the newer version supplied by the user contains no certificates
     */
    public final static int INSTALL_ERROR_CODE_NO_CERTIFICATES = -103;

    /**
     * Thrown when file doesn't have a valid encoding on certificate information.
     */
    public final static int INSTALL_ERROR_CODE_CERTIFICATE_ENCODING = -105;


    /**
     * New installation failed due to unforeseen exception.
     */
    public final static int INSTALL_ERROR_CODE_UNEXPECTED_EXCEPTION = -102;

    /**
     * Parse apk failure
     */
    public final static int INSTALL_ERROR_CODE_NOT_APK = -100;
    public final static int INSTALL_ERROR_CODE_BAD_MANIFEST = -101;

    /**
     * Positive like the success and cancel codes, so it cannot clash with any of the negative
     * platform failure codes.
     */
    public final static int INSTALL_ERROR_CODE_UNKNOWN = 1004;


    /**
     * 安装成功
     */
    public final static int INSTALL_RESULT_SUCCESS = 0;

    /**
     * 安装取消
     */
    public final static int INSTALL_RESULT_CANCEL = 1;


    /**
     * Same numbering as the comment on userAction: 0 none, 1 open, 2 close, 3 clean, 4 more.
     */
    public final static int ACTION_NONE = 0;
    public final static int ACTION_OPEN = 1;
    public final static int ACTION_CLOSE = 2;
    public final static int ACTION_CLEAN = 3;
    public final static int ACTION_MORE = 4;


    /**
     * Must read fields in exactly the order writeToParcel writes them; isOverWrite sits between
     * speedClass and sysAvailSize as a single byte, and any mismatch shifts every later field.
     */
    protected InstallStatItem(Parcel in) {
        gameId = in.readInt();
        gameUrl = in.readString();
        apkSize = in.readLong();
        chId = in.readString();
        result = in.readInt();
        errorCode = in.readInt();
        errorMsg = in.readString();
        cardCount = in.readInt();
        innerAvailSize = in.readLong();
        innerTotalSize = in.readLong();
        extAvailSize = in.readLong();
        extTotalSize = in.readLong();
        speedClass = in.readInt();
        isOverWrite = in.readByte() != 0;
        sysAvailSize = in.readLong();
        sysTotalSize = in.readLong();
        installType = in.readInt();
        userAction = in.readInt();
        hasTempFile = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the field order that the Parcel constructor reads back; adding a field means
     * appending it to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameUrl);
        dest.writeLong(apkSize);
        dest.writeString(chId);
        dest.writeInt(result);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeInt(cardCount);
        dest.writeLong(innerAvailSize);
        dest.writeLong(innerTotalSize);
        dest.writeLong(extAvailSize);
        dest.writeLong(extTotalSize);
        dest.writeInt(speedClass);
        // Parcel has no boolean writer here, so the flag travels as one byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (isOverWrite ? 1 : 0));
        dest.writeLong(sysAvailSize);
        dest.writeLong(sysTotalSize);
        dest.writeInt(installType);
        dest.writeInt(userAction);
        dest.writeInt(hasTempFile);
    }


    public static final Creator<InstallStatItem> CREATOR = new InstallStatItemCreator();


    /**
     * Multi-line dump of every field for logging; the order differs from the parcel order and
     * carries no meaning.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GameId:").append(String.valueOf(gameId)).append("\n");
        sb.append("GameUrl:").append(String.valueOf(gameUrl)).append("\n");
        sb.append("ApkSize:").append(String.valueOf(apkSize)).append("\n");
        sb.append("chId:").append(String.valueOf(chId)).append("\n");
        sb.append("result:").append(String.valueOf(result)).append("\n");
        sb.append("errorCode:").append(String.valueOf(errorCode)).append("\n");
        sb.append("errorMsg:").append(String.valueOf(errorMsg)).append("\n");
        sb.append("cardCount:").append(String.valueOf(cardCount)).append("\n");
        sb.append("innerAvailSize:").append(String.valueOf(innerAvailSize)).append("\n");
        sb.append("innerTotalSize:").append(String.valueOf(innerTotalSize)).append("\n");
        sb.append("sysAvailSize:").append(String.valueOf(sysAvailSize)).append("\n");
        sb.append("sysTotalSize:").append(String.valueOf(sysTotalSize)).append("\n");
        sb.append("extAvailSize:").append(String.valueOf(extAvailSize)).append("\n");
        sb.append("extTotalSize:").append(String.valueOf(extTotalSize)).append("\n");
        sb.append("speedClass:").append(String.valueOf(speedClass)).append("\n");
        sb.append("hasTempFile:").append(String.valueOf(hasTempFile)).append("\n");
        sb.append("isOverWrite:").append(String.valueOf(isOverWrite)).append("\n");
        sb.append("installType:").append(String.valueOf(installType)).append("\n");
        sb.append("userAction:").append(String.valueOf(userAction)).append("\n");
        return sb.toString();
    }

}
