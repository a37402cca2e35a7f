/*
 * Models one entry of the home-page new-games feed and turns server JSON into it. parseList walks
 * a JSON array and calls parse for each element. It numbers the cards from 1 and, for the weekly
 * schedule layout, parses each card's day and picks which card starts selected. parse copies plain
 * fields, lets some layouts take title and description from other keys, and always builds a player
 * comment, a post and an update object from the same JSON, all sharing one Game instance.
 * writeToParcel and the Parcel constructor keep the same field order.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.content.video.Video;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.rank.RankInfo;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页新游一条数据
 */
public class NewGameIndexItem implements Parcelable {

    /**
     * contentId(游戏/视频）
     */
    public String contentId = "";
    /**
     * 内容id
     */
    public long feedId;
    /**
     * 首页新游类型:自定义的
     */
    public int type;
    /**
     * 广告位ID,注意服务器返回的若为0，这new一个item时需要赋值为父标题的adpId。
     */
    public int adpId;
    /**
     * 广告 id，用于统计
     */
    public int admId;
    /**
     * 内容类型
     */
    public int contentType;
    /**
     * 统计 stat，用于统计
     */
    public String stat;
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String desc;
    /**
     * 跳转url
     */
    public String url;
    /**
     * 每周放送跳转
     */
    public String weeklyUrl;
    /**
     * 图标
     */
    public String imgUrl;
    /**
     * 默认背景色
     */
    public String imgColor;
    /**
     * 时间
     */
    public String timeDesc;
    /**
     * 日期字符串
     */
    public String realTimeDesc;
    /**
     * 周几
     */
    public String weekDesc;
    /**
     * 右上角事件
     */
    public NewGameEventInfo eventInfo;
    /**
     * 游戏信息
     */
    public @Nullable Game gameInfo;
    /**
     * 当前游戏对应的分类榜单
     */
    public RankInfo rankInfo;
    /**
     * 分类榜单列表
     */
    public RankInfo cateRankInfo;
    /**
     * 视频对象
     */
    public Video videoInfo;
    /**
     * 是否选择
     */
    public boolean selected;

    /**
     * 每周放送的日期
     */
    private Date date;

    /**
     * Icon addresses from iconList, in server order; it starts as an empty list so parse can
     * append without a null check.
     */
    public List<String> imgUrls = new ArrayList<>();


    /**
     * 预约人数
     */
    public int reserveCount;
    /**
     * 游戏中人数
     */
    public int playCount;
    //排在第几位
    public int index;

    //第几张卡片，横向列表
    public int mHorizontalIndex;
    /**
     * Offset of this card from the selected weekly card: the selected card gets 1, cards after it
     * 2, 3 and so on, and cards before it -1, -2 counting back; 0 is never used. Only
     * setSelectedForWeekly sets it.
     */
    public int mHorizontalIndex2;
    /**
     * Recommendation id from the JSON recId key; getRecId substitutes a literal when it is empty.
     */
    public String recId;

    /**
     * 热门玩家
     */
    public PlayerContentInfo playerContent;
    /**
     * 热门贴子
     */
    public NewGamePostInfo newGamePostInfo;
    /**
     * 最近更新内容
     */
    public UpdateContentInfo updateContent;

    /**
     * Returns an empty list, never null, for a null or empty array. receiveIndex is passed
     * unchanged to every element, so all items share that index, while mHorizontalIndex gives each
     * its 1-based position: the third element gets 3. For the weekly layout each card's
     * realTimeDesc is parsed into date before setSelectedForWeekly runs, because the selection
     * compares those dates.
     */
    public static ArrayList<NewGameIndexItem> parseList(int type,String stat,int adpId, JSONArray jsonArray,int receiveIndex){
        if(jsonArray!=null&&jsonArray.length()>0){
            int length = jsonArray.length();
            ArrayList<NewGameIndexItem> newList = new ArrayList<>();
            for(int i=0;i<length;i++){
                NewGameIndexItem item = parse(type,stat,adpId,jsonArray.optJSONObject(i),receiveIndex);
                item.mHorizontalIndex=i+1;
                if(type==NewGameViewType.WEEKLY.getType()){
                    item.date = DateUtil.parseDay(item.realTimeDesc);
                }
                newList.add(item);
            }
            if(type==NewGameViewType.WEEKLY.getType()){
                setSelectedForWeekly(newList);
                return newList;
            }
            return newList;
        }
        return new ArrayList<>();
    }

