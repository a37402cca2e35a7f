/*
 * Wraps content items into list entries that carry a view type and a recommendation scene type,
 * and convert does this for a whole content list at once.
 */
package cn.brivovia.moment.videodetail.model.pojo;

import cn.brivovia.gamemanager.model.content.ContentDetail;

import java.util.ArrayList;
import java.util.List;

public class RelatedVideoSubItemVO {

    public static int SCENETYPE_NON_ALGORITHM = 0;//非算法推荐
    public static int SCENETYPE_ALGORITHM_REC = 1;//算法推荐

    public int viewType;
    public ContentDetail contentDetail;
    public int sceneType;

    public RelatedVideoSubItemVO() {
    }

    public RelatedVideoSubItemVO(int viewType, ContentDetail contentDetail, int sceneType) {
        this.viewType = viewType;
        this.contentDetail = contentDetail;
        this.sceneType = sceneType;
    }

    /**
     * Every entry gets viewType 0 and SCENETYPE_ALGORITHM_REC; a null list gives an empty result,
     * and null elements are wrapped as they are.
     */
    public static List<RelatedVideoSubItemVO> convert(List<ContentDetail> list) {
        List<RelatedVideoSubItemVO> vos = new ArrayList<>();
        int sceneType = SCENETYPE_ALGORITHM_REC;
        if (null != list) {
            for (ContentDetail contentDetail : list) {
                vos.add(new RelatedVideoSubItemVO(0, contentDetail, sceneType));
            }
        }
        return vos;
    }

}
