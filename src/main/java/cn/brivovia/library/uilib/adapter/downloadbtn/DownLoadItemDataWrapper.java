/*
 * Wraps the data a download button needs: a game description (Game plus an optional Stat) and/or a
 * local DownloadRecord. Display getters prefer the game's data and fall back to the record.
 * Factory methods build the wrapper from a Game, a list of games, a DownloadRecord, a JSON payload
 * or an upgrade response. Before a download, callers set downloadPath, from, taskId, recId,
 * timeStamp, inPrivatePath and happenVersion, and then call createDownloadRecordList, which turns
 * the main package and each data package into DownloadRecord objects; setDestPath and setChId fill
 * in the paths and the channel id. checkDownloadRecord and checkInstalledAndNeedUpgrade refresh
 * state from the download tables and from installed packages, and the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.download.dialog.DownloadStorage;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.gamemanager.game.base.pojo.Base;
import cn.brivovia.gamemanager.game.base.pojo.Detail;
import cn.brivovia.gamemanager.game.base.pojo.Event;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.PkgBase;
import cn.brivovia.gamemanager.game.base.pojo.PkgData;
import cn.brivovia.gamemanager.game.base.pojo.PkgDetail;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadStateHelper;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DownLoadButton相关的数据封装
 * 封装了Game对象，以及少量下载相关的数据
 */
public class DownLoadItemDataWrapper implements Parcelable {

    /**
     * The four stages of the pre-download check kept in downloadCheckStatus: not started, started,
     * ended successfully, ended with failure.
     */
    public static final int CHECK_STATUS_NONE = 0;
    public static final int CHECK_STATUS_BEGIN = 1;
    public static final int CHECK_STATUS_END_SUCCESS = 2;
    public static final int CHECK_STATUS_END_FAIL = 3;

    /**
     * The same four stages for the pre-install check kept in installCheckStatus; the numbers match
     * the download ones, but the two checks are tracked in separate fields.
     */
    public static final int CHECK_STATUS_INSTALL_NONE = 0;
    public static final int CHECK_STATUS_INSTALL_BEGIN = 1;
    public static final int CHECK_STATUS_INSTALL_END_SUCCESS = 2;
    public static final int CHECK_STATUS_INSTALL_END_FAIL = 3;


    public boolean isExpand = false;

    public boolean isOver90percent = false;

    //下载前校验的状态
    public int downloadCheckStatus = CHECK_STATUS_NONE;
    //安装前校验的状态
    public int installCheckStatus = CHECK_STATUS_INSTALL_NONE;

    /**
     * 游戏扩展属性
     */
    private String statInfo;

    /**
     * Many getters (getEvent, getGpkg, hasGift, getHotValue, getServerUrl and others) dereference
     * this without a null check, so they need a wrapper that was built with a Game, not from a
     * record alone.
     */
    public Game game;

    /**
     * Set by wrapper(Game, Stat) or setStat; getGameStatAnMap reads its anMap.
     */
    private Stat gameStat;

    /**
     * 本地下载数据
     */
    private DownloadRecord record;

    private boolean isFollow;
    private boolean isInstalled;
    private boolean needUpgrade;

    /**
     * curSpeed and extractingProgress are plain holders written by callers; here they are only
     * returned and carried through the parcel.
     */
    private int curSpeed;
    private int extractingProgress;

    private long zipFileLength;

    /**
     * True only for the placeholder that create() returns; the other factories and the no-argument
     * constructor leave it false.
     */
    private boolean isContentNull;

    /**
     * When non-null, getTvGameTypeText returns this text (partly highlighted) instead of building
     * one from category, status and size.
     */
    private String tvGameTypeText;//游戏类型的控件文案
    /**
     * When non-null, getRecommendContent uses it before the ad word and the evaluation text.
     */
    private String recommendContent;//推荐语

    //是否是老数据
    protected boolean isOld;

    //是否需要动画
    private boolean needAnimation;

    /**
     * from, recId and taskId are copied onto every record that createDownloadRecordList builds.
     */
    public String from = "";//来自哪个模块
    public String recId = "";//游戏的推荐Id
    public String taskId = "";
    /**
     * Directory used by setDestPath; when it is empty, the built records get no destination file
     * or icon paths.
     */
    public String downloadPath;
    /**
     * Copied into each built record's timestamp and appended as the last part of generateTaskId.
     */
    public long timeStamp = 0;

    /**
     * Stored on records as 1 or 0, and chooses the main package file extension in setDestPath:
     * ".apk" when true, ".so" otherwise.
     */
    public boolean inPrivatePath = false;
    /**
     * Copied unchanged onto each built record.
     */
    public String happenVersion = "";

    public StatInfo mFollowStatInfo;

    public int sourceType;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later field is read from the wrong offset.
     * Each readParcelable gets its own type's class loader so the nested objects can be recreated.
     */
    public DownLoadItemDataWrapper(Parcel in) {
        statInfo = in.readString();
        game = in.readParcelable(Game.class.getClassLoader());
        gameStat = in.readParcelable(Stat.class.getClassLoader());
        record = in.readParcelable(DownloadRecord.class.getClassLoader());
        isFollow = in.readByte() != 0;
        isInstalled = in.readByte() != 0;
        needUpgrade = in.readByte() != 0;
        curSpeed = in.readInt();
        extractingProgress = in.readInt();
        zipFileLength = in.readLong();
        isContentNull = in.readByte() != 0;
        tvGameTypeText = in.readString();
        recommendContent = in.readString();
        isOld = in.readByte() != 0;
        isExpand = in.readByte() != 0;
        isOver90percent = in.readByte() != 0;
        downloadCheckStatus = in.readInt();
        installCheckStatus = in.readInt();
        needAnimation = in.readByte() != 0;
        downloadPath = in.readString();
        from = in.readString();
        recId = in.readString();
        taskId = in.readString();
        timeStamp = in.readLong();
        inPrivatePath = in.readByte() != 0;
        happenVersion = in.readString();
        mFollowStatInfo = in.readParcelable(StatInfo.class.getClassLoader());
        sourceType = in.readInt();
    }

