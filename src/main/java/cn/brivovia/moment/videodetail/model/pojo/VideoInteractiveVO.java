/*
 * Panel data around one content item with a progress value and an icon-shown flag. It builds the
 * same statistics map as the other video panels, plus recommendation and scene keys.
 */
package cn.brivovia.moment.videodetail.model.pojo;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.HashMap;

public class VideoInteractiveVO extends AbsPostDetailPanelData {

    public ContentDetail mContentDetail;
    public int mProgress;
    public boolean mAlreadyHasShowWeChatIcon;

    /**
     * Unlike the other video panels, no panelType is assigned here.
     */
    public VideoInteractiveVO(ContentDetail contentDetail) {
        this.mContentDetail = contentDetail;
    }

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
            // recid and k1 are added whenever content is present, without the empty or zero checks
            // the other keys get.
            hashMap.put("recid", mContentDetail.getRecId());
            hashMap.put("k1", mContentDetail.fromScene);
        }
        return hashMap;
    }
}
