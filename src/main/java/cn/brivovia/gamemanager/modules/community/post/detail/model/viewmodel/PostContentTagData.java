/*
 * Panel data that only wraps the post's ContentDetail, leaving the panel to read whatever it needs
 * from it.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

public class PostContentTagData extends AbsPostDetailPanelData {
    public ContentDetail contentDetail;
}