    /**
     * Leaves every field at its declared default, with no game and no record.
     */
    public DownLoadItemDataWrapper() {
    }

    /**
     * An empty placeholder with neither game nor record; callers tell it apart from real content
     * through isContentNull.
     */
    public static DownLoadItemDataWrapper create() {
        DownLoadItemDataWrapper downLoadItemDataWrapper = new DownLoadItemDataWrapper();
        downLoadItemDataWrapper.isContentNull = true;
        return downLoadItemDataWrapper;
    }

    public int getCurSpeed() {
        return curSpeed;
    }

    public void setCurSpeed(int curSpeed) {
        this.curSpeed = curSpeed;
    }

    public int getExtractingProgress() {
        return extractingProgress;
    }

    public void setExtractingProgress(int extractingProgress) {
        this.extractingProgress = extractingProgress;
    }

    public void setZipFileLength(long zipFileLength) {
        this.zipFileLength = zipFileLength;
    }

    public boolean isContentNull() {
        return this.isContentNull;
    }

    /**
     * 游戏扩展属性
     */
    public String getStatInfo() {
        return statInfo;
    }

    /**
     * A record-only wrapper. The getters that fall back to the record work, but those that read
     * game directly throw NullPointerException.
     */
    public static DownLoadItemDataWrapper wrapper(DownloadRecord downloadRecord) {
        DownLoadItemDataWrapper dlDataWrapper = new DownLoadItemDataWrapper();
        dlDataWrapper.record = downloadRecord;
        return dlDataWrapper;
    }

    /**
     * game must be non-null because its pkgBase is read; isOld is copied from pkgBase when that
     * section exists and otherwise stays false.
     */
    public static DownLoadItemDataWrapper wrapper(Game game, Stat stat) {
        DownLoadItemDataWrapper itemDataWrapper = new DownLoadItemDataWrapper();
        itemDataWrapper.game = game;
        itemDataWrapper.gameStat = stat;

        if (game.pkgBase != null) {
            itemDataWrapper.isOld = game.pkgBase.isOld;
        }
        return itemDataWrapper;
    }

    /**
     * A null or empty input gives a new empty list, never null; each element goes through
     * wrapper(Game), so a null element throws.
     */
    public static List<DownLoadItemDataWrapper> wrapper(List<Game> games) {
        List<DownLoadItemDataWrapper> list = new ArrayList<DownLoadItemDataWrapper>();
        if (games == null || games.size() == 0)
            return list;

        for (Game game : games) {
            list.add(DownLoadItemDataWrapper.wrapper(game));
        }
        return list;
    }

    /**
     * Same as wrapper(Game, Stat) but with no stat, so getGameStatAnMap returns an empty map.
     */
    public static DownLoadItemDataWrapper wrapper(Game game) {
        DownLoadItemDataWrapper dlDataWrapper = new DownLoadItemDataWrapper();
        dlDataWrapper.game = game;

        if (game.pkgBase != null) {
            dlDataWrapper.isOld = game.pkgBase.isOld;
        }
        return dlDataWrapper;
    }

    /**
     * Wraps a game of the model package: it goes over to the pojo form through the games' shared
     * JSON form (the sections toJSONObject writes).
     */
    public static DownLoadItemDataWrapper wrapper(cn.brivovia.gamemanager.model.game.Game game) {
        return wrapper(Game.parse(game.toJSONObject()));
    }

    public void setStat(Stat stat) {
        this.gameStat = stat;
    }

    public void setTvGameTypeText(String tvText) {
        this.tvGameTypeText = tvText;
    }

    public void setRecommendContent(String recommendContent) {
        this.recommendContent = recommendContent;
    }

    public Stat getGameStat() {
        return gameStat;
    }

    /**
     * Without a stat or its anMap, a fresh empty map is returned, so callers need no null check;
     * otherwise the stat's own map object is returned, and changes to it change the stat.
     */
    public Map<String, String> getGameStatAnMap() {
        return (gameStat == null || gameStat.anMap == null) ? new HashMap<String, String>() : gameStat.anMap;
    }

