/*
 * Response model for the getHisList call. Result adds an id, an NGState and a ResponseData to the
 * inherited index paging fields. ResponseData holds a total and a list of notification entries,
 * and each entry has share info, user info and topic photos. Lists start empty, while single
 * nested objects start null.
 */
package cn.brivovia.maso.api.model.sns_server.notify.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;
import cn.brivovia.maso.base.model.NGState;
import cn.brivovia.maso.base.model.page.index.IndexPageResponse;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class GetHisListResponse extends NGResponse<GetHisListResponse.Result> {

    public GetHisListResponse() {
	this.result = new Result();
    }

    @ModelRef
    public static class Result extends IndexPageResponse {
	public String id;
	public ResponseData data;
	public NGState state;
	/**
	 * Leaves data null, so a new response has no ResponseData until one is assigned.
	 */
	public Result() {
	}
    }

    @ModelRef
    public static class ResponseData {
	public int total;
	public List<ResponseDataList> list;
	/**
	 * list starts empty, so iterating it needs no null check on a new object, while total defaults
	 * to 0.
	 */
	public ResponseData() {
	    this.list = new ArrayList<ResponseDataList>();
	}
    }

    @ModelRef
    public static class ResponseDataList {
	public long id;
	public int contentType;
	public int publishType;
	public String createTime;
	public String text;
	public String topicId;
	public String topicText;
	public ResponseDataListShareinfo shareInfo;
	public ResponseDataListUserinfo userInfo;
	public List<String> topicPhotos;
	/**
	 * Only topicPhotos is created. shareInfo and userInfo stay null until set.
	 */
	public ResponseDataList() {
	    this.topicPhotos = new ArrayList<String>();
	}
    }

    @ModelRef
    public static class ResponseDataListShareinfo {
	public int shareType;
	public String shareContent;
	public String shareTitle;
	public String shareImageUrl;
	public String shareUrl;
	public String defaultRemoteUrl;
    }

    @ModelRef
    public static class ResponseDataListUserinfo {
	public long ucid;
	public String name;
	public int gender;
	public int level;
	public String avatar;
	public int mbStatus;
	public int biggieFlag;
    }

}