    /**
     * Marks one card as selected: the first whose day equals today, else the first dated after
     * today, else the first card. The list must not be empty, which parseList ensures. Cards
     * without a parsed date are passed over by both searches.
     */
    private static void setSelectedForWeekly(ArrayList<NewGameIndexItem> newList){
        boolean hasSelected = false;
        String today = DateUtil.formatToday();
        Date date = DateUtil.parseDay(today);
        // index ends as the selected card's position, because the loop breaks before incrementing
        // on a match.
        int index = 0;
        for(NewGameIndexItem item:newList){
            // Compares today and the card's date by calendar day through DateUtil.isSameDay.
            if(item.date!=null&& DateUtil.isSameDay(date.getTime(),item.date.getTime())){
                item.selected=true;
                hasSelected=true;
                break;
            }
            index++;
        }
        if(!hasSelected){
            // Reset, since the first search ran past the end without a match.
            index=0;
            for(NewGameIndexItem item:newList){
                if(item.date!=null&&item.date.after(date)){
                    item.selected=true;
                    hasSelected=true;
                    break;
                }
                index++;
            }
        }
        if(!hasSelected){
            // Fallback: the first card, at position 0.
            index=0;
            newList.get(0).selected=true;
        }
        // Trace with five cards and the card at position 2 selected: index starts at -2, so the
        // first two cards get -2 and -1; on reaching 0 it jumps to 1, so the selected card gets 1
        // and the last two get 2 and 3.
        index = -index;
        for(NewGameIndexItem item:newList){
            // Skips 0 so the selected card is numbered 1; this fires once, when the count reaches
            // the selected position.
            if(index==0){
                index++;
            }
            item.mHorizontalIndex2=index;
            index++;
        }
    }

