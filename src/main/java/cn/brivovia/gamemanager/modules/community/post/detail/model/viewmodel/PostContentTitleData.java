/*
 * Title panel data for a post: subject, author, reply, view and like counts, status flags such as
 * digest, top, closed and hot, and publish, edit and current timestamps. The source ContentDetail
 * is attached as well. It is a plain holder of public fields with no logic, and isUpvote is an int
 * rather than a boolean.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 贴子标题区域数据
 * 
 */
public class PostContentTitleData extends AbsPostDetailPanelData {
	/**
	 * 标题
	 */
	public String subject;

	public int replies;
	/**
	 * 发贴用户
	 */
	public User user;
	/**
	 * 标志
	 */
	public boolean digest;// 精华
	public boolean banned;// banned
	public boolean official;// 官方
	public boolean liked;
	public boolean top;
	public boolean favorited;
	public boolean activity;
	public boolean isHot;
	public boolean	closed;

	/**
	 *是否投过票
	 */
	public int isUpvote;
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

	public int views;

	/**
	 * 点赞数
	 */
	public int likes;

	public ContentDetail contentDetail;
}
