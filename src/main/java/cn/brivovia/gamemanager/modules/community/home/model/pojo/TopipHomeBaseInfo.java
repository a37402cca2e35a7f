/*
 * Holds a topic's detail and its related board list as parsed by fastjson, with plain accessors
 * and a debug toString.
 */
package cn.brivovia.gamemanager.modules.community.home.model.pojo;

import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.topic.Topic;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TopipHomeBaseInfo {
    /**
     * The JSON key is topicDetailDTO, so renaming this field does not change which key fastjson
     * reads or writes.
     */
    @JSONField(name = "topicDetailDTO")
    public Topic topicDetail;

    /**
     * Bound to the JSON key boardDTOList rather than to the field name.
     */
    @JSONField(name = "boardDTOList")
    public List<BoardInfo> boardInfoList;

    public Topic getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(Topic topicDetail) {
        this.topicDetail = topicDetail;
    }

    public List<BoardInfo> getBoardInfoList() {
        return boardInfoList;
    }

    public void setBoardInfoList(List<BoardInfo> boardInfoList) {
        this.boardInfoList = boardInfoList;
    }

    @Override
    public String toString() {
        return "TopipHomeBaseInfo{" +
                "topicDetail=" + topicDetail +
                ", boardInfoList=" + boardInfoList +
                '}';
    }
}
