/*
 * Holds one barrage together with the content id and the video author's id, plus the position it
 * occupies in a list, which is set after construction.
 */
package cn.brivovia.moment.comment.list.model.pojo;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.stat.AcStat;
import cn.brivovia.gamemanager.model.content.comment.Barrage;

/**
 * 经过处理后的弹幕实体
 */
public class MomentDanmu {

    public Barrage barrage;
    public String contentId;
    public long videoAuthorId;

    /** 在列表中的下标 */
    public int index;

    public MomentDanmu(@NonNull Barrage barrage, String contentId, long videoAuthorId, AcStat acStat) {
        this.barrage = barrage;
        this.contentId = contentId;
        this.videoAuthorId = videoAuthorId;
    }

    /**
     * index stays 0 until this is called, so a caller that skips it cannot tell the first item
     * from an unplaced one.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
