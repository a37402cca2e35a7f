/*
 * Gathers a game's data from a server JSON object into a set of section objects, one per key such
 * as base, pkgBase, adm or trial, and exposes it to the rest of the app. Parsing fills a section
 * only when its key holds a JSON object, so any section field may be null. The instance getters
 * therefore guard each section and fall back to "", 0, false or a status constant. A second set of
 * static helpers reads single values straight from raw JSON without building a Game. Those
 * helpers, like parseGameInfoJSONObject, accept either a wrapper whose "gameInfo" key holds the
 * game or the bare game object. The object travels between components as a Parcelable that writes
 * every field in a fixed order. toJSONObject writes back only some of the sections.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.model.game.GameExo;
import cn.brivovia.gamemanager.model.game.Op;
import cn.brivovia.gamemanager.model.game.Recommend;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game implements Parcelable {


    public Base base;

    public Detail detail;

    public Rank rank;

    public Evaluation evaluation;
    public Gift gift;
    public Op op;
    public Time time;
    public PkgBase pkgBase;
    public ArrayList<PkgData> pkgDatas;
    public PkgDetail pkgDetail;
    public Group group;
    public Event event;
    public Adm adm;
    public Trial trial;
    public Reserve reserve;
    public StatRank statRank;
    public Recommend recommend;
    public Sale mSale;
    public Status mStatus;
    public List<GameTag> mGameTags;//游戏标签
    public long wantPlayCount;//想玩人数
    public GameExo mGameExo;
    public ReserveTip reserveTip;

    public GameImage videoImage;


    /**
     * A null or empty array gives an empty list, never null. An entry that is not a JSON object
     * makes optJSONObject return null, parse(null) then returns null, and the entry is skipped, so
     * the list can be shorter than the array.
     */
    public static List<Game> parse(JSONArray jsonArray) {
        List<Game> gameList = new ArrayList<Game>();

        if (jsonArray != null && jsonArray.length() != 0) {
            Game game;
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                game = parse(jsonArray.optJSONObject(i));
                if (game != null) {
                    gameList.add(game);
                }
            }
        }

        return gameList;
    }

    /**
     * Each section is read only when its key maps to a JSON object; otherwise the field stays
     * null. wantPlayCount is never read here and stays 0. Sections can only be restored from a
     * Parcel or set directly.
     */
    public static Game parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Game game = new Game();
        JSONObject temp;

        temp = jsonObject.optJSONObject("base");
        if (temp != null) {
            game.base = Base.parse(temp);
        }

        temp = jsonObject.optJSONObject("detail");
        if (temp != null) {
            game.detail = Detail.parse(temp);

        }

        temp = jsonObject.optJSONObject("rank");
        if (temp != null) {
            game.rank = Rank.parse(temp);

        }

        temp = jsonObject.optJSONObject("evaluation");
        if (temp != null) {
            game.evaluation = Evaluation.parse(temp);

        }

        temp = jsonObject.optJSONObject("gift");
        if (temp != null) {
            game.gift = Gift.parse(temp);

        }

        temp = jsonObject.optJSONObject("op");
        if (temp != null) {
            game.op = Op.parse(temp);

        }

        temp = jsonObject.optJSONObject("time");
        if (temp != null) {
            game.time = Time.parse(temp);

        }

        temp = jsonObject.optJSONObject("pkgBase");
        if (temp != null) {
            game.pkgBase = PkgBase.parse(temp);

        }

