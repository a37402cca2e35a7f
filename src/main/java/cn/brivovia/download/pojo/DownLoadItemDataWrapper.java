/*
 * Wraps either a Game parsed from server JSON or a stored DownloadRecord, together with settings
 * used when a download is built. Getters read the Game when present; several fall back to the
 * record, and otherwise they return a fixed default such as "", 0, -1 or -1000.
 * createDownloadRecordList turns a Game into one record for the main package plus one per data
 * package, then keeps the main record, so later calls and record-based getters use it. The static
 * wrapper and parse methods create instances. Instances also travel through a Parcel, whose read
 * and write orders match field by field.
 */
package cn.brivovia.download.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.fore.view.DownloadBtnConstant;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.Detail;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.PkgBase;
import cn.brivovia.gamemanager.model.game.PkgData;
import cn.brivovia.gamemanager.model.game.PkgDetail;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.UniqueIdHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadItemDataWrapper implements Parcelable {
    /**
     * JSON text of the "statInfo" member, set only by parseJsonObject. It stays null when that
     * member is neither an object nor an array.
     */
    private String statInfo;

    protected Game game;

    /**
     * Set by wrapper(DownloadRecord), setDownloadRecord or createDownloadRecordList. Once set,
     * createDownloadRecordList returns just this record.
     */
    private DownloadRecord record;

    private boolean isInstalled;

    private boolean needUpgrade;

    private int extractingProgress;

    private long zipFileLength;

    /**
     * Destination folder passed to DownloadHelper.fillDestPath for each record that
     * createDownloadRecordList builds.
     */
    public String downloadPath;

    /**
     * Copied from pkgBase.isOld by wrapper(Game) and parseJsonObject when a pkgBase exists.
     */
    protected boolean isOld;

    @Deprecated
    public boolean isExpand = false;

    /**
     * Values for downloadCheckStatus. The install set below reuses the same numbers 0–3 for
     * installCheckStatus.
     */
    public static final int CHECK_STATUS_NONE = 0;
    public static final int CHECK_STATUS_BEGIN = 1;
    public static final int CHECK_STATUS_END_SUCCESS = 2;
    public static final int CHECK_STATUS_END_FAIL = 3;
    public int downloadCheckStatus = CHECK_STATUS_NONE;

    public static final int CHECK_STATUS_INSTALL_NONE = 0;
    public static final int CHECK_STATUS_INSTALL_BEGIN = 1;
    public static final int CHECK_STATUS_INSTALL_END_SUCCESS = 2;
    public static final int CHECK_STATUS_INSTALL_END_FAIL = 3;
    public int installCheckStatus = CHECK_STATUS_INSTALL_NONE;
    /**
     * taskId, timeStamp, inPrivatePath, happenVersion, downloadFrom and pkgFrom are copied into
     * every record built by createDownloadRecordList. timeStamp also ends the id from
     * generateTaskId.
     */
    public String taskId = "";
    public long timeStamp = 0;
    public boolean inPrivatePath = false;
    public String happenVersion = "";
    public String downloadFrom = "";
    /**
     * This default is kept unless wrapper(DownloadRecord) finds a non-empty pkgFrom on the record.
     */
    public String pkgFrom = "9game";
    /**
     * Not written to the parcel, so an instance read from a Parcel starts with this default.
     */
    public DownloadBtnConstant downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_DOWNLOAD;

    public boolean isCommercial() {
        if (game != null && game.base != null) {
            return game.base.isCommercial;
        }
        return false;
    }

    public boolean isAttentionEnable() {
        if (game != null && game.base != null) {
            return game.base.isAttentionEnable;
        }
        return false;
    }

    public boolean reserveNeedPhone() {
        if (game != null && game.op != null) {
            return game.op.needReserveByMobile;
        }
        return false;
    }

    public void setZipFileLength(long zipFileLength) {
        this.zipFileLength = zipFileLength;
    }

    public int getExtractingProgress() {
        return extractingProgress;
    }

    public void setExtractingProgress(int extractingProgress) {
        this.extractingProgress = extractingProgress;
    }

    public String getStatInfo() {
        return statInfo;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public boolean needUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    /**
     * Tries the game's icon first, then the record's stored icon URL, and returns "" when neither
     * exists.
     */
    public String getIconUrl() {
        if (game != null) {
            return game.getIconUrl();
        } else if (record != null) {
            return record.appIconUrl;
        }
        return "";
    }

    /**
     * Expects game to be non-null; only gift is null-checked.
     */
    public boolean hasGift() {
        if (game.gift != null) {
            return game.gift.hasGift;
        }
        return false;
    }

    public Long getDownloadSpeed() {
        if (record != null) {
            return record.downloadSpeed;
        }
        return 0L;
    }

    public Long getDownloadBytes() {
        if (record != null) {
            return record.downloadedBytes;
        }
        return 0L;
    }

    public int getGameType() {
        if (game != null) {
            return game.getGameType();
        }
        return -1;
    }

    /**
     * True only when the game has a third-party promotion that carries its own pkgBase.
     */
    public boolean isThirdPartyDownload() {
        if (game != null) {
            return game.thirdPartyPromotion != null && game.thirdPartyPromotion.thirdPartyPkgBase != null;
        }
        return false;
    }

    public int getGameState() {
        if (game != null) {
            return game.getGameState();
        }
        return -1;
    }

    public String getBtnString() {
        if (game != null) {
            return game.getBtnString();
        }
        return "";
    }

    public int getBigshowGzoneBtnText() {
        if (game != null) {
            return game.showGzoneBottomText;
        }
        return -1;
    }

    public int getShowGzoneFollowButton() {
        if (game != null) {
            return game.showGzoneFollowButton;
        }
        return -1;
    }

    public String getBigBtnString() {
        if (game != null) {
            return game.gzoneBottomText;
        }
        return "";
    }

    /**
     * Reads game.base without a null check, so base must be set whenever game is.
     */
    public int getBtnStyle() {
        if (game != null) {
            return game.base.itemButtonStyle;
        }
        return 0;
    }

    public Adm getAdm() {
        if (game != null) {
            return game.adm;
        }
        return null;
    }

    public int getAdmAdmId() {
        if (game != null && game.adm != null) {
            return game.adm.admId;
        }
        return -1;
    }

    public int getAdmAdpId() {
        if (game != null && game.adm != null) {
            return game.adm.adpId;
        }
        return -1;
    }

    public String getCategory() {
        if (game != null) {
            return game.getCategory();
        }
        return "";
    }

    public String getScore() {
        if (game != null) {
            // Likewise needs game.evaluation set whenever game is.
            return game.evaluation.expertScore;
        }
        return "";
    }

    /**
     * Returns 0 when there is neither a game nor a record; getGameIdStr treats 0 as no id.
     */
    public int getGameId() {
        if (game != null) {
            return game.getGameId();
        } else if (record != null) {
            return record.gameId;
        }
        return 0;
    }

    public String getGameIdStr() {
        int gameId = getGameId();
        // Non-positive ids give "". For example, an empty wrapper gets 0 from getGameId and so
        // returns "".
        if (gameId > 0) {
            return String.valueOf(gameId);
        }
        return "";
    }

    public String getGameName() {
        if (game != null) {
            return game.getGameName();
        } else if (record != null) {
            // Trims the stored name, which requires record.appName to be non-null.
            return record.appName.trim();
        }
        return "";
    }

    public String getPkgName() {
        if (game != null) {
            return game.getPackageName();
        } else if (record != null) {
            return record.pkgName;
        }
        return "";
    }

    public int getPkgId() {
        // A game without pkgBase falls through to the record id. -1000 means neither source is
        // present.
        if (game != null && game.pkgBase != null) {
            return game.pkgBase.pkgId;
        }
        if (record != null) {
            return record.id;
        }
        return -1000;
    }

    public int getVersionCode() {
        if (game != null) {
            return game.getVersionCode();
        } else if (record != null) {
            return record.versionCode;
        }
        return 0;
    }

    public long getFileSize() {
        if (game != null) {
            return game.getGameFileSize();
        } else if (record != null) {
            return record.fileLength;
        }
        return 0L;
    }

    public String getRecId() {
        if (game != null) {
            return game.getRecId();
        }
        // Without a game, returns the literal "recId".
        return "recId";
    }

    public DownloadRecord getDownloadRecord() {
        return record;
    }

    public void setDownloadRecord(DownloadRecord record) {
        this.record = record;
    }

    public void setDownloadState(int state) {
        // Without a record, the state is dropped.
        if (record != null) {
            record.downloadState = state;
        }
    }

    /**
     * Only downloadThirdType 1 asks for the tip.
     */
    public boolean needThirdPartTip() {
        if (game != null && game.base != null) {
            return game.base.downloadThirdType == 1;
        }
        return false;
    }

    /**
     * Builds records for the game's main package and for each data package. If a record already
     * exists, it returns a one-element list holding it, even when the game has data packages.
     * Otherwise game must be non-null, and a missing base or pkgBase returns null. Example: two
     * entries in pkgDatas give count 3. Index 0 comes from pkgBase, and indices 1 and 2 come from
     * pkgDatas[0] and pkgDatas[1]. Index 0 is then stored as the record, so a second call returns
     * only that main record.
     */
    public List<DownloadRecord> createDownloadRecordList() {
        if (record != null) {
            List<DownloadRecord> list = new ArrayList<>(1);
            list.add(record);
            return list;
        }

        if (game.base == null || game.pkgBase == null) {
            return null;
        }

        int count = 1;
        if (game.pkgDatas != null) {
            count += game.pkgDatas.size();
        }

        List<DownloadRecord> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            DownloadRecord item = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord();

            item.timestamp = timeStamp;
            item.gameId = game.base.gameId;
            item.appName = game.base.name;
            item.category = game.base.category;
            item.appIconUrl = game.base.iconUrl;

            // Simple games get gameType 0, all others 1.
            item.gameType = game.base.isSimple ? 0 : 1;
            item.pkgName = game.pkgBase.pkgName;
            item.versionName = game.pkgBase.versionName;
            item.versionCode = game.pkgBase.versionCode;
            // Falls back to gameId when gameOldId is not positive; for example, 0 gives oldGameId
            // = gameId.
            item.oldGameId = game.base.gameOldId > 0 ? game.base.gameOldId : game.base.gameId;
            item.taskId = taskId;
            item.from = downloadFrom;
            item.pkgFrom = pkgFrom;
            item.happenVersion = happenVersion;
            item.inPrivatePath = inPrivatePath ? 1 : 0;
            item.zipComment = game.pkgBase.zipComment;
            if (game.pkgBase.isDefaultCh) {
                item.isDefaultCh = 1;
            } else {
                item.isDefaultCh = 0;
            }

            item.chId = DownloadHelper.resolveChannelId(game);

            // Every new record starts with downloadState 0 and errorState 100.
            item.downloadState = 0;
            item.errorState = 100;

            if (i == 0) {
                // 主包
                item.type = 0;
                item.id = game.pkgBase.pkgId;
                item.fileLength = game.pkgBase.bigFileSize;
                item.appUrl = game.pkgBase.downloadUrl;
                item.hashSize = game.pkgBase.hashSize;
                item.headMd5 = game.pkgBase.headMd5;
                item.tailCrc = game.pkgBase.tailCrc;

            } else {
                //非主包
                item.type = 1;
                // i - 1 maps list index 1 to pkgDatas[0], because index 0 is taken by the main
                // package.
                item.id = game.pkgDatas.get(i - 1).pkgId;
                item.fileLength = game.pkgDatas.get(i - 1).bigFileSize;
                item.appUrl = game.pkgDatas.get(i - 1).downloadUrl;
                // Each data package's extractPath is stored in versionUpdateDesc.
                item.versionUpdateDesc = game.pkgDatas.get(i - 1).extractPath;
                item.hashSize = game.pkgDatas.get(i - 1).hashSize;
                item.headMd5 = game.pkgDatas.get(i - 1).headMd5;
                item.tailCrc = game.pkgDatas.get(i - 1).tailCrc;
            }
            // 填充dest路径
            DownloadHelper.fillDestPath(item, downloadPath, this.inPrivatePath);

            // Only the main-package record becomes this wrapper's record. Data-package records are
            // returned but not kept here.
            if (i == 0) {
                setDownloadRecord(item);
            }

            list.add(item);
        }
        return list;
    }

    public String generateTaskId() {
        // Joins the UniqueIdHolder id, the game id string and timeStamp with underscores. For
        // example, "u1", 1234 and 0 give "u1_1234_0", and a wrapper without a game id gives
        // "u1__0".
        return UniqueIdHolder.getUniqueId() + "_" + getGameIdStr() + "_" + timeStamp;
    }

    /**
     * Always returns a list, empty for null or empty input. Each element goes through
     * wrapper(Game), which needs non-null games.
     */
    public static List<DownLoadItemDataWrapper> wrapper(List<Game> games) {
        List<DownLoadItemDataWrapper> downLoadItemDataWrapperList = new ArrayList<DownLoadItemDataWrapper>();
        if (games == null || games.size() == 0) {
            return downLoadItemDataWrapperList;
        }
        for (Game item : games) {
            downLoadItemDataWrapperList.add(DownLoadItemDataWrapper.wrapper(item));
        }
        return downLoadItemDataWrapperList;
    }


    /**
     * 封装服务器返回的游戏数据
     */
    public static DownLoadItemDataWrapper wrapper(Game game) {
        DownLoadItemDataWrapper downLoadItemDataWrapper = new DownLoadItemDataWrapper();
        downLoadItemDataWrapper.game = game;
        // Requires a non-null game; isOld is copied only when the game has a pkgBase.
        if (game.pkgBase != null) {
            downLoadItemDataWrapper.isOld = game.pkgBase.isOld;
        }
        return downLoadItemDataWrapper;
    }

    public static DownLoadItemDataWrapper wrapper(DownloadRecord record) {
        DownLoadItemDataWrapper wrapper = new DownLoadItemDataWrapper();
        wrapper.record = record;
        // record must be non-null. An empty pkgFrom on the record keeps the default.
        if (!TextUtils.isEmpty(record.pkgFrom)) {
            wrapper.pkgFrom = record.pkgFrom;
        }
        return wrapper;
    }

    /**
     * 解析Json对象为游戏数据
     */
    public static DownLoadItemDataWrapper parseJsonObject(JSONObject json) {
        // A null json gives null. Otherwise a wrapper is returned even when Game parsing gives
        // null, and the later isOld copy guards that case.
        if (json == null) {
            return null;
        }

        DownLoadItemDataWrapper downLoadItemDataWrapper = new DownLoadItemDataWrapper();

        downLoadItemDataWrapper.game = Game.parseGameInfoJSONObject(json);

        try {
            // statInfo may be a JSON object or an array. The object form is tried first, and a
            // failure only logs a warning.
            downLoadItemDataWrapper.statInfo = json.getJSONObject("statInfo").toString();
        } catch (JSONException e) {
            NgLog.w(e.toString());
        }

        // statInfo is still null here only when the object lookup threw, so the array form is
        // tried next. If that also fails, statInfo stays null.
        if (downLoadItemDataWrapper.statInfo == null) {
            try {
                downLoadItemDataWrapper.statInfo = json.getJSONArray("statInfo").toString();
            } catch (JSONException e) {
                NgLog.w(e.toString());
            }
        }

        if (downLoadItemDataWrapper.game != null && downLoadItemDataWrapper.game.pkgBase != null) {
            downLoadItemDataWrapper.isOld = downLoadItemDataWrapper.game.pkgBase.isOld;
        }
        return downLoadItemDataWrapper;
    }

    /**
     * Builds a minimal Game from an upgrade JSON entry, creating base, pkgBase, pkgDetail and
     * detail so that only the fields set here carry values. The name and package name come from
     * the arguments, not the JSON. A null entry gives null.
     */
    public static DownLoadItemDataWrapper parseUpgradeJsonObject(JSONObject upgradEntiJson,
                                                                 String packageName, String gameName) {
        if (upgradEntiJson == null) {
            return null;
        }

        DownLoadItemDataWrapper downLoadItemDataWrapper = new DownLoadItemDataWrapper();
        // 基类，只用了使用了下面的字段
        downLoadItemDataWrapper.game = new Game();
        downLoadItemDataWrapper.game.base = new Base();
        downLoadItemDataWrapper.game.pkgBase = new PkgBase();
        downLoadItemDataWrapper.game.pkgDetail = new PkgDetail();
        downLoadItemDataWrapper.game.detail = new Detail();

        downLoadItemDataWrapper.game.base.name = gameName;
        downLoadItemDataWrapper.game.pkgBase.pkgName = packageName;

        downLoadItemDataWrapper.game.base.iconUrl = upgradEntiJson.optString("gameIcon");
        downLoadItemDataWrapper.game.base.gameId = upgradEntiJson.optInt("gameId");
        downLoadItemDataWrapper.game.base.isSimple = upgradEntiJson.optBoolean("isSimple");
        downLoadItemDataWrapper.game.base.category = upgradEntiJson.optString("category");

        downLoadItemDataWrapper.game.pkgBase.pkgId = upgradEntiJson.optInt("pkgId");
        downLoadItemDataWrapper.game.pkgBase.downloadUrl = upgradEntiJson
                .optString("downloadUrl");
        downLoadItemDataWrapper.game.pkgBase.versionCode = upgradEntiJson.optInt("versionCode");
        downLoadItemDataWrapper.game.pkgBase.versionName = upgradEntiJson.optString("versionName");
        downLoadItemDataWrapper.game.pkgBase.bigFileSize = upgradEntiJson.optLong("bigFileSize", 0);
        // A missing or zero bigFileSize falls back to fileSize; for example, bigFileSize 0 and
        // fileSize 5242880 store 5242880.
        if (downLoadItemDataWrapper.game.pkgBase.bigFileSize == 0) {
            downLoadItemDataWrapper.game.pkgBase.bigFileSize = upgradEntiJson.optLong("fileSize");
        }
        // Missing checksums become "", and a missing hashSize becomes 10.
        downLoadItemDataWrapper.game.pkgBase.headMd5 = upgradEntiJson.optString("headMd5", "");
        downLoadItemDataWrapper.game.pkgBase.tailCrc = upgradEntiJson.optString("tailCrc", "");
        downLoadItemDataWrapper.game.pkgBase.hashSize = upgradEntiJson.optInt("hashSize", 10);

        downLoadItemDataWrapper.game.pkgDetail.lowVer = upgradEntiJson.optString("lowVer");
        downLoadItemDataWrapper.game.pkgDetail.highVer = upgradEntiJson.optString("highVer");
        downLoadItemDataWrapper.game.pkgDetail.targetVer = upgradEntiJson.optString("targetVer");

        downLoadItemDataWrapper.game.detail.description = upgradEntiJson
                .optString("description");


        // Entries of dataPkgsField become PkgData objects. pkgDatas is only replaced when the
        // array has at least one entry; otherwise it is left untouched.
        JSONArray dataPkgs = upgradEntiJson.optJSONArray("dataPkgsField");

        int count = 0;
        if (dataPkgs != null) {
            count = dataPkgs.length();
        }

        if (count > 0) {
            downLoadItemDataWrapper.game.pkgDatas = new ArrayList<PkgData>(count);

            PkgData tempPkgData = null;
            for (int i = 0; i < count; i++) {
                tempPkgData = PkgData.parse(dataPkgs.optJSONObject(i));
                // Entries for which PkgData.parse returns null are skipped, so pkgDatas can end up
                // shorter than the array.
                if (tempPkgData != null) {
                    downLoadItemDataWrapper.game.pkgDatas.add(tempPkgData);
                }
            }
        }
        return downLoadItemDataWrapper;
    }

    @Override
    public String toString() {
        if (game != null) {
            // Concatenates id, name and package with no separator; for example, 12, "Foo" and
            // "a.b" give "12Fooa.b".
            return game.getGameId() + game.getGameName() + game.getPackageName();
        } else {
            return super.toString();
        }
    }

    public Game getGame() {
        return game;
    }

    public String getThirdPartyUIStr() {
        if (game != null) {
            return game.getThirdPartyUIStr();
        }
        return "";
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public boolean hasDataPackage() {
        if (game == null) {
            return false;
        }
        return game.hasDataPackage();
    }

    public boolean hasReserveGift() {
        if (game != null) {
            return game.hasReserveGift();
        }
        return false;
    }

    /**
     * Rebuilds instances through the Parcel constructor below.
     */
    public static final Creator<DownLoadItemDataWrapper> CREATOR = new Creator<DownLoadItemDataWrapper>() {
        @Override
        public DownLoadItemDataWrapper createFromParcel(Parcel in) {
            return new DownLoadItemDataWrapper(in);
        }

        @Override
        public DownLoadItemDataWrapper[] newArray(int size) {
            return new DownLoadItemDataWrapper[size];
        }
    };

    public static DownLoadItemDataWrapper create() {
        return new DownLoadItemDataWrapper();
    }

    public DownLoadItemDataWrapper() {
    }

    protected DownLoadItemDataWrapper(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, so any new field must take
        // the same position in both. downloadState is not read, so it keeps its default.
        statInfo = in.readString();
        game = in.readParcelable(Game.class.getClassLoader());
        record = in.readParcelable(DownloadRecord.class.getClassLoader());
        // Booleans travel as one byte each, and any non-zero byte reads as true.
        isInstalled = in.readByte() != 0;
        needUpgrade = in.readByte() != 0;
        extractingProgress = in.readInt();
        zipFileLength = in.readLong();
        isOld = in.readByte() != 0;
        isExpand = in.readByte() != 0;
        downloadCheckStatus = in.readInt();
        installCheckStatus = in.readInt();
        downloadPath = in.readString();
        taskId = in.readString();
        timeStamp = in.readLong();
        inPrivatePath = in.readByte() != 0;
        happenVersion = in.readString();
        downloadFrom = in.readString();
        pkgFrom = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here defines the parcel layout that the Parcel constructor reads
        // back.
        dest.writeString(statInfo);
        dest.writeParcelable(game, flags);
        dest.writeParcelable(record, flags);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (isInstalled ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeInt(extractingProgress);
        dest.writeLong(zipFileLength);
        dest.writeByte((byte) (isOld ? 1 : 0));
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeInt(downloadCheckStatus);
        dest.writeInt(installCheckStatus);
        dest.writeString(downloadPath);
        dest.writeString(taskId);
        dest.writeLong(timeStamp);
        dest.writeByte((byte) (inPrivatePath ? 1 : 0));
        dest.writeString(happenVersion);
        dest.writeString(downloadFrom);
        dest.writeString(pkgFrom);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
