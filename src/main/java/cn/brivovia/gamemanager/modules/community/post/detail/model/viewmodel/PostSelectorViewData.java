package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴子筛选区域数据
 * 
 */
public class PostSelectorViewData extends AbsPostDetailPanelData {
	/**
	 * 是否只看楼主
	 */
	public boolean isWatchLz;
}
