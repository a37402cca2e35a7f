/*
 * Carries a single BoardInfo as the data of one post detail panel, adding nothing beyond the
 * shared panel base.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴子模块
 * 
 */
public class ForumOfPostData extends AbsPostDetailPanelData {
	public BoardInfo board;
}
