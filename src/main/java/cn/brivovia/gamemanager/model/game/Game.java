/*
 * Holds one game-library entry as a set of optional section objects, each built from the
 * same-named key of a server JSON object by the static parse methods and left null when that key
 * is absent. Static helpers read single values such as name, package, version, id and play type
 * straight from raw JSON that may be wrapped as {gameInfo:{...}} or given bare. Instance getters
 * absorb the null checks by returning fixed defaults like "", 0 or false, and several setters
 * create a missing section before writing into it. The object also converts back to JSON and
 * crosses Android component boundaries as a Parcelable, whose write and read order must stay
 * identical.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏库中游戏
 */
public class Game implements Parcelable {

    /**
     * 下载按钮类型
     */
    public static final int GAME_TYPE_DOWNLOAD_BUTTON = 0;
    /**
     * 勾选按钮类型
     */
    public static final int GAME_TYPE_CHECK_BUTTON = 1;
    /**
     * 预约按钮类型
     */
    public static final int GAME_TYPE_EXPECT_BUTTON = 2;
    /**
     * 反检按钮类型
     */
    public static final int GAME_TYPE_DISCLAIMER = 4;
    /**
     * 第三方游戏类型，安装包为空，开始玩。
     * 0代表是Html游戏，1代表普通下载包，"serverUrl":""
     */
    public static final int GAME_TYPE_NO_PKG_WILL_OPEN = 0;
    /**
     * 第三方游戏类型，安装包不为空，下载玩。
     * 0代表是Html游戏，1代表普通下载包
     */
    public static final int GAME_TYPE_HAS_PKG_DOWNLOAD = 1;
    /**
     * 第三方游戏类型，安装包为空，游戏地址不为空
     */
    public static final int GAME_TYPE_NO_PKG_HTML = 2;
    /**
     * 无法安装、完全限制类型
     */
    public static final int GAME_TYPE_SECURITY_DISABLE = 3;

    /**
     * 基本信息
     */
    public Base base;
    /**
     * 简介
     */
    public Detail detail;
    /**
     * 排行标识，及游戏榜单排名数字
     */
    public Rank rank;
    /**
     * 评价
     */
    public Evaluation evaluation;
    /**
     * 礼包标识
     */
    public Gift gift;
    /**
     * 运营标识
     */
    public Op op;
    /**
     * 时间信息
     */
    public Time time;
    /**
     * 游戏包基本信息
     */
    public PkgBase pkgBase;
    /**
     * 下载信息
     */
    public ArrayList<PkgData> pkgDatas;
    /**
     * 游戏包信息
     */
    public PkgDetail pkgDetail;
    /**
     * 团
     */
    public Group group;
    /**
     * 活动
     */
    public Event event;
    /**
     * 广告信息
     */
    public Adm adm;
    /**
     * 试玩信息
     */
    public Trial trial;
    /**
     * 预约信息
     */
    public Reserve reserve;
    /**
     * 关注信息
     */
    public Follow follow;
    /**
     * 视频封面
     */
    public GameImage videoImage;
    /**
     * 竞赛统计信息
     */
    public StatRank statRank;
    /**
     * 推荐信息
     */
    public Recommend recommend;
    /**
     * 折扣信息
     */
    public Sale mSale;
    /**
     * 状态信息
     */
    public Status mStatus;
    /**
     * 游戏标签
     */
    public List<GameTag> tags;

    /**
     * 期望玩人数
     */
    public long wantPlayCount;

    /**
     * 游戏扩展信息
     */
    public GameExo mGameExo;

    /**
     * 预约提醒
     */
    public ReserveTip reserveTip;

    /**
     * 支持的平台类型
     */
    public GamePlatform devicePlatform;

    /**
     * 有礼关注信息
     */
    public int showGzoneFollowButton;
    public int showGzoneBottomText;
    public String gzoneBottomText;

    /**
     * Filled from the "thirdPartyPromotion" key in parse; its showText is what getThirdPartyUIStr
     * returns.
     */
    public ThirdPartyPromotion thirdPartyPromotion;

