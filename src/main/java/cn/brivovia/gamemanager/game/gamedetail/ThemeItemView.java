/*
 * Binds one forum thread (a Theme) into a list item: the author row, title, summary, counters, an
 * optional vote block, either a video poster or up to three thumbnails, and up to two latest
 * replies. Every constructor runs initViews, which inflates the layout, caches the child views and
 * builds the image options. setData then fills each area from a Theme, or shows or hides it, and
 * calls bindVotes, bindImages and bindReply along the way. The bound theme, the StatInfo and the
 * list position stay in fields that onClick and reportRead read later, so they should describe
 * this row before a click arrives. A click opens the thread, opens a specific reply, starts the
 * video player or records statistics.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;
import cn.brivovia.library.device.DensityUtil;
import cn.brivovia.library.device.NetworkChecker;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoadingListener;
import cn.brivovia.library.imageloader.ImageLoaderBase.ScaleMode;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.forum.model.pojo.Image;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.forum.view.widget.VoteWidget;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.videoplayer.VideoPlayerManager;
import elritia.wk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题帖列表Item
 */
public class ThemeItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the last non-null Theme given to setData. onClick and reportRead read its fields, so
     * setData must have run before any click.
     */
    public Theme theme;

    /**
     * Pixel sizes read from dimension resources in initViews: medium is the square side when two
     * images are shown, small when three are shown.
     */
    private int mediumPicSize;
    private int smallPicSize;

    /**
     * Size used when exactly one image is shown.
     */
    private int widePicWidth;
    private int widePicHeight;

    /**
     * Built lazily by the first bindReply call that finds the drawable, then reused for every
     * later reply in this view.
     */
    private ImageSpan louzhuSpan;

    private NGImageView logoImage;
    private TextView authorName;
    private NGImageView memberImage;
    private TextView authorJobView;

    private TextView timeView;

    private TextView titleView;
    private JellyBeanSpanFixTextView contentView;

    private LinearLayout replyLayout;
    private JellyBeanSpanFixTextView replyTextView1;
    private JellyBeanSpanFixTextView replyTextView2;

    private TextView fromView;
    private JellyBeanSpanFixTextView upvoteCountView;
    private JellyBeanSpanFixTextView viewCountView;
    private JellyBeanSpanFixTextView commentCountView;

    private NGImageView firstPic;
    private NGImageView secondPic;
    private NGImageView thirdPic;
    private TextView picsAmountView;
    private RelativeLayout picContainer;


    /**
     * 帖子主体视频
     */
    private FrameLayout videoLayout, videoView;
    FrameLayout videoMainLayout;
    NGImageView videoImage;
    private View videoButton;


    /**
     * 投票相关属性
     */
    private LinearLayout voteLayout;
    private TextView voteStateView;
    private TextView viewAllView;

    /**
     * The three VoteWidgets in layout order, filled in initViews; bindVotes shows at most these
     * three options.
     */
    private List<VoteWidget> voteWidgets;
    private View splitLine;
    /**
     * The two divider views between vote rows, filled in initViews.
     */
    private List<View> dividers;

    /**
     * Placeholder text that bindReply appends after a reply author's name and then covers with
     * louzhuSpan, so the badge image is drawn in its place.
     */
    private String imageReplacementTag = "imageReplacement123";

    private UrlList urlList = new UrlList();
    private boolean needForumInfo = true;

    // 列表的来源信息
    StatInfo stat = new StatInfo();

    /**
     * List position set through setPos and passed to the video player when playback starts.
     */
    private int position;
    private NGTextView honorView;
    private LinearLayout statsLayout;
    private LinearLayout picsLayout;

    /**
     * imageOptions are used for thumbnails and avatarOptions for the author logo; both are built
     * in initViews.
     */
    private DisplayOptions imageOptions;
    private DisplayOptions avatarOptions;

    private Resources resources;

    /**
     * Each constructor creates voteWidgets and dividers before it calls initViews, because
     * initViews adds the found views into these lists.
     */
    public ThemeItemView(Context context) {
        super(context);
        this.voteWidgets = new ArrayList<VoteWidget>();
        this.dividers = new ArrayList<View>();
        this.initViews();
    }

    public ThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.voteWidgets = new ArrayList<VoteWidget>();
        this.dividers = new ArrayList<View>();
        this.initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ThemeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.voteWidgets = new ArrayList<VoteWidget>();
        this.dividers = new ArrayList<View>();
        this.initViews();
    }

    /**
     * Stores the row index that onClick later passes to VideoPlayerManager.startPlay.
     */
    public void setPos(int position) {
        this.position = position;
    }

    /**
     * Inflates the item layout into this view, caches every child view used by the bind methods,
     * registers this view as the click listener and prepares the image sizes and display options.
     */
    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.theme_item_view, this, true);
        resources = getResources();
        /** init forum top layout*/
        logoImage = (NGImageView) findViewById(R.id.forum_native_theme_image_logo);
        authorName = (TextView) findViewById(R.id.author_name);
        authorJobView = (TextView) findViewById(R.id.author_job);
        memberImage = (NGImageView) findViewById(R.id.img_member);
        honorView = (NGTextView) findViewById(R.id.author_honor);
        timeView = (TextView) findViewById(R.id.forum_native_theme_text_time);

        titleView = (TextView) findViewById(R.id.forum_native_theme_text_title);
        contentView = (JellyBeanSpanFixTextView) findViewById(R.id.forum_native_theme_text_content);

        /**大视频播放器*/
        videoLayout = (FrameLayout) findViewById(R.id.video_include_ly);
        videoMainLayout = (FrameLayout) findViewById(R.id.video_main_ly);
        videoImage = (NGImageView) findViewById(R.id.video_image);
        videoButton = findViewById(R.id.video_btn);
        videoView = (FrameLayout) findViewById(R.id.video_view);

        // pic area
        picsAmountView = (TextView) findViewById(R.id.forum_native_theme_text_pics_amount);

        commentCountView = (JellyBeanSpanFixTextView) findViewById(R.id.forum_native_theme_text_comment);
        //init reply layout
        replyLayout = (LinearLayout) findViewById(R.id.forum_native_theme_layout_reply);
        replyTextView1 = (JellyBeanSpanFixTextView) findViewById(R.id.forum_native_theme_reply_item_text_all_1);
        replyTextView2 = (JellyBeanSpanFixTextView) findViewById(R.id.forum_native_theme_reply_item_text_all_2);

        picContainer = (RelativeLayout) findViewById(R.id.forum_native_theme_pic_layout);
        firstPic = (NGImageView) findViewById(R.id.pic1);
        secondPic = (NGImageView) findViewById(R.id.pic2);
        thirdPic = (NGImageView) findViewById(R.id.pic3);

        // init pics layout
        picsLayout = (LinearLayout) findViewById(R.id.forum_native_theme_layout_pics);

        // init upvote, view and comment count layout
        upvoteCountView = (JellyBeanSpanFixTextView) findViewById(R.id.forum_native_theme_upvotes);
        statsLayout = (LinearLayout) findViewById(R.id.forum_native_theme_btn_ly);
        viewCountView = (JellyBeanSpanFixTextView) findViewById(R.id.forum_native_theme_text_view);
        fromView = (TextView) findViewById(R.id.forum_native_theme_text_from);

        splitLine = findViewById(R.id.forum_native_theme_split_line);
        voteStateView = (TextView) findViewById(R.id.iv_vote_state);
        voteLayout = (LinearLayout) findViewById(R.id.ll_vote_item);
        viewAllView = (TextView) findViewById(R.id.tv_view_all);

        // The order matters: index i shows vote option i in bindVotes, and index 2 is the third
        // row, the one tied to the second divider.
        voteWidgets.add((VoteWidget) findViewById(R.id.vote_view1));
        voteWidgets.add((VoteWidget) findViewById(R.id.vote_view2));
        voteWidgets.add((VoteWidget) findViewById(R.id.vote_view3));

        dividers.add(findViewById(R.id.view_divider_1));
        dividers.add(findViewById(R.id.view_divider_2));

        // These views route their clicks to onClick, which tells them apart by view id.
        replyTextView1.setOnClickListener(this);
        replyTextView2.setOnClickListener(this);

        firstPic.setOnClickListener(this);
        secondPic.setOnClickListener(this);
        thirdPic.setOnClickListener(this);

        logoImage.setOnClickListener(this);
        titleView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        authorName.setOnClickListener(this);

        smallPicSize = resources.getDimensionPixelSize(R.dimen.size_105);
        mediumPicSize = resources.getDimensionPixelSize(R.dimen.size_160);
        widePicWidth = resources.getDimensionPixelSize(R.dimen.size_330);
        widePicHeight = resources.getDimensionPixelSize(R.dimen.size_185);

        // Thumbnail options: the same default patch resource is shown while loading, on failure
        // and for an empty URL, and caching is on for both disk and memory.
        DisplayOptions options = new DisplayOptions();
        options.failedResId = ImageOptions.defaultPicPatchRes;
        options.loadingResId = ImageOptions.defaultPicPatchRes;
        options.emptyResId = ImageOptions.defaultPicPatchRes;
        // 打开硬盘缓存
        options.cacheOnDisk = true;
        // 打开内存缓存
        options.cacheInMemory = true;
        imageOptions = options.setBitmapConfig(Bitmap.Config.ARGB_8888);
        // Sets the scale mode on the options object that setBitmapConfig returned, which is the
        // one stored in imageOptions.
        imageOptions.scaleMode = ScaleMode.IN_SAMPLE_INT;

        avatarOptions = ImageOptions.getAvatarImageOptions(
                R.drawable.user_default_avatar, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
    }

    public void setUrlList(UrlList urlList) {
        this.urlList = urlList;
    }

    /**
     * Fills every area of the item from theme and shows or hides each one; isGood enables the
     * reply previews and isGroupUI enables the board-name line.
     */
    public void setData(Theme theme, String defaultAvatarUrl, boolean isGood, boolean showPinnedTheme,
                        boolean isGroupUI) {
        // A null theme returns at once, leaving the views and the theme field as they were from
        // any earlier binding.
        if (theme == null) {
            return;
        }
        this.theme = theme;

        // bind title
        titleView.setText(
                Html.fromHtml(ForumHelper.buildThemeTags(theme) + theme.subject));
        // The avatar URL is defaultAvatarUrl with the author id appended, e.g. base "a/" and id 42
        // give "a/42".
        logoImage.setImageURL(defaultAvatarUrl + theme.authorId, avatarOptions);
        // An empty author name leaves whatever text authorName already showed.
        if (!TextUtils.isEmpty(theme.authorName)) {
            authorName.setText(theme.authorName.trim());
        }

        // A vipLevel of 0 uses the normal name color and hides the badge; any other level uses the
        // member color, shows the level icon and makes the badge clickable.
        if (theme.vipLevel == 0) {
            authorName.setTextColor(resources.getColor(R.color.forum_list_normal_author_color));
            memberImage.setVisibility(View.GONE);
        } else {
            authorName.setTextColor(resources.getColor(R.color.forum_list_member_author_color));
            memberImage.setVisibility(VISIBLE);
            memberImage.setImageResource(LevelHelper.getLevelIcon(theme.vipLevel));
            memberImage.setOnClickListener(new ThemeLogoClickListener(this));
        }

        // A resId of 0 means no left drawable, which is the result for any certificateType other
        // than 1 or 2; the honor title is still shown in that case.
        int resId = 0;
        if (theme.honourInfos != null && !theme.honourInfos.isEmpty()) {
            // Only the first HonourInfo is shown; a null first entry hides the honor view.
            HonourInfo info = theme.honourInfos.get(0);
            if (info != null) {
                honorView.setText(info.honorTitle);
                if (info.certificateType == 1) {
                    resId = R.drawable.honor_appreciate;
                } else if (info.certificateType == 2) {
                    resId = R.drawable.honor_b_client;
                }
                honorView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                honorView.setVisibility(View.VISIBLE);
            } else {
                honorView.setVisibility(View.GONE);
            }
        } else {
            honorView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(theme.authorTitle)) {
            authorJobView.setVisibility(View.VISIBLE);
            authorJobView.setText(theme.authorTitle);
        } else {
            authorJobView.setVisibility(View.GONE);
        }

        // Integer.valueOf throws on a dateline that is not numeric; the error is logged and
        // timeView keeps its previous text.
        try {
            timeView.setText(DateTimeUtil.formatSmartTime(Integer.valueOf(theme.dateline), theme.nowTime));
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        if (!TextUtils.isEmpty(theme.summary)) {
            contentView.setVisibility(View.VISIBLE);
            // 移除所有的空格。。
            String summaryContent = theme.summary.replaceAll(" ", "");
            contentView.setText(EmoticonTextHelper.parseEmoticon(getContext(), contentView, summaryContent));
        } else {
            contentView.setVisibility(View.GONE);
        }


        int messageItemCount = theme.replies;
        // A count of 0 hides the view. Above 9999 the string resource is shown instead of the
        // number, so 12000 shows that resource while 42 shows "42". The view and like counts below
        // follow the same rule.
        if (messageItemCount == 0) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(messageItemCount > 9999 ? resources.getString(R.string.forum_view_9999_plus) :
                    (messageItemCount + ""));
        }

        int viewCount = theme.views;
        if (viewCount == 0) {
            viewCountView.setVisibility(View.GONE);
        } else {
            viewCountView.setVisibility(View.VISIBLE);
            viewCountView.setText(viewCount > 9999 ? resources.getString(R.string.forum_view_9999_plus) :
                    (viewCount + ""));
        }

        int upvoteCount = theme.likes;
        if (upvoteCount == 0) {
            upvoteCountView.setVisibility(View.GONE);
        } else {
            upvoteCountView.setVisibility(View.VISIBLE);
            upvoteCountView.setText(upvoteCount > 9999 ? resources.getString(R.string.forum_view_9999_plus) :
                    (upvoteCount + ""));
        }

        // The whole stats row is hidden only when replies, views and likes are all 0.
        if (!(theme.replies == 0 && theme.views == 0 && theme.likes == 0)) {
            statsLayout.setVisibility(View.VISIBLE);
        } else {
            statsLayout.setVisibility(View.GONE);
        }

        //来自版块
        if (!TextUtils.isEmpty(theme.boardName) && isGroupUI) {
            // The split line and the board name appear together, and only when a board name exists
            // and isGroupUI is true.
            splitLine.setVisibility(View.VISIBLE);
            fromView.setVisibility(View.VISIBLE);
            String fromGuild = resources.getString(R.string.forum_guild_from, theme.boardName);
            fromView.setText(fromGuild);
        } else {
            fromView.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }

        // Votes are bound before the media area and do not depend on it.
        bindVotes(theme);

        // bind images
        if (theme.hasVideo()) {
            if (theme.hasVideo()) {
                // A video hides both image areas. Poster sizing runs in ThemePosterLayoutTask,
                // which post places on videoMainLayout's message queue so it runs after the
                // current work on the UI thread.
                videoLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.GONE);
                picContainer.setVisibility(View.GONE);
                videoMainLayout.post(new ThemePosterLayoutTask(this, theme));
                videoButton.setOnClickListener(this);
                videoImage.setOnClickListener(this);
            }
        } else {
            // With no video the image areas are decided entirely by bindImages.
            videoLayout.setVisibility(View.GONE);
            bindImages(theme);
        }

        // bind reply
        if (isGood) {
            // When isGood is set, a null or empty lastPostList hides the reply area.
            if (theme.lastPostList == null || theme.lastPostList.size() == 0) {
                replyLayout.setVisibility(View.GONE);
            } else {
                replyLayout.setVisibility(View.VISIBLE);
                // One reply fills only the first line. Two or more fill both lines from the first
                // two posts, and any further posts are not shown.
                if (theme.lastPostList.size() == 1) {
                    bindReply(replyTextView1, theme.lastPostList.get(0), theme.authorName);
                    replyTextView1.setVisibility(View.VISIBLE);
                    replyTextView2.setVisibility(View.GONE);
                } else {
                    bindReply(replyTextView1, theme.lastPostList.get(0), theme.authorName);
                    bindReply(replyTextView2, theme.lastPostList.get(1), theme.authorName);
                    replyTextView1.setVisibility(View.VISIBLE);
                    replyTextView2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            replyLayout.setVisibility(View.GONE);
        }

        // The title and content colors are set on every bind, whatever the earlier state of the
        // view.
        titleView.setTextColor(this.getResources().getColor(R.color.color_333333));
        contentView.setTextColor(this.getResources().getColor(R.color.color_666666));

        //增加对主题的点击
        setOnClickListener(new ThemeItemClickListener(this));
    }

    /**
     * Shows up to three vote options with their percentages, a view-all hint when there are more
     * options, and the open or ended state. A null voteDetail or option list hides the whole vote
     * area.
     */
    private void bindVotes(Theme theme) {
        if (theme.voteDetail != null && theme.voteDetail.voteInfos != null) {
            boolean isMyVoted = theme.voteDetail.hasVote;
            int amount = theme.voteDetail.voteTotal;
            // With a non-null but empty option list the vote block and the state label are both
            // hidden.
            int length = theme.voteDetail.voteInfos.size();
            if (length == 0) {
                voteLayout.setVisibility(View.GONE);
            } else {
                voteLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < voteWidgets.size(); i++) {
                    if (i < length) {
                        VoteWidget view = voteWidgets.get(i);
                        String option = theme.voteDetail.voteInfos.get(i).option;
                        // The percent is the option's share of the total, e.g. 30 votes out of 120
                        // give 0.25.
                        float percent = 1.0f * theme.voteDetail.voteInfos.get(i).voteNum / amount;
                        boolean isMyChoice = theme.voteDetail.voteInfos.get(i).isMine;
                        view.setVisibility(View.VISIBLE);
                        view.setVoteOptionText(option);
                        // Mode 1 is used when the current user has voted and mode 4 when they have
                        // not; isMine then controls each option's check image.
                        if (isMyVoted) {
                            view.setVoteMode(1);
                        } else {
                            view.setVoteMode(4);
                        }
                        view.setVotePercent(percent);
                        if (isMyChoice) {
                            view.setVoteImageVisibility(View.VISIBLE);
                        } else {
                            view.setVoteImageVisibility(View.GONE);
                        }
                        view.postInvalidate();
                        if (i == 2) {
                            dividers.get(1).setVisibility(View.VISIBLE);
                        }
                    } else {
                        voteWidgets.get(i).setVisibility(View.GONE);
                        if (i == 2) {
                            dividers.get(1).setVisibility(View.GONE);
                        }
                    }
                }
                // With more than three options only three rows appear, and the hint shows the
                // total, e.g. 5 options give the hint formatted with 5.
                if (length > 3) {
                    viewAllView.setVisibility(View.VISIBLE);
                    viewAllView.setText(getContext().getString(R.string.forum_list_check_all_vote, length));
                } else {
                    viewAllView.setVisibility(View.GONE);
                }

                // This loop runs after the per-option loop, so it decides the final visibility of
                // both dividers: hidden once the user has voted, shown otherwise.
                int diverVisibility = isMyVoted ? View.GONE : View.VISIBLE;
                for (View divider : dividers) {
                    divider.setVisibility(diverVisibility);
                }
            }
            if (length > 0) {
                voteStateView.setVisibility(View.VISIBLE);
                long currentTime = System.currentTimeMillis();
                // endTime is in seconds and is multiplied by 1000 to compare it with
                // System.currentTimeMillis, which is in milliseconds.
                if (currentTime > theme.voteDetail.endTime * 1000L) {
                    voteStateView.setText(resources.getString(R.string.forum_vote_end));
                    voteLayout.setBackgroundResource(R.drawable.vote_frame_bg_voted);
                    voteStateView.setTextColor(resources.getColor(R.color.color_666666));
                } else {
                    voteStateView.setText(resources.getString(R.string.forum_voteing));
                    voteLayout.setBackgroundResource(R.drawable.vote_frame_bg_voting);
                    voteStateView.setTextColor(Color.parseColor("#03AA8C"));
                }
            } else {
                voteStateView.setVisibility(View.GONE);
            }

            if (isMyVoted && length > 0) {
                // The last visible widget gets a 15dp bottom margin after the user has voted. The
                // index is capped at 2, e.g. 2 options pick index 1 and 5 options pick index 2.
                int index = Math.min(length - 1, 2);
                VoteWidget view = voteWidgets.get(index);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.bottomMargin = (int) DensityUtil.dpToPx(getContext(), 15.0f);
                view.setLayoutParams(lp);
            }
        } else {
            voteLayout.setVisibility(View.GONE);
            voteStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the theme's images by size and lays out one wide image, two medium squares or three
     * small squares. Long-image or total-count text is added where it applies, and every image
     * area is hidden when nothing is left after filtering.
     */
    private void bindImages(Theme theme) {
        if (theme.imageList == null) {
            picsLayout.setVisibility(View.GONE);
            picContainer.setVisibility(View.GONE);
        } else {
            // Keeps images whose width and height both exceed one sixth of the screen width, e.g.
            // a 1080px screen gives 180, so 200x300 is kept and 100x400 is dropped. On a newly
            // published theme a 0x0 image is also kept.
            int imageSize = NetworkChecker.getScreenWidth(getContext()) / 6;
            String picUrl;
            ArrayList<Image> imageList = new ArrayList<Image>();
            for (Image image : theme.imageList) {
                // 宽度和高度都大于限制条件才添加
                if (image.width > imageSize && image.height > imageSize) {
                    imageList.add(image);
                } else if (theme.isNewPublishedTheme) {
                    // 如果是新发布的帖子,当宽高为0时,可以直接显示.
                    if (image.width == 0 && image.height == 0) {
                        imageList.add(image);
                    }
                }
            }
            // The number of images left after filtering picks the layout: 0 hides both areas, 1 is
            // wide, 2 are medium and 3 or more are small.
            int imgSize = imageList.size();
            if (imgSize == 0) {
                picsLayout.setVisibility(View.GONE);
                picContainer.setVisibility(View.GONE);
            } else if (imgSize == 1) {
                picContainer.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                picsAmountView.setVisibility(View.GONE);
                firstPic.setVisibility(View.VISIBLE);
                firstPic.setScaleType(ImageView.ScaleType.FIT_XY);
                // The asurl field is used when it is non-empty; otherwise the code falls back to
                // aurl. The same choice is made for every thumbnail below.
                picUrl = TextUtils.isEmpty(imageList.get(0).asurl) ? imageList.get(0).aurl : imageList.get(0).asurl;
                firstPic.setImageURL(picUrl, imageOptions, imageLoadListener);
                firstPic.getLayoutParams().width = widePicWidth;
                firstPic.getLayoutParams().height = widePicHeight;

                secondPic.setVisibility(View.GONE);
                thirdPic.setVisibility(View.GONE);
                // With one or two images, a height above 3800 on any of them shows the long-image
                // tip, formatted with the count of filtered images.
                if (hasLongImage(imageList)) {
                    picsAmountView.setVisibility(View.VISIBLE);
                    picsAmountView.setText(BrivoViaClientApplication.getUpgradedApplication()
                            .getString(R.string.pic_long_tips, imgSize));
                } else {
                    picsAmountView.setVisibility(View.GONE);
                }
            } else if (imgSize == 2) {
                picContainer.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                picsAmountView.setVisibility(View.GONE);

                firstPic.setVisibility(View.VISIBLE);
                firstPic.setScaleType(ImageView.ScaleType.FIT_XY);
                picUrl = TextUtils.isEmpty(imageList.get(0).asurl) ? imageList.get(0).aurl : imageList.get(0).asurl;
                firstPic.setImageURL(picUrl, imageOptions, imageLoadListener);
                firstPic.getLayoutParams().width = mediumPicSize;
                firstPic.getLayoutParams().height = mediumPicSize;

                secondPic.setVisibility(View.VISIBLE);
                secondPic.setScaleType(ImageView.ScaleType.FIT_XY);
                picUrl = TextUtils.isEmpty(imageList.get(1).asurl) ? imageList.get(1).aurl : imageList.get(1).asurl;
                secondPic.setImageURL(picUrl, imageOptions, imageLoadListener);
                secondPic.getLayoutParams().width = mediumPicSize;
                secondPic.getLayoutParams().height = mediumPicSize;

                thirdPic.setVisibility(View.GONE);
                if (hasLongImage(imageList)) {
                    picsAmountView.setVisibility(View.VISIBLE);
                    picsAmountView.setText(BrivoViaClientApplication.getUpgradedApplication()
                            .getString(R.string.pic_long_tips, imgSize));
                } else {
                    picsAmountView.setVisibility(View.GONE);
                }
            } else if (imgSize >= 3) {
                picContainer.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                // The total-count tip uses the size of the unfiltered theme.imageList, so images
                // dropped by the size filter still count toward it.
                if (theme.imageList.size() > 3) {
                    picsAmountView.setVisibility(View.VISIBLE);
                    picsAmountView.setText(BrivoViaClientApplication.getUpgradedApplication()
                            .getString(R.string.pic_total_count_tips, theme.imageList.size()));
                } else {
                    picsAmountView.setVisibility(View.GONE);
                }
                for (int i = 0; i < 3; i++) {
                    // Relies on the first three children of picsLayout being the NGImageView
                    // thumbnails.
                    NGImageView imageView = (NGImageView) picsLayout.getChildAt(i);
                    if (i < imgSize) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        picUrl = TextUtils.isEmpty(imageList.get(i).asurl) ?
                                imageList.get(i).aurl : imageList.get(i).asurl;
                        imageView.setImageURL(picUrl, imageOptions, imageLoadListener);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.getLayoutParams().width = smallPicSize;
                        imageView.getLayoutParams().height = smallPicSize;
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a list of one or two images in which some image is taller than 3800; a
     * longer list always gives false.
     */
    private static boolean hasLongImage(ArrayList<Image> imageList) {
        if (imageList.size() <=
                2) {
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).height > 3800) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one reply line: the author name, then a badge when the reply author matches
     * imageReplacementUrl (setData passes the thread author's name), then ": " and the message
     * with BB code stripped and emoticons parsed.
     */
    private void bindReply(JellyBeanSpanFixTextView replyView, Post post, String imageReplacementUrl) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(post.authorName);

        int louzhuStart = 0, louzhuEnd = 0;
        // The badge is inserted as " " + placeholder + " ", and louzhuStart and louzhuEnd record
        // where the placeholder sits so the image span can cover exactly that text.
        if (post.authorName.equals(imageReplacementUrl)) {
            builder.append(" ");
            louzhuStart = builder.length();
            builder.append(imageReplacementTag);
            louzhuEnd = builder.length();
            builder.append(" ");
        }

        // splitPos marks the end of the name and badge part; text before it takes an author color
        // and text after it takes the reply color.
        int splitPos = builder.length();
        builder.append(": ")
                .append(EmoticonTextHelper.parseEmoticon(getContext(), replyView,
                        ForumHelper.stripBbCode(post.message)));

        // The name part uses the same vipLevel rule as the thread author: 0 gets the normal color
        // and any other level gets the member color.
        if (post.vipLevel == 0) {
            builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.forum_list_normal_author_color)), 0,
                    splitPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.forum_list_member_author_color)), 0,
                    splitPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.forum_list_reply_context_color)), splitPos,
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The badge span is created only once and only when the drawable resolves; its bounds come
        // from the drawable's intrinsic size.
        if (louzhuSpan == null) {
            Drawable louzhu = resources.getDrawable(R.drawable.ng_bbs_text_louzhu);
            if (louzhu != null) {
                louzhu.setBounds(0, 0, louzhu.getIntrinsicWidth(), louzhu.getIntrinsicHeight());
                louzhuSpan = new ImageSpan(louzhu, ImageSpan.ALIGN_BASELINE);
            }
        }

        // louzhuStart stays 0 unless a badge was inserted, and after an insertion it is at least
        // 1, so this test tells the two cases apart.
        if (louzhuStart > 0) {
            builder.setSpan(louzhuSpan, louzhuStart, louzhuEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The reply is shown on a single line with an ending, set before the text is applied.
        replyView.setSingleLineWithEnd(true);
        replyView.setText(builder);
    }

    public void setNeedForumInfo(boolean needForumInfo) {
        this.needForumInfo = needForumInfo;
    }

    /**
     * Handles clicks by view id. Most targets open the thread and then record a read event; reply
     * lines open their own post, and the video poster or button starts playback in place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The item's own click is set in setData to a ThemeItemClickListener, so this case
            // only runs for a view with this id that routes its click here.
            case R.id.forum_native_theme_main:
                openTheme(theme, stat.from);
                reportRead();
                break;
            case R.id.forum_native_theme_image_logo:
                // The avatar click sends a module stat with the author id and 8, then records a
                // "grzy" event with the thread id, board id and source; it opens nothing itself.
                ModuleStatSender.sendStat(theme.authorId, 8, null, null);
                Map<String, String> map = new HashMap<String, String>();
                map.put("tzid", String.valueOf(theme.tid));
                if (!TextUtils.isEmpty(stat.extra)) {
                    map.put("bkid", stat.extra);
                } else {
                    map.put("bkid", String.valueOf(theme.fid));
                }
                map.put("pag_col", stat.from);
                StatManager.getInstance().recordWithMap("grzy", stat.from, null, null, map);
                reportRead();
                break;
            case R.id.author_name:
                openTheme(theme, stat.from);
                reportRead();
                break;
            case R.id.forum_native_theme_text_title:
                openTheme(theme, stat.from);
                reportRead();
                break;
            case R.id.forum_native_theme_text_content:
                openTheme(theme, stat.from);
                reportRead();
                break;
            // All three thumbnails fall through to the single-picture case and open the thread.
            case R.id.pic1:
            case R.id.pic2:
            case R.id.pic3:

            case R.id.forum_native_theme_single_pic:
                openTheme(theme, stat.from);
                reportRead();
                break;
            // Reads lastPostList by index; these lines are bound and shown only when enough
            // replies exist, and the second line only for two or more.
            case R.id.forum_native_theme_reply_item_text_all_1:
                openPost(theme, theme.lastPostList.get(0).pid);
                break;
            case R.id.forum_native_theme_reply_item_text_all_2:
                openPost(theme, theme.lastPostList.get(1).pid);
                break;
            // The stat map follows the same board-id rule as reportRead. Playback goes into
            // videoView with the video URL, format, HTTP headers and this row's position.
            case R.id.video_image:
            case R.id.video_btn:
                HashMap<String, String> statMap = new HashMap<String, String>();
                statMap.put("tzid", String.valueOf(theme.tid));
                if (!TextUtils.isEmpty(stat.extra)) {
                    statMap.put("bkid", stat.extra);
                } else {
                    statMap.put("bkid", String.valueOf(theme.fid));
                }
                statMap.put("pag_col", stat.from);
                VideoPlayerManager.getInstance(getContext()).startPlay(videoView, theme.subject, theme.getVideoUrl(),
                        theme.getVideoFormat(), theme.getVideoHttpHeader(), position, false, statMap);
                break;
        }
    }

    /**
     * Records a "btn_read" event. bkid comes from stat.extra when it is non-empty and from the
     * theme's fid otherwise, e.g. an empty extra and fid 12 give "12"; pos comes from
     * stat.adPosId.
     */
    final void reportRead() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tzid", String.valueOf(theme.tid));
        if (!TextUtils.isEmpty(stat.extra)) {
            map.put("bkid", stat.extra);
        } else {
            map.put("bkid", String.valueOf(theme.fid));
        }
        map.put("pag_col", stat.from);
        map.put("pos", stat.adPosId);
        StatManager.getInstance().recordWithMap("btn_read", null, null, null, map);
    }

    /**
     * Opens the thread through ForumHelper.openThread, passing the source string used for
     * statistics.
     */
    public final void openTheme(Theme theme, String from) {
        ForumHelper.openThread(theme, from);
    }

    /**
     * Opens the thread at the given post id and passes the source only when stat is not null.
     */
    private void openPost(Theme theme, int initPid) {
        ForumHelper.openThreadWithPost(theme, initPid, stat == null ? null : stat.from);
    }

    /**
     * Replaces the source info that onClick and reportRead read for statistics.
     */
    public void setStat(StatInfo stat) {
        this.stat = stat;
    }

    /**
     * Field initializers run before any constructor body, so this listener already exists when
     * initViews and bindImages run.
     */
    ImageLoadingListener imageLoadListener = new ThemeImageLoadListener(this);

}
