package cn.brivovia.install.stat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安装统计项
 */
public class InstallStatItem implements Parcelable {
    /**
     * Defaults to FORE_SYSTEM (2); BACK_SILENT (1) is the only other install type defined here.
     */
    @InstallTypeMarker
    public int installType = FORE_SYSTEM;
    /**
     * -1 in the numeric fields and "-1" in chId mark a value as not filled in; the default object
     * keeps these through a parcel round trip.
     */
    public int gameId = -1;
    public String gameUrl = "";
    public long apkSize = -1;
    public String chId = "-1";
    public int result = -1;
    /**
     * Starts at the success code 1000, not at an error, so a record whose errorCode is never set
     * reads as a successful system install.
     */
    public int errorCode = INSTALL_ERROR_CODE_SYSTEM_INSTALL_SUCCESS;
    public String errorMsg = "";
    public int cardCount = -1;
    public long innerAvailSize = -1;
    public long innerTotalSize = -1;
    public long extAvailSize = -1;
    public long extTotalSize = -1;
    public long sysAvailSize = -1;
    public long sysTotalSize = -1;
    public int hasTempFile = -1;
    public int speedClass = -1;
    /**
     * Holds one of the ACTION_* values, 0 (ACTION_NONE) to 4 (ACTION_MORE).
     */
    @UserActionMarker
    public int userAction = 0;
    public boolean isOverWrite;

    @interface InstallTypeMarker {

    }

    @interface UserActionMarker {

    }

    /**
     * 安装结果：成功
     */
    public static final int INSTALL_RESULT_SUCCESS = 0;
    /**
     * 安装结果：取消
     */
    public static final int INSTALL_RESULT_CANCEL = 1;
    /**
     * 安装结果：失败
     */
    public static final int INSTALL_RESULT_FAIL = 2;

    /**
     * 安装类型：系统安装界面安装
     */
    public static final int FORE_SYSTEM = 2;
    /**
     * 安装类型：后台静默安装
     */
    public static final int BACK_SILENT = 1;

    //安装动作
    public static final int ACTION_NONE = 0;
    public static final int ACTION_OPEN = 1;
    public static final int ACTION_CLOSE = 2;
    public static final int ACTION_CLEAN = 3;
    public static final int ACTION_MORE = 4;


    //基础错误码
    /**
     * Install successfully.
     */
    public static final int INSTALL_ERROR_CODE_SYSTEM_INSTALL_SUCCESS = 1000;
    /**
     * 选择系统安装界面取消安装
     */
    public static final int INSTALL_ERROR_CODE_SYSTEM_INSTALL_CANCEL = 1001;
    /**
     * 静默安装失败，转系统安装后成功
     */
    public static final int INSTALL_ERROR_CODE_SILENT_INSTALL = 1003;
    /**
     * Unknown error.
     */
    public static final int INSTALL_ERROR_CODE_UNKNOWN = 1004;
    /**
     * The package is already installed.
     */
    public static final int INSTALL_ERROR_CODE_ALREADY_EXISTS = -1;
    /**
     * The package archive file is invalid.
     */
    public static final int INSTALL_ERROR_CODE_INVALID_APK = -2;
    /**
     * The URI passed in is invalid.
     */
    public static final int INSTALL_ERROR_CODE_INVALID_URI = -3;
    /**
     * The package manager service found that the device didn't have enough
     * storage space to install the app.
     */
    public static final int INSTALL_ERROR_CODE_INSUFFICIENT_STORAGE = -4;
    /**
     * A previously installed package of the same name has a different signature
     * than the new package (and the old package's data was not removed).
     */
    public static final int INSTALL_ERROR_CODE_UPDATE_INCOMPATIBLE = -7;
    /**
     * The new package is requested a shared user which is already installed on
     * the device and does not have matching signature.
     */
    public static final int INSTALL_ERROR_CODE_SHARED_USER_INCOMPATIBLE = -8;
    /**
     * The new package uses a shared library that is not available.
     */
    public static final int INSTALL_ERROR_CODE_MISSING_SHARED_LIBRARY = -9;
    /**
     * The new package failed while optimizing and validating its dex files,
     * either because there was not enough storage or the validation failed.
     */
    public static final int INSTALL_ERROR_CODE_DEXOPT = -11;
    /**
     * The package could not be installed because the current version of the OS
     * is newer than expected.
     */
    public static final int INSTALL_ERROR_CODE_OLDER_SDK = -12;
    /**
     * The package being installed contains content provider with the same
     * authority as a provider already installed in the system.
     */
    public static final int INSTALL_ERROR_CODE_CONFLICTING_PROVIDER = -13;
    /**
     * The package being installed has native code, but none that is compatible
     * with the device's CPU_ABI.
     */
    public static final int INSTALL_ERROR_CODE_CPU_ABI_INCOMPATIBLE = -16;