//        pkgDatas

        JSONArray pkgDatasJSONArray = jsonObject.optJSONArray("pkgDatas");
        // The list is created whenever the key holds an array, so an empty array gives an empty,
        // non-null list. hasDataPackage and getGameFileSize depend on that distinction. One
        // PkgData.parse result is added per index.
        if (pkgDatasJSONArray != null) {
            game.pkgDatas = new ArrayList<PkgData>();
            int size = pkgDatasJSONArray.length();
            for (int i = 0; i < size; i++) {
                temp = pkgDatasJSONArray.optJSONObject(i);
                game.pkgDatas.add(PkgData.parse(temp));
            }
        }



        temp = jsonObject.optJSONObject("pkgDetail");
        if (temp != null) {
            game.pkgDetail = PkgDetail.parse(temp);

        }

        temp = jsonObject.optJSONObject("group");
        if (temp != null) {
            game.group = Group.parse(temp);

        }

        temp = jsonObject.optJSONObject("event");
        if (temp != null) {
            game.event = Event.parse(temp);

        }

        temp = jsonObject.optJSONObject("adm");
        if (temp != null) {
            game.adm = Adm.parse(temp);

        }

        temp = jsonObject.optJSONObject("trial");
        if (temp != null) {
            game.trial = Trial.parse(temp);
        }

        temp = jsonObject.optJSONObject("reserve");
        if (temp != null) {
            game.reserve = Reserve.parse(temp);

        }

        temp = jsonObject.optJSONObject("videoImage");
        if (temp != null) {
            game.videoImage = GameImage.parse(temp);
        }

        temp = jsonObject.optJSONObject("statRank");
        if (temp != null) {
            game.statRank = StatRank.parse(temp);
        }

        temp = jsonObject.optJSONObject("recommend");
        if (temp != null) {
            game.recommend = Recommend.parse(temp);

        }
        temp = jsonObject.optJSONObject("sale");
        if (temp != null) {
            game.mSale = Sale.parse(temp);
        }

        temp = jsonObject.optJSONObject("status");
        if (temp != null) {
            game.mStatus = Status.parse(temp);
        }
        //广告信息的abTestInfo中有图标测试地址时，用它替换图标
        if(game.base!=null&&game.adm!=null&&game.adm.abTestInfo!=null&&!TextUtils.isEmpty(game.adm.abTestInfo.iconTestUrl)){
            game.base.iconUrl= game.adm.abTestInfo.iconTestUrl;
        }

        // The tag list is set only when "tags" holds an array. Otherwise mGameTags stays null, and
        // getGameTags returns that null.
        JSONArray tagsJSONArray = jsonObject.optJSONArray("tags");
        if (tagsJSONArray != null) {
            game.mGameTags = GameTag.parse(tagsJSONArray);
        }

        temp = jsonObject.optJSONObject("extInfo");
        if (temp != null) {
            game.mGameExo = GameExo.parse(temp);
        }

        temp = jsonObject.optJSONObject("reserveTip");
        if (temp != null) {
            game.reserveTip = ReserveTip.parse(temp);
        }


        return game;
    }

    //新的游戏接口，从gameInfo中获取
    public static Game parseGameInfoJSONObject(JSONObject objGame) {
        // has("gameInfo") is true even when the value is not an object. In that case optJSONObject
        // gives null and the Impl call returns null, without falling back to parsing objGame
        // itself.
        if (objGame == null) {
            return null;
        }
        Game mGame;
        JSONObject objGameInfo;
        if (objGame.has("gameInfo")) {
            objGameInfo = objGame.optJSONObject("gameInfo");
            mGame = Game.parseGameInfoJSONObjectImpl(objGameInfo);
        } else {
            mGame = Game.parse(objGame);
        }
        return mGame;
    }

    /**
     * After the normal parse, overrideChId is read again from the raw pkgBase object. optString
     * gives "" when the key is missing, so whatever PkgBase.parse stored there is replaced either
     * way. The override is skipped if either the raw object or the parsed pkgBase is absent.
     */
    public static Game parseGameInfoJSONObjectImpl(JSONObject objGameInfo) {
        if (objGameInfo != null) {
            Game item = Game.parse(objGameInfo);
            if (item != null) {
                JSONObject objPkgBase = objGameInfo.optJSONObject("pkgBase");
                if (objPkgBase != null && item.pkgBase != null) {
                    item.pkgBase.overrideChId = objPkgBase.optString("overrideChId");
                }
            }
            return item;
        } else {
            return null;
        }
    }

    /**
     * Values returned by both getGameType methods. The third one is the fallback when neither of
     * the other two conditions holds.
     */
    public static final int GAME_TYPE_NO_PKG_WILL_OPEN = 0; //有包未开服
    public static final int GAME_TYPE_HAS_PKG_DOWNLOAD = 1;//有包下载
    public static final int GAME_TYPE_NO_PKG_HTML = 2;//无包

    //从原始json中获取游戏类型
    public static int getGameType(JSONObject json) {
        // Reads the inner "gameInfo" object if present, otherwise the top level. playerType stays
        // -1 only when no base object exists, because optInt returns 0 for a missing "playType".
        // So the HTML case needs playType explicitly -1 in the JSON.
        JSONObject objBase = null;
        JSONObject objPkgBase = null;
        int playerType = -1;
        String srvUrl = null;
        String downLoadUrl = null;
        if (json != null) {
            JSONObject objGameInfo = json.optJSONObject("gameInfo");
            if (objGameInfo != null) {
                objBase = objGameInfo.optJSONObject("base");
                objPkgBase = objGameInfo.optJSONObject("pkgBase");
            } else {
                objBase = json.optJSONObject("base");
                objPkgBase = json.optJSONObject("pkgBase");
            }
            if (objBase != null) {
                playerType = objBase.optInt("playType");
                srvUrl = objBase.optString("serverUrl");
            }

            if (objPkgBase != null) {
                downLoadUrl = objPkgBase.optString("downloadUrl");
            }
        }

        // Example: a base with playType 0 and a pkgBase with downloadUrl "u" gives 1. A base with
        // playType -1 and serverUrl "s" gives 2. A base with playType 2 gives 0 whatever the URLs
        // are.
        if ((playerType == 1 || playerType == 0) && !TextUtils.isEmpty(downLoadUrl)) {
            return GAME_TYPE_HAS_PKG_DOWNLOAD;
        } else if (playerType == -1 && !TextUtils.isEmpty(srvUrl)) {
            return GAME_TYPE_NO_PKG_HTML;
        } else {
            return GAME_TYPE_NO_PKG_WILL_OPEN;
        }
    }

    /*
     * 判断一个游戏是否支持试玩
     *
     * @return 当前运行的Android版本是否支持试玩，以及试玩的数据是否合法
     */
    public boolean hasTryPlay() {
        //判断当前运行版本是否支持开启试玩
        if (DynamicConfig.getInstance().getBoolean("flex_try_play_switch") == false &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // True only when the dynamic "flex_try_play_switch" flag is false, the device runs API
            // 16 or higher, and trial holds non-empty loginWay and trialIds lists of equal size.
            // Example: sizes 2 and 2 give true; sizes 2 and 1 give false.
            if (trial != null && !trial.loginWay.isEmpty() && !trial.trialIds.isEmpty() &&
                    trial.loginWay.size() == trial.trialIds.size()){
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public String getTryGameId(){
        // Returns "" when there is no trial section. It can still return null if trialGameId
        // itself is null.
        return trial !=null?trial.trialGameId:"";
    }

    /**
     * The fully qualified return type is a different class from this one, despite sharing the
     * simple name Game. Returns null unless both mGameExo and its biuBiuInfo are present.
     */
    public cn.brivovia.gamemanager.model.game.Game getBiuBiuGame() {
        if (mGameExo != null && mGameExo.biuBiuInfo != null) {
            return mGameExo.biuBiuInfo.biubiuGame;
        }
        return null;
    }

    public boolean hasBiuBiuPromot() {
        if (mGameExo != null && mGameExo.biuBiuInfo != null) {
            return mGameExo.biuBiuInfo.isBiuBiuGame;
        }
        return false;
    }

    /**
     * Like the other one-line getters below, this returns a default only when the section is
     * missing. If the section exists but its field is null, null is passed through.
     */
    public String getCategory() {
        return base != null ? base.category : "";
    }

    public int getGameId() {
        return base != null ? base.gameId : 0;
    }

    /**
     * Creates an empty Base on demand so the id can be stored before any parsing. setGameName does
     * the same.
     */
    public void setGameId(int gameId) {
        if (base == null) {
            base = new Base();
        }
        base.gameId = gameId;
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

    public String getDownLoadUrl() {
        return pkgBase != null ? pkgBase.downloadUrl : "";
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

    public long getFileSize() {
        return pkgBase != null ? pkgBase.bigFileSize : 0;
    }

    public int getGameType() {
        // Same rules as the static getGameType, applied to parsed fields. When base is null,
        // playerType is -1 but srvUrl is null, so the result is GAME_TYPE_NO_PKG_WILL_OPEN.
        int playerType = base != null ? base.playType : -1;
        String srvUrl = base != null ? base.serverUrl : null;
        String downLoadUrl = pkgBase != null ? pkgBase.downloadUrl : null;

        if ((playerType == 1 || playerType == 0) && !TextUtils.isEmpty(downLoadUrl)) {
            return GAME_TYPE_HAS_PKG_DOWNLOAD;
        } else if (playerType == -1 && !TextUtils.isEmpty(srvUrl)) {
            return GAME_TYPE_NO_PKG_HTML;
        } else {
            return GAME_TYPE_NO_PKG_WILL_OPEN;
        }
    }

    public long getGameFileSize() {
        // Sums the main package and all data packages. Example: bigFileSize 100 plus data packages
        // of 20 and 30 gives 150. Data packages are counted only when pkgBase exists, so a missing
        // pkgBase gives 0 even if pkgDatas has entries.
        long fileSize = 0L;
        if (pkgBase != null) {
            fileSize += pkgBase.bigFileSize;
            if (pkgDatas != null) {
                for (PkgData pkgData : pkgDatas) {
                    fileSize += pkgData.bigFileSize;
                }
            }
        }
        return fileSize;
    }

    public String getEventType() {
        String retStart = null;
        String divStart = null;

        if (event != null) {
            divStart = event.type;
        }

        if (adm != null) {
            retStart = adm.adWord;
        }

        // A non-empty ad word from adm takes precedence over event.type. The result is null when
        // neither section is present.
        if (!TextUtils.isEmpty(retStart)) {
            return retStart;
        } else {
            return divStart;
        }

    }

    public String getEventTime(){
        return event ==null?null:event.startTime;
    }

    public void setAdpId(int adpId) {
        // Unlike setGameId, this does not create the section, so the call does nothing when no adm
        // was parsed.
        if (this.adm != null) {
            this.adm.adpId = adpId;
        }
    }

    public String getGameIdStr() {
        String gameId = "";
        int id = getGameId();
        // An id of 0 or below gives "" instead of a number string; 123 gives "123". getGameId
        // returns 0 when base is missing, so that case also gives "".
        if (id > 0) {
            gameId = String.valueOf(id);
        }
        return gameId;
    }


    public String getRecId() {
        return recommend != null ? recommend.recId : "";
    }


    public Game() {
    }

    public JSONObject toJSONObject() {
        // Only the sections from base through statRank are written. reserve, videoImage,
        // recommend, mSale, mStatus, mGameTags, wantPlayCount, mGameExo and reserveTip are left
        // out, so parse(toJSONObject()) does not restore them.
        JSONObject jsonObject = new JSONObject();
        try {
            if (base != null) {
                jsonObject.put("base", base.toJSONObject());
            }
            if (detail != null) {
                jsonObject.put("detail", detail.toJSONObject());
            }
            if (rank != null) {
                jsonObject.put("rank", rank.toJSONObject());
            }
            if (evaluation != null) {
                jsonObject.put("evaluation", evaluation.toJSONObject());
            }

            if (gift != null) {
                jsonObject.put("gift", gift.toJSONObject());
            }
            if (op != null) {
                jsonObject.put("op", op.toJSONObject());
            }
            if (time != null) {
                jsonObject.put("time", time.toJSONObject());
            }

            if (pkgBase != null) {
                jsonObject.put("pkgBase", pkgBase.toJSONObject());
            }

            // pkgDatas is written whenever the list is non-null, so an empty list becomes an empty
            // array. After a reparse, that keeps pkgDatas non-null and empty.
            if (pkgDatas != null) {
                JSONArray pkgDatasJSONArray = new JSONArray();
                for (PkgData pkgData : pkgDatas) {
                    pkgDatasJSONArray.put(pkgData.toJSONObject());
                }
                jsonObject.put("pkgDatas", pkgDatasJSONArray);
            }
            if (pkgDetail != null) {
                jsonObject.put("pkgDetail", pkgDetail.toJSONObject());
            }
            if (group != null) {
                jsonObject.put("group", group.toJSONObject());
            }
            if (event != null) {
                jsonObject.put("event", event.toJSONObject());
            }
            if (adm != null) {
                jsonObject.put("adm", adm.toJSONObject());
            }
            if (trial != null) {
                jsonObject.put("trial", trial.toJSONObject());
            }
            if (statRank != null) {
                jsonObject.put("statRank", statRank.toJSONObject());
            }
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return this.toJSONObject().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value here must be read back at the same position in the Parcel constructor, since
        // Parcel has no field names. Inserting or reordering a field on one side only shifts every
        // later read.
        dest.writeParcelable(this.base, flags);
        dest.writeParcelable(this.detail, flags);
        dest.writeParcelable(this.rank, flags);
        dest.writeParcelable(this.evaluation, flags);
        dest.writeParcelable(this.gift, flags);
        dest.writeParcelable(this.op, flags);
        dest.writeParcelable(this.time, flags);
        dest.writeParcelable(this.pkgBase, flags);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null,
        // so a missing pkgDatas stays null after the round trip.
        dest.writeTypedList(this.pkgDatas);
        dest.writeParcelable(this.pkgDetail, flags);
        dest.writeParcelable(this.group, flags);
        dest.writeParcelable(this.event, flags);
        dest.writeParcelable(this.adm, flags);
        dest.writeParcelable(this.trial, flags);
        dest.writeParcelable(this.reserve, flags);
        dest.writeParcelable(this.statRank, flags);
        dest.writeParcelable(this.videoImage, flags);
        dest.writeParcelable(this.recommend, flags);
        dest.writeParcelable(this.mSale, flags);
        dest.writeParcelable(this.mStatus, flags);
        dest.writeTypedList(mGameTags);
        dest.writeLong(wantPlayCount);
        dest.writeParcelable(this.mGameExo, flags);
        dest.writeParcelable(this.reserveTip, flags);
    }


    /**
     * Each nested Parcelable is read with its own class's loader so its creator can be found.
     * Mirrors writeToParcel field for field, including the two typed lists and the long between
     * them.
     */
    protected Game(Parcel in) {
        this.base = in.readParcelable(Base.class.getClassLoader());
        this.detail = in.readParcelable(Detail.class.getClassLoader());
        this.rank = in.readParcelable(Rank.class.getClassLoader());
        this.evaluation = in.readParcelable(Evaluation.class.getClassLoader());
        this.gift = in.readParcelable(Gift.class.getClassLoader());
        this.op = in.readParcelable(Op.class.getClassLoader());
        this.time = in.readParcelable(Time.class.getClassLoader());
        this.pkgBase = in.readParcelable(PkgBase.class.getClassLoader());
        this.pkgDatas = in.createTypedArrayList(PkgData.CREATOR);
        this.pkgDetail = in.readParcelable(PkgDetail.class.getClassLoader());
        this.group = in.readParcelable(Group.class.getClassLoader());
        this.event = in.readParcelable(Event.class.getClassLoader());
        this.adm = in.readParcelable(Adm.class.getClassLoader());
        this.trial = in.readParcelable(Trial.class.getClassLoader());
        this.reserve = in.readParcelable(Reserve.class.getClassLoader());
        this.statRank = in.readParcelable(StatRank.class.getClassLoader());
        this.videoImage = in.readParcelable(GameImage.class.getClassLoader());
        this.recommend = in.readParcelable(Recommend.class.getClassLoader());
        this.mSale = in.readParcelable(Sale.class.getClassLoader());
        this.mStatus = in.readParcelable(Status.class.getClassLoader());
        this.mGameTags = in.createTypedArrayList(GameTag.CREATOR);
        this.wantPlayCount = in.readLong();
        this.mGameExo = in.readParcelable(GameExo.class.getClassLoader());
        this.reserveTip = in.readParcelable(ReserveTip.class.getClassLoader());
    }

    public static final Parcelable.Creator<Game> CREATOR = new GameCreator();

    /**
     * Both formats are used only by getReleaseTime. The first reads the event start time and the
     * second formats it as month and day.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");

    public static String getGameIcon(JSONObject json) {
        // The static helpers below all accept either the wrapper form or the bare form. Each
        // returns its default when json is null or the section is absent. Defaults are null for
        // icon, name and versionName, "" for pkgName, and -1 for versionCode and gameId.
        String iconUrl = null;
        if (json != null) {
            JSONObject base;
            if (json.has("gameInfo")) {
                // If "gameInfo" exists but is not an object, optJSONObject returns null and base
                // stays null. The same holds for the sibling helpers
                // below.
                base = json.optJSONObject("gameInfo") != null ? json.optJSONObject("gameInfo").optJSONObject("base") : null;
            } else {
                base = json.optJSONObject("base");
            }

            if (base != null) {
                iconUrl = base.optString("iconUrl");
            }
        }
        return iconUrl;
    }

    public static String getGameName(JSONObject json) {
        String gameName = null;
        if (json != null) {
            JSONObject base;
            if (json.has("gameInfo")) {
                base = json.optJSONObject("gameInfo") != null ? json.optJSONObject("gameInfo").optJSONObject("base") : null;
            } else {
                base = json.optJSONObject("base");
            }

            if (base != null) {
                gameName = base.optString("name");
            }
        }
        return gameName;
    }

    public static String getPkgName(JSONObject json) {
        String pkgName = "";
        if (json != null) {
            JSONObject pkgBase;
            if (json.has("gameInfo")) {
                pkgBase = json.optJSONObject("gameInfo") != null ? json.optJSONObject("gameInfo").optJSONObject("pkgBase") : null;
            } else {
                pkgBase = json.optJSONObject("pkgBase");
            }

            if (pkgBase != null) {
                pkgName = pkgBase.optString("pkgName");
            }
        }
        return pkgName;
    }


    public static int getVersionCode(JSONObject json) {
        int versionCode = -1;
        if (json != null) {
            JSONObject pkgBase;
            if (json.has("gameInfo")) {
                pkgBase = json.optJSONObject("gameInfo") != null ? json.optJSONObject("gameInfo").optJSONObject("pkgBase") : null;
            } else {
                pkgBase = json.optJSONObject("pkgBase");
            }

            if (pkgBase != null) {
                // -1 means the pkgBase section was missing. A present section without
                // "versionCode" gives 0, because optInt returns 0 for a missing key. getGameId
                // below follows the same rule.
                versionCode = pkgBase.optInt("versionCode");
            }
        }
        return versionCode;
    }

    public static int getGameId(JSONObject json) {
        int gameId = -1;
        if (json != null) {
            JSONObject base;
            if (json.has("gameInfo")) {
                base = json.optJSONObject("gameInfo") != null ? json.optJSONObject("gameInfo").optJSONObject("base") : null;
            } else {
                base = json.optJSONObject("base");
            }

            if (base != null) {
                gameId = base.optInt("gameId");
            }
        }
        return gameId;
    }

    public static String getVersionName(JSONObject json) {
        String versionName = null;
        if (json != null) {
            JSONObject pkgBase;
            if (json.has("gameInfo")) {
                pkgBase = json.optJSONObject("gameInfo") != null ? json.optJSONObject("gameInfo").optJSONObject("pkgBase") : null;
            } else {
                pkgBase = json.optJSONObject("pkgBase");
            }

            if (pkgBase != null) {
                versionName = pkgBase.optString("versionName");
            }
        }
        return versionName;
    }


    public static String getReleaseTime(Game game){
        String releaseDate = null;
        // Any parse failure is caught and ignored, so a start time in another format gives null,
        // as do a missing event or an empty start time.
        if(game!=null&&game.event!=null&&!TextUtils.isEmpty(game.event.startTime)){
            try {
                Date date = simpleDateFormat.parse(game.event.startTime);
                releaseDate = simpleDateFormat1.format(date);
            } catch (Exception e) {

            }
        }
        return releaseDate;
    }


    public boolean isChargeGame(){
        // Only a downloadChargeType of exactly 1 counts as charged. Any other value, or a missing
        // base, gives false.
        return base!=null?(base.downloadChargeType==1):false;
    }
    public double getGameCharge(){
        return base!=null?base.downloadCharge:0.0d;
    }

    /*===============================
     * 处理'先付款再下载'属性的代码
     *===============================*/

    /**
     * @return true：'先付款再下载'
     */
    public boolean isPayFirst(){
        // Pay-first is the same test as isChargeGame. Changing the charge rule changes both.
        return isChargeGame();
    }

    public boolean isUcIdBought(){
        return mStatus != null ? mStatus.isUcIdBought() : false;
    }

    public int getBindStatus(){
        // Status.IN_VALID is returned when no status has been parsed or set.
        return mStatus != null ? mStatus.getBindStatus() : Status.IN_VALID;
    }

    public void setBindStatus(int bindStatus){
        // Creates an empty Status on demand so a bind status can be recorded before any server
        // status arrives. setUcIdBought does the same.
        if(mStatus==null){
            mStatus = new Status();
        }
        mStatus.setBindStatus(bindStatus);
    }

    public void setPaymentStatus(Status status){
        // A null argument is ignored, so this method cannot clear an existing status.
        if(status!=null){
            mStatus=status;
        }
    }

    public boolean isNullPaymentStatus(){
        // True only while no status has been parsed, passed in or created by one of the setters.
        return mStatus==null;
    }

    public double getOriginalPrice(){
        return base == null ? 0 : base.downloadCharge;
    }

    public String getDiscountText(){
        return mSale == null ? "" : mSale.getDiscountText();
    }

    public String getCornerText(){
        return mSale == null ? "" : mSale.getCornerText();
    }

    public String getSaleContent(){
        return mSale == null ? "" : mSale.getSaleContent();
    }

    public String getSaleUrl(){
        return mSale == null ? "" : mSale.getUrl();
    }

    public Sale getSale(){return mSale;}

    public void setUcIdBought(boolean isIdBought){
        if(mStatus==null){
            mStatus = new Status();
        }
        mStatus.setUcIdBought(isIdBought);
    }

    public double getSellingPrice(){
        // A sale, when present, always supplies the price, even if it is higher than the original.
        // Without a sale, the result is base.downloadCharge, or 0 when base is missing.
        return mSale == null ? getOriginalPrice() : mSale.getSaleDownloadCharge();
    }

    //是否有资源包
    public boolean hasDataPackage() {
        // Relies on parse creating pkgDatas only when the "pkgDatas" array exists. An empty array
        // still gives false here.
        if (pkgDatas != null && pkgDatas.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasReserveGift() {
        boolean hasReserveGift = false;
        // True only when reserve has a non-null gift list with at least one entry.
        if (reserve != null && reserve.giftInfoList != null && reserve.giftInfoList.size() > 0) {
            hasReserveGift = true;
        }
        return hasReserveGift;
    }

    public boolean hasGift(){
        return gift != null ? gift.hasGift : false;
    }

    public List<GameTag> getGameTags() {
        return mGameTags;
    }

    public void setGameTags(List<GameTag> mGameTags) {
        this.mGameTags = mGameTags;
    }

    public String getExpertScore() {
        return evaluation != null ? evaluation.expertScore : "";
    }

}
