/*
 * Turns one ContentDetail into the ordered list of panel data objects that the post detail screen
 * shows, and holds the fields and parcel layout that all panels share. parsePostDetailData copies
 * the shared context (content ID, board ID, recommendation ID, stat fields) onto each panel it
 * builds. It appends panels in a fixed order: appeal, user info, title, tag, one panel per message
 * unit, vote, forum, and finally thumb-up. A static counter numbers the text blocks during one
 * parse. The protected Parcel constructor reads the shared fields back in the same order
 * writeToParcel writes them.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountHelper;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.post.PostDetail;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.content.video.PostVideo;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.ForumOfPostData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentGameData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentImageListData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentImgData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentTagData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentTextData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentThumbUpData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentTitleData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentVideoData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentVoteData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostUserInfoData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.ThreadAppealData;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情所有面板数据类的基类
 */
public abstract class AbsPostDetailPanelData implements Parcelable {


    /**
     * 面板类型
     */
    @PanelType
    public int panelType;
    /**
     * 内容ID
     */
    public String contentId;
    /**
     * 版块ID
     */
    public int boardId;
    /**
     * 1:动态;2:帖子
     */
    public int type;
    /**
     * 数据统计
     */
    public String statPage;

    /**
     * 栏目统计
     */
    public String statColumn;

    /**
     * 帖子来源
     */
    public String statFrom;
    /**
     * 推荐序
     */
    public String recId;
    /**
     * 广告ID
     */
    public int admId;
    /**
     * 广告计划ID
     */
    public int adpId;

    /**
     * 额外数据，可能为空
     */
    public Bundle argBundle;


    /**
     * Next number to give a text panel. It is static, so it is shared by every call;
     * parsePostDetailData sets it to 0 before and after a parse so that numbering starts at 0 for
     * each content.
     */
    private static int textIndex = 0;

    /**
     * Leaves every field at its Java default; parsePostDetailData fills the fields after it
     * creates each panel.
     */
    public AbsPostDetailPanelData() {
    }

