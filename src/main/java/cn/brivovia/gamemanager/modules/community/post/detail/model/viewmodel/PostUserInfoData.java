/*
 * Author panel data for a post: the user, the publish, edit and current times, and whether this is
 * the original poster. It also serves as an image item in a horizontal image list, giving the
 * user's avatar URL, or null when user is unset.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.business.common.ui.view.HorizontalImageItemsView;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴用户区域数据
 * 
 */
public class PostUserInfoData extends AbsPostDetailPanelData implements HorizontalImageItemsView.ImageItem{
	/**
	 * 发贴用户
	 */
	public User user;
	/**
	 * 发贴时间
	 */
	public long publishTime;
	/**
	 * 编辑时间
	 */
	public long lastEditTime;
	/**
	 * 当前时间
	 */
	public long nowTime;
	/**
	 * 是否是楼主
	 */
	public boolean isPostAuthor;
	
	@Override
	public String getImageUrl() {
		return user == null? null : user.avatarUrl;
	}
}