    /**
     * Builds one card from a JSON object, which must not be null. type, stat and index come from
     * the caller rather than the JSON. Missing keys become empty strings or 0, and nested objects
     * stay null when absent.
     */
    public static NewGameIndexItem parse(int type, String stat,int adpId, JSONObject jsonObject,int index) {
        NewGameIndexItem item = new NewGameIndexItem();
        item.contentId = jsonObject.optString("contentId");
        item.index = index;
        item.type = type;
        item.adpId = jsonObject.optInt("adpId");
        // An adpId of 0 or below, a missing key included, falls back to the caller's adpId: JSON 0
        // with parent 1203 gives 1203.
        if(item.adpId<=0){
            item.adpId = adpId;
        }
        item.recId = jsonObject.optString("recId");
        item.admId = jsonObject.optInt("admId");
        item.reserveCount = jsonObject.optInt("reserveCount");
        item.playCount = jsonObject.optInt("playCount");
        item.contentType = jsonObject.optInt("contentType");
        item.stat = stat;
        item.title = jsonObject.optString("title");
        item.desc = jsonObject.optString("desc");
        // Banner cards take title and desc from the slogan keys, overwriting the values read just
        // above; big-image cards take desc from contentTitle.
        if(NewGameViewType.BANNER.getType()==type){
            item.title= jsonObject.optString("solgan");
            item.desc = jsonObject.optString("littleSlogan");
        }
        if (NewGameViewType.BIG_IMAGE.getType() == type) {
            item.desc = jsonObject.optString("contentTitle");
        }
        item.url = jsonObject.optString("url");
        item.weeklyUrl = jsonObject.optString("playUrl");
        item.imgUrl = jsonObject.optString("imgUrl");
        item.imgColor = jsonObject.optString("imgColor");
        item.timeDesc = jsonObject.optString("timeDesc");
        item.realTimeDesc = jsonObject.optString("realTimeDesc");
        item.weekDesc = jsonObject.optString("weekDesc");

        JSONObject eventInfoJson = jsonObject.optJSONObject("eventInfo");
        if (eventInfoJson != null) {
            item.eventInfo = NewGameEventInfo.parse(eventInfoJson);
        }

        JSONObject gameInfoJson = jsonObject.optJSONObject("gameInfo");
        if (gameInfoJson != null) {
            item.gameInfo = Game.parse(gameInfoJson);
        }
        JSONObject rankInfoJson = jsonObject.optJSONObject("rankInfo");
        if (rankInfoJson != null) {
            item.rankInfo = RankInfo.parse(rankInfoJson);
        }
        JSONObject cateRankInfoJson = jsonObject.optJSONObject("cateRankInfo");
        if (cateRankInfoJson != null) {
            item.cateRankInfo = RankInfo.parse(cateRankInfoJson);
        }
        JSONObject videoInfo = jsonObject.optJSONObject("video");
        if (videoInfo != null) {
            item.videoInfo = Video.parse(videoInfo);
        }

        JSONArray iconList = jsonObject.optJSONArray("iconList");
        if(iconList!=null&&iconList.length()>0){
           for(int i=0;i<iconList.length();i++){
               item.imgUrls.add(iconList.optString(i));
           }
        }

        // The player, post and update objects below are built for every card whatever its layout,
        // all from top-level keys of the same JSON, so their fields stay empty when the layout
        // does not supply them.
        PlayerContentInfo player = new PlayerContentInfo();
        player.playTime = jsonObject.optString("playTime");
        player.userRecommendRate = jsonObject.optString("userRecommendRate");
        player.content = jsonObject.optString("content");
        player.commentId = jsonObject.optString("commentId");
        player.imgUrl = jsonObject.optString("imgUrl");
        // Shares the Game instance parsed above instead of parsing it again; the post and update
        // objects get the same object, so a change through one is seen by all.
        if (jsonObject.optJSONObject("gameInfo") != null) {
            player.game = item.gameInfo;
        }
        // The user and its honor list are read twice, here and for the post, giving two separate
        // User instances with the same data.
        JSONObject userInfo = jsonObject.optJSONObject("user");
        if (userInfo != null) {
            player.user = new User();
            player.user.ucid = userInfo.optInt("ucid");
            player.user.nickName = userInfo.optString("nickName");
            player.user.avatarUrl = userInfo.optString("avatarUrl");
            JSONArray honorList = userInfo.optJSONArray("honorList");
            if (honorList != null && honorList.length() > 0) {
                player.user.honorList = new ArrayList<>();
                for (int i = 0; i < honorList.length(); i++) {
                    JSONObject honorInfo = honorList.optJSONObject(i);
                    UserHonor honor = new UserHonor();
                    honor.honorTitle = honorInfo.optString("honorTitle");
                    honor.certificateType = honorInfo.optInt("certificateType");
                    honor.certificateDescUrl = honorInfo.optString("certificateDescUrl");
                    player.user.honorList.add(honor);
                }
            }
        }
        item.playerContent = player;

        NewGamePostInfo posts = new NewGamePostInfo();
        posts.summary = jsonObject.optString("summary");
        String tag = jsonObject.optString("tag");
        // Maps the tag text to a number: "火" gives 1, "爆" gives 2, and anything else, a missing
        // tag included, gives 0.
        if ("火".equals(tag)) {
            posts.titleTag = 1;
        } else if ("爆".equals(tag)) {
            posts.titleTag = 2;
        } else {
            posts.titleTag = 0;
        }
        posts.image = jsonObject.optString("imageUrl");
        posts.contentId = jsonObject.optString("contentId");
        posts.showTime = jsonObject.optString("showTime");
        if (jsonObject.optJSONObject("gameInfo") != null) {
            posts.game = item.gameInfo;
        }
        JSONObject board = jsonObject.optJSONObject("board");
        if (board != null) {
            // Board name and id are kept only when the board carries a positive gameId; otherwise
            // they stay null and 0.
            if (board.optInt("gameId") > 0) {
                posts.gameBoardName = board.optString("boardName");
                posts.boardId = board.optInt("boardId");
            }
        }
        JSONObject postUser = jsonObject.optJSONObject("user");
        if (postUser != null) {
            posts.user = new User();
            posts.user.ucid = postUser.optInt("ucid");
            posts.user.nickName = postUser.optString("nickName");
            // userName mirrors the nickname so the post can show the author without going through
            // user.
            posts.userName = posts.user.nickName;
            posts.user.avatarUrl = postUser.optString("avatarUrl");
            JSONArray honorList = postUser.optJSONArray("honorList");
            if (honorList != null && honorList.length() > 0) {
                posts.user.honorList = new ArrayList<>();
                for (int i = 0; i < honorList.length(); i++) {
                    JSONObject honorInfo = honorList.optJSONObject(i);
                    UserHonor honor = new UserHonor();
                    honor.honorTitle = honorInfo.optString("honorTitle");
                    honor.certificateType = honorInfo.optInt("certificateType");
                    honor.certificateDescUrl = honorInfo.optString("certificateDescUrl");
                    posts.user.honorList.add(honor);
                }
                // The post's certificate type comes from the first honor only; the list is
                // non-empty here because this block runs only when honorList has elements.
                if(posts.user.honorList.get(0)!=null){
                    posts.certificateType=posts.user.honorList.get(0).certificateType;
                }
            }
        }
        item.newGamePostInfo = posts;

        UpdateContentInfo update = new UpdateContentInfo();
        update.updateInfo = jsonObject.optString("updateInfo");
        update.updateTime = jsonObject.optString("updateTime");
        update.updateTimestamp = jsonObject.optLong("updateTimestamp");
        update.imageUrl = jsonObject.optString("imageUrl");
        if (jsonObject.optJSONObject("gameInfo") != null) {
            update.game = item.gameInfo;
        }
        item.updateContent = update;
        return item;
    }

