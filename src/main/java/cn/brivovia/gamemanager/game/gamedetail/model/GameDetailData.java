/*
 * Builds the ordered list of sections for a game detail page from one combined request response,
 * and carries an entry through a Parcel. parse decodes each sub-result, which is keyed by an
 * ApiRequestType ordinal, and adds a section only when its data is present. Almost every section
 * is followed by an empty entry of itemType 25. The itemType of each entry fixes which Parcelable
 * sits in data. convertFromAbsPanelData turns recommend items into entries with types 1001 to
 * 1003.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.util.ForumHelper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 游戏详情页面里的信息数据
 */
public class GameDetailData implements Parcelable {
    /**
     * Section kind set by parse or convertFromAbsPanelData; each value pairs with one data type,
     * for example 20 with EarnGoldInfo. Entries of type 25 and 26 carry neither a title nor data.
     */
    public int itemType;

    /**
     * 每个分区显示的标题
     */
    public String title;

    /**
     * 对应分区的信息数据
     */
    public Parcelable data;

    /**
     * Set only by convertFromAbsPanelData, for entries of itemType 1001, 1002 or 1003; parse
     * leaves it null.
     */
    public RecommendItem recommendData;

    public GameDetailData() {

    }

    /**
     * gameDetail and gameDetail.game must be non-null, because the closing related-info section
     * reads game.pkgBase, game.time and game.detail without checks. isUninstalled drops the media,
     * tag, review and description data, the must-read section and the whole hidden part.
     * isHideExtraInfo drops only the hidden part. gameId is passed to the thread section.
     */
    public static ArrayList<GameDetailData> parse(JSONObject object, GameDetail gameDetail,
                                                  boolean isUninstalled,
                                                  boolean isHideExtraInfo,
                                                  int gameId) {
        // Used only to look up section titles in string resources.
        AfuBaseApplication clientApplication = BrivoViaClientApplication.getInstance();
        ArrayList<GameDetailData> dataList = new ArrayList<>();
        GameDetailInfo mGameDetailInfo = new GameDetailInfo();
        // Notice data, recharge data and the extended intro are read for every game; media, tags,
        // review and description are read only when isUninstalled is false.
        mGameDetailInfo.setGameNoticeListByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_NOTICE_INFO.ordinal())));
        mGameDetailInfo.setRechargeInfoByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_RECHARGE_INFO.ordinal())));
        mGameDetailInfo.setGameDetailExInfo(object);
        if (!isUninstalled) {
            mGameDetailInfo.setGameVideoImageByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_VIDEO_IMAGE_INFO.ordinal())));
            mGameDetailInfo.setGameImageListByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_IMAGE_INFO.ordinal())));
            mGameDetailInfo.setGameTagListByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_TAG_INFO.ordinal())));
            // Review and description text both go through ForumHelper.stripHtmlTags before they
            // are stored.
            mGameDetailInfo.gameReview = (ForumHelper.stripHtmlTags(gameDetail.game.evaluation.instruction));
            mGameDetailInfo.gameDescription = (ForumHelper.stripHtmlTags(gameDetail.game.detail.description));
            mGameDetailInfo.setGamePlayerImageByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_PLAYER_IMG_INFO.ordinal())));
        }

        // The group info takes a game id, which falls back to 0 when gameDetail or its game is
        // null.
        JSONObject qqListJsonObj = object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_FREE_LIST_ANOTHER.ordinal()));
        if (qqListJsonObj != null) {
            int qqGroupGameId = 0;
            if (gameDetail != null && gameDetail.game != null) {
                qqGroupGameId = gameDetail.game.getGameId();
            }
            mGameDetailInfo.gameQQGroupInfo = GameQQGroupInfos.parse(qqListJsonObj, qqGroupGameId);
        }

        // The info section is added when the extended intro, a non-empty notice list, a non-empty
        // tag list or recharge info is present. It is also always added when isUninstalled is
        // false, even if all four of those are empty.
        if (mGameDetailInfo.gameDetailExInfo != null || (mGameDetailInfo.gameNoticeList != null && mGameDetailInfo.gameNoticeList.size() != 0) ||
                (mGameDetailInfo.gameTagList != null && mGameDetailInfo.gameTagList.size() != 0) ||
                mGameDetailInfo.rechargeInfo != null || !isUninstalled) {
            GameDetailData templeData = new GameDetailData();
            // Each section is appended together with a following type 25 entry, and the pairs come
            // out in the order the blocks run, so moving a block moves its section in the list.
            templeData.itemType = 1;
            templeData.title = clientApplication.getString(R.string.game_detail_image_title);
            templeData.data = mGameDetailInfo;
            dataList.add(templeData);

            templeData = new GameDetailData();
            templeData.itemType = 25;
            dataList.add(templeData);

        }

        // 赚金币。
        EarnGoldInfo earnGoldInfo = EarnGoldInfo.parse(object);
        // EarnGoldInfo.parse returns null when its sub-result or first list entry is missing, and
        // then the section is skipped. Its title comes from the entry's itemName rather than from
        // a resource.
        if (earnGoldInfo != null) {
            GameDetailData templeData = new GameDetailData();
            templeData.itemType = 20;
            templeData.title = earnGoldInfo.getItemName();
            templeData.data = earnGoldInfo;
            dataList.add(templeData);
            templeData = new GameDetailData();
            templeData.itemType = 25;
            dataList.add(templeData);
        }


        // Future events are read with false and past events with true into the same GameEventInfo;
        // the section appears when hasGameEvent reports any event.
        GameEventInfo gameEventInfo = new GameEventInfo();
        gameEventInfo.putGameEventByJsonObject(
                object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_EVENTS_FUTURE.ordinal())), false);
        gameEventInfo.putGameEventByJsonObject(
                object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_EVENTS_PAST.ordinal())), true);

        if (gameEventInfo.hasGameEvent()) {
            GameDetailData templeData = new GameDetailData();
            templeData.itemType = 2;
            templeData.title = clientApplication.getString(R.string.game_detail_event_title);
            templeData.data = gameEventInfo;
            dataList.add(templeData);

            templeData = new GameDetailData();
            templeData.itemType = 25;
            dataList.add(templeData);
        }

        // 相关 G 区信息。
        JSONObject gzoneJsonObj = object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GZONE_THREADS.ordinal()));
        if (gzoneJsonObj != null) {
            JSONObject contentJsonObj = gzoneJsonObj.optJSONObject("data");
            if (contentJsonObj != null) {
                JSONObject urlListJsonObj = contentJsonObj.optJSONObject("urlList");
                // hasOfficial is 0 when the key is absent, as optInt gives, and is passed on with
                // the parsed url list and threads.
                int hasOfficial = contentJsonObj.optInt("hasOfficial");
                UrlList urlList = UrlList.parse(urlListJsonObj);
                ArrayList<Theme> gzoneList = Theme.parse(contentJsonObj.optJSONArray("threadList"));
                // The thread section needs at least one parsed thread; a url list on its own adds
                // nothing.
                if (gzoneList != null && gzoneList.size() > 0) {
                    GameDetailData templeData = new GameDetailData();
                    templeData.itemType = 21;
                    templeData.title = clientApplication.getString(R.string.game_detail_related_info_title);
                    templeData.data = new GameThreads(gameId, urlList, gzoneList, hasOfficial);
                    dataList.add(templeData);

                    templeData = new GameDetailData();
                    templeData.itemType = 25;
                    dataList.add(templeData);
                }
            }
        }

        // isSimple 且游戏必读不为空时，显示游戏必读
        if (!isUninstalled && gameDetail.game.base.isSimple) {
            // The must-read section needs isUninstalled false, base.isSimple true and a non-empty
            // readme. The entry is built before the emptiness check but is added only when that
            // check passes.
            PlayerMustReadInfo playerMustRead = new PlayerMustReadInfo();
            playerMustRead.description = gameDetail.game.detail.readme;
            GameDetailData templeData = new GameDetailData();
            templeData.itemType = 5;
            templeData.title = clientApplication.getString(R.string.game_detail_player_must_read_title);
            templeData.data = playerMustRead;
            if (!TextUtils.isEmpty(playerMustRead.description)) {
                dataList.add(templeData);

                templeData = new GameDetailData();
                templeData.itemType = 25;
                dataList.add(templeData);
            }
        }

        // 隐藏部分
        if (!isUninstalled && !isHideExtraInfo) {
            // 评分总结
            JSONObject evaluationSummaryJO = object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_EVALUATION_SUMMARY.ordinal()));
            // The hidden part runs only when isUninstalled and isHideExtraInfo are both false. The
            // evaluation summary section, which has no title, needs its sub-result to be present
            // and GameEvaluationSummary.parse to return non-null.
            if (evaluationSummaryJO != null) {
                GameEvaluationSummary evaluationSummary = GameEvaluationSummary.parse(evaluationSummaryJO);
                if (evaluationSummary != null) {
                    GameDetailData gameComment = new GameDetailData();
                    gameComment.itemType = 27;
                    gameComment.data = evaluationSummary;
                    dataList.add(gameComment);

                    gameComment = new GameDetailData();
                    gameComment.itemType = 25;
                    dataList.add(gameComment);
                }
            }

            JSONObject gameCommentJO = object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_COMMENT.ordinal()));
            // Comments are tried when the game is not marked isBreak, or when comment data is
            // present anyway; a game with isBreak set and no comment data gets no comment section.
            if (!gameDetail.game.base.isBreak || gameCommentJO != null) {
                GameCommentInfo gameCommentInfo = new GameCommentInfo();
                // setCommentListByJSONObject reports whether any comment was found, and the score
                // sub-result is parsed only in that case.
                boolean hasComment = gameCommentInfo.setCommentListByJSONObject(gameCommentJO, gameDetail.game.getGameId());
                if (hasComment) {
                    gameCommentInfo.setScoreByJSONObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_COMMENT_SCORE.ordinal())));

                    GameDetailData gameComment = new GameDetailData();
                    gameComment.itemType = 3;
                    gameComment.title = clientApplication.getString(R.string.game_detail_comment_title);
                    gameComment.data = gameCommentInfo;
                    dataList.add(gameComment);

                    gameComment = new GameDetailData();
                    gameComment.itemType = 25;
                    dataList.add(gameComment);
                }
            }

            GameArticleInfo mGameArticleInfo = new GameArticleInfo();
            mGameArticleInfo.setGameVideoInfoByJsonObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_LIVE.ordinal())), object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_VIDEO.ordinal())));
            mGameArticleInfo.setGameArticleListByJSONObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_ARTICAL_INFO.ordinal())));
            mGameArticleInfo.setArticleTagListByJSONObject(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_ARTICAL_TAG.ordinal())));
            // The article section is gated by isValidte, which runs after live, video, article
            // list and article tag data have all been read into one GameArticleInfo.
            if (mGameArticleInfo.isValidte()) {
                GameDetailData gameComment = new GameDetailData();
                gameComment.itemType = 16;
                gameComment.title = clientApplication.getString(R.string.game_detail_artical_title);
                gameComment.data = mGameArticleInfo;
                dataList.add(gameComment);

                gameComment = new GameDetailData();
                gameComment.itemType = 25;
                dataList.add(gameComment);
            }

            JSONObject playListTopJsonObj = object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_PLAY_LIST_ITEM.ordinal()));
            if (playListTopJsonObj != null) {
                // The title info is parsed before data.list is checked, but it becomes the type 24
                // header only when that list has items.
                GamePlayTitleInfo gamePlayTitleInfo = GamePlayTitleInfo.parse(playListTopJsonObj);

                JSONObject contentJsonObj = playListTopJsonObj.optJSONObject("data");
                if (contentJsonObj != null) {
                    List<PlayListGameListItem> playListItems = PlayListGameListItem.parse(contentJsonObj.optJSONArray("list"));
                    if (playListItems != null && !playListItems.isEmpty()) {
                        GameDetailData playListGameTitleItem = new GameDetailData();
                        playListGameTitleItem.itemType = 24;
                        playListGameTitleItem.data = gamePlayTitleInfo;
                        dataList.add(playListGameTitleItem);

                        // Items are separated by type 26 entries and the run ends with one type 25
                        // entry, so three items give 24, 23, 26, 23, 26, 23, 25.
                        for (int i = 0; i < playListItems.size(); i++) {
                            GameDetailData playListGameItem = new GameDetailData();
                            playListGameItem.itemType = 23;
                            playListGameItem.data = playListItems.get(i);
                            dataList.add(playListGameItem);
                            // Skips the separator after the last item so that only the closing
                            // type 25 entry follows it.
                            if (i < playListItems.size() - 1){
                                GameDetailData separator = new GameDetailData();
                                separator.itemType = 26;
                                dataList.add(separator);
                            }
                        }
                        GameDetailData separator = new GameDetailData();
                        separator.itemType = 25;
                        dataList.add(separator);
                    }
                }
            }
            // 大数据推荐
            if (gameDetail.game.base.isSimple) {
                LikeGameInfo gameLikeList = LikeGameInfo.parse(object.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_LIKE_ITEM.ordinal())));
                if (gameLikeList != null) {
                    String gameName = gameDetail.game.getGameName();
                    GameDetailData gameComment = new GameDetailData();
                    gameComment.itemType = 4;
                    // The title is built by inserting the game name into a fixed Chinese phrase
                    // instead of a string resource.
                    gameComment.title = "下了" + gameName + "的人还会下载";
                    gameComment.data = gameLikeList;
                    dataList.add(gameComment);

                    gameComment = new GameDetailData();
                    gameComment.itemType = 25;
                    dataList.add(gameComment);
                }
            }
        }

        // The related-info section is added for every game, last and with no separator after it,
        // so a returned list is never empty.
        GameDetailData templeData = new GameDetailData();
        GameRelatedInfo gameRelatedInfo = new GameRelatedInfo();
        // When pkgBase is null, a fixed literal is shown in place of a version name.
        gameRelatedInfo.version = gameDetail.game.pkgBase != null ? gameDetail.game.pkgBase.versionName : "未知";
        gameRelatedInfo.updateTime = gameDetail.game.time.pkgUploadTime;
        gameRelatedInfo.supportInfo = gameDetail.game.detail.supportInfo;
        templeData.itemType = 17;
        templeData.title = clientApplication.getString(R.string.game_detail_related_info_title);
        templeData.data = gameRelatedInfo;
        dataList.add(templeData);
        return dataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only title, itemType and data are written, in that order; recommendData is not written, so
     * an instance rebuilt from a Parcel has it null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.itemType);
        // writeParcelable records the concrete class of data, so any section data type can be
        // restored; a null data is written as a null marker.
        dest.writeParcelable(this.data, 0);
    }

    /**
     * Reads the fields back in the order that writeToParcel wrote them.
     */
    protected GameDetailData(Parcel in) {
        this.title = in.readString();
        this.itemType = in.readInt();
        // The GameDetailData class loader is used to find the stored class of data when it is
        // recreated.
        this.data = in.readParcelable(GameDetailData.class.getClassLoader());
    }

    public static final Parcelable.Creator<GameDetailData> CREATOR = new GameDetailDataCreator();


    /**
     * recommendItems must be non-null. The result holds one entry for each item of type 1, 2 or 3,
     * so it may be shorter than the input.
     */
    public static ArrayList<GameDetailData> convertFromAbsPanelData(List<RecommendItem> recommendItems) {
        ArrayList<GameDetailData> list = new ArrayList<>();
        for (RecommendItem item : recommendItems) {
            GameDetailData detailData = new GameDetailData();
            //对齐服务器的类型和客户端的类型
            switch (item.itemType) {
                case 1:
                    detailData.itemType = 1001;
                    break;
                case 2:
                    detailData.itemType = 1002;
                    break;
                case 3:
                    detailData.itemType = 1003;
                    break;
                default:
                    // continue applies to the for loop, so an item of any other type adds nothing:
                    // types 1, 5, 3 give entries of type 1001 and 1003.
                    continue;
            }
            detailData.recommendData = item;
            list.add(detailData);
        }

        return list;
    }

}
