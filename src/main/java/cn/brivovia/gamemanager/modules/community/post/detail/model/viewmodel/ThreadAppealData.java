/*
 * Appeal panel data for a post, holding only the post's ContentDetail for the panel to read from.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴申诉数据
 * 
 */
public class ThreadAppealData extends AbsPostDetailPanelData{
	public ContentDetail contentDetail;
}