    /**
     * Joins the given type and stat with an underscore; a null stat leaves an empty suffix, so
     * getStatFrom("card") with no stat returns "card_".
     */
    public String getStatFrom(String type){
        return String.format("%s_%s",type,stat==null?"":stat);
    }
    /**
     * Falls back to the literal "recid" when recId is null or empty, so callers always get a
     * non-empty string.
     */
    public String getRecId(){
        if(!TextUtils.isEmpty(recId)){
            return recId;
        }
        return "recid";
    }

    /**
     * Empty string, not null, when no video was parsed.
     */
    public String getVideoCover() {
        if (this.videoInfo != null) {
            return videoInfo.cover;
        }
        return "";
    }

    /**
     * 0 stands for no game when gameInfo was absent from the JSON.
     */
    public int getGameId() {
        if (gameInfo != null) {
            return gameInfo.getGameId();
        }
        return 0;
    }


    public NewGameIndexItem() {
    }


    /**
     * Must read fields in exactly the order writeToParcel writes them; a new field goes at the
     * same place in both.
     */
    protected NewGameIndexItem(Parcel in) {
        contentId = in.readString();
        feedId = in.readLong();
        type = in.readInt();
        adpId = in.readInt();
        admId = in.readInt();
        contentType = in.readInt();
        stat = in.readString();
        title = in.readString();
        desc = in.readString();
        url = in.readString();
        weeklyUrl = in.readString();
        imgUrl = in.readString();
        imgColor = in.readString();
        timeDesc = in.readString();
        realTimeDesc = in.readString();
        weekDesc = in.readString();
        // Each nested Parcelable is read with its own class's loader and comes back null if it was
        // written as null.
        eventInfo = in.readParcelable(NewGameEventInfo.class.getClassLoader());
        gameInfo = in.readParcelable(Game.class.getClassLoader());
        rankInfo = in.readParcelable(RankInfo.class.getClassLoader());
        videoInfo = in.readParcelable(Video.class.getClassLoader());
        // selected travels as one byte, nonzero meaning true.
        selected = in.readByte() != 0;
        imgUrls = in.createStringArrayList();
        reserveCount = in.readInt();
        playCount = in.readInt();
        index = in.readInt();
        mHorizontalIndex = in.readInt();
        mHorizontalIndex2 = in.readInt();
        recId = in.readString();
        playerContent = in.readParcelable(PlayerContentInfo.class.getClassLoader());
        newGamePostInfo = in.readParcelable(NewGamePostInfo.class.getClassLoader());
        updateContent = in.readParcelable(UpdateContentInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeLong(feedId);
        dest.writeInt(type);
        dest.writeInt(adpId);
        dest.writeInt(admId);
        dest.writeInt(contentType);
        dest.writeString(stat);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(weeklyUrl);
        dest.writeString(imgUrl);
        dest.writeString(imgColor);
        dest.writeString(timeDesc);
        dest.writeString(realTimeDesc);
        dest.writeString(weekDesc);
        dest.writeParcelable(eventInfo, flags);
        dest.writeParcelable(gameInfo, flags);
        dest.writeParcelable(rankInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeStringList(imgUrls);
        dest.writeInt(reserveCount);
        dest.writeInt(playCount);
        dest.writeInt(index);
        dest.writeInt(mHorizontalIndex);
        dest.writeInt(mHorizontalIndex2);
        dest.writeString(recId);
        dest.writeParcelable(playerContent, flags);
        dest.writeParcelable(newGamePostInfo, flags);
        dest.writeParcelable(updateContent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewGameIndexItem> CREATOR = new Creator<NewGameIndexItem>() {
        @Override
        public NewGameIndexItem createFromParcel(Parcel in) {
            return new NewGameIndexItem(in);
        }

        @Override
        public NewGameIndexItem[] newArray(int size) {
            return new NewGameIndexItem[size];
        }
    };

    /**
     * True only when date equals the start of today to the millisecond; both sides come from
     * DateUtil.parseDay. Only parseList sets date, and only for weekly cards, so every other card
     * returns false.
     */
    public boolean isToday(){
        boolean today = false;
        if(date!=null){
            long time = DateUtil.parseDay(DateUtil.formatToday()).getTime()-date.getTime();
            today = time==0;
        }
        return today;
    }
}
