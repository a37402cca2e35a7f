/*
 * Binds one forum thread from a ThemeList into a feed row: the author header, a tagged title and
 * summary, an image grid or a video poster, a vote list, the first highlighted reply, and the
 * comment and like counts. Clicks go through onClick to the ThemeActionListener taken from the
 * payload, and each click also records statistics. onRecycle registers for framework notifications
 * and starts an exposure timer. onDetach2 stops the video, unregisters, and reports how long the
 * row was shown. Notifications keep the bound Theme in step with like, digest and close changes
 * and start or stop autoplay for the matching thread id.
 */
package cn.brivovia.modules.forum.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.lottie.adapter.RTLottieAnimationView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ImageGridView;
import cn.brivovia.library.uilib.adapter.span.CenteredImageSpan;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.adapter.vote.VoteListView;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.view.SpanTouchListener;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.PostsThreadContent;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.forum.util.ForumIdCache;
import cn.brivovia.modules.forum.ThreadLikeHelper;
import cn.brivovia.modules.forum.view.holder.ForumBaseViewHolder;
import cn.brivovia.modules.forum.view.widget.VoteWidget;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.videoplayer.VideoPlayerManager;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.cs.spi.dto.user.UserHonorInfo;
import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elritia.wk.R;

/**
 * Acts as the click listener for every clickable child wired in initViews and as the receiver of
 * the six message types registered in registerListeners. Both paths read the shared fields theme,
 * statInfo and statParams set by bindTheme.
 */
public class ThemeFlowItemVH extends ForumBaseViewHolder implements View.OnClickListener, NotifyListener {
    /**
     * 楼层数据
     */
    protected Theme theme;
    /**
     * The list the row was bound from. bindTheme and onClick read forumId from it, so
     * bindTheme(ThemeList, int) must have run before either uses it.
     */
    protected ThemeList themeData;
    /**
     * Adapter position; used as the pos statistic, as the vote statistic position and as the
     * player id handed to the video manager.
     */
    protected int position;
    /**
     * 列表点击事件处理
     */
    public ThemeActionListener themeActionHandler;
    /**
     * 作者头像
     */
    private NGImageView authorAvatar;
    /**
     * 作者name
     */
    private TextView authorName;
    /**
     * 作者荣誉
     */
    private NGTextView authorHonor;
    /**
     * 发表时间
     */
    private TextView publishTime;
    /**
     * 更多按钮
     */
    private View arrowButton;
    /**
     * Icon inside the more button; it is hidden together with arrowButton when the list's forumId
     * is 4.
     */
    private View arrowIcon;
    /**
     * 帖子标题
     */
    private JellyBeanSpanFixTextView textBody;
    /**
     * 帖子摘要
     */
    private JellyBeanSpanFixTextView textBodyDesc;
    /**
     * 查看全部
     */
    private View textBodyAll;
    /**
     * 图片列表布局，包括标题
     */
    private View imageGridLayout;
    /**
     * 图片视图
     */
    private ImageGridView imageGrid;
    /**
     * 视频包裹布局
     */
    FrameLayout videoIncludeLayout;
    /**
     * 视频控件的包裹布局
     */
    FrameLayout videoMainLayout;
    /**
     * 视频封面图
     */
    NGImageView videoImage;
    /**
     * 播放视频
     */
    private View videoButton;
    /**
     * 播放器容器
     */
    private FrameLayout videoView;
    /**
     * 选项列表容器
     */
    private View voteLayout;
    /**
     * 选项列表
     */
    private VoteListView voteList;
    /**
     * 头像等地址前缀
     */
    private UrlList urlList = new UrlList();
    private List<VoteWidget> voteWidgets = new ArrayList<>();
    private List<View> dividers = new ArrayList<>();
    /**
     * 热帖控件
     */
    private View hotCommentLayout;
    private TextView hotCommentLikes;
    private NGImageView hotCommentImage;
    private JellyBeanSpanFixTextView hotCommentText;
    /**
     * Given to the SpanTouchListener on hotCommentText in initViews; bindHotComment later gives
     * the surrounding layout a separate listener bound to the shown reply.
     */
    private View.OnClickListener hotCommentClickListener;
    /**
     * 评论按钮
     */
    private TextView commentButton;
    /**
     * 点赞按钮
     */
    TextView likeButton;
    int itemIndex;
    /**
     * Screen width in pixels, read once in the constructor; bindTextBody divides it by a glyph
     * width to estimate how many characters fit on a line.
     */
    private int screenWidth;
    /**
     * Avatar options whose loading, failure and empty images are all the default user avatar.
     */
    private ImageLoaderBase.DisplayOptions defaultAvatarOptions;

