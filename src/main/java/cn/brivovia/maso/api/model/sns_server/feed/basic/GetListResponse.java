/*
 * Response model for the getList feed call. Result is a cursor page of ResponseDataList items, and
 * each item carries post content, counters and flags, plus a nested author, share info, comments,
 * liked users and photo strings. Each collection in an item is created empty by its constructor.
 * The nested single objects (shareInfo, author, and each comment's commenter and replyTo) are left
 * null until filled. The user-like types repeat one field set with small differences, noted on
 * each.
 */
package cn.brivovia.maso.api.model.sns_server.feed.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;
import cn.brivovia.maso.base.model.NGState;
import cn.brivovia.maso.base.model.page.cursor.CursorPageResponse;
import cn.brivovia.maso.base.model.page.cursor.CursorPageResponseBase;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class GetListResponse extends NGResponse<GetListResponse.Result> {

    public GetListResponse() {
	// Creates the Result up front so result is not null on a new response.
	this.result = new Result();
    }

    @ModelRef
    public static class Result extends CursorPageResponseBase<ResponseDataList> {
	public String id;
	public NGState state;
    }

    @ModelRef
    public static class ResponseDataList extends CursorPageResponse {
	public String id;
	public int type;
	public String text;
	public String videoUrl;
	public String videoRemoteUrl;
	public long lng;
	public long lat;
	public String spacingDistance;
	public boolean isShowCoordinate;
	public int publishType;
	public String createTime;
	public int likeCount;
	public int commentCount;
	public boolean deleted;
	public boolean liked;
	public boolean marked;
	public int fromType;
	public int guildId;
	public String guildName;
	public String guildUrl;
	public boolean isHot;
	public boolean isAdRecommend;
	public boolean pinned;
	public ResponseDataListShareinfo shareInfo;
	public ResponseDataListAuthor author;
	public List<ResponseDataListComments> comments;
	public List<ResponseDataListLikedusers> likedUsers;
	public List<String> photos;
	/**
	 * Only the three lists are created here. shareInfo and author stay null, so callers must check
	 * them.
	 */
	public ResponseDataList() {
	    this.comments = new ArrayList<ResponseDataListComments>();
	    this.likedUsers = new ArrayList<ResponseDataListLikedusers>();
	    this.photos = new ArrayList<String>();
	}
    }

    @ModelRef
    public static class ResponseDataListAuthor {
	public long ucid;
	public String name;
	public int gender;
	public int level;
	public String avatar;
	public int mbGrade;
	public int mbStatus;
	public int vipFlag;
	public int biggieFlag;
    }

    @ModelRef
    public static class ResponseDataListComments {
	public String id;
	/**
	 * guildId is a long here but an int on the feed item itself.
	 */
	public long guildId;
	public String topicId;
	public String text;
	public String createTime;
	public ResponseDataListCommentsCommenter commenter;
	public ResponseDataListCommentsReplyto replyTo;
    }

    @ModelRef
    public static class ResponseDataListCommentsCommenter {
	public long ucid;
	public String name;
	public int gender;
	public int level;
	public String avatar;
	public int mbGrade;
	public int mbStatus;
	public int vipFlag;
	public int biggieFlag;
    }

    @ModelRef
    public static class ResponseDataListCommentsReplyto {
	public long ucid;
	public String name;
	public int gender;
	public int level;
	public String avatar;
	public int mbStatus;
	public int vipFlag;
	public int biggieFlag;
    }

    @ModelRef
    public static class ResponseDataListLikedusers {
	public long ucid;
	public String name;
	public int gender;
	public int level;
	public String avatar;
	public int mbGrade;
	public int mbStatus;
	public int biggieFlag;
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

}