    /**
     * A secure container mount point couldn't be accessed on external media.
     */
    public static final int INSTALL_ERROR_CODE_NO_SECURE_CONTAINER = -18;

    /**
     * The media is not available on which the package resides.
     */
    public static final int INSTALL_ERROR_CODE_MEDIA_UNAVAILABLE = -20;

    /**
     * The verification step of a package installation failed. Can result for
     * example when a verification receiver verifies that a newer package is
     * installed.
     */
    public static final int INSTALL_ERROR_CODE_VERIFICATION_FAILURE = -22;

    /**
     * The package changed from what the calling program expected.
     */
    public static final int INSTALL_ERROR_CODE_PACKAGE_CHANGED = -23;

    /**
     * A system app has been updated to a newer UID.
     */
    public static final int INSTALL_ERROR_CODE_UID_CHANGED = -24;

    /**
     * The new package has an older version than the installed one.
     */
    public static final int INSTALL_ERROR_CODE_VERSION_DOWNGRADE = -25;


    // Parse errors.
    /**
     * The file is not an APK.
     */
    public static final int INSTALL_ERROR_CODE_NOT_APK = -100;
    /**
     * Parse error when parsing manifest file
     */
    public static final int INSTALL_ERROR_CODE_BAD_MANIFEST = -101;
    /**
     * Unexpected exception was encountered while parsing a package.
     */
    public static final int INSTALL_ERROR_CODE_UNEXPECTED_EXCEPTION = -102;
    /**
     * This occurs if the package file hasn't been signed
     */
    public static final int INSTALL_ERROR_CODE_NO_CERTIFICATES = -103;
    /**
     * This occurs if the file has an inconsistent certificate set (i.e. not all
     * APKs are signed with the same certificate)
     */
    public static final int INSTALL_ERROR_CODE_INCONSISTENT_CERTIFICATES = -104;
    /**
     * The certificate could not be decoded.
     */
    public static final int INSTALL_ERROR_CODE_CERTIFICATE_ENCODING = -105;
    /**
     * Internal error.
     */
    public static final int INSTALL_ERROR_CODE_INTERNAL_ERROR = -110;
    /**
     * A permission is already defined by another package.
     */
    public static final int INSTALL_ERROR_CODE_DUPLICATE_PERMISSION = -112;


    /**
     * The package's ABI is incompatible with this device.
     */
    public static final int INSTALL_ERROR_CODE_NO_MATCHING_ABIS = -113;

    public static final Creator<InstallStatItem> CREATOR = new Creator<InstallStatItem>() {
        @Override
        public InstallStatItem createFromParcel(Parcel source) {
            return new InstallStatItem(source);
        }

        @Override
        public InstallStatItem[] newArray(int size) {
            return new InstallStatItem[size];
        }
    };

    public InstallStatItem() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, which is not declaration
     * order: speedClass and isOverWrite come before the sys sizes, and installType, userAction and
     * hasTempFile come last. Any field added, removed or moved must change both methods the same
     * way, or every later field is read from the wrong bytes.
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
        // The boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isOverWrite = in.readByte() != 0;
        sysAvailSize = in.readLong();
        sysTotalSize = in.readLong();
        installType = in.readInt();
        userAction = in.readInt();
        hasTempFile = in.readInt();
    }

    /**
     * Multi-line dump for logs with one "key:value" line per field; the order differs from the
     * parcel order and does not affect it.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GameId:").append(String.valueOf(gameId)).append("\n");
        sb.append("GameUrl:").append(gameUrl).append("\n");
        sb.append("ApkSize:").append(String.valueOf(apkSize)).append("\n");
        sb.append("chId:").append(chId).append("\n");
        sb.append("result:").append(String.valueOf(result)).append("\n");
        sb.append("errorCode:").append(String.valueOf(errorCode)).append("\n");
        sb.append("errorMsg:").append(errorMsg).append("\n");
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

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, field for field and type for type; writeLong
     * here needs readLong there, since int and long take different widths in the parcel.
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
        dest.writeByte((byte) (isOverWrite ? 1 : 0));
        dest.writeLong(sysAvailSize);
        dest.writeLong(sysTotalSize);
        dest.writeInt(installType);
        dest.writeInt(userAction);
        dest.writeInt(hasTempFile);
    }
}