    /**
     * Every section starts null, so a bare instance answers each getter with its fallback until
     * parse or a setter fills it.
     */
    public Game() {
    }

    /**
     * A missing statRank and a zero or negative raise both come back as 0, so callers only ever
     * see a positive rise or 0.
     */
    public int getRaise() {
        return (statRank != null && statRank.raise > 0) ? statRank.raise : 0;
    }

    /**
     * Never returns null: a null or empty array yields an empty list.
     */
    public static List<Game> parse(JSONArray jsonArray) {
        List<Game> gameList = new ArrayList<Game>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return gameList;
        }
        int size = jsonArray.length();
        Game game = null;
        for (int i = 0; i < size; i++) {
            // optJSONObject gives null for entries that are not objects; parse then returns null
            // and the entry is skipped, so the list can be shorter than the array.
            game = Game.parse(jsonArray.optJSONObject(i));
            if (game != null) {
                gameList.add(game);
            }
        }
        return gameList;
    }

    public static Game parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Each section below is set only when its key holds a JSON object; any other value leaves
        // the field null rather than failing.
        Game game = new Game();

        JSONObject obj = jsonObject.optJSONObject("base");
        if (obj != null) {
            game.base = Base.parse(obj);
        }
        obj = jsonObject.optJSONObject("detail");
        if (obj != null) {
            game.detail = Detail.parse(obj);
        }
        obj = jsonObject.optJSONObject("rank");
        if (obj != null) {
            game.rank = Rank.parse(obj);
        }
        obj = jsonObject.optJSONObject("evaluation");
        if (obj != null) {
            game.evaluation = Evaluation.parse(obj);
        }
        obj = jsonObject.optJSONObject("gift");
        if (obj != null) {
            game.gift = Gift.parse(obj);
        }
        obj = jsonObject.optJSONObject("op");
        if (obj != null) {
            game.op = Op.parse(obj);
        }
        obj = jsonObject.optJSONObject("time");
        if (obj != null) {
            game.time = Time.parse(obj);
        }
        obj = jsonObject.optJSONObject("pkgBase");
        if (obj != null) {
            game.pkgBase = PkgBase.parse(obj);
        }

        JSONArray array = jsonObject.optJSONArray("pkgDatas");
        if (array != null) {
            // Entries are added one for one with the array, so position 0 here is the package
            // getFileSize reads.
            game.pkgDatas = new ArrayList<PkgData>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                game.pkgDatas.add(PkgData.parse(array.optJSONObject(i)));
            }
        }

        obj = jsonObject.optJSONObject("pkgDetail");
        if (obj != null) {
            game.pkgDetail = PkgDetail.parse(obj);
        }
        obj = jsonObject.optJSONObject("group");
        if (obj != null) {
            game.group = Group.parse(obj);
        }
        obj = jsonObject.optJSONObject("event");
        if (obj != null) {
            game.event = Event.parse(obj);
        }
        obj = jsonObject.optJSONObject("adm");
        if (obj != null) {
            game.adm = Adm.parse(obj);
        }
        obj = jsonObject.optJSONObject("trial");
        if (obj != null) {
            game.trial = Trial.parse(obj);
        }
        obj = jsonObject.optJSONObject("reserve");
        if (obj != null) {
            game.reserve = Reserve.parse(obj);
        }
        obj = jsonObject.optJSONObject("follow");
        if (obj != null) {
            game.follow = Follow.parse(obj);
        }
        obj = jsonObject.optJSONObject("videoImage");
        if (obj != null) {
            game.videoImage = GameImage.parse(obj);
        }
        obj = jsonObject.optJSONObject("statRank");
        if (obj != null) {
            game.statRank = StatRank.parse(obj);
        }
        obj = jsonObject.optJSONObject("recommend");
        if (obj != null) {
            game.recommend = Recommend.parse(obj);
        }

        obj = jsonObject.optJSONObject("sale");
        if (obj != null) {
            game.mSale = Sale.parse(obj);
        }

        obj = jsonObject.optJSONObject("status");
        if (obj != null) {
            game.mStatus = Status.parse(obj);
        }

        // Must come after both base and adm are parsed: a non-empty A/B-test icon URL replaces the
        // icon from base, so getIconUrl shows the test icon.
        if (game.base != null && game.adm != null && game.adm.abTestInfo != null && !TextUtils.isEmpty(game.adm.abTestInfo.iconTestUrl)) {
            game.base.iconUrl = game.adm.abTestInfo.iconTestUrl;
        }

        array = jsonObject.optJSONArray("tags");
        if (array != null) {
            game.tags = GameTag.parse(array);
        }

        obj = jsonObject.optJSONObject("extInfo");
        if (obj != null) {
            // The expectation count is also copied into wantPlayCount, a plain long that is
            // parcelled even though it is never written to JSON.
            game.mGameExo = GameExo.parse(obj);
            if (game.mGameExo != null) {
                game.wantPlayCount = game.mGameExo.expectationCount;
            }
        }

        obj = jsonObject.optJSONObject("reserveTip");
        if (obj != null) {
            game.reserveTip = ReserveTip.parse(obj);
        }

        obj = jsonObject.optJSONObject("devicePlatform");
        if (obj != null) {
            game.devicePlatform = GamePlatform.parse(obj);
        }

        obj = jsonObject.optJSONObject("thirdPartyPromotion");
        if (obj != null) {
            game.thirdPartyPromotion = ThirdPartyPromotion.parse(obj);
        }

        return game;
    }

    /**
     * 做兼容处理：
     * "json":{gameInfo:{..}} 或 "json":{...}
     */
    public static Game parseGameInfoJSONObject(JSONObject info) {
        // Accepts both the wrapped {gameInfo:{...}} shape and the bare game object.
        if (info == null) {
            return null;
        }

        // 含gameInfo做包处理，其他认为无
        if (info.has("gameInfo")) {
            // If "gameInfo" exists but is not an object, the Impl call gets null and returns null;
            // there is no fallback to parsing info itself.
            return parseGameInfoJSONObjectImpl(info.optJSONObject("gameInfo"));
        }

        return parse(info);
    }

    /**
     * "json":{gameInfo:{..}} 中 gameInfo 的内容
     */
    public static Game parseGameInfoJSONObjectImpl(JSONObject info) {
        // Unlike parseGameInfoJSONObject, this expects the content of gameInfo, not the wrapper.
        if (info == null) {
            return null;
        }

        // Game.parse returns non-null for a non-null argument, so game can be dereferenced below.
        Game game = Game.parse(info);
        JSONObject pkgBaseObj = info.optJSONObject("pkgBase");

        if (pkgBaseObj != null && game.pkgBase != null) {
            // Runs after parse so overrideChId is read straight from the raw pkgBase; optString
            // yields "" when the key is missing, which replaces whatever PkgBase.parse set.
            game.pkgBase.overrideChId = pkgBaseObj.optString("overrideChId");
        }
        return game;
    }

    /**
     * Same decision as the instance getGameType, but read from raw JSON with or without the
     * gameInfo wrapper, so the type is known before a Game is built.
     */
    public static int getGameType(JSONObject info) {
        // Stays -1 only when no base object is found; when base exists but lacks playType, optInt
        // yields 0, which equals GAME_TYPE_DOWNLOAD_BUTTON.
        int playType = -1;
        String downloadUrl = null;
        String serverUrl = null;

        if (info != null) {
            JSONObject baseObj = null;
            JSONObject pkgBaseObj = null;

            JSONObject object = info.optJSONObject("gameInfo");
            if (object != null) {
                baseObj = object.optJSONObject("base");
                pkgBaseObj = object.optJSONObject("pkgBase");
            }
            else {
                baseObj = info.optJSONObject("base");
                pkgBaseObj = info.optJSONObject("pkgBase");
            }

            if (baseObj != null) {
                playType = baseObj.optInt("playType");
                serverUrl = baseObj.optString("serverUrl");
            }

            if (pkgBaseObj != null) {
                downloadUrl = pkgBaseObj.optString("downloadUrl");
            }
        }

        // Example: playType 1 with a non-empty downloadUrl gives 1 (GAME_TYPE_HAS_PKG_DOWNLOAD);
        // playType 0 with an empty downloadUrl falls to the last branch and gives 0.
        if ((playType == GAME_TYPE_CHECK_BUTTON || playType == GAME_TYPE_DOWNLOAD_BUTTON)
                && !TextUtils.isEmpty(downloadUrl)) {
            return GAME_TYPE_HAS_PKG_DOWNLOAD;
        } else if (playType == -1 && !TextUtils.isEmpty(serverUrl)) {
            return GAME_TYPE_NO_PKG_HTML;
        } else {
            return GAME_TYPE_NO_PKG_WILL_OPEN;
        }
    }

    /**
     * Returns null when info is null or no base is found, and "" when base has no name, since
     * optString defaults to "".
     */
    public static String getGameName(JSONObject info) {
        String gameName = null;

        if (info != null) {
            JSONObject object = null;
            if (info.has("gameInfo")) {
                object = info.optJSONObject("gameInfo") != null ? info.optJSONObject("gameInfo").optJSONObject("base") : null;
            } else {
                object = info.optJSONObject("base");
            }
            if (object != null) {
                gameName = object.optString("name");
            }
        }
        return gameName;
    }

    /**
     * Unlike getGameName, starts from "" so a missing pkgBase also yields "" rather than null.
     */
    public static String getPkgName(JSONObject info) {
        String pkgName = "";

        if (info != null) {
            JSONObject object = null;
            if (info.has("gameInfo")) {
                object = info.optJSONObject("gameInfo") != null ? info.optJSONObject("gameInfo").optJSONObject("pkgBase") : null;
            } else {
                object = info.optJSONObject("pkgBase");
            }
            if (object != null) {
                pkgName = object.optString("pkgName");
            }
        }
        return pkgName;
    }

    /**
     * -1 means no pkgBase was found; a pkgBase without versionCode yields 0 from optInt.
     */
    public static int getVersionCode(JSONObject info) {
        int versionCode = -1;

        if (info != null) {
            JSONObject object = null;
            if (info.has("gameInfo")) {
                object = info.optJSONObject("gameInfo") != null ? info.optJSONObject("gameInfo").optJSONObject("pkgBase") : null;
            } else {
                object = info.optJSONObject("pkgBase");
            }
            if (object != null) {
                versionCode = object.optInt("versionCode");
            }
        }
        return versionCode;
    }

    /**
     * -1 means no base was found, 0 means base had no gameId; a gameId key with a non-integer
     * value also gives 0.
     */
    public static int getGameId(JSONObject info) {
        int gameId = -1;

        if (info != null) {
            JSONObject object = null;
            if (info.has("gameInfo")) {
                object = info.optJSONObject("gameInfo") != null ? info.optJSONObject("gameInfo").optJSONObject("base") : null;
            } else {
                object = info.optJSONObject("base");
            }
            if (object != null) {
                gameId = object.optInt("gameId");
            }
        }
        return gameId;
    }

    /**
     * Returns null without a pkgBase and "" when pkgBase lacks versionName.
     */
    public static String getVersionName(JSONObject info) {
        String versionName = null;

        if (info != null) {
            JSONObject object = null;
            if (info.has("gameInfo")) {
                object = info.optJSONObject("gameInfo") != null ? info.optJSONObject("gameInfo").optJSONObject("pkgBase") : null;
            } else {
                object = info.optJSONObject("pkgBase");
            }
            if (object != null) {
                versionName = object.optString("versionName");
            }
        }
        return versionName;
    }

    /**
     * Input layout of event.startTime; the second format renders the same moment as month and day
     * for display.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");

    /**
     * Returns null when there is no game, no event or an empty startTime, and also when the text
     * fails to parse, in which case the error is logged first.
     */
    public static String getReleaseTime(Game mGame) {
        String strTime = null;
        if (mGame != null && mGame.event != null && !TextUtils.isEmpty(mGame.event.startTime)) {
            Date date = null;
            try {
                date = simpleDateFormat.parse(mGame.event.startTime);
                strTime = simpleDateFormat1.format(date);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return strTime;
    }

    public String getTryGameId() {
        return trial != null ? trial.trialGameId : "";
    }

    public int getReserveCount() {
        return reserve != null ? reserve.reserveCount : 0;
    }

    /**
     * Prefers the extension info; wantPlayCount is the fallback, which also covers instances
     * rebuilt from a Parcel whose mGameExo came back null.
     */
    public long getExpectationCount() {
        return mGameExo != null ? mGameExo.expectationCount : wantPlayCount;
    }

    public Game getBiuBiuGame() {
        return mGameExo != null && mGameExo.biuBiuInfo != null ? mGameExo.biuBiuInfo.biubiuGame : null;
    }

    public boolean hasBiuBiuPromot() {
        return mGameExo != null && mGameExo.biuBiuInfo != null ? mGameExo.biuBiuInfo.isBiuBiuGame : false;
    }

    public String getCategory() {
        return base != null && base.category != null ? base.category : "";
    }

    public String getGameName() {
        return base != null ? base.name : "";
    }

    public void setGameName(String gameName) {
        if (base == null) {
            base = new Base();
        }
        base.name = gameName;
    }

    public String getPackageName() {
        return pkgBase != null ? pkgBase.pkgName : "";
    }

    public int getVersionCode() {
        return pkgBase != null ? pkgBase.versionCode : 0;
    }

    public String getVersionName() {
        return pkgBase != null ? pkgBase.versionName : "";
    }

    public String getIconUrl() {
        return base != null ? base.iconUrl : "";
    }

    public String getDescription() {
        return detail != null ? detail.description : "";
    }

    public boolean getIsSimple() {
        return base != null ? base.isSimple : false;
    }

    public boolean getIsCommercial() {
        return base != null ? base.isCommercial : false;
    }

    public boolean isAttentionEnable() {
        return base != null ? base.isAttentionEnable : false;
    }

    /**
     * The follow flag is stored as an int; only the value 1 counts as followed.
     */
    public boolean isFollowed() {
        return follow != null ? follow.followed == 1 : false;
    }

    /**
     * Creates the follow section on demand so the flag can be set on a game whose JSON had no
     * "follow" key.
     */
    public void setFollowed(boolean isFollowed) {
        if (follow == null) {
            follow = new Follow();
        }
        follow.followed = isFollowed ? 1 : 0;
    }

    public String getDownLoadUrl() {
        return pkgBase != null ? pkgBase.downloadUrl : "";
    }

    /**
     * True for any non-empty download URL; a missing pkgBase gives "" and so false.
     */
    public boolean isDownloadAble() {
        return !TextUtils.isEmpty(getDownLoadUrl());
    }

    public String getShortName() {
        return base != null ? base.shortName : "";
    }

    public String getStatus() {
        return op != null ? op.status : "";
    }

    public boolean getIsExcellent() {
        return evaluation != null ? evaluation.isExcellent : false;
    }

    public String getAvgScore() {
        return evaluation != null ? evaluation.avgScore : "";
    }

    public boolean isInlive() {
        return op != null ? (op.inlive == 1) : false;
    }

    public int getCommentCount() {
        return evaluation != null ? evaluation.commentCount : 0;
    }

    public String getServerUrl() {
        return base != null ? base.serverUrl : "";
    }

    /**
     * 单包大小
     */
    public long getFileSize() {
        // Reads only the first data package, unlike getGameFileSize, which adds them all; 0 when
        // there are none.
        return pkgDatas != null && !pkgDatas.isEmpty() ? pkgDatas.get(0).bigFileSize : 0;
    }

    /**
     * 游戏是否能被预约
     */
    public boolean isReservable() {
        // Compares against 0, the value both GAME_TYPE_DOWNLOAD_BUTTON and
        // GAME_TYPE_NO_PKG_WILL_OPEN hold, so this is true exactly when getGameType falls through
        // to its last branch.
        return getGameType() == GAME_TYPE_DOWNLOAD_BUTTON;
    }

    public int getGameType() {
        // -1 marks a missing base; with base missing serverUrl is null too, so the HTML branch
        // needs a base whose playType is -1 and whose serverUrl is non-empty.
        int playType = base == null ? -1 : base.playType;
        String serverUrl = base == null ? null : base.serverUrl;
        String downloadUrl = pkgBase == null ? null : pkgBase.downloadUrl;

        if ((playType == GAME_TYPE_CHECK_BUTTON || playType == GAME_TYPE_DOWNLOAD_BUTTON)
                && !TextUtils.isEmpty(downloadUrl)) {
            return GAME_TYPE_HAS_PKG_DOWNLOAD;
        } else if (playType == -1 && !TextUtils.isEmpty(serverUrl)) {
            return GAME_TYPE_NO_PKG_HTML;
        } else {
            return GAME_TYPE_NO_PKG_WILL_OPEN;
        }
    }

    /**
     * Maps base.itemButtonStyle 1 to 4 onto the button constants; any other value, including -1
     * for a missing base, gives GAME_TYPE_DOWNLOAD_BUTTON (0).
     */
    public int getGameState() {
        int itemButtonStyle = base == null ? -1 : base.itemButtonStyle;

        if (itemButtonStyle == 1) {
            return GAME_TYPE_CHECK_BUTTON;
        } else if (itemButtonStyle == 2) {
            return GAME_TYPE_EXPECT_BUTTON;
        } else if (itemButtonStyle == 3) {
            return GAME_TYPE_SECURITY_DISABLE;
        } else if (itemButtonStyle == 4) {
            return GAME_TYPE_DISCLAIMER;
        } else {
            return GAME_TYPE_DOWNLOAD_BUTTON;
        }
    }

    public String getBtnString() {
        return base == null ? "" : base.itemButtonText;
    }

    public String getBtnUrl() {
        return base == null ? "" : base.itemButtonUrl;
    }

    /**
     * 含多包的大小，无游戏包基本信息时为0
     */
    public long getGameFileSize() {
        // Example: pkgBase.bigFileSize 100 with data packages of 20 and 30 gives 150; without a
        // pkgBase the result is 0 even if data packages exist.
        long fileSize = 0;

        if (pkgBase != null) {
            fileSize = pkgBase.bigFileSize;
            if (pkgDatas != null) {
                for (PkgData data : pkgDatas) {
                    fileSize += data.bigFileSize;
                }
            }
        }
        return fileSize;
    }

    /**
     * 活动类型，主要针对游戏的标签
     */
    public String getEventType() {
        // A non-empty ad word takes precedence over the event type; with neither present the
        // result is null, not "".
        String adWord = adm == null ? null : adm.adWord;
        String type = event != null ? event.type : null;

        if (TextUtils.isEmpty(adWord)) {
            return type;
        } else {
            return adWord;
        }
    }

    public String getEventTime() {
        return event == null ? null : event.startTime;
    }

    public String getEventName() {
        return event == null ? "" : event.name;
    }

    /**
     * No-op when the game has no ad section; the value is not stored anywhere else.
     */
    public void setAdpId(int adpId) {
        if (adm != null) {
            adm.adpId = adpId;
        }
    }

    /**
     * 获取第三方广告的的文案
     */
    public String getThirdPartyUIStr() {
        if (thirdPartyPromotion != null && thirdPartyPromotion.showText != null) {
            return thirdPartyPromotion.showText;
        }
        return "";
    }

    /**
     * 获取gameId
     */
    public String getGameIdStr() {
        // Ids of 0 or below, which include the 0 returned for a missing base, are turned into "".
        int gId = getGameId();
        return gId > 0 ? String.valueOf(gId) : "";
    }

    /**
     * 获取gameId
     */
    public int getGameId() {
        return base != null ? base.gameId : 0;
    }

    public void setGameId(int gameId) {
        if (base == null) {
            base = new Base();
        }
        base.gameId = gameId;
    }

    /**
     * Falls back to the literal text "recId" when no id is present; needRecStat is the check that
     * tells a real id from this fallback.
     */
    public String getRecId() {
        return recommend != null && !TextUtils.isEmpty(recommend.recId) ? recommend.recId : "recId";
    }

    public void setRecId(String recId) {
        // Empty ids are ignored, so this can neither clear an existing id nor create an empty
        // recommend section.
        if (!TextUtils.isEmpty(recId)) {
            if (recommend == null) {
                recommend = new Recommend();
            }
            recommend.recId = recId;
        }
    }

    public boolean needRecStat() {
        return recommend != null && !TextUtils.isEmpty(recommend.recId);
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * Writes only the sections listed here, each when non-null; a JSONException is logged and the
     * partly filled object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            if (base != null) {
                object.put("base", base.toJSONObject());
            }
            if (detail != null) {
                object.put("detail", detail.toJSONObject());
            }
            if (rank != null) {
                object.put("rank", rank.toJSONObject());
            }
            if (evaluation != null) {
                object.put("evaluation", evaluation.toJSONObject());
            }
            if (gift != null) {
                object.put("gift", gift.toJSONObject());
            }
            if (op != null) {
                object.put("op", op.toJSONObject());
            }
            if (time != null) {
                object.put("time", time.toJSONObject());
            }
            if (pkgBase != null) {
                object.put("pkgBase", pkgBase.toJSONObject());
            }
            // An empty list still produces an empty "pkgDatas" array, while a null list omits the
            // key.
            if (pkgDatas != null) {
                JSONArray array = new JSONArray();
                for (PkgData data : pkgDatas) {
                    array.put(data.toJSONObject());
                }
                object.put("pkgDatas", array);
            }
            if (pkgDetail != null) {
                object.put("pkgDetail", pkgDetail.toJSONObject());
            }
            if (group != null) {
                object.put("group", group.toJSONObject());
            }
            if (event != null) {
                object.put("event", event.toJSONObject());
            }
            if (adm != null) {
                object.put("adm", adm.toJSONObject());
            }
            if (trial != null) {
                object.put("trial", trial.toJSONObject());
            }
            if (statRank != null) {
                object.put("statRank", statRank.toJSONObject());
            }
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return object;
    }

    public double getGameCharge() {
        return base != null ? base.downloadCharge : 0d;
    }

    public boolean isPayFirst() {
        // Same rule as isChargeGame: pay-first means base.downloadChargeType equals 1.
        return isChargeGame();
    }

    public boolean isChargeGame() {
        return base != null ? (base.downloadChargeType == 1) : false;
    }

    public boolean isUcIdBought() {
        return mStatus != null ? mStatus.isUcIdBought() : false;
    }

    public void setUcIdBought(boolean isBought) {
        if (mStatus == null) {
            mStatus = new Status();
        }
        mStatus.setUcIdBought(isBought);
    }

    public int getBindStatus() {
        // Without a status section the answer is Status.IN_VALID, while setBindStatus creates the
        // section first.
        return mStatus == null ? Status.IN_VALID : mStatus.getBindStatus();
    }

    public void setBindStatus(int status) {
        if (mStatus == null) {
            mStatus = new Status();
        }
        mStatus.setBindStatus(status);
    }

    public void setPaymentStatus(Status status) {
        // Null is ignored, so an existing status cannot be cleared through this method.
        if (status == null) {
            return;
        }
        mStatus = status;
    }

    public boolean isNullPaymentStatus() {
        return mStatus == null;
    }

    public String getDiscountText() {
        return mSale == null ? "" : mSale.getDiscountText();
    }

    public String getCornerText() {
        return mSale == null ? "" : mSale.getCornerText();
    }

    public String getSaleContent() {
        return mSale == null ? "" : mSale.getSaleContent();
    }

    public String getSaleUrl() {
        return mSale == null ? "" : mSale.getUrl();
    }

    public Sale getSale() {
        return mSale;
    }

    public double getSellingPrice() {
        // Uses the sale's price when a sale section exists, otherwise the base download charge,
        // which is 0 when base is missing too.
        return mSale == null ? getOriginalPrice() : mSale.getSaleDownloadCharge();
    }

    public double getOriginalPrice() {
        return base == null ? 0 : base.downloadCharge;
    }

    public boolean hasDataPackage() {
        return pkgDatas != null && pkgDatas.size() > 0;
    }

    public boolean hasReserveGift() {
        return reserve != null ? (reserve.giftContentInfos != null && reserve.giftContentInfos.size() > 0) : false;
    }

    public boolean hasGift() {
        return gift != null ? gift.hasGift : false;
    }

    public List<GameTag> getTags() {
        return tags;
    }

    public void setTags(List<GameTag> tags) {
        this.tags = tags;
    }

    public String getExpertScore() {
        return evaluation != null ? evaluation.expertScore : "";
    }

    /**
     * Android uses this to rebuild Game instances from a Parcel, through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel parcel) {
            return new Game(parcel);
        }

        @Override
        public Game[] newArray(int i) {
            return new Game[i];
        }
    };


    @Override
    public int describeContents() {
        return 0; // 若含有文件描述符，返回1；否则返回0
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value here must be read back by the Parcel constructor in exactly this sequence;
        // inserting, removing or reordering a line on one side only shifts every later read.
        dest.writeParcelable(base, flags);
        dest.writeParcelable(detail, flags);
        dest.writeParcelable(rank, flags);
        dest.writeParcelable(evaluation, flags);
        dest.writeParcelable(gift, flags);
        dest.writeParcelable(op, flags);
        dest.writeParcelable(time, flags);
        dest.writeParcelable(pkgBase, flags);
        // Typed lists carry no class loader; the reader uses the element CREATOR, and a null list
        // reads back as null.
        dest.writeTypedList(pkgDatas);
        dest.writeParcelable(pkgDetail, flags);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(event, flags);
        dest.writeParcelable(adm, flags);
        dest.writeParcelable(trial, flags);
        dest.writeParcelable(reserve, flags);
        dest.writeParcelable(statRank, flags);
        dest.writeParcelable(videoImage, flags);
        dest.writeParcelable(recommend, flags);
        dest.writeParcelable(mSale, flags);
        dest.writeParcelable(mStatus, flags);
        dest.writeTypedList(tags);
        dest.writeLong(wantPlayCount);
        dest.writeParcelable(mGameExo, flags);
        dest.writeParcelable(reserveTip, flags);
        dest.writeParcelable(devicePlatform, flags);
    }

    /**
     * Mirrors writeToParcel one line for one line; fields that writeToParcel does not write stay
     * at their defaults after this runs.
     */
    protected Game(Parcel in) {
        base = in.readParcelable(Base.class.getClassLoader());
        detail = in.readParcelable(Detail.class.getClassLoader());
        rank = in.readParcelable(Rank.class.getClassLoader());
        evaluation = in.readParcelable(Evaluation.class.getClassLoader());
        gift = in.readParcelable(Gift.class.getClassLoader());
        op = in.readParcelable(Op.class.getClassLoader());
        time = in.readParcelable(Time.class.getClassLoader());
        pkgBase = in.readParcelable(PkgBase.class.getClassLoader());
        pkgDatas = in.createTypedArrayList(PkgData.CREATOR);
        pkgDetail = in.readParcelable(PkgDetail.class.getClassLoader());
        group = in.readParcelable(Group.class.getClassLoader());
        event = in.readParcelable(Event.class.getClassLoader());
        adm = in.readParcelable(Adm.class.getClassLoader());
        trial = in.readParcelable(Trial.class.getClassLoader());
        reserve = in.readParcelable(Reserve.class.getClassLoader());
        statRank = in.readParcelable(StatRank.class.getClassLoader());
        videoImage = in.readParcelable(GameImage.class.getClassLoader());
        recommend = in.readParcelable(Recommend.class.getClassLoader());
        mSale = in.readParcelable(Sale.class.getClassLoader());
        mStatus = in.readParcelable(Status.class.getClassLoader());
        tags = in.createTypedArrayList(GameTag.CREATOR);
        wantPlayCount = in.readLong();
        mGameExo = in.readParcelable(GameExo.class.getClassLoader());
        reserveTip = in.readParcelable(ReserveTip.class.getClassLoader());
        devicePlatform = in.readParcelable(GamePlatform.class.getClassLoader());
    }
}
