package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴子回复空数据
 * 
 */
public class PostReplyEmptyData extends AbsPostDetailPanelData {
	/**
	 * 是否只看楼主
	 */
	public boolean isWatchLz = false;
}
