/*
 * Like panel data for a post: whether it was liked, the like count and the list of liking users.
 * It can be built from a JSON object or filled from another instance or a LikeLog. None of these
 * methods ever sets users to null, because each one replaces the list only with a non-null value.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.content.LikeLog;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴内容赞数据
 * 
 */
public class PostContentThumbUpData extends AbsPostDetailPanelData {
	/**
	 * 是否赞过
	 */
	public boolean liked;
	/**
	 * 点赞数
	 */
	public int likes;
	/**
	 * 点赞用户列表
	 */
	public List<User> users = new ArrayList<User>();

	public static PostContentThumbUpData parse(JSONObject jsonObject){
		if(jsonObject == null){
			return null;
		}

		PostContentThumbUpData postContentThumbUpData = new PostContentThumbUpData();
		// The count adds guest and member totals, and a missing key reads as 0. For example,
		// guestTotal 3 and total 5 give likes 8, and liked is not read here so it stays false.
		postContentThumbUpData.likes = jsonObject.getIntValue("guestTotal") + jsonObject.getIntValue("total");

		List<User> likeUsers = jsonObject.getJSONArray("list") == null ? null : jsonObject.getJSONArray("list").toJavaList(User.class);

		if(likeUsers != null){
			postContentThumbUpData.users = likeUsers;
		}

		return postContentThumbUpData;
	}

	public void fill(PostContentThumbUpData td){
		if(td == null){
			return;
		}

		// The scalar fields are copied even when td's list is null, and in that case the current
		// users list is kept.
		contentId = td.contentId;
		liked = td.liked;
		likes = td.likes;

		if(td.users != null){
			users = td.users;
		}
	}

	public void fill(LikeLog likeLog,String contentId){
		if(likeLog == null){
			return;
		}
		this.contentId = contentId;
		// The count comes from the log's totalCount, and liked is left untouched.
		this.likes = likeLog.totalCount;

		if(likeLog.likedUserList != null){
			users = likeLog.likedUserList;
		}
	}
}
