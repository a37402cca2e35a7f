/*
 * Describes the decoded topic-list reply. Result carries index-paging fields from
 * IndexPageResponse plus a state and a ResponseData, whose list holds one ResponseDataList per
 * returned item. Each item bundles its text, media, lng/lat values, author, share info, a set of
 * comments and the users who liked it, and it also inherits cursor-paging fields. The nested
 * author, commenter, reply-target and liked-user types repeat the same user fields and differ only
 * in whether vipFlag and mbGrade are present.
 */
package cn.brivovia.maso.api.model.sns_server.topic.user;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;
import cn.brivovia.maso.base.model.NGState;
import cn.brivovia.maso.base.model.page.cursor.CursorPageResponse;
import cn.brivovia.maso.base.model.page.index.IndexPageResponse;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class GetTopicListResponse extends NGResponse<GetTopicListResponse.Result> {

    public GetTopicListResponse() {
        super();
        // Created here so result is non-null before decoding fills it.
        result = new Result();
    }

    @ModelRef
    public static class Result extends IndexPageResponse {

        public String id;
        public NGState state;
        public ResponseData data;

    }

    @ModelRef
    public static class ResponseData {

        public List<ResponseDataList> list = new ArrayList<ResponseDataList>();

    }

    @ModelRef
    public static class ResponseDataList extends CursorPageResponse {

        public String id;
        public String text;
        public String createTime;
        public int type;
        public int fromType;
        /**
         * Collection fields like this one start as empty lists, so a fresh item can be iterated
         * without null checks. Single-object fields such as author and shareInfo stay null until
         * they are set.
         */
        public List<String> photos = new ArrayList<String>();
        public String videoUrl;
        public long lng;
        public long lat;
        public String videoRemoteUrl;
        public ResponseDataListAuthor author;
        public int commentCount;
        public int likeCount;
        public boolean liked;
        public ResponseDataListShareinfo shareInfo;
        public boolean isHot;
        /**
         * Holds the comments attached to the item. Nothing here ties commentCount to the size of
         * this list.
         */
        public List<ResponseDataListComments> comments = new ArrayList<ResponseDataListComments>();
        public int publishType;
        public List<ResponseDataListLikedusers> likedUsers = new ArrayList<ResponseDataListLikedusers>();
        public boolean marked;
        public int guildId;
        public String guildName;
        public String guildUrl;
        public boolean pinned;
        public boolean isAdRecommend;
        public boolean deleted;
        public String spacingDistance;
        public boolean isShowCoordinate;

    }

    @ModelRef
    public static class ResponseDataListLikedusers {

        public int mbGrade;
        public int mbStatus;
        public int gender;
        public int level;
        public int biggieFlag;
        public String avatar;
        public String name;
        public long ucid;

    }

    @ModelRef
    public static class ResponseDataListComments {

        public String id;
        public long guildId;
        public String topicId;
        public String text;
        public String createTime;
        /**
         * replyTo and commenter use separate user types, so a single comment can carry both its
         * writer and the user it answers.
         */
        public ResponseDataListCommentsReplyto replyTo;
        public ResponseDataListCommentsCommenter commenter;

    }

    @ModelRef
    public static class ResponseDataListAuthor {

        public int mbGrade;
        public int mbStatus;
        public int gender;
        public int level;
        public int biggieFlag;
        public String avatar;
        public String name;
        public int vipFlag;
        public long ucid;

    }

    @ModelRef
    public static class ResponseDataListCommentsCommenter {

        public int mbGrade;
        public int mbStatus;
        public int gender;
        public int level;
        public int biggieFlag;
        public String avatar;
        public String name;
        public int vipFlag;
        public long ucid;

    }

    @ModelRef
    public static class ResponseDataListShareinfo {

        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String shareImageUrl;
        public int shareType;
        public String defaultRemoteUrl;

    }

    /**
     * Has the same fields as the commenter type, except that mbGrade is absent.
     */
    @ModelRef
    public static class ResponseDataListCommentsReplyto {

        public int mbStatus;
        public int gender;
        public int level;
        public int biggieFlag;
        public String avatar;
        public String name;
        public int vipFlag;
        public long ucid;

    }

}
