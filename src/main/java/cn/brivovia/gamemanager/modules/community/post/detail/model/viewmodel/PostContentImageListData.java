/*
 * Post detail panel data holding a list of Image objects. The list starts empty rather than null,
 * so a reader can iterate over it without checking first.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.ArrayList;

/**
 * 图片集合区域数据
 * 
 */
public class PostContentImageListData extends AbsPostDetailPanelData {
	public ArrayList<Image> list = new ArrayList<Image>();
}
