/*
 * Video panel data wrapping a PostVideo, with getters that return null URL and format values when
 * no video is set. hasVideo is true only when a non-empty video URL exists.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import android.text.TextUtils;

import cn.brivovia.gamemanager.model.content.video.PostVideo;
import cn.brivovia.gamemanager.model.content.video.VideoHeader;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.HashMap;
import java.util.Map;

/**
 * 贴内容视频区域
 * 
 * 
 */
public class PostContentVideoData extends AbsPostDetailPanelData {

	public PostVideo video;

	public String getVideoUrl() {
		return (video != null) ? video.videoUrl : null;
	}

	public String getVideoFormat() {
		return (video != null) ? video.format : null;
	}

	public Map<String, String> getVideoHttpHeader() {
		// A new mutable map is returned on each call, and it is empty when there is no video or no
		// header list. If two headers share a key, the later one overwrites the earlier.
		Map<String, String> headers = new HashMap<>();
		if (video == null || video.headers == null || video.headers.isEmpty())
			return headers;

		for (int i = 0; i < video.headers.size(); i++) {
			VideoHeader header = video.headers.get(i);
			headers.put(header.key, header.value);
		}
		return headers;
	}

	public String getCoverUrl() {
		return video.cover;
	}

	public boolean hasVideo() {
		return !TextUtils.isEmpty(getVideoUrl());
	}

}