    /**
     * Returns an empty list, never null, when content is null. statPage and statFrom go onto most
     * panels, adpId and admId only onto game panels, and argBundle only onto video panels. It can
     * change content itself: when the user is logged out, the liked and likeCount values are
     * updated from the local like cache.
     */
    public static ArrayList<AbsPostDetailPanelData> parsePostDetailData(ContentDetail content, String statPage, String statFrom, int adpId, int admId, String recId, Bundle argBundle) {
        ArrayList<AbsPostDetailPanelData> list = new ArrayList<>();

        if (content == null) {
            return list;
        }

        boolean isShortContent = content.isShort();
        BoardInfo board = content.board;
        String contentId = content.contentId;
        // 优先使用实体信息
        recId = TextUtils.isEmpty(content.recId) ? recId : content.recId;
        // Content without a board gets boardId 0 on every panel.
        int boardId = board == null ? 0 : board.boardId;
        int contentType = content.type;
        // 当前用户ucid，用于判断是否是作者本人
        int ucid = AccountHelper.getInstance().getUcid();

        // Resets the counter in case an earlier parse left it at another value.
        textIndex = 0;

        // 如果未登录，从缓存中读一遍状态
        if (ucid == 0 && CommentLikeCache.getInstance().hasLiked(content.contentId)) {
            content.liked = true;
            if (content.likeCount == 0) {
                content.likeCount++;
            }
        }

        // When present, the appeal panel is always the first entry in the list.
        if (content.complainStatus > 0) {
            ThreadAppealData data = new ThreadAppealData();
            data.panelType = PanelType.APPEAL;
            data.contentId = contentId;
            data.boardId = boardId;
            data.recId = recId;
            data.contentDetail = content;
            list.add(data);
        }

        // 用户信息
        User user = content.user;
        if (user != null) {
            PostUserInfoData data = new PostUserInfoData();
            data.panelType = PanelType.USER_INFO;
            data.contentId = contentId;
            data.boardId = boardId;
            data.recId = recId;
            data.type = contentType;
            data.statPage = statPage;
            data.statFrom = statFrom;
            data.user = user;
            data.lastEditTime = content.lastEditTime;
            data.publishTime = content.publishTime;
            data.nowTime = content.nowTime;
            // Compares the current account with the post's author, so the user panel can tell
            // whether the viewer is the author.
            data.isPostAuthor = ucid == user.ucid;
            list.add(data);
        }


        // 标题
        if (content.post != null && !TextUtils.isEmpty(content.title) && !isShortContent) {
            PostContentTitleData data = new PostContentTitleData();
            data.panelType = PanelType.TITLE;
            data.contentId = contentId;
            data.boardId = boardId;
            data.recId = recId;
            data.type = contentType;
            data.statPage = statPage;
            data.statFrom = statFrom;
            data.subject = content.title;
            data.lastEditTime = content.lastEditTime;
            data.views = content.viewCount;
            data.likes = content.likeCount;
            data.liked = content.liked;
            data.closed = content.closed;
            data.digest = content.digest;
            data.banned = content.banned;
            data.top = content.isTop();
            data.isHot = content.hot;
            data.replies = content.replyCount;
            data.nowTime = content.nowTime;
            data.publishTime = content.publishTime;
            data.activity = content.activity;
            // Set to 1 when the post carries a vote, otherwise 0.
            data.isUpvote = content.post.vote != null ? 1 : 0;
            data.official = content.official;
            data.favorited = content.favorited;
            data.contentDetail = content;
            list.add(data);
        }


        //标签
        if (content.post != null) {
            PostContentTagData data = new PostContentTagData();
            data.panelType = PanelType.TAG;
            data.contentId = contentId;
            data.boardId = boardId;
            data.recId = recId;
            data.type = contentType;
            data.statPage = statPage;
            data.statFrom = statFrom;
            data.statFrom = statFrom;
            data.contentDetail = content;
            list.add(data);
        }


        // 内容
        PostContentImageListData postContentImageListData = null;
        PostDetail post = content.post;
        if (post != null && post.message != null && !post.message.isEmpty()) {
            List<PostUnit> postContentList = post.message;
            // Every image panel built in this parse gets this same list object, and each picture
            // adds its URL to it. After three pictures, every image panel's images therefore holds
            // all three URLs, not only those up to itself.
            ArrayList<String> images = new ArrayList<>();
            for (PostUnit postContent : postContentList) {
                // Null units and units without data are skipped, and a type string matching no
                // case falls through the switch without adding a panel.
                if (postContent != null && postContent.data != null) {
                    // The type must not be null, because a switch on a null String throws
                    // NullPointerException.
                    switch (postContent.type) {
                        case "text":
                            // An empty text unit adds no panel and does not use up an index.
                            if (!TextUtils.isEmpty(postContent.data.text)) {
                                PostContentTextData data = new PostContentTextData();
                                data.panelType = PanelType.TEXT;
                                data.contentId = contentId;
                                data.boardId = boardId;
                                data.recId = recId;
                                data.type = contentType;
                                data.statPage = statPage;
                                data.statFrom = statFrom;
                                // 记录文本块的序号
                                data.textIndex = textIndex++;
                                data.contentDetail = content;
                                data.text = postContent.data.text;
                                data.isShort = content.isShort();
                                data.isClose = content.closed;
                                data.isDigest = content.digest;
                                data.source = content.originalName;
                                data.sourceUrl = content.originalUrl;
                                data.isOffice = content.official;
                                data.isActive = content.activity;
                                list.add(data);
                            }
                            break;
                        case "pic":
                            // 如果内容为短图文
                            if (isShortContent) {
                                if (postContentImageListData == null) {
                                    postContentImageListData = new PostContentImageListData();
                                    postContentImageListData.panelType = PanelType.IMAGE_LIST;
                                    postContentImageListData.contentId = contentId;
                                    postContentImageListData.boardId = boardId;
                                    postContentImageListData.recId = recId;
                                    postContentImageListData.type = contentType;
                                    postContentImageListData.statPage = statPage;
                                    postContentImageListData.statFrom = statFrom;
                                    // The image list panel takes the list position of the first
                                    // picture, so text that follows a later picture still comes
                                    // after the whole image list.
                                    list.add(postContentImageListData);
                                }
                                // Only the first 9 pictures are kept. With 12 pictures, the 10th
                                // to 12th are dropped and no other panel is made for them.
                                if (postContentImageListData.list.size() < 9) {
                                    // 最多显示9张图
                                    Image image = new Image();
                                    image.url = postContent.data.url;
                                    image.height = postContent.data.height;
                                    image.width = postContent.data.width;
                                    postContentImageListData.list.add(image);
                                }
                            } else {
                                // For long content, each picture gets its own panel at its place
                                // among the text.
                                PostContentImgData data = new PostContentImgData();
                                data.panelType = PanelType.IMAGE;
                                data.contentId = contentId;
                                data.boardId = boardId;
                                data.recId = recId;
                                data.type = contentType;
                                data.statPage = statPage;
                                data.statFrom = statFrom;
                                data.url = postContent.data.url;
                                data.height = postContent.data.height;
                                data.width = postContent.data.width;
                                data.size = postContent.data.size;
                                data.images = images;
                                data.images.add(data.url);
                                list.add(data);
                            }
                            break;
                        case "game":
                            // The unit refers to a game by ID. When content.findGame finds no
                            // game, no panel is added.
                            Game game = content.findGame(postContent.data.gameId);
                            if (game != null) {
                                PostContentGameData data = new PostContentGameData();
                                data.panelType = PanelType.GAME;
                                data.contentId = contentId;
                                data.boardId = boardId;
                                data.recId = recId;
                                data.type = contentType;
                                data.statPage = statPage;
                                data.statFrom = statFrom;
                                // The ad IDs are copied only onto game panels.
                                data.adpId = adpId;
                                data.admId = admId;
                                data.game = game;
                                list.add(data);
                            }
                            break;
                        case "video":
                            // A video unit needs a video URL. Its poster URL becomes the cover and
                            // its text becomes the video title.
                            if (postContent.data.videoUrl != null) {
                                PostContentVideoData data = new PostContentVideoData();
                                data.panelType = PanelType.VIDEO;
                                data.contentId = contentId;
                                data.boardId = boardId;
                                data.recId = recId;
                                data.type = contentType;
                                data.statPage = statPage;
                                data.statFrom = statFrom;
                                data.argBundle = argBundle;
                                data.video = new PostVideo();
                                data.video.videoUrl = postContent.data.videoUrl;
                                data.video.cover = postContent.data.posterUrl;
                                data.video.headers = postContent.data.headers;
                                data.video.format = postContent.data.format;
                                data.video.width = postContent.data.width;
                                data.video.height = postContent.data.height;
                                data.video.title = postContent.data.text;
                                list.add(data);
                            }
                            break;
                    }
                }
            }
        }

        //投票
        if (content.post != null && content.post.vote != null) {
            PostContentVoteData data = new PostContentVoteData();
            data.panelType = PanelType.VOTE;
            data.contentId = contentId;
            data.boardId = boardId;
            data.recId = recId;
            data.type = contentType;
            data.statPage = statPage;
            data.statFrom = statFrom;
            data.voteDetail = content.post.vote;
            list.add(data);
        }

        // 所属圈子
        if (board != null) {
            ForumOfPostData data = new ForumOfPostData();
            data.contentId = contentId;
            data.boardId = boardId;
            data.statPage = statPage;
            data.statFrom = statFrom;
            data.board = board;
            data.recId = recId;
            data.panelType = PanelType.FORUM;
            list.add(data);
        }

        //点赞列表
        PostContentThumbUpData thumbUpData = new PostContentThumbUpData();
        thumbUpData.panelType = PanelType.THUMB_UP;
        thumbUpData.contentId = contentId;
        thumbUpData.boardId = boardId;
        thumbUpData.recId = recId;
        thumbUpData.statPage = statPage;
        thumbUpData.statFrom = statFrom;
        thumbUpData.liked = content.liked;
        // Uses the larger of the liked-user list size and likeCount. With likeCount 3 and 5 listed
        // users this gives 5, and with a null list it falls back to likeCount.
        thumbUpData.likes = content.likedUserList != null ? Math.max(content.likedUserList.size(), content.likeCount) : content.likeCount;
        // Users are added one by one to the panel's own users list, so the content's list is not
        // the panel's list.
        if (content.likedUserList != null && content.likedUserList.size() > 0) {
            for (User item : content.likedUserList) {
                thumbUpData.users.add(item);
            }
        }
        list.add(thumbUpData);

        // 重置textIndex
        textIndex = 0;

        return list;
    }

    /**
     * 是否为动态 type＝1
     */
    public boolean isMomentContent() {
        // Any type other than 1, including the default 0, makes both this and isPostContent false.
        return 1 == type;
    }

    /**
     * 是否为帖子 type＝2
     */
    public boolean isPostContent() {
        return 2 == type;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the shared fields in a fixed order with panelType last. Any field added here must be
     * read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentId);
        dest.writeInt(this.boardId);
        dest.writeInt(this.type);
        dest.writeString(this.statPage);
        dest.writeString(this.statColumn);
        dest.writeString(this.statFrom);
        dest.writeString(this.recId);
        dest.writeInt(this.admId);
        dest.writeInt(this.adpId);
        dest.writeBundle(this.argBundle);
        dest.writeInt(this.panelType);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value and misread each following field.
     */
    protected AbsPostDetailPanelData(Parcel in) {
        this.contentId = in.readString();
        this.boardId = in.readInt();
        this.type = in.readInt();
        this.statPage = in.readString();
        this.statColumn = in.readString();
        this.statFrom = in.readString();
        this.recId = in.readString();
        this.admId = in.readInt();
        this.adpId = in.readInt();
        this.argBundle = in.readBundle();
        this.panelType = in.readInt();
    }
}
