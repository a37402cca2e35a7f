/*
 * Panel data of type 1102 built around one content item, holding an interactive sub-model and a
 * guide-shown flag, and producing a statistics map from the content's ids.
 */
package cn.brivovia.moment.videodetail.model.pojo;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.HashMap;

public class VideoAuthInfoVO extends AbsPostDetailPanelData {

    public ContentDetail mContentDetail;
    public VideoInteractiveVO mVideoInteractiveVO;
    public boolean mHasAlreadyShowGuide;

    public VideoAuthInfoVO(ContentDetail contentDetail) {
        this.mContentDetail = contentDetail;
        panelType = 1102;
    }

    /**
     * Only keys with data are added: topic_id from the first topic, forum_id when a board exists,
     * and game_id when the game id is nonzero, each turned into a string by concatenation. A null
     * mContentDetail gives an empty map.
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