    /**
     * 得到文本描述
     * <p>1.推荐语，事件名称高亮
     * <p>2.广告文案
     * <p>3.评测内容
     */
    public CharSequence getRecommendContent() {
        // Chooses the text in priority order: the preset recommendContent, then the ad word, then
        // the trimmed evaluation instruction, and "" when none applies or there is no game.
        if (game == null) {
            return "";
        } else if (recommendContent != null) {
            AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
            SpannableString spannableString = new SpannableString(recommendContent);
            // Takes the event name, or "" when the game has no event or the event has no name.
            String str = this.getEvent() != null ? this.getEvent().name != null ? this.getEvent().name : "" : "";
            // Colours the last str.length() characters when the text contains the name and is
            // longer than it. Example: content of 20 characters ending in an 11-character event
            // name gives a span from 9 to 20. The tail is coloured even when the name appears
            // earlier in the text. With no event name the span is empty, at the end.
            if (recommendContent.contains(str) && recommendContent.length() > str.length()) {
                spannableString.setSpan(
                        new ForegroundColorSpan(application.getResources().getColor(R.color.color_fff67b29)), recommendContent.length() - str.length(), recommendContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        } else if (game.adm != null && !DensityUtil.isEmpty(game.adm.adWord)) {
            return game.adm.adWord;
        } else if (game.evaluation != null && !TextUtils.isEmpty(game.evaluation.instruction)) {
            return game.evaluation.instruction.trim();
        }

        return "";
    }

    /**
     * Null-safe for both game and gift; false when either is missing.
     */
    public boolean hasActiCode() {
        if (game != null) {
            if (game.gift != null) {
                return game.gift.hasActivationCode;
            }
        }
        return false;
    }


    /**
     * game must be non-null; false only when there is no gift section.
     */
    public boolean hasGift() {
        if (game.gift != null) {
            return game.gift.hasGift;
        }
        return false;
    }

    /**
     * isConner chooses the corner URL over the plain icon URL; null when the game has no op
     * section.
     */
    public String getActivityIconUrl(boolean isConner) {
        if (game.op != null) {
            if (isConner) {
                return game.op.activityConnerUrl;
            } else {
                return game.op.activityIconUrl;
            }
        }
        return null;
    }

    /**
     * 是不是需要显示直播时候的ui
     */
    public boolean needShowLiveTitle() {
        // Shows the live UI only when op.inlive is exactly 1.
        if (game.op != null) {
            return game.op.inlive == 1;
        }
        return false;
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

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }


    /**
     * 获取游戏类型，没有游戏数据时返回-1
     */
    public int getGameType() {
        // -1 marks "no game data", as the comment above says; otherwise the game decides.
        if (null != game) {
            return game.getGameType();
        }
        return -1;
    }

    /**
     * 判断游戏是否提供免费试玩入口
     *
     * @return true 有免费入口 , false 无
     */
    public boolean hasTryPlay() {
        if (game != null) {
            return game.hasTryPlay();
        }
        return false;
    }

    /**
     * 试玩游戏的id
     *
     * @return gameId
     */
    public String getTryPlayGid() {
        if (game != null) {
            return game.getTryGameId();
        }
        return "";
    }

    /**
     * 判断简易APK游戏
     *
     * @return true 简易apk  false 新游戏apk
     */
    public boolean isSimple() {
        // The record fallback is reached when there is no game or the game has no base.
        if (game != null && game.base != null) {
            // createDownloadRecordList stores isSimple as gameType 0 and non-simple as 1, so the
            // record branch below reads the same flag back.
            return game.base.isSimple;
        } else if (record != null) {
            //没有游戏数据时按下载记录的游戏类型判断
            return record.gameType == 0;
        }
        return false;
    }

    public boolean isPayFirst() {
        if (game != null) {
            return game.isPayFirst();
        }
        return false;
    }

    public String getSellingPrice() {
        // Formats with exactly two decimals after a yuan sign; for example, a selling price of 6
        // gives "￥6.00". Without a game the result is "".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (game != null) {
            return "￥" + decimalFormat.format(game.getSellingPrice());
        }
        return "";
    }

    /**
     * 是否为商业化游戏
     */
    public boolean isCommercial() {
        // Null-safe; false without a game or base.
        if (game != null && game.base != null)
            return game.base.isCommercial;
        return false;
    }

    /**
     * 是否可以关注
     */
    public boolean isAttentionEnable() {
        if (game != null && game.base != null) {
            return game.base.isAttentionEnable;
        } else return false;
    }

    public String getHotValue() {
        // A missing rank or a value that is not positive gives null rather than "0"; game must be
        // non-null.
        if (game.rank != null && game.rank.hotValue > 0) {
            return String.valueOf(game.rank.hotValue);
        }
        return null;
    }

    /**
     * Same rule as getHotValue, applied to the rank point.
     */
    public String getPoint() {
        if (game.rank != null && game.rank.point > 0) {
            return String.valueOf(game.rank.point);
        }
        return null;
    }

    /**
     * 0 when the game has no rank section; game must be non-null.
     */
    public int getTrend() {
        if (game.rank != null) {
            return game.rank.trend;
        }
        return 0;
    }

    /**
     * null when the base section is missing; game must be non-null.
     */
    public String getServerUrl() {
        if (game.base != null) {
            return game.base.serverUrl;
        }

        return null;
    }

    /**
     * The main package download URL, or null without pkgBase.
     */
    public String getAppUrl() {
        if (game.pkgBase != null) {
            return game.pkgBase.downloadUrl;
        }
        return null;
    }

    public SpannableStringBuilder getStartTime() {
        // Parses the event start time as "yyyy-MM-dd HH:mm:ss", rewrites it as month and day,
        // appends the two-character suffix and colours everything before that suffix. If parsing
        // fails, the exception is swallowed before anything is appended, so an empty builder is
        // returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (game.event != null && !TextUtils.isEmpty(game.event.startTime)) {
            try {
                ForegroundColorSpan colorSpanEvent = new ForegroundColorSpan(Color.parseColor("#f67b29"));
                ssb.append(sdf.format(format.parse(game.event.startTime)));
                ssb.append("上线");
                // Requires at least one date character before the suffix, so the span is never
                // empty.
                if (ssb.length() > 2) {
                    ssb.setSpan(colorSpanEvent, 0, ssb.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
            }
        }
        return ssb;
    }

    /**
     * 文字接口
     *
     * @return tvGameTypeText 文本
     */
    public CharSequence getTvGameTypeText(boolean isWithDownloadNum) {
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        // Preset text wins: it is coloured from the end of the event start time (formatted as
        // "MM月dd日", normally 6 characters) to the end. Example: a 10-character preset text is
        // coloured from 6 to 10. When the conversion returns null, the whole text is coloured.
        if (tvGameTypeText != null) {
            SpannableString spannableString = new SpannableString(tvGameTypeText);
            String startTime = DateTimeUtil.convertDateFormat(this.getEvent() != null ? this.getEvent().startTime : "", "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            int startTimeLen = startTime != null ? startTime.length() : 0;
            spannableString.setSpan(
                    new ForegroundColorSpan(application.getResources().getColor(R.color.color_fff67b29)), startTimeLen, tvGameTypeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }

        // Otherwise the text is built from the category; an empty category gives "".
        String category =  getCategory();
        if (!TextUtils.isEmpty(category)) {
            long fileSize = getFileSize();
            String status = "";

            if (game != null && isWithDownloadNum) {
                // For game type 0 with download info, the result is "category  |  downloadInfo  |
                // size" with the download info coloured, found by its first indexOf position. The
                // size part is omitted when the size is 0 or less.
                if(game.getGameType() == 0 && game.base != null && !TextUtils.isEmpty(game.base.downloadInfo)) {
                    String downloadInfo = game.base.downloadInfo;
                    String tempDesc = category + "  |  " + downloadInfo + (fileSize <= 0 ? "" : "  |  " + DensityUtil.formatFileSize(fileSize));
                    SpannableString spannableString = new SpannableString(tempDesc);

                    spannableString.setSpan(
                            new ForegroundColorSpan(application.getResources().getColor(R.color.color_fff67b29)), tempDesc.indexOf(downloadInfo), tempDesc.indexOf(downloadInfo) + downloadInfo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    return spannableString;
                }
                // In the other cases a status segment is added only when isWithDownloadNum is true
                // and the game reports a non-empty status.
                status = TextUtils.isEmpty(game.getStatus()) ? "" : "  |  " + game.getStatus();
            }

            // Example: category "RPG", no status and size 0 give just "RPG"; with size 1024 a
            // formatted size part is appended.
            return category + status + (fileSize <= 0 ? "" : "  |  " + DensityUtil.formatFileSize(fileSize));
        }

        return "";
    }

    /**
     * 下载信息，或事件开始时间与活动名称，整段高亮
     */
    public CharSequence getTvGameTypeText2() {
        // game must be non-null. For game type 0 with download info, the download info is the
        // text; otherwise the text is the formatted start time plus a space, followed by the event
        // name or, failing that, the op status.
        String result = "";
        if (game.getGameType() == 0 && game.base != null && !TextUtils.isEmpty(game.base.downloadInfo)) {
            result = game.base.downloadInfo;
        } else {
            String startTime = "";
            if (game.event != null && !TextUtils.isEmpty(game.event.startTime)) {
                startTime = DateTimeUtil.convertDateFormat(game.event.startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日") + " ";
            }

            String activity = "";
            if (game.event != null && !TextUtils.isEmpty(game.event.name)) {
                activity = game.event.name;
            } else if (game.op != null && !TextUtils.isEmpty(game.op.status)) {
                activity = game.op.status;
            }

            // Returns "" when there is neither a time nor an activity text.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(activity)) {
                return "";
            }
            result = startTime + activity;
        }

        if (TextUtils.isEmpty(result)) {
            return "";
        }

        // Unlike the other text builders, the whole result is coloured here.
        SpannableString spannableString = new SpannableString(result);
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        spannableString.setSpan(
                new ForegroundColorSpan(application.getResources().getColor(R.color.color_fff67b29)), 0, result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * game must be non-null; the text is built from the event's start time and name only.
     */
    public CharSequence getTvGameEventInfo() {
        String startTimeText = "";
        if (game.event != null && !TextUtils.isEmpty(game.event.startTime)) {
            try {
                // From "yyyy-MM-dd HH:mm:ss", characters 5 to 15 keep "MM-dd HH:mm", followed by a
                // space. A shorter string throws IndexOutOfBoundsException, which is logged here
                // and leaves the time part empty.
                startTimeText = game.event.startTime.substring(5, 16) + " ";
            } catch (IndexOutOfBoundsException e) {
                StatLogger.error(e);
            }
        }

        String activityName = "";
        if (game.event != null && !TextUtils.isEmpty(game.event.name)) {
            activityName = game.event.name;
        }

        if (TextUtils.isEmpty(startTimeText) && TextUtils.isEmpty(activityName)) {
            return "";
        }

        String result = startTimeText + activityName;
        // Only the activity name is coloured, starting at its first occurrence. A result with only
        // the time is returned as a plain String.
        if (!TextUtils.isEmpty(activityName)) {
            SpannableString spannableString = new SpannableString(result);
            AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
            spannableString.setSpan(
                    new ForegroundColorSpan(application.getResources().getColor(R.color.color_fff67b29)), result.indexOf(activityName), result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        return result;
    }

    /**
     * This getter and those below use the same fallback chain: the game's value when there is a
     * game, then the record's field, then a fixed default.
     */
    public String getCategory() {
        return game != null ? game.getCategory() : record != null ? record.category : "";
    }

    public String getIconUrl() {
        return game != null ? game.getIconUrl() : record != null ? record.appIconUrl : "";
    }

    public int getGameId() {
        return game != null ? game.getGameId() : record != null ? record.gameId : 0;
    }

    /**
     * A game id of 0 or less gives "", so the default 0 is never shown as text.
     */
    public String getGameIdStr() {
        int gameId = getGameId();
        return gameId > 0 ? String.valueOf(gameId) : "";
    }

    public String getGameName() {
        // The record name is trimmed and must be non-null when used; the game name is returned as
        // the game gives it.
        return game != null ? game.getGameName() : record != null ? record.appName.trim() : "";
    }

    public String getAppIconUrl() {
        return game != null ? game.getIconUrl() : record != null ? record.appIconUrl : "";
    }

    public String getPkgName() {
        return game != null ? game.getPackageName() : record != null ? record.pkgName : "";
    }

    public int getPkgId() {
        // Needs both game and pkgBase for the package id; otherwise the record id is used, and
        // -1000 when there is neither.
        return game != null && game.pkgBase != null ? game.pkgBase.pkgId : record != null ? record.id : -1000;
    }

    public String getDownloadInfo() {
        // When there is a game, its base must be non-null; without a game the result is "".
        return game != null ? game.base.downloadInfo : "";
    }

    /**
     * This accessor and the next three return game sections directly; game must be non-null, and
     * the section itself may be null.
     */
    public PkgBase getGpkg() {
        return game.pkgBase;
    }

    public PkgDetail getGpkgDetail() {
        return game.pkgDetail;
    }

    public Event getEvent() {
        return game.event;
    }

    public Base getGbase() {
        return game.base;
    }

    public int getVersionCode() {
        return game != null ? game.getVersionCode() : record != null ? record.versionCode : 0;
    }

    public long getFileSize() {
        // 0 when there is neither game nor record.
        return game != null ? game.getGameFileSize() : record != null ? record.fileLength : 0l;
    }

    public String getNewRecId() {
        return game != null && game.recommend != null ? game.recommend.recId : "";
    }

    public void clearReserve() {
        // Changes only an existing reserve section; without a game or reserve, nothing happens.
        if (game != null && game.reserve != null) {
            game.reserve.status = 2;
        }
    }

    public DownloadRecord getDownloadRecord() {
        return record;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.record = downloadRecord;
    }

    /**
     * Changes only an attached record; without a record the call does nothing.
     */
    public void setDownloadState(int downloadState) {
        if (null != record) {
            record.downloadState = downloadState;
        }
    }

    /**
     * True only when the base exists and downloadThirdType is exactly 1.
     */
    public boolean needThirdPartTip() {
        if ((game != null) && (game.base != null)) {
            return game.base.downloadThirdType == 1;
        }

        return false;
    }

    /**
     * 根据包名、游戏Id和版本号检查是否已安装或需要升级
     */
    public void checkInstalledAndNeedUpgrade() {
        if (this != null) {
            // Asks DownloadStateHelper about the installed package using package name, game id and
            // version code, with -1 for the two remaining arguments. "300" marks the game
            // installed with no upgrade, "301" marks it not installed but needing an upgrade, and
            // any other result leaves both flags unchanged.
            String str = DownloadStateHelper.resolveStateFromInstalled(this.getPkgName(), this.getGameId(), this.getVersionCode(), -1, -1);
            if ("300".equals(str)) {
                setInstalled(true);
                setNeedUpgrade(false);
            }
            if ("301".equals(str)) {
                setInstalled(false);
                setNeedUpgrade(true);
            }
        }
    }

    public void checkDownloadRecord() {
        if (this == null) {
            return;
        }

        // Loads every main record and every data-package record, both keyed by
        // joinIdAndName(gameId, pkgName); when there is no main record for this game, nothing
        // changes.
        DownloadDatabase dtTb = DbManager.getTable(DownloadDatabase.class);
        Map<String, DownloadRecord> map = dtTb.getAllRecordMap();
        Map<String, DownloadRecord> packetMap = dtTb.getAllPacketRecordMap();

        String gid_key = AppUtil.joinIdAndName(getGameId(), getPkgName());

        if (!map.containsKey(gid_key))
            return;

        DownloadRecord mainRecord = map.get(gid_key);

        // Adds the data package's downloaded bytes and length to the main record, so progress
        // covers both. Example: main 80 of 100 bytes plus packet 20 of 300 gives 100 of 400.
        if (packetMap.containsKey(gid_key)) {
            //合并数据包的下载进度
            DownloadRecord subRecord = packetMap.get(gid_key);
            mainRecord.downloadedBytes += subRecord.downloadedBytes;
            mainRecord.fileLength += subRecord.fileLength;
            // When the main state is 3 and the packet state is neither -1 nor 3, the combined
            // record takes the packet's state and the installed and upgrade flags are cleared.
            if (mainRecord.downloadState == 3 && subRecord.downloadState != -1 && subRecord.downloadState != 3) {
                mainRecord.downloadState = subRecord.downloadState;
                setInstalled(false);
                setNeedUpgrade(false);
            }
        }

        // The merged main record becomes this wrapper's record, replacing any earlier one.
        setDownloadRecord(mainRecord);
    }

    /**
     * 生成下载列表
     */
    public List<DownloadRecord> createDownloadRecordList() {
        // With a record already attached, the result is a one-element list holding it. Otherwise
        // base and pkgBase are required, and the result is null when either is missing; game
        // itself must be non-null on that path.
        List<DownloadRecord> list = null;

        if (record != null) {
            list = new ArrayList<DownloadRecord>(1);
            list.add(record);
        } else if (game.base != null && game.pkgBase != null) {
            //主安装包加上所有数据包
            int count = 1;
            if (game.pkgDatas != null) {
                count += game.pkgDatas.size();
            }

            list = new ArrayList<DownloadRecord>(count);

            for (int i = 0; i < count; i++) {
                DownloadRecord downloadRecord = new DownloadRecord();
                // Each record receives the same game-level fields from base and pkgBase; only
                // type, id, size, URL and the hash fields differ per package.
                downloadRecord.timestamp = timeStamp;

                // 设置gameId相关参数
                downloadRecord.gameId = game.base.gameId;
                downloadRecord.appName = game.base.name;
                downloadRecord.category = game.base.category;
                downloadRecord.appIconUrl = game.base.iconUrl;
                downloadRecord.gameType = game.base.isSimple ? 0 : 1;

                // 设置pkgId相关参数
                downloadRecord.pkgName = game.pkgBase.pkgName;
                downloadRecord.versionName = game.pkgBase.versionName;
                downloadRecord.versionCode = game.pkgBase.versionCode;

                // 游戏老ID
                downloadRecord.oldGameId = game.base.gameOldId > 0 ? game.base.gameOldId : game.base.gameId;

                downloadRecord.from = from;
                downloadRecord.taskId = taskId;
                downloadRecord.recId = recId;

                downloadRecord.happenVersion = this.happenVersion;

                //游戏是否强制放在私有目录
                downloadRecord.inPrivatePath = this.inPrivatePath ? 1 : 0;

                downloadRecord.zipComment = game.pkgBase.zipComment;

                //是否使用默认渠道号
                if (game.pkgBase.isDefaultCh) {
                    downloadRecord.isDefaultCh = 1;
                } else {
                    downloadRecord.isDefaultCh = 0;
                }

                // The channel id is computed again for each record, with the same inputs each
                // time.
                downloadRecord.chId = setChId();

                // Every new record starts in download state 0 with error state 100.
                downloadRecord.downloadState = 0;
                downloadRecord.errorState = 100;

                if (i == 0) {
                    //主安装包
                    downloadRecord.type = 0;
                    downloadRecord.id = game.pkgBase.pkgId;
                    downloadRecord.fileLength = game.pkgBase.bigFileSize;
                    downloadRecord.appUrl = game.pkgBase.downloadUrl;
                    downloadRecord.hashSize = game.pkgBase.hashSize;
                    downloadRecord.headMd5 = game.pkgBase.headMd5;
                    downloadRecord.tailCrc = game.pkgBase.tailCrc;
                } else {
                    //数据包
                    downloadRecord.type = 1;
                    downloadRecord.id = game.pkgDatas.get(i - 1).pkgId;
                    downloadRecord.fileLength = game.pkgDatas.get(i - 1).bigFileSize;
                    downloadRecord.appUrl = game.pkgDatas.get(i - 1).downloadUrl;
                    // The data package's extract path is stored in versionUpdateDesc, and
                    // setDestPath then rewrites it.
                    downloadRecord.versionUpdateDesc = game.pkgDatas.get(i - 1).extractPath;
                    downloadRecord.hashSize = game.pkgDatas.get(i - 1).hashSize;
                    downloadRecord.headMd5 = game.pkgDatas.get(i - 1).headMd5;
                    downloadRecord.tailCrc = game.pkgDatas.get(i - 1).tailCrc;
                }
                // Must run after type, pkgName, versionCode, id and appIconUrl are set, because
                // the paths are built from them.
                setDestPath(downloadRecord);

                //正常游戏安装包
                if (i == 0) {
                    // Only the main package record is kept on the wrapper. A later call therefore
                    // takes the first branch and returns just that record, without the data
                    // packages.
                    setDownloadRecord(downloadRecord);
                }

                list.add(downloadRecord);
            }
        }
        return list;
    }

    public String generateTaskId() {
        // Builds "uuid_gameId_timeStamp"; for example, game id 42 and timeStamp 1000 give
        // "<uuid>_42_1000". A game id of 0 or less leaves the middle part empty.
        return AppUtil.getUuid() + "_" + this.getGameIdStr() + "_" + this.timeStamp;
    }

    private void setDestPath(DownloadRecord downloadRecord) {
        // Without a record or a downloadPath, no destination or icon path is set.
        if ((null == downloadRecord) || TextUtils.isEmpty(downloadPath))
            return;

        StatLogger.debug("DownLoadrItemDataWrapper# apksDir = " + downloadPath);

        // Whether downloadPath lies in usable storage decides, in negated form, which image
        // directory the icon goes to.
        boolean isPrimaryPath = DownloadStorage.isPathInUsableStorage(StorageUtil.getStorageInfo(BrivoViaClientApplication
                .getUpgradedApplication()), downloadPath);

        // Example: path "/d", package "a.b", version code 7 and id 9 give "/d/a.b.7_9.apk" when
        // inPrivatePath is true and "/d/a.b.7_9.so" otherwise; a data package gets
        // "/d/a.b.7_9.zip".
        if (downloadRecord.type == 0) {
            //主安装包。packageName.versionCode_id.apk 或 .so
            downloadRecord.appDestPath = DensityUtil.obtainStringBuilder()
                    .append(downloadPath).append(File.separator).append(downloadRecord.pkgName)
                    .append('.').append(downloadRecord.versionCode).append('_')
                    .append(downloadRecord.id).append(inPrivatePath ? ".apk" : ".so").toString();
        } else {
            //数据包。packageName.versionCode_id.zip
            downloadRecord.appDestPath = DensityUtil.obtainStringBuilder()
                    .append(downloadPath).append(File.separator).append(downloadRecord.pkgName)
                    .append('.').append(downloadRecord.versionCode).append('_')
                    .append(downloadRecord.id).append(".zip").toString();

            // An empty external storage root ends the method here, so the data package gets no
            // extract path and no icon path.
            String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (TextUtils.isEmpty(sdcard))
                return;

            StatLogger.debug("DownLoadItemDataWrapper# sdcardDir = " + sdcard);

            // Replaces SDCARD_PATTERN matches in the extract path with the real storage root; a
            // missing or empty extract path becomes root plus "/Android/obb".
            if ((downloadRecord.versionUpdateDesc != null) && (downloadRecord.versionUpdateDesc.length() > 0)) {
                //解压路径中的sdcard占位替换为实际路径
                downloadRecord.versionUpdateDesc = DownloadAssistant.SDCARD_PATTERN.matcher(downloadRecord.versionUpdateDesc).replaceAll(sdcard);
            } else {
                downloadRecord.versionUpdateDesc = sdcard + "/Android/obb";
            }
        }

        //图标的保存路径
        if (downloadRecord.appIconUrl != null && downloadRecord.appIconUrl.length() > 0) {
            // Takes the URL's path part and keeps it from the last '/', with the slash included.
            // Example: path "/x/icon.png" becomes "/icon.png", appended directly to the image
            // directory.
            String fileName = URI.create(downloadRecord.appIconUrl).getPath();
            fileName = fileName.substring(fileName.lastIndexOf('/'));
            String imageDir = DownloadStorageUtils.getDownloadImageDir(BrivoViaClientApplication.getUpgradedApplication(), !isPrimaryPath);
            // No icon destination is set when the image directory cannot be resolved.
            if (!TextUtils.isEmpty(imageDir)) {
                downloadRecord.appIconDestPath = DensityUtil.obtainStringBuilder().append(imageDir).append(fileName).toString();
            }
        }
    }

    /**
     * Requires game and pkgBase, which createDownloadRecordList has already checked. A
     * default-channel package uses overrideChId when it is non-empty and otherwise the app's
     * channel id; any other package uses pkgBase.chId as a string.
     */
    private String setChId() {
        String chId;
        if (game.pkgBase.isDefaultCh) {
            if (DensityUtil.isEmpty(game.pkgBase.overrideChId)) {
                chId = AppUtil.getChannelId(BrivoViaClientApplication.getUpgradedApplication());
            } else {
                chId = game.pkgBase.overrideChId;
            }
        } else {
            chId = String.valueOf(game.pkgBase.chId);
        }
        // A non-empty id that PayloadCodec.isValid rejects is replaced by its encodeBase64Secure
        // form; an empty id is returned unchanged.
        if (!TextUtils.isEmpty(chId) && !PayloadCodec.isValid(chId)) {
            chId = PayloadCodec.encodeBase64Secure(chId, 0);
        }
        return chId;
    }

    /**
     * A null input gives null. Otherwise the game comes from parseGameInfoJSONObject, and isOld is
     * copied when the game and its pkgBase exist.
     */
    public static DownLoadItemDataWrapper parseJsonObject(JSONObject params) {
        if (params == null) {
            return null;
        }

        DownLoadItemDataWrapper downLoadItemDataWrapper = new DownLoadItemDataWrapper();
        downLoadItemDataWrapper.game = Game.parseGameInfoJSONObject(params);

        // statInfo is tried first as a JSON object and then as a JSON array, each kept in its
        // string form. A failed attempt is only logged, and when both fail statInfo stays null.
        try {
            downLoadItemDataWrapper.statInfo =
                    params.getJSONObject("statInfo").toString();
        } catch (JSONException e) {
            StatLogger.warn(e.toString());
        }

        if (downLoadItemDataWrapper.statInfo == null) {
            try {
                downLoadItemDataWrapper.statInfo =
                        params.getJSONArray("statInfo").toString();
            } catch (JSONException e) {
                StatLogger.warn(e.toString());
            }
        }

        if (downLoadItemDataWrapper.game != null && downLoadItemDataWrapper.game.pkgBase != null) {
            downLoadItemDataWrapper.isOld = downLoadItemDataWrapper.game.pkgBase.isOld;
        }

        return downLoadItemDataWrapper;
    }

    /**
     * 解析升级接口返回的游戏数据
     *
     * @param response 接口返回的数据
     * @param pkgName  包名
     * @param gameName 游戏名
     * @return 为null时返回null
     */
    public static DownLoadItemDataWrapper parseUpgradeJsonObject(JSONObject response, String pkgName, String gameName) {
        // Builds a fresh Game with base, pkgBase, pkgDetail and detail all present, so that
        // createDownloadRecordList's check passes and the section getters do not hit null. Missing
        // keys take org.json's opt defaults, such as "" and 0.
        if (response == null)
            return null;

        DownLoadItemDataWrapper wrapper = new DownLoadItemDataWrapper();
        wrapper.game = new Game();
        wrapper.game.base = new Base();
        wrapper.game.pkgBase = new PkgBase();
        wrapper.game.pkgDetail = new PkgDetail();
        wrapper.game.detail = new Detail();

        wrapper.game.base.name = gameName;
        wrapper.game.pkgBase.pkgName = pkgName;

        // 基础信息
        wrapper.game.base.iconUrl = response.optString("gameIcon");
        wrapper.game.base.gameId = response.optInt("gameId");
        wrapper.game.base.isSimple = response.optBoolean("isSimple");
        wrapper.game.base.category = response.optString("category");
        wrapper.game.pkgBase.pkgId = response.optInt("pkgId");
        wrapper.game.pkgBase.downloadUrl = response.optString("downloadUrl");
        wrapper.game.pkgBase.versionCode = response.optInt("versionCode");
        wrapper.game.pkgBase.versionName = response.optString("versionName");
        //优先bigFileSize，没有时使用fileSize
        wrapper.game.pkgBase.bigFileSize = response.optLong("bigFileSize", 0);
        wrapper.game.pkgBase.headMd5 = response.optString("headMd5", "");
        wrapper.game.pkgBase.tailCrc = response.optString("tailCrc", "");
        wrapper.game.pkgBase.hashSize = response.optInt("hashSize", 10);
        if (wrapper.game.pkgBase.bigFileSize == 0) {
            wrapper.game.pkgBase.bigFileSize = response.optLong("fileSize");
        }

        // 版本信息
        wrapper.game.pkgDetail.lowVer = response.optString("lowVer");
        wrapper.game.pkgDetail.highVer = response.optString("highVer");
        wrapper.game.pkgDetail.targetVer = response.optString("targetVer");

        // description
        wrapper.game.detail.description = response.optString("description");

        // dataPkg
        JSONArray pkgArray = response.optJSONArray("dataPkgsField");
        int pkgLength = pkgArray != null ? pkgArray.length() : 0;
        if (pkgLength > 0) {
            wrapper.game.pkgDatas = new ArrayList<PkgData>(pkgLength);
            for (int i = 0; i < pkgLength; i++) {
                PkgData pkgData = PkgData.parse(pkgArray.optJSONObject(i));
                if (null != pkgData) {
                    wrapper.game.pkgDatas.add(pkgData);
                }
            }
        }

        return wrapper;
    }

    @Override
    public String toString() {
        // Concatenates id, name and package name with no separators; without a game, Object's
        // default text is used.
        if (game != null) {
            return game.getGameId() + game.getGameName() + game.getPackageName();
        }
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them; booleans travel as
     * single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statInfo);
        dest.writeParcelable(game, flags);
        dest.writeParcelable(gameStat, flags);
        dest.writeParcelable(record, flags);
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeByte((byte) (isInstalled ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeInt(curSpeed);
        dest.writeInt(extractingProgress);
        dest.writeLong(zipFileLength);
        dest.writeByte((byte) (isContentNull ? 1 : 0));
        dest.writeString(tvGameTypeText);
        dest.writeString(recommendContent);
        dest.writeByte((byte) (isOld ? 1 : 0));
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeByte((byte) (isOver90percent ? 1 : 0));
        dest.writeInt(downloadCheckStatus);
        dest.writeInt(installCheckStatus);
        dest.writeByte((byte) (needAnimation ? 1 : 0));
        dest.writeString(downloadPath);
        dest.writeString(from);
        dest.writeString(recId);
        dest.writeString(taskId);
        dest.writeLong(timeStamp);
        dest.writeByte((byte) (inPrivatePath ? 1 : 0));
        dest.writeString(happenVersion);
        dest.writeParcelable(mFollowStatInfo, flags);
        dest.writeInt(sourceType);
    }

    /**
     * The static CREATOR that Android's Parcelable contract requires for rebuilding instances.
     */
    public static final Creator<DownLoadItemDataWrapper> CREATOR = new DownLoadItemDataWrapperCreator();

    public boolean isOld() {
        return this.isOld;
    }

    public void setIsOld(boolean isOld) {
        this.isOld = isOld;
    }

    public Game getGame() {
        return this.game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    /**
     * 游戏来自h5的a1参数 若为空则默认填充"from_h5"
     *
     * @return a1参数
     */
    public String getA1FromH5StatInfo() {
        // An empty statInfo gives "from_h5". Otherwise statInfo is parsed as a JSON array and
        // scanned for the first object whose action is "btn_down", whose a1 is returned ("" when
        // that key is absent). Example: [{"action":"show"},{"action":"btn_down","a1":"x"}] gives
        // "x".
        String a1 = "";
        if (TextUtils.isEmpty(statInfo)) {
            a1 = "from_h5";
        } else {
            try {
                JSONArray jsonArray = new JSONArray(statInfo);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String action = jsonObject.optString("action");
                        if (action.equals("btn_down")) {
                            a1 = jsonObject.optString("a1");
                            break;
                        } else {
                            a1 = "from_h5";
                        }
                    }
                } else {
                    a1 = "from_h5";
                }

            } catch (JSONException e) {
                StatLogger.warn(e.toString());
                a1 = "from_h5";
            }
        }

        return a1;
    }

    /**
     * Null-safe: false without a game, otherwise the game decides.
     */
    public boolean hasDataPackage() {
        if (game == null)
            return false;
        return game.hasDataPackage();
    }

    /**
     * Null-safe: false without a game, otherwise the game decides.
     */
    public boolean hasReserveGift() {
        if (game != null) {
            return game.hasReserveGift();
        }
        return false;
    }
}