    public ThemeFlowItemVH(View itemView) {
        // The item view is wrapped in a VoteAnimationContainerForThreadViewHolder, and the wrapper
        // becomes this.itemView. onNotify depends on that type to overlay the like animation,
        // while initViews still finds children in the unwrapped view passed in here.
        super(new VoteAnimationContainerForThreadViewHolder(itemView));
        screenWidth = DensityUtil.getScreenWidth(this.itemView.getContext());
        // Options for theme images: light gray for the loading, failed and empty states, cached on
        // disk and in memory, decoded as ARGB_8888 and downsampled by an integer sample size.
        ImageLoaderBase.DisplayOptions optionsT = new ImageLoaderBase.DisplayOptions();
        optionsT.failedResId = R.color.light_gray;
        optionsT.loadingResId = R.color.light_gray;
        optionsT.emptyResId = R.color.light_gray;
        optionsT.cacheOnDisk = true;
        optionsT.cacheInMemory = true;
        displayOptions = optionsT.setBitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptions.scaleMode = ImageLoaderBase.ScaleMode.IN_SAMPLE_INT;

        defaultAvatarOptions = ImageOptions.getAvatarImageOptions(R.drawable.user_default_avatar, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
        initViews(itemView);
    }

    /**
     * Entry point from the adapter. It stores the list, the position and the list's StatInfo, and
     * builds statParams for this thread only when that StatInfo is non-null. It then binds the
     * Theme with the avatar URL prefix; a null urlList gives an empty prefix, so the avatar URL is
     * then just the author id.
     */
    @Override
    public final void bindTheme(ThemeList data, int position) {
        themeData = data;
        this.position = position;
        theme = themeData.get(position);
        statInfo = themeData.getStatInfo();
        urlList = themeData.urlList;
        if (theme != null) {
            if (statInfo != null) {
                ForumStat statParams = new ForumStat();
                statParams.boardId = theme.fid;
                statParams.themeId = theme.tid;
                statParams.module = statInfo.from;
                statParams.eventId = theme.recId;
                this.statParams = statParams;
            }
            bindTheme(theme, urlList != null ? urlList.avatar : "");
        }
    }

    /**
     * After the base class handles the payload, payload2 is cast to the click handler. onClick and
     * openTheme do nothing until it is set.
     */
    @Override
    public final void bindPayload(ThemeList data, int position) {
        super.bindPayload(data, position);

        this.position = position;
        themeActionHandler = (ThemeActionListener) payload2;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    protected void initViews(View view) {
        // Most clickable children use this holder as their listener, so onClick dispatches on the
        // view id. The image grid and the hot comment text get their own listeners instead.
        authorAvatar = (NGImageView) view.findViewById(R.id.author_avatar);
        authorAvatar.setOnClickListener(this);

        authorName = (TextView) view.findViewById(R.id.author_name);
        authorName.setOnClickListener(this);

        authorHonor = (NGTextView) view.findViewById(R.id.author_honor);

        publishTime = (TextView) view.findViewById(R.id.theme_publish_time);
        arrowButton = view.findViewById(R.id.btn_arrow);
        arrowIcon = view.findViewById(R.id.btn_arrow_ic);
        arrowButton.setOnClickListener(this);

        textBody = (JellyBeanSpanFixTextView) view.findViewById(R.id.theme_text_body);
        textBody.setOnClickListener(this);
        textBodyDesc = (JellyBeanSpanFixTextView) view.findViewById(R.id.theme_text_body_desc);
        textBodyDesc.setOnClickListener(this);
        textBodyAll = view.findViewById(R.id.theme_text_body_all);
        textBodyAll.setOnClickListener(this);

        imageGridLayout = view.findViewById(R.id.image_grid_ly);
        imageGrid = (ImageGridView) view.findViewById(R.id.image_grid);
        // Image taps go to a separate listener that holds this holder, not to onClick.
        imageGrid.setOnImageClickListener(new ImageGridClickListener(this));

        videoIncludeLayout = (FrameLayout) view.findViewById(R.id.video_include_ly);
        videoMainLayout = (FrameLayout) view.findViewById(R.id.video_main_ly);
        videoImage = (NGImageView) view.findViewById(R.id.video_image);
        videoButton = view.findViewById(R.id.video_btn);
        videoView = (FrameLayout) view.findViewById(R.id.video_view);
        videoButton.setOnClickListener(this);
        videoImage.setOnClickListener(this);

        voteLayout = view.findViewById(R.id.theme_vote_ly);
        voteList = (VoteListView) view.findViewById(R.id.theme_vote);

        hotCommentLayout = view.findViewById(R.id.ly_theme_hot_comment);
        hotCommentLikes = (TextView) view.findViewById(R.id.hot_comment_likes);
        hotCommentText = (JellyBeanSpanFixTextView) view.findViewById(R.id.hot_comment_text_body);
        hotCommentText.setMovementMethod(LinkMovementMethod.getInstance());
        hotCommentImage = (NGImageView) view.findViewById(R.id.hot_comment_img);
        // bindHotComment replaces this listener whenever it shows a highlighted reply. The
        // ly_theme_hot_comment case in onClick therefore only runs while this original listener is
        // still in place.
        hotCommentLayout.setOnClickListener(this);

        hotCommentClickListener = new HighPostClickListener(this);
        hotCommentText.setOnTouchListener(new SpanTouchListener(hotCommentClickListener));

        commentButton = (TextView) view.findViewById(R.id.theme_comment);
        commentButton.setOnClickListener(this);
        likeButton = (TextView) view.findViewById(R.id.theme_like);
        likeButton.setOnClickListener(this);

        voteWidgets.add((VoteWidget) view.findViewById(R.id.vote_view1));
        voteWidgets.add((VoteWidget) view.findViewById(R.id.vote_view2));
        voteWidgets.add((VoteWidget) view.findViewById(R.id.vote_view3));

        dividers.add(view.findViewById(R.id.view_divider_1));
        dividers.add(view.findViewById(R.id.view_divider_2));
    }

    /**
     * 绑定帖子数据
     * 视频帖不展示图片列表
     */
    protected void bindTheme(Theme theme, String authorAvatarBaseUrl) {
        // A null theme returns before any view is touched, so the views keep what the previous
        // bind put there.
        if (theme == null) {
            return;
        }
        this.theme = theme;
        // The outer try swallows any exception without logging, so a failure in one section skips
        // every later section of the bind. The inner try around the header logs its error and lets
        // the body, media, vote and count sections still run.
        try {
            // 头像、昵称
            try {
                // The avatar URL is the base string followed directly by the author id; no
                // separator is added here.
                authorAvatar.setImageURL(authorAvatarBaseUrl + this.theme.authorId, defaultAvatarOptions);
                if (!TextUtils.isEmpty(theme.authorName)) {
                    authorName.setText(theme.authorName.trim());
                }

                // Only the first honour entry is shown. Certificate type 1 or 2 selects a left
                // icon; any other type shows the title alone, because resource id 0 clears the
                // left drawable.
                if (theme.honourInfos != null && !theme.honourInfos.isEmpty()) {
                    HonourInfo honorItem = theme.honourInfos.get(0);
                    if (honorItem != null) {
                        authorHonor.setText(honorItem.honorTitle);
                        int iconRes = 0;
                        if (honorItem.certificateType == 1) {
                            iconRes = R.drawable.honor_appreciate;
                        } else if (honorItem.certificateType == 2) {
                            iconRes = R.drawable.honor_b_client;
                        }
                        authorHonor.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                        authorHonor.setVisibility(View.VISIBLE);
                    } else {
                        authorHonor.setVisibility(View.GONE);
                    }
                } else {
                    authorHonor.setVisibility(View.GONE);
                }

                // When forumId is 5, the relative time uses the later of the post time and the
                // last reply time; otherwise it uses only the post time. Both are measured against
                // theme.nowTime from the data, not the device clock.
                if (5 == themeData.forumId) {
                    long time = Math.max(Long.valueOf(theme.dateline), theme.lastPostTime);
                    if (publishTime != null) {
                        publishTime.setText(DateTimeUtil.getRelativeTime(time, theme.nowTime));
                    }
                } else {
                    if (publishTime != null) {
                        publishTime.setText(DateTimeUtil.getRelativeTime(Long.valueOf(theme.dateline), theme.nowTime));
                    }
                }

                if (4 == themeData.forumId) {
                    arrowButton.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }

            // 标题和摘要
            bindTextBody(theme);
            // 图片
            if (theme.hasVideo()) {
                // A video thread passes isOnlyCover, so the image grid is hidden and only the
                // poster shows. The poster Runnable is posted to the container's queue, so it runs
                // on the UI thread after this bind has returned.
                bindImageGrid(theme, true);
                if (theme.hasVideo()) {
                    /*
                      视频封面
                     */
                    videoIncludeLayout.setVisibility(View.VISIBLE);
                    videoIncludeLayout.post(new PosterLayoutRunnable(this, theme));
                }
            } else {
                // Without a video the grid shows the thread's images and the whole video block is
                // hidden.
                bindImageGrid(theme, false);
                videoIncludeLayout.setVisibility(View.GONE);
            }

            // 投票列表
            if (theme.voteDetail == null) {
                voteLayout.setVisibility(View.GONE);
                voteList.setStatInfo(null);
            } else {
                // A vote gets its own ForumStat carrying the row position, and every bind of a
                // thread that has a vote records a vote_show event.
                voteList.setData(theme.tid, theme.voteDetail);
                ForumStat statEvent = new ForumStat();
                statEvent.themeId = theme.tid;
                statEvent.eventId = theme.recId;
                statEvent.boardId = theme.getFid();
                statEvent.module = statInfo.from;
                statEvent.position = position;

                voteList.setStatInfo(statEvent);
                voteLayout.setVisibility(View.VISIBLE);
                trackAction("vote_show");
            }
            // 热帖
            bindHotComment(theme);

            // 评论数
            if (theme.replies == 0) {
                // Zero replies show the comment label in the default font, and any other count is
                // formatted and drawn in the number font. Both branches set the typeface so that a
                // recycled row never keeps the other one.
                commentButton.setTypeface(Typeface.DEFAULT);
                commentButton.setText(R.string.comment_action);
            } else {
                commentButton.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
                commentButton.setText(ForumHelper.formatNumber(this.theme.replies));
            }

            // 赞数
            bindLikeButton(theme);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 设置标题或正文摘要，并根据保留的最大行数进行显示隐藏控制
     */
    private void bindTextBody(Theme theme) {
        // messageType 0 uses the subject as the title and shows the summary below it. messageType
        // 1 uses the summary as the title and shows no description. Any other type leaves
        // themeSubject empty, which hides the title. Spaces are stripped from both texts before
        // emoticon spans are built.
        String themeSubject = "";
        if (theme.messageType == 0) {
            themeSubject = theme.subject;
            if (!TextUtils.isEmpty(theme.summary)) {
                textBodyDesc.setVisibility(View.VISIBLE);
                textBodyDesc.setText(ForumHelper.buildEmoticonText(itemView.getContext(), textBodyDesc, theme.summary.replaceAll(" ", "")));
            } else {
                textBodyDesc.setVisibility(View.GONE);
            }
        } else if (theme.messageType == 1) {
            themeSubject = theme.summary;
            textBodyDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(themeSubject)) {
            textBody.setVisibility(View.VISIBLE);
            String subjectText = themeSubject.replaceAll(" ", "");

            String tagName = "";
            SpannableStringBuilder htmlSpannable = new SpannableStringBuilder();
            try {
                // Only one tag is prefixed, chosen in the order closed, stamp, isOfficial, digest.
                // The colour expression checks the same flags in the same order, so each tag
                // always gets its own colour, and the last fallback colour is never reached while
                // tagName is non-empty.
                if (theme.closed == 1) {
                    tagName = "#锁# ";
                } else if (theme.stamp == 1) {
                    tagName = "#活动# ";
                } else if (theme.isOfficial == 1) {
                    tagName = "#官方# ";
                } else if (theme.digest) {
                    tagName = "#精华# ";
                }
                if (!TextUtils.isEmpty(tagName)) {
                    htmlSpannable.append(new SpanBuilder(itemView.getContext())
                            .setColor(theme.closed == 1 ? Color.parseColor("#ad7645") :
                                    theme.stamp == 1 ? Color.parseColor("#FF3F2E") :
                                            theme.isOfficial == 1 ? Color.parseColor("#FF582E") :
                                                    theme.digest ? Color.parseColor("#FF7733") :
                                                            Color.parseColor("#FF151515"))
                            .appendBold(tagName)
                            .text);
                }
                // The emoticon text is appended after the bold coloured tag, so the tag stays a
                // separate prefix in front of the subject.
                htmlSpannable.append(ForumHelper.buildEmoticonText(itemView.getContext(), textBody, subjectText));
                textBody.setText(htmlSpannable);
            } catch (Exception e) {
                // do nothing
            }

        } else {
            textBody.setVisibility(View.GONE);
        }

        // 计算textview的行数和总长度判断是否隐藏查看全部
        if (textBody.getPaint() != null) {
            // The estimate uses the width of one full-width glyph. With screenWidth 1080 and a
            // glyph 40 px wide, 1080 / 40 - 3 gives 24 characters per line, so a 72-character
            // subject gives 3 lines and shows the read-all view. The length used is that of the
            // raw subject before spaces were stripped; an empty subject gives 0 lines and hides
            // the view.
            float middleTextMeasureWidth = textBody.getPaint().measureText("是");
            float showTextMaxWidth = screenWidth / middleTextMeasureWidth - 3; // 预留3个长度的位置
            float lines = themeSubject.length() / showTextMaxWidth;

            if (lines >= 3) {
                textBodyAll.setVisibility(View.VISIBLE);
            } else {
                textBodyAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图片列表，仅展示封面时隐藏
     */
    private void bindImageGrid(Theme theme, boolean isOnlyCover) {
        // The grid is hidden when only a cover is wanted or when there are no images. The early
        // return skips setImages, so the grid keeps its previous images while hidden.
        if (isOnlyCover || theme.imageList == null || theme.imageList.isEmpty()) {
            imageGrid.setVisibility(View.GONE);
            imageGridLayout.setVisibility(View.GONE);
            return;
        }
        if (theme.imageList.size() > 9) {
            imageGrid.setImages(theme.imageList.subList(0, 8));
        } else {
            imageGrid.setImages(theme.imageList);
        }
        imageGridLayout.setVisibility(View.VISIBLE);
        imageGrid.setVisibility(View.VISIBLE);
    }

    private void bindHotComment(Theme theme) {
        // Only the first highlighted reply is shown; a null or empty list hides the whole block.
        if (theme.highPostList == null || theme.highPostList.size() <= 0) {
            hotCommentLayout.setVisibility(View.GONE);
            return;
        }

        Post p = theme.highPostList.get(0);
        String commentText = null;
        String commentImg = null;
        int like = 0;
        // A positive like count is formatted and followed by the like suffix. Zero clears the
        // text, so a recycled row shows no stale count.
        if (p.likes > 0) {
            like = p.likes;
            hotCommentLikes.setText(DensityUtil.formatCount(like) + "赞");
        } else {
            hotCommentLikes.setText("");
        }

        // Scans the reply's content blocks for the first non-empty text and the first non-empty
        // image URL, which may come from different blocks, and stops once both are found. Null
        // blocks are skipped.
        for (PostsThreadContent content : p.messageList) {
            if (content != null) {
                if (TextUtils.isEmpty(commentText) && !TextUtils.isEmpty(content.text)) {
                    commentText = content.text;
                }
                if (TextUtils.isEmpty(commentImg) && !TextUtils.isEmpty(content.imgUrl)) {
                    commentImg = content.imgUrl;
                }
                if (!TextUtils.isEmpty(commentText) && !TextUtils.isEmpty(commentImg)) {
                    break;
                }
            }
        }
        // commentText is still null if no block had text, and it is passed to the span builder as
        // it is.
        hotCommentText.setText(buildUsernameAndMessage(p, commentText));

        // Replaces the holder-wide listener set in initViews with one bound to this reply.
        hotCommentLayout.setOnClickListener(new PostCommentClickListener(this, p));


        // The thumbnail is shown only when some block had an image, and tapping it opens a gallery
        // listener built with that same URL.
        if (!TextUtils.isEmpty(commentImg)) {
            hotCommentImage.setImageURL(commentImg);
            hotCommentImage.setVisibility(View.VISIBLE);
            hotCommentImage.setOnClickListener(new ImageGalleryClickListener(this, commentImg));
        } else {
            hotCommentImage.setVisibility(View.GONE);
        }
        hotCommentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 用户名+用户等级图标+评论内容
     */
    private SpannableStringBuilder buildUsernameAndMessage(Post post, String commentText) {
        // Builds the bold, clickable author name, an optional honour icon, a colon separator and
        // then the comment. For example, author Ann with certificate type 1 gives "Ann [bitmap]:
        // text", with [bitmap] drawn as the icon. Without author info the result begins directly
        // with the colon.
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
        if (post == null) {
            return messageBuilder;
        }
        if (post.authorInfo != null) {
            UserSimpleInfo author = post.authorInfo;
            // 用户名
            SpannableStringBuilder nicknameBuilder = new SpannableStringBuilder(author.name == null ? "" : author.name);
            int length = nicknameBuilder.length();
            if (UiUtils.isValidRange(0, length, nicknameBuilder.length())) {
                nicknameBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            length = nicknameBuilder.length();
            if (UiUtils.isValidRange(0, length, nicknameBuilder.length())) {
                // The name also carries a clickable span that holds the author and the
                // color_333333 colour; it is applied only if UiUtils.isValidRange accepts the
                // range.
                UserAvatarClickListener spanClick = new UserAvatarClickListener(this,
                        ContextCompat.getColor(itemView.getContext(), R.color.color_333333),
                        author);
                nicknameBuilder.setSpan(spanClick, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 形象身份
            if (UiUtils.isValidRange(0, nicknameBuilder.length(), nicknameBuilder.length())
                    && author.honorInfos != null && author.honorInfos.size() > 0) {
                UserHonorInfo honorItem = author.honorInfos.get(0);
                // Only certificate types 1 and 2 add an icon, the same two types that pick the
                // header icon in bindTheme.
                if (honorItem != null && (honorItem.certificateType == 1 || honorItem.certificateType == 2)) {
                    int iconRes = 0;
                    if (honorItem.certificateType == 1) {
                        iconRes = R.drawable.honor_appreciate;
                    } else if (honorItem.certificateType == 2) {
                        iconRes = R.drawable.honor_b_client;
                    }
                    // Worked example: for a name of length 3, appending the placeholder makes 12
                    // characters. pos is then 4 and end is 4 + 9 - 1 = 12, so the image span
                    // replaces exactly the eight placeholder characters.
                    int pos = nicknameBuilder.length() + 1;
                    String bitmapText = " [bitmap]";
                    nicknameBuilder.append(bitmapText);
                    Drawable drawable = DrawableHelper.getDrawable(itemView.getContext(), iconRes);
                    // The drawable is given 12 dp square bounds before it is wrapped in the span,
                    // so the icon size does not depend on the resource's own size.
                    int qaIconSize = ViewUtils.dpToPx(itemView.getContext(), 12f);
                    drawable.setBounds(0, 0, qaIconSize, qaIconSize);
                    CenteredImageSpan span1 = new CenteredImageSpan(drawable, 1);
                    // 跳过开头的空格，覆盖 "[bitmap]"
                    int end = pos + bitmapText.length() - 1;
                    if (UiUtils.isValidRange(pos, end, nicknameBuilder.length())) {
                        nicknameBuilder.setSpan(span1, pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            messageBuilder.append(nicknameBuilder);
        }

        Spanned spanned = ForumHelper.buildEmoticonText(itemView.getContext(), hotCommentText, commentText);
        messageBuilder.append(": ").append(spanned);
        return messageBuilder;
    }

    /**
     * Every click that reaches the switch first records recsys_btn_read; each case then opens the
     * thread, the author, the video or the menu and records its own events. Every case except the
     * author ones also records btn_read.
     */
    @Override
    public void onClick(View v) {
        if (null == themeActionHandler) {
            return;
        }

        trackRecsys("recsys_btn_read");
        switch (v.getId()) {
            case R.id.forum_native_theme_main: // 主标题
                themeActionHandler.onThemeAction(theme, statInfo.from);
                trackAction("btn_username");
                trackRecsys("recsys_tz_click");
                trackAction("btn_read");
                break;
            case R.id.author_avatar: // 头像
            case R.id.author_name: // 昵称
                // Author taps are ignored entirely, with no navigation and no events, when forumId
                // is 4.
                if (4 != themeData.forumId) {
                    themeActionHandler.onItemPosition(theme.authorId);
                    trackAction("btn_userimage");
                    trackRecsys("recsys_tz_uimage_click");
                }
                break;
            case R.id.theme_text_body: // 文本内容
            case R.id.theme_text_body_desc: // 文本内容
                themeActionHandler.onThemeAction(theme, statInfo.from);
                trackAction("btn_readtxt");
                trackRecsys("recsys_tz_click");
                trackAction("btn_read");
                break;
            case R.id.theme_text_body_all: // 全文标签
                themeActionHandler.onThemeAction(theme, statInfo.from);
                trackAction("btn_readall");
                trackRecsys("recsys_tz_read_all");
                trackRecsys("recsys_tz_click");
                trackAction("btn_read");
                break;
            case R.id.video_image: // 播放器封面
            case R.id.video_btn: // 播放器封面播放按钮
                playVideo(false);
                trackAction("btn_read");
                break;
            case R.id.ly_theme_hot_comment: // 热评
                // Returns without recording anything when there is no highlighted reply. A null
                // first reply skips navigation but still records the click events.
                if (theme.highPostList == null || theme.highPostList.size() <= 0) {
                    return;
                }
                Post p = theme.highPostList.get(0);
                if (p != null) {
                    themeActionHandler.onThemeViewAction(this, theme, p.pid, statInfo.from);
                }
                trackRecsys("recsys_tz_click");
                trackAction("btn_read");
                break;
            case R.id.theme_comment: // 评论
                // Passes -1 in place of a reply pid, where the hot-comment case passes the first
                // reply's pid.
                themeActionHandler.onThemeViewAction(this, theme, -1, statInfo.from);
                trackAction("btn_comlist");
                trackRecsys("recsys_tz_com_click");
                trackRecsys("recsys_tz_click");
                trackAction("btn_read");
                break;
            case R.id.theme_like: // 喜欢/取消喜欢
                // This local ForumStat shadows the statInfo field, so the field has to be reached
                // through this.statInfo inside this case.
                ForumStat statInfo = new ForumStat();
                statInfo.module = this.statInfo.from;
                statInfo.boardId = theme.getFid();
                statInfo.eventId = theme.recId;

                trackAction("btn_read");

                // The button stays disabled until bindLikeButton runs again, which re-enables it.
                // A liked value above zero sends a cancel; otherwise it sends a like.
                likeButton.setEnabled(false);
                if (theme.liked > 0) {
                    ThreadLikeHelper.cancelLikeThread(theme.tid, statInfo, new ActionEnableCallback(this));
                } else {
                    ThreadLikeHelper.likeThread(theme.tid, statInfo, new ActionEnableCallbackAlt(this));
                }

                break;
            case R.id.menu_report:
                // The menu is dismissed before the report dialog opens. The report exposure is
                // sent from a copy of statParams, so the shared page field is left unchanged.
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                ForumHelper.showReportDialog(itemView.getContext(), theme.tid);
                trackAction("btn_read");
                if (!TextUtils.isEmpty(theme.recId)) {
                    ForumStat copy = statParams.copy();
                    // 点击举报统计
                    copy.page = "recsys_tz_report";
                    copy.extra8 = theme.authorId;
                    copy.sendExposure(false);
                }
                break;
            case R.id.btn_arrow:
                // Shows the menu and broadcasts popup_menu_shadow with true under bundle_key; the
                // dismiss listener for the popup is attached in showFlowMenu.
                showFlowMenu(arrowButton);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_key", true);
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("popup_menu_shadow", bundle));
                trackEvent("btn_more", null, null, String.valueOf(theme.authorId));
                trackAction("btn_read");
                break;
            default:
                break;
        }
    }


    /* 更多操作菜单 */
    private PopupWindow popupMenu;

    /**
     * The menu is the screen width minus 32 dp, centred on the screen wherever the anchor sits. At
     * 1080 px and density 3 it is 984 px wide, offsetX is 48, and passing 48 - anchorX as the x
     * offset puts its left edge 48 px from the screen edge. An anchor whose top lies at 60% of the
     * screen height or lower shifts the menu up by the anchor height plus the menu height, so it
     * opens above the anchor.
     */
    private void showFlowMenu(View anchor) {
        View menuView = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.theme_flow_pop_menu, null);
        ((NGTextView) menuView.findViewById(R.id.menu_report)).setOnClickListener(this);
        int screenW = DensityUtil.getScreenWidth(itemView.getContext());
        int menuWidth = screenW - DisplayUtil.dip2px(itemView.getContext(), 32f);
        popupMenu = new PopupWindow();
        popupMenu.setWidth(menuWidth);
        popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setContentView(menuView);
        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions a PopupWindow without
        // one does not dismiss on outside touches.
        popupMenu.setBackgroundDrawable(new ColorDrawable());
        popupMenu.setOnDismissListener(new PopupDismissListener(this));
        // measure(0, 0) means UNSPECIFIED in both directions, which gives the menu's natural
        // height used for the upward offset before it is shown.
        menuView.measure(0, 0);
        int offsetX = (screenW - menuWidth) / 2;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // 按钮位于屏幕下部时，菜单向上弹出
        int offsetY = location[1] < DensityUtil.getScreenHeight(itemView.getContext()) * 0.6
                ? 0 : anchor.getHeight() + menuView.getMeasuredHeight();
        popupMenu.showAsDropDown(anchor, offsetX - location[0], -offsetY);
    }

    /**
     * Opens the bound thread through the handler and records a recommendation click; it does
     * nothing until bindPayload has supplied the handler.
     */
    @Override
    protected final void openTheme() {
        if (themeActionHandler != null) {
            themeActionHandler.onThemeAction(theme, statInfo.from);
            trackRecsys("recsys_tz_click");
        }
    }

    /**
     * Records a plain event for the current thread, with the module taken from trackEvent's own
     * rules.
     */
    protected final void trackAction(String page) {
        trackEvent(page, null, null, null);
    }


    // 主题帖进入前台的时间
    private long showStartTime = -1;
    // 本次曝光时长
    private long visibleDuration;

    /**
     * Skips threads without a recId. It writes the page into the shared statParams itself, so a
     * later copy() carries whichever page was sent last; the callers that add extras make a copy
     * first.
     */
    protected final void trackRecsys(String page) {
        if (TextUtils.isEmpty(theme.recId)) {
            return;
        }
        statParams.page = page;
        statParams.sendExposure(false);
    }


    // 统计扩展参数
    private HashMap<String, String> statExtras = null;

    /**
     * Reuses one map per holder and overwrites the thread id, board id and position on each call,
     * so it always matches the current bind. A pinned thread (displayOrder above zero) forces
     * module bksy_zr_zd even when a module is passed; otherwise a null module falls back to
     * statInfo.from.
     */
    protected final void trackEvent(String page, String module, String action, String label) {
        if (statInfo == null || theme == null) {
            return;
        }

        if (statExtras == null) {
            statExtras = new HashMap<>();
        }
        statExtras.put("tzid", String.valueOf(theme.tid));
        statExtras.put("bkid", String.valueOf(theme.fid));
        statExtras.put("pos", String.valueOf(position));

        if (theme.displayOrder > 0) {
            module = "bksy_zr_zd";
        }
        if (module == null) {
            module = statInfo.from;
        }
        StatManager.getInstance().recordWithMap(page, module, null, label, statExtras);
    }

    /**
     * Registers for notifications before the null check, so even an unbound row receives them. For
     * a bound row it records tz_show and recsys_tz_show and starts the exposure timer that
     * reportShowTime closes.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        registerListeners();

        if (statInfo == null || theme == null) {
            return;
        }
        // 主题帖曝光
        trackAction("tz_show");
        trackRecsys("recsys_tz_show");
        showStartTime = SystemClock.uptimeMillis();
        // player_show reuses the map that the trackAction call above has just filled for this
        // thread.
        if (theme.hasVideo() && statInfo != null) {
            StatManager.getInstance().recordWithMap("player_show", statInfo.from, null, null, statExtras);
        }
        // 上报神评曝光
        if (!TextUtils.isEmpty(theme.recId) && theme.highPostList != null && theme.highPostList.size() > 0) {
            Post p = theme.highPostList.get(0);
            if (p != null) {
                ForumStat copy = statParams.copy();
                copy.page = "recsys_tz_sp_show";
                copy.extra4 = p.pid;
                copy.extra5 = "sp";
                copy.sendExposure(false);
                trackEvent("com_show", null, null, "sp");
            }
        }
    }

    /**
     * Both start as empty instances. bindTheme always replaces statInfo, which can then be null,
     * but replaces statParams only when that StatInfo is non-null.
     */
    protected ForumStat statParams = new ForumStat();
    protected StatInfo statInfo = new StatInfo();

    /**
     * Stops this row's video if it has one, unregisters every notification and reports the
     * exposure time. theme must already be bound, because it is dereferenced here without a check.
     */
    @Override
    public final void onDetach2() {
        super.onDetach2();
        if (theme.hasVideo()) {
            stopVideo();
        }
        unregisterListeners();
        reportShowTime();
    }

    /**
     * 上报本次曝光时长
     */
    private void reportShowTime() {
        // Worked example: a start at 10000 ms uptime and a detach at 13500 ms give 3500 ms, sent
        // as the tz_show_time label and as the recsys_tz_end value. Resetting showStartTime to -1
        // makes a second call return early until the timer restarts, so going to the background
        // and then detaching reports the period once.
        if (showStartTime < 0) {
            return;
        }
        visibleDuration = SystemClock.uptimeMillis() - showStartTime;
        if (visibleDuration <= 0) {
            return;
        }
        showStartTime = -1;

        trackEvent("tz_show_time", null, null, String.valueOf(visibleDuration));
        if (!TextUtils.isEmpty(theme.recId)) {
            ForumStat copy = statParams.copy();
            //主题曝光的推荐统计
            copy.page = "recsys_tz_end";
            copy.eventValue = visibleDuration;
            copy.sendExposure(false);
        }
    }

    @Override
    public void onNotify(final BizMessage msg) {
        // Each case acts only when a thread is bound and the message has a bundle; unknown types
        // are ignored.
        switch (msg.type) {
            case "post_list_video_auto_play":
                // Autoplay messages carry a thread id under bundle_key, and only the holder bound
                // to that id starts or stops its video.
                if (theme != null && msg.bundle != null && msg.bundle.getInt("bundle_key") == theme.tid) {
                    playVideo(true);
                }
                break;
            case "post_list_video_stop_auto_play":
                if (theme != null && msg.bundle != null && msg.bundle.getInt("bundle_key") == theme.tid) {
                    stopVideo();
                }
                break;
            case "forum_flow_page_state_change":
                if (theme != null && msg.bundle != null) {
                    String name = msg.bundle.getString("args_name");
                    // Page state messages apply only when args_name equals this list's
                    // statInfo.from. Foreground restarts the exposure timer, and background
                    // reports and closes the current period.
                    if (name != null && name.equals(statInfo.from)) {
                        if (msg.bundle.getBoolean("args_state_foreground")) {
                            showStartTime = SystemClock.uptimeMillis();
                        } else {
                            reportShowTime();
                        }
                    }
                }
                break;
            case "forum_post_upvote":
                if (theme != null && msg.bundle != null) {
                    int tidT = msg.bundle.getInt("tid");
                    boolean stateT = msg.bundle.getBoolean("state");
                    // Counts are adjusted locally instead of being reloaded, and an unlike never
                    // takes likes below zero. Each like creates a fresh Lottie view, placed
                    // bottom-end inside the wrapping container with a 16 dp end margin, and plays
                    // it once.
                    if (theme.tid == tidT) {
                        // 同步赞信息
                        if (stateT) {
                            theme.likes++;
                            theme.liked = 1;
                        } else {
                            if (theme.likes > 0) {
                                theme.likes--;
                            }
                            theme.liked = 0;
                        }
                        bindLikeButton(theme);
                        if (theme.liked == 1 && itemView instanceof VoteAnimationContainerForThreadViewHolder) {
                            VoteAnimationContainerForThreadViewHolder container = (VoteAnimationContainerForThreadViewHolder) itemView;

                            RTLottieAnimationView rtLottieAnimationView = new RTLottieAnimationView(container.getContext());
                            rtLottieAnimationView.setImageAssetsFolder("lottie/images/");
                            rtLottieAnimationView.setAnimation("lottie/ng_community_zan_animation.json");
                            rtLottieAnimationView.addAnimatorListener(new VoteAnimationListener(container, rtLottieAnimationView));

                            rtLottieAnimationView.setVisibility(View.GONE);
                            if (rtLottieAnimationView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) rtLottieAnimationView.getParent()).removeView(rtLottieAnimationView);
                            }

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.rightMargin = DisplayUtil.dip2px(container.getContext(), 16f);
                            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                            rtLottieAnimationView.setLayoutParams(layoutParams);
                            container.addView(rtLottieAnimationView);

                            rtLottieAnimationView.playAnimation();
                        }
                    }
                }
                break;
            case "forum_digest_thread":
                if (theme != null && msg.bundle != null) {
                    int tidT = msg.bundle.getInt("tid");
                    if (theme.tid == tidT) {
                        boolean cancel = msg.bundle.getBoolean("cancel");
                        // Rebinding only the text refreshes the tag prefix; a closed thread still
                        // shows the closed tag, because closed is checked before digest.
                        theme.digest = !cancel;
                        bindTextBody(theme);
                    }
                }
                break;
            case "forum_close_thread":
                if (theme != null && msg.bundle != null) {
                    int tidT = msg.bundle.getInt("tid");
                    if (theme.tid == tidT) {
                        boolean cancel = msg.bundle.getBoolean("cancel");
                        theme.closed = cancel ? 0 : 1;
                        bindTextBody(theme);
                    }
                }
                break;
            default:
                break;
        }
    }

    ImageLoaderBase.ImageLoadingListener imageLoadListener = new CenterCropImageListener(this);
    protected ImageLoaderBase.DisplayOptions displayOptions;

    /**
     * Hands the player container, title, URL, format and headers to the shared manager, with the
     * row position as its id and a copy of statExtras. For recommended threads the manager also
     * keeps a copy of statParams and this position, which stopVideo checks before it reports play
     * time.
     */
    private void playVideo(boolean autoPlay) {
        VideoPlayerManager playerManagerT = VideoPlayerManager.getInstance(itemView.getContext());
        playerManagerT.startPlay(videoView, theme.subject, theme.getVideoUrl(),
                theme.getVideoFormat(), theme.getVideoHttpHeader(),
                position, autoPlay, new HashMap<>(statExtras), statInfo.from, null, null);
        if (theme != null && !TextUtils.isEmpty(theme.recId)) {
            playerManagerT.payload = statParams.copy();
            playerManagerT.playerId = position;
        }
    }

    private void stopVideo() {
        // The null check covers the case where no manager instance exists; stopPlayIfCurrent
        // receives this row's URL and position.
        VideoPlayerManager playerManagerT = VideoPlayerManager.peekInstance();
        if (playerManagerT != null) {
            playerManagerT.stopPlayIfCurrent(theme.getVideoUrl(), position, "normal");
            // 上报视频播放结束的推荐统计
            if (position == playerManagerT.playerId) {
                if (!TextUtils.isEmpty(theme.recId) && playerManagerT.startTime > 0) {
                    long duration = SystemClock.uptimeMillis() - playerManagerT.startTime;
                    if (duration > 0) {
                        ForumStat copy = statParams.copy();
                        copy.page = "recsys_tz_v_play_end";
                        copy.extra9 = duration;
                        copy.sendExposure(false);
                    }
                }
                playerManagerT.playerId = -1;
            }
        }
    }

    /**
     * Logged-in users (user id above zero) take the liked state from the thread, and guests take
     * it from a local cache of liked thread ids. The SVG icon is given 20 dp bounds because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws at the bounds already
     * set on the drawable.
     */
    private void bindLikeButton(Theme theme) {
        likeButton.setEnabled(true);
        boolean hasLiked = false;
        if (AccountManagerProvider.getInstance().getUserId() > 0) {//已登录
            hasLiked = theme.liked > 0;
        } else {
            hasLiked = ForumIdCache.getInstance().isThreadIdCached(theme.tid);
        }
        Drawable likeIcon = null;
        if (hasLiked) {
            // 已赞
            likeIcon = SvgDrawables.createSvgDrawable(R.raw.ng_community_icon_zan_highlight);
        } else {
            // 未赞
            likeIcon = SvgDrawables.createSvgDrawable(R.raw.ng_community_icon_zan);
        }
        int lh = DisplayUtil.dip2px(itemView.getContext(), 20f);
        likeIcon.setBounds(0, 0, lh, lh);
        likeButton.setCompoundDrawables(likeIcon, null, null, null); // 左图标

        // Zero likes show the like label in the default font; any other count is formatted and
        // drawn in the number font.
        if (theme.likes == 0) {
            likeButton.setTypeface(Typeface.DEFAULT);
            likeButton.setText(R.string.txt_like); // 点赞
        } else {
            likeButton.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
            likeButton.setText(ForumHelper.formatNumber(this.theme.likes));
        }
    }

    // 仅在 id 有效时跳转
    void openUserHome(long userId) {
        if (userId > 0) {
            ModuleStatSender.openUserSpace(userId, 36, null, null);
        }
    }

    /**
     * Registers for exactly the six message types handled in onNotify. onRecycle calls it, and
     * unregisterListeners undoes it in onDetach2.
     */
    protected void registerListeners() {
        GenericFramework.getInstance().getEnvironment().registerNotification("post_list_video_auto_play", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("post_list_video_stop_auto_play", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("forum_flow_page_state_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("forum_post_upvote", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("forum_digest_thread", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("forum_close_thread", this);
    }

    protected void unregisterListeners() {
        GenericFramework.getInstance().getEnvironment().unregisterNotification("post_list_video_auto_play", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("post_list_video_stop_auto_play", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("forum_flow_page_state_change", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("forum_post_upvote", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("forum_digest_thread", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("forum_close_thread", this);
    }

    private static String honorTagA = "{#hona#}";
    private static String honorTagB = "{#honb#}";
}
