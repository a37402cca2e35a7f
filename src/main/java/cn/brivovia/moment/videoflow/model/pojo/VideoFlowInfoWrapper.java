/*
 * Immutable pair of a content item and a load-type string, both fixed at construction.
 */
package cn.brivovia.moment.videoflow.model.pojo;

import cn.brivovia.gamemanager.model.content.ContentDetail;

public class VideoFlowInfoWrapper {

    public final ContentDetail contentDetail;
    public final String loadType;
    public VideoFlowInfoWrapper(ContentDetail contentDetail, String loadType) {
        this.contentDetail = contentDetail;
        this.loadType = loadType;
    }

}
