/*
 * Panel data of type 1103 that copies the first game, game id, content id, board id and
 * recommendation id out of a content item at construction. The getters return those copies, while
 * buildStatMap reads the stored content item again each time and produces the same map as the
 * other video panels.
 */
package cn.brivovia.moment.videodetail.model.pojo;

import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.HashMap;

/**
 * 相关游戏
 */
public class VideoGameInfoVO extends AbsPostDetailPanelData {

    private ContentDetail mContentDetail;

    private Game mGame;
    /**
     * These values are copied at construction, so assigning new values to the content item's
     * fields later does not change them.
     */
    private int mGameId;
    private String mContentId;
    private int mBoardId;
    private String mRecId;


    public VideoGameInfoVO(ContentDetail contentDetail) {
        // initData runs before the field is stored and reads contentDetail directly, so a null
        // argument throws here.
        initData(contentDetail);
        this.mContentDetail = contentDetail;
        panelType = 1103;
    }

    private void initData(ContentDetail contentDetail) {
        // Only the first game in the list is used; with no games, mGame stays null and mGameId
        // stays 0.
        if (!CollectionUtils.isEmpty(contentDetail.gameInfoList)) {
            mGame = contentDetail.gameInfoList.get(0);
            mGameId = mGame.getGameId();
        }
        mContentId = contentDetail.contentId;
        mBoardId = contentDetail.getBoardId();
        mRecId = contentDetail.recId;
    }

    public Game getGame() {
        return mGame;
    }

    public int getGameId() {
        return mGameId;
    }

    public String getContentId() {
        return mContentId;
    }

    public int getBoardId() {
        return mBoardId;
    }

    public String getRecId() {
        return mRecId;
    }

    /**
     * Reads mContentDetail live rather than the cached fields, and game_id comes from the content
     * item, so it can differ from getGameId if the content changed.
     */
    public HashMap<Object, Object> buildStatMap() {
        HashMap<Object, Object> hashMap = new HashMap<>();
        if (mContentDetail != null) {
            hashMap.put("content_id", mContentDetail.contentId);//内容 ID
            if (mContentDetail.topicList != null && !mContentDetail.topicList.isEmpty()) {
                hashMap.put("topic_id", mContentDetail.topicList.get(0).topicId + "");//话题ID
            }
            if (mContentDetail.board != null) {
                hashMap.put("forum_id", mContentDetail.board.boardId + "");    //板块id
            }
            if (mContentDetail.getGameId() != 0) {
                hashMap.put("game_id", mContentDetail.getGameId() + "");  //游戏 ID
            }
        }
        return hashMap;
    }

}
