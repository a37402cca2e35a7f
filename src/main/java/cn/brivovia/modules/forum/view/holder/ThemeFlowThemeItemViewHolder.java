/*
 * Binds one thread entry of a forum feed list into a recycled item view. The constructor looks up
 * each child view once and precomputes pixel sizes and image options. bindTheme then fills the
 * author row, title, summary, counters, vote block, video or picture grid and up to two latest
 * replies from the ThemeList entry at the given position, and bindPayload sets this holder as
 * click handler and takes the ThemeActionListener. onRecycle registers for two video notifications
 * and builds statParams, which later click tracking and playVideo reuse, and onDetach2 stops this
 * row's video and unregisters.
 */
package cn.brivovia.modules.forum.view.holder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.device.DensityUtil;
import cn.brivovia.library.device.NetworkChecker;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoadingListener;
import cn.brivovia.library.imageloader.ImageLoaderBase.ScaleMode;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.uilib.generic.label.LabelDrawableHelper;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Image;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.forum.view.widget.VoteWidget;
import cn.brivovia.videoplayer.VideoPlayerManager;
import elritia.wk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThemeFlowThemeItemViewHolder extends ForumBaseViewHolder implements View.OnClickListener, NotifyListener {

    /**
     * Static layout resource for this holder's item view, readable without an instance.
     */
    public static int layoutId = R.layout.theme_flow_theme_item;
    private NGImageView avatarImage;//用户头像
    private TextView authorNameText;// 用户名
    private TextView authorJobText;//描述
    private NGImageView memberImage;//用户等级
    private NGTextView authorHonorText;//荣誉
    private TextView timeText;//时间
    private TextView titleText;//标题
    private JellyBeanSpanFixTextView contentText;//内容
    private FrameLayout videoIncludeLayout;
    FrameLayout videoMainLayout;
    NGImageView videoImage;
    private View videoButton;
    private FrameLayout videoView;
    private TextView picsAmountText;
    private JellyBeanSpanFixTextView commentText;
    private LinearLayout replyLayout;
    private JellyBeanSpanFixTextView replyText1;
    private JellyBeanSpanFixTextView replyText2;
    private RelativeLayout picLayout;
    private NGAnimatedImageView pic1;
    private NGAnimatedImageView pic2;
    private NGAnimatedImageView pic3;
    private LinearLayout picsLayout;
    private JellyBeanSpanFixTextView upvotesText;//赞数量
    private LinearLayout btnLayout;
    private JellyBeanSpanFixTextView viewsText; // 浏览量文本
    private TextView fromText;
    private View splitLine;
    private TextView voteStateText;
    private LinearLayout voteItemLayout;
    private TextView viewAllText;

    private Resources resources;

    /**
     * Pixel sizes read once from dimension resources in the constructor: smallPicSize for each
     * cell of the three-picture row, doublePicSize for each of two square pictures, and the
     * single-picture width and height for a lone image.
     */
    private int smallPicSize;
    private int doublePicSize;
    private int singlePicWidth;
    private int singlePicHeight;

    /**
     * Placeholder tokens that bindReply appends into the reply text; applyTagSpan later covers
     * each token with an ImageSpan, so a badge drawable is drawn in place of the token characters.
     */
    private static String honourAppreciateTag = "{#hona#}";
    private static String honourClientTag = "{#honb#}";

    /**
     * Static, so each honour badge span is built once, lazily in bindReply, and then shared by
     * every holder instance.
     */
    private static ImageSpan honourAppreciateSpan;
    private static ImageSpan honourClientSpan;

    /**
     * Tokens for the thread owner label and the reply author's group label, replaced by spans in
     * the same way as the honour tokens.
     */
    private static String ownerTag = "{#mst#}";
    private static String groupTag = "{#job#}";

    /**
     * Theme last bound by bindTheme; click handling, notifications, stats and video calls all read
     * it, so they act on whatever entry this holder currently shows.
     */
    private Theme currentTheme;

    private Drawable votingDrawable;

    private Drawable themeIcon;

    //点击事件的call back
    private ThemeActionListener actionListener;

    /**
     * List statistics context, replaced by themeList.getStatInfo() at the end of each bindTheme
     * call and read for its from and extra values in stats and click callbacks.
     */
    private StatInfo statInfo = new StatInfo();

    /**
     * Adapter position from the last bindTheme; it is sent with the show stats and passed to the
     * video player along with the url.
     */
    private int itemPosition;

    /**
     * Shared owner label span, created once in bindReply from the post_owner string.
     */
    private static ImageSpan goodAuthorSpan;

    /**
     * Group label span; unlike the other label spans it is a per-instance field and is rebuilt for
     * each reply whose author has a group title, because the label text differs per post.
     */
    private ImageSpan groupSpan;

    /**
     * Stat map built in onRecycle with tzid, bkid, pag_col and pos; click tracking and playVideo
     * read it afterwards.
     */
    private HashMap<String, String> statParams;

    /**
     * Url prefixes of the list; bindTheme replaces it with themeList.urlList, and when that is
     * null the avatar prefix becomes an empty string.
     */
    private UrlList urlList = new UrlList();

    /**
     * The three vote bars and two vote dividers, filled in layout order by the constructor;
     * bindVote indexes them 0 to 2 and 0 to 1.
     */
    private List<VoteWidget> voteWidgets = new ArrayList();

    private List<View> voteDividers = new ArrayList();
    private int forumId;
    /**
     * imageOptions is used for thread pictures and avatarOptions for the author avatar; both are
     * set up once in the constructor.
     */
    private DisplayOptions imageOptions;
    private DisplayOptions avatarOptions;

    /**
     * One listener object shared by every picture load started by this holder.
     */
    ImageLoadingListener imageLoadingListener = new ThemeFlowImageLoadListener(this);


    /**
     * Resolves every child view by id and reads resources once per holder, so binding a new entry
     * later only sets values, listeners and visibility.
     */
    public ThemeFlowThemeItemViewHolder(View view) {
        super(view);

        resources = BrivoViaClientApplication.getUpgradedApplication().getResources();
        smallPicSize = resources.getDimensionPixelSize(R.dimen.size_105);
        doublePicSize = resources.getDimensionPixelSize(R.dimen.size_160);
        singlePicWidth = resources.getDimensionPixelSize(R.dimen.size_330);
        singlePicHeight = resources.getDimensionPixelSize(R.dimen.size_185);
        // Thread picture options: one patch resource for the failed, loading and empty states,
        // disk and memory caching, ARGB_8888 bitmaps and IN_SAMPLE_INT scaling. The object
        // returned by setBitmapConfig is the one kept as the final options.
        DisplayOptions options = new DisplayOptions();
        options.failedResId = ImageOptions.defaultPicPatchRes;
        options.loadingResId = ImageOptions.defaultPicPatchRes;
        options.emptyResId = ImageOptions.defaultPicPatchRes;
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        DisplayOptions configuredOptions = options.setBitmapConfig(Bitmap.Config.ARGB_8888);
        configuredOptions.scaleMode = ScaleMode.IN_SAMPLE_INT;
        imageOptions = configuredOptions;

        // Avatars fall back to the default user picture in all three states.
        avatarOptions = ImageOptions.getAvatarImageOptions(
                R.drawable.user_default_avatar,
                R.drawable.user_default_avatar,
                R.drawable.user_default_avatar
        );

        votingDrawable = resources.getDrawable(R.drawable.bbs_icon_voteing);


        avatarImage = (NGImageView) view.findViewById(R.id.forum_native_theme_image_logo);
        authorNameText = (TextView) view.findViewById(R.id.author_name);
        authorJobText = (TextView) view.findViewById(R.id.author_job);
        memberImage = (NGImageView) view.findViewById(R.id.img_member);
        authorHonorText = (NGTextView) view.findViewById(R.id.author_honor);
        timeText = (TextView) view.findViewById(R.id.forum_native_theme_text_time);
        titleText = (TextView) view.findViewById(R.id.forum_native_theme_text_title);
        contentText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_content);
        videoIncludeLayout = (FrameLayout) view.findViewById(R.id.video_include_ly);
        videoMainLayout = (FrameLayout) view.findViewById(R.id.video_main_ly);
        videoImage = (NGImageView) view.findViewById(R.id.video_image);
        videoButton = view.findViewById(R.id.video_btn);
        videoView = (FrameLayout) view.findViewById(R.id.video_view);
        picsAmountText = (TextView) view.findViewById(R.id.forum_native_theme_text_pics_amount);
        commentText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_comment);
        replyLayout = (LinearLayout) view.findViewById(R.id.forum_native_theme_layout_reply);
        replyText1 = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_reply_item_text_all_1);
        replyText2 = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_reply_item_text_all_2);
        picLayout = (RelativeLayout) view.findViewById(R.id.forum_native_theme_pic_layout);
        pic1 = (NGAnimatedImageView) view.findViewById(R.id.pic1);
        pic2 = (NGAnimatedImageView) view.findViewById(R.id.pic2);
        pic3 = (NGAnimatedImageView) view.findViewById(R.id.pic3);
        picsLayout = (LinearLayout) view.findViewById(R.id.forum_native_theme_layout_pics);
        upvotesText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_upvotes);
        btnLayout = (LinearLayout) view.findViewById(R.id.forum_native_theme_btn_ly);
        viewsText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_view);
        fromText = (TextView) view.findViewById(R.id.forum_native_theme_text_from);
        splitLine = view.findViewById(R.id.forum_native_theme_split_line);
        voteStateText = (TextView) view.findViewById(R.id.iv_vote_state);
        voteItemLayout = (LinearLayout) view.findViewById(R.id.ll_vote_item);
        viewAllText = (TextView) view.findViewById(R.id.tv_view_all);

        // Order matters: indexes 0 to 2 must match the first to third vote option in bindVote, and
        // divider index 1 is the one tied to the third option there.
        voteWidgets.add((VoteWidget) view.findViewById(R.id.vote_view1));
        voteWidgets.add((VoteWidget) view.findViewById(R.id.vote_view2));
        voteWidgets.add((VoteWidget) view.findViewById(R.id.vote_view3));
        voteDividers.add(view.findViewById(R.id.view_divider_1));
        voteDividers.add(view.findViewById(R.id.view_divider_2));
    }

    /**
     * Reads the entry at position and writes the views that depend on it. Because holders are
     * recycled, most branches set visibility both ways so that values from the previous entry do
     * not stay on screen. statInfo is refreshed last, even for a null entry.
     */
    @Override
    public final void bindTheme(ThemeList themeList, int position) {

        itemPosition = position;
        currentTheme = themeList.get(position);
        urlList = themeList.urlList;
        forumId = themeList.forumId;
        // A null entry leaves the views as the previous bind left them; only the position,
        // urlList, forumId and statInfo are updated.
        if (currentTheme != null) {
            Theme theme = currentTheme;
            Drawable icon = ForumHelper.getThemeIcon(currentTheme);
            // The avatar url is the prefix followed directly by the author id, for example the
            // urlList.avatar prefix plus 12345; with no urlList the bare id is passed.
            String avatarUrlPrefix = urlList != null ? urlList.avatar : "";
            // The list's refreshable flag decides whether the source board line is shown further
            // down.
            boolean fromGroup = themeList.refreshable;
            if (theme != null) {
                currentTheme = theme;
                themeIcon = icon;

                avatarImage.setImageURL(avatarUrlPrefix + theme.authorId, avatarOptions);

                if (!TextUtils.isEmpty(theme.authorName)) {
                    authorNameText.setText(theme.authorName.trim());
                }
                // vipLevel 0 gives the normal author colour and no level badge; any other value
                // uses the member colour, shows the LevelHelper badge for that level and makes the
                // badge clickable.
                if (theme.vipLevel == 0) {
                    authorNameText.setTextColor(resources
                            .getColor(R.color.forum_list_normal_author_color));
                    memberImage.setVisibility(View.GONE);
                } else {
                    authorNameText.setTextColor(resources
                            .getColor(R.color.forum_list_member_author_color));
                    memberImage.setVisibility(View.VISIBLE);
                    memberImage.setImageResource(LevelHelper.getLevelIcon(theme.vipLevel));
                    memberImage.setOnClickListener(new ThemeFlowLogoClickListener(this));
                }
                // Only the first honour is shown. certificateType 1 or 2 picks a badge drawable
                // placed left of the honour title; any other type passes 0, which clears the left
                // drawable while the title stays visible.
                if (theme.honourInfos != null && !theme.honourInfos.isEmpty()) {
                    HonourInfo honours = theme.honourInfos.get(0);
                    if (honours != null) {
                        authorHonorText.setText(honours.honorTitle);
                        int honourBadge = 0;
                        if (honours.certificateType == 1) {
                            honourBadge = R.drawable.honor_appreciate;
                        } else if (honours.certificateType == 2) {
                            honourBadge = R.drawable.honor_b_client;
                        }
                        authorHonorText.setCompoundDrawablesWithIntrinsicBounds(honourBadge, 0, 0, 0);
                        authorHonorText.setVisibility(View.VISIBLE);
                    } else {
                        authorHonorText.setVisibility(View.GONE);
                    }
                } else {
                    authorHonorText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(theme.authorTitle)) {
                    authorJobText.setVisibility(View.VISIBLE);
                    authorJobText.setText(theme.authorTitle);
                } else {
                    authorJobText.setVisibility(View.GONE);
                }
                // dateline is a string parsed to int; a non-numeric value throws, is logged, and
                // leaves the previous time text in place.
                try {
                    timeText.setText(DateTimeUtil.formatSmartTime(
                            Integer.valueOf(theme.dateline).intValue(), theme.nowTime));
                } catch (Exception e) {
                    StatLogger.error(e);
                }
                // The tag string from ForumHelper and the subject are joined and parsed together
                // as HTML.
                this.titleText.setText(
                        Html.fromHtml("" + ForumHelper.buildThemeTags(theme) + theme.subject));
                if (!TextUtils.isEmpty(theme.summary)) {
                    contentText.setVisibility(View.VISIBLE);
                    // All spaces are removed from the summary before it goes to
                    // EmoticonTextHelper.
                    contentText.setText(EmoticonTextHelper.parseEmoticon(itemView.getContext(), contentText, theme.summary.replaceAll(" ", "")));
                } else {
                    //没有摘要时不显示这个TextView
                    contentText.setVisibility(View.GONE);
                }
                // Counters above 9999 show the 9999-plus string, so 12000 replies shows that
                // string while 42 shows "42"; a zero count hides the counter. Views and likes
                // below follow the same rule.
                if (theme.replies == 0) {
                    commentText.setVisibility(View.GONE);
                } else {
                    commentText.setVisibility(View.VISIBLE);
                    commentText.setText(theme.replies > 9999 ? resources
                            .getString(R.string.forum_view_9999_plus) : theme.replies + "");
                }

                // 浏览量文本赋值
                if (theme.views == 0) {
                    viewsText.setVisibility(View.GONE);
                } else {
                    viewsText.setVisibility(View.VISIBLE);
                    viewsText.setText(theme.views > 9999 ? resources
                            .getString(R.string.forum_view_9999_plus) : theme.views + "");
                }

                if (theme.likes == 0) {
                    upvotesText.setVisibility(View.GONE);
                } else {
                    upvotesText.setVisibility(View.VISIBLE);
                    upvotesText.setText(theme.likes > 9999 ? resources
                            .getString(R.string.forum_view_9999_plus) : theme.likes + "");
                }
                // The whole counter row is hidden only when all three counts are zero.
                if (theme.replies == 0 && theme.views == 0 && theme.likes == 0) {
                    btnLayout.setVisibility(View.GONE);
                } else {
                    btnLayout.setVisibility(View.VISIBLE);
                }

                // The source board line appears only when the list is refreshable and the board
                // name is non-empty; the split line always has the same visibility as the text.
                if (!TextUtils.isEmpty(theme.boardName) && fromGroup) {
                    splitLine.setVisibility(View.VISIBLE);
                    fromText.setVisibility(View.VISIBLE);
                    fromText.setText(resources.getString(R.string.forum_guild_from, theme.boardName));
                } else {
                    fromText.setVisibility(View.GONE);
                    splitLine.setVisibility(View.GONE);
                }
                // Votes are bound before the media branch, so they run for every entry, with or
                // without video.
                bindVote(theme);
                // Video and pictures exclude each other: a video hides both picture layouts,
                // otherwise the video area is hidden and bindImages decides the pictures.
                if (theme.hasVideo()) {
                    picsLayout.setVisibility(View.GONE);
                    picLayout.setVisibility(View.GONE);
                    if (theme.hasVideo()) {
                        videoIncludeLayout.setVisibility(View.VISIBLE);
                        // The video layout task is posted to the view's message queue, so it runs
                        // on the UI thread after this bind call returns rather than inside it.
                        videoMainLayout.post(new ThemeFlowVideoLayoutTask(this, theme));
                        videoButton.setOnClickListener(this);
                        videoImage.setOnClickListener(this);
                    }

                } else {
                    videoIncludeLayout.setVisibility(View.GONE);
                    bindImages(theme);
                }
                // At most two latest replies are shown; with more than two, only the first two are
                // bound. The thread author id is passed so a reply by the thread author gets the
                // owner label.
                if (theme.lastPostList == null || theme.lastPostList.size() == 0) {
                    replyLayout.setVisibility(View.GONE);
                } else {
                    replyLayout.setVisibility(View.VISIBLE);
                    if (theme.lastPostList.size() == 1) {
                        bindReply(replyText1, theme.lastPostList.get(0),
                                theme.authorId);
                        replyText1.setVisibility(View.VISIBLE);
                        replyText2.setVisibility(View.GONE);
                    } else {
                        bindReply(replyText1, theme.lastPostList.get(0),
                                theme.authorId);
                        bindReply(replyText2, theme.lastPostList.get(1),
                                theme.authorId);
                        replyText1.setVisibility(View.VISIBLE);
                        replyText2.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        statInfo = themeList.getStatInfo();
    }

    /**
     * Takes payload2 from the base class as the ThemeActionListener after the base call and points
     * the clickable children at this holder's onClick. onClick does nothing while the listener is
     * null.
     */
    @Override
    public final void bindPayload(ThemeList themeList, int position) {
        super.bindPayload(themeList, position);
        forumId = themeList.forumId;
        actionListener = (ThemeActionListener) payload2;
        replyText1.setOnClickListener(this);
        replyText2.setOnClickListener(this);
        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        pic3.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        contentText.setOnClickListener(this);
        authorNameText.setOnClickListener(this);
    }

    /**
     * Registers this holder for both video notifications. When statInfo and a theme are both
     * present, it rebuilds statParams and records tz_show, plus player_show for a theme with
     * video.
     */
    @Override
    public final void onRecycle() {
        super.onRecycle();
        GenericFramework.getInstance().getEnvironment().registerNotification("post_list_video_auto_play", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("post_list_video_stop_auto_play", this);
        if (statInfo != null && currentTheme != null) {
            statParams = new HashMap<String, String>();
            statParams.put("tzid", String.valueOf(currentTheme.tid));
            // bkid is the list's extra value when that is non-empty, otherwise the theme's fid.
            if (!TextUtils.isEmpty(statInfo.extra)) {
                statParams.put("bkid", statInfo.extra);
            } else {
                statParams.put("bkid", String.valueOf(currentTheme.fid));
            }
            // pag_col is the list source with _xxl appended, so a source of home gives home_xxl;
            // the same suffix is used in the click callbacks.
            statParams.put("pag_col", statInfo.from + "_xxl");
            statParams.put("pos", String.valueOf(itemPosition));
            StatManager.getInstance().recordWithMap("tz_show", null, null,
                    null, statParams);
            if (currentTheme.hasVideo()) {

                StatManager.getInstance().recordWithMap("player_show", null, null,
                        null, statParams);
            }


        }
    }

    /**
     * Shows at most three vote options, a view-all line when there are more, and a running or
     * ended state. With no vote detail or no option list, the vote block and the state text are
     * hidden.
     */
    private void bindVote(Theme theme) {
        if (theme.voteDetail != null && theme.voteDetail.voteInfos != null) {
            boolean hasVote = theme.voteDetail.hasVote;
            int voteTotal = theme.voteDetail.voteTotal;
            int voteInfosSize = theme.voteDetail.voteInfos.size();
            if (voteInfosSize == 0) {
                voteItemLayout.setVisibility(View.GONE);
            } else {
                voteItemLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; ++i) {
                    if (i < voteInfosSize) {
                        VoteWidget vote = voteWidgets.get(i);
                        String option = theme.voteDetail.voteInfos.get(i).option;
                        // Share of all votes as a fraction, for example 30 of 120 votes gives
                        // 0.25.
                        float percent = 1.0F * (float) theme.voteDetail.voteInfos.get(i).voteNum / (float) voteTotal;
                        boolean mine = theme.voteDetail.voteInfos.get(i).isMine;
                        vote.setVisibility(View.VISIBLE);
                        vote.setVoteOptionText(option);
                        // Mode 1 is used once the user has voted and mode 4 before; the meaning of
                        // each mode is defined by VoteWidget.
                        if (hasVote) {
                            vote.setVoteMode(1);
                        } else {
                            vote.setVoteMode(4);
                        }

                        vote.setVotePercent(percent);
                        if (mine) {
                            vote.setVoteImageVisibility(View.VISIBLE);
                        } else {
                            vote.setVoteImageVisibility(View.GONE);
                        }

                        vote.postInvalidate();
                        // Divider index 1 follows whether a third option exists, but the loop
                        // after this one then sets every divider again.
                        if (i == 2) {
                            voteDividers.get(1).setVisibility(View.VISIBLE);
                        }
                    } else {
                        voteWidgets.get(i).setVisibility(View.GONE);
                        if (i == 2) {
                            voteDividers.get(1).setVisibility(View.GONE);
                        }
                    }
                }
                // With four or more options the view-all text shows the full option count, for
                // example 5.
                if (voteInfosSize > 3) {
                    viewAllText.setVisibility(View.VISIBLE);
                    viewAllText.setText(context.getString(R.string.forum_list_check_all_vote, new Object[] { Integer.valueOf(theme.voteDetail.voteInfos.size()) }));
                } else {
                    viewAllText.setVisibility(View.GONE);
                }
                // Runs after the per-bar loop and overrides its divider settings: after voting
                // every divider is hidden, before voting every divider is shown.
                int dividerVisibility = hasVote ? View.GONE : View.VISIBLE;
                Iterator divider = voteDividers.iterator();
                while (divider.hasNext()) {
                    View view = (View)divider.next();
                    view.setVisibility(dividerVisibility);
                }

            }
            // endTime is multiplied by 1000 to compare with the clock in milliseconds. Past that
            // moment the vote shows as ended with the voted frame and grey text; otherwise it
            // shows as running with the voting frame and a literal colour.
            if (voteInfosSize > 0) {
                voteStateText.setVisibility(View.VISIBLE);
                if (System.currentTimeMillis() > theme.voteDetail.endTime * 1000L) {
                    voteStateText.setText(resources.getString(R.string.forum_vote_end));
                    voteItemLayout.setBackgroundResource(R.drawable.vote_frame_bg_voted);
                    voteStateText.setTextColor(resources.getColor(R.color.color_666666));
                } else {
                    voteStateText.setText(resources.getString(R.string.forum_voteing));
                    voteItemLayout.setBackgroundResource(R.drawable.vote_frame_bg_voting);
                    voteStateText.setTextColor(Color.parseColor("#03AA8C"));
                }
            } else {
                voteStateText.setVisibility(View.GONE);
            }

            if (hasVote && voteInfosSize > 0) {
                // The last visible vote bar gets a 15dp bottom margin once the user has voted,
                // because the dividers are hidden in that state. With 1 option the index is 0,
                // with 5 options it is capped at 2, the third bar. An empty option list would
                // give index -1, so this runs only when voteInfosSize is above 0.
                int voteBar = Math.min(voteInfosSize - 1, 2);
                VoteWidget voteBar1 = voteWidgets.get(voteBar);
                LinearLayout.LayoutParams bottomMargin = (LinearLayout.LayoutParams)voteBar1.getLayoutParams();
                bottomMargin.bottomMargin = (int)DensityUtil.dpToPx(context, 15.0F);
                voteBar1.setLayoutParams(bottomMargin);
            }
        } else {
            voteItemLayout.setVisibility(View.GONE);
            voteStateText.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the theme's pictures down to those large enough to show, then lays them out as one
     * wide picture, two squares, or a row of three small squares.
     */
    private void bindImages(Theme theme) {

        if (theme.imageList == null) {
            picsLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
        } else {

            // The threshold is a sixth of the screen width; on a 1080 pixel wide screen a picture
            // must be wider and taller than 180 pixels.
            int imageValidSize = NetworkChecker.getScreenWidth(itemView.getContext()) / 6;

            //过滤出imageList中宽高都大于 （屏幕宽度 / 6） 的image
            ArrayList<Image> list = new ArrayList<>();
            for (Image image : theme.imageList) {
                // Both sides must exceed the threshold, so a 200 by 150 picture on that screen is
                // dropped unless the zero-size rule below applies.
                if (image.width > imageValidSize && image.height > imageValidSize) {
                    list.add(image);
                } else if (theme.isNewPublishedTheme && image.width == 0 && image.height == 0) {
                    //新发布的帖子没有宽高信息时也保留该image
                    list.add(image);
                }
            }
            int imageSize = list.size();
            if (imageSize == 0) {
                picsLayout.setVisibility(View.GONE);
                picLayout.setVisibility(View.GONE);

            } else if (imageSize == 1) {
                // A lone picture gets the wide singlePicWidth by singlePicHeight box, and pic2 and
                // pic3 are hidden.
                picLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                picsAmountText.setVisibility(View.GONE);
                pic1.setVisibility(View.VISIBLE);
                pic1.setScaleType(ImageView.ScaleType.FIT_XY);
                // 优先展示asurl
                pic1.setImageURL(!TextUtils.isEmpty(list.get(0).asurl) ?
                                list.get(0).asurl : list.get(0).aurl, imageOptions,
                        imageLoadingListener);

                // The size is written into pic1's existing layout params object in place.
                ViewGroup.LayoutParams bttLps = pic1.getLayoutParams();
                bttLps.width = singlePicWidth;
                bttLps.height = singlePicHeight;
                pic2.setVisibility(View.GONE);
                pic3.setVisibility(View.GONE);
                // The long-picture hint appears only when hasLongImage finds a tall picture, and
                // its text takes the filtered picture count.
                if (hasLongImage(list)) {
                    // 显示长图标识文字
                    picsAmountText.setVisibility(View.VISIBLE);
                    picsAmountText.setText(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.pic_long_tips, imageSize));
                } else {
                    picsAmountText.setVisibility(View.GONE);
                }

            } else if (imageSize == 2) {
                // Two pictures each get the square doublePicSize params, and pic3 is hidden.
                picLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                picsAmountText.setVisibility(View.GONE);
                pic1.setVisibility(View.VISIBLE);
                pic1.setScaleType(ImageView.ScaleType.FIT_XY);
                // 优先展示asurl
                pic1.setImageURL(!TextUtils.isEmpty(list.get(0).asurl) ?
                                list.get(0).asurl : list.get(0).aurl, imageOptions,
                        imageLoadingListener);

                ViewGroup.LayoutParams bttLps = pic1
                        .getLayoutParams();
                bttLps.width = doublePicSize;
                bttLps.height = doublePicSize;
                pic2.setVisibility(View.VISIBLE);
                pic2.setScaleType(ImageView.ScaleType.FIT_XY);
                // 优先展示asurl
                pic2.setImageURL(!TextUtils.isEmpty(list.get(1).asurl) ?
                                list.get(1).asurl : list.get(1).aurl, imageOptions,
                        imageLoadingListener);
                bttLps = pic2
                        .getLayoutParams();
                bttLps.width = doublePicSize;
                bttLps.height = doublePicSize;
                pic3.setVisibility(View.GONE);
                if (hasLongImage(list)) {
                    // 显示长图标识文字
                    picsAmountText.setVisibility(View.VISIBLE);
                    picsAmountText.setText(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.pic_long_tips, imageSize));
                } else {
                    picsAmountText.setVisibility(View.GONE);
                }
            } else if (imageSize >= 3) {
                picLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                // The total count hint compares the unfiltered list size with 3, so 5 pictures of
                // which only 3 pass the filter still show a count of 5.
                if (theme.imageList.size() > 3) {
                    picsAmountText.setVisibility(View.VISIBLE);
                    picsAmountText.setText(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.pic_total_count_tips, theme.imageList.size()));
                } else {
                    picsAmountText.setVisibility(View.GONE);
                }
                for (int i = 0; i < 3; i++) {
                    // The row is read by child index, so the first three children of picsLayout
                    // must be the picture views.
                    NGAnimatedImageView image = (NGAnimatedImageView) picsLayout.getChildAt(i);
                    if (i < imageSize) {
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        // 优先展示asurl
                        image.setImageURL(!TextUtils.isEmpty(list.get(i).asurl) ?
                                        list.get(i).asurl : list.get(i).aurl,
                                imageOptions, imageLoadingListener);
                        image.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams lp = image.getLayoutParams();
                        lp.width = smallPicSize;
                        lp.height = smallPicSize;
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            }

        }
    }


    /**
     * Only height is checked, not the aspect ratio, so 100 by 4000 and 3000 by 4000 pictures both
     * count; bindImages calls it only with one or two filtered pictures.
     */
    private static boolean hasLongImage(ArrayList<Image> imageList) {
        // 超过两张，默认不是长图片
        if (imageList.size() <= 2) {
            for (int i = 0; i < imageList.size(); i++) {
                // 高度超过 3800 的视为长图片
                if (imageList.get(i).height > 3800) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 绑定回帖
     */
    private void bindReply(JellyBeanSpanFixTextView itemReplyText,
                           Post post, int authorId) {
        // Builds the reply line as author name, optional badge tokens, a colon and the message.
        // The part up to authorNameEnd is coloured by vipLevel and made bold, and each token is
        // then covered by its image span.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(post.authorName);
        // Only the first honour counts; its badge span is created on first need and kept in a
        // static field for every later reply.
        if (post.honourInfos != null && !post.honourInfos.isEmpty()) {
            HonourInfo honours = post.honourInfos.get(0);
            if (honours != null) {
                if (honours.certificateType == 1) {
                    ssb.append(" ").append(honourAppreciateTag);
                    if (honourAppreciateSpan == null) {
                        Drawable d = resources.getDrawable(R.drawable.honor_appreciate);
                        if (d != null) {
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            honourAppreciateSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                        }
                    }
                } else if (honours.certificateType == 2) {
                    ssb.append(" ").append(honourClientTag);
                    if (honourClientSpan == null) {
                        Drawable d = resources.getDrawable(R.drawable.honor_b_client);
                        if (d != null) {
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            honourClientSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                        }
                    }
                }
            }
        }

        // The group label drawable is built from this post's own group title on each call.
        if (!TextUtils.isEmpty(post.groupTitle)) {
            ssb.append(" ").append(groupTag);
            Drawable d = LabelDrawableHelper.createLabelDrawable(post.groupTitle,
                    R.color.color_999999,
                    R.color.transparent_00);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                groupSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            }
        }

        // The owner label is added when the reply's author is the thread author; an authorId of 0
        // or less never matches.
        if (authorId > 0 && post.author == authorId) {
            ssb.append(" ").append(ownerTag);
            if (goodAuthorSpan == null) {
                Drawable d = LabelDrawableHelper.createLabelDrawable(
                        itemView.getContext().getString(R.string.post_owner),
                        R.color.color_999999, R.color.transparent_00);
                if (d != null) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    goodAuthorSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                }
            }
        }

        // Marks where the name and tokens end, before the colon, so the colour and bold spans
        // cover exactly that range.
        int authorNameEnd = ssb.length();

        // BB code is removed from the message before the emoticon step, and the result is appended
        // after the colon.
        CharSequence reply = EmoticonTextHelper.parseEmoticon(itemView.getContext(),
                itemReplyText,
                ForumHelper.stripBbCode(post.message));
        ssb.append(": ").append(reply);
        if (post.vipLevel == 0) {
            ssb.setSpan(
                    new ForegroundColorSpan(resources.getColor(R.color.forum_list_normal_author_color))
                    , 0, authorNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(
                    new ForegroundColorSpan(resources.getColor(R.color.forum_list_member_author_color))
                    , 0, authorNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, authorNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Token positions are searched in a plain string taken after the last append, so its
        // indexes match the builder.
        final String ssbStr = ssb.toString();
        applyTagSpan(ssb, ssbStr, honourAppreciateTag , honourAppreciateSpan);
        applyTagSpan(ssb, ssbStr, honourClientTag, honourClientSpan);
        applyTagSpan(ssb, ssbStr, ownerTag, goodAuthorSpan);
        applyTagSpan(ssb, ssbStr, groupTag, groupSpan);
        itemReplyText.setSingleLineWithEnd(true);
        itemReplyText.setText(ssb);
    }

    /**
     * Sets the span over the first occurrence of the tag. An absent tag gives -1 and is skipped; a
     * present tag always comes after the name and a space, so its index is above 0.
     */
    private static void applyTagSpan(final SpannableStringBuilder ssb, final String ssbStr, String labelTag, ImageSpan labelSpan) {
        int len = labelTag.length();
        int start = ssbStr.indexOf(labelTag);
        int end = start + len;
        if (start > 0) {
            ssb.setSpan(labelSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Ignores every click until bindPayload has supplied a listener. The root id, author name,
     * title, content and pictures open the thread and record btn_read; the reply lines open the
     * thread at that reply's pid; the video views start playback from a tap.
     */
    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            switch (v.getId()) {
                case R.id.forum_native_theme_main:
                    actionListener.onThemeAction(currentTheme, statInfo.from + "_xxl");
                    trackReadButton();
                    break;

                // The avatar tap passes the author id to onItemPosition and records the grzy and
                // btn_userimage events.
                case R.id.forum_native_theme_image_logo:
                    actionListener.onItemPosition(currentTheme.authorId);
                    StatManager.getInstance().recordWithMap("grzy", statInfo.from + "_xxl",
                            null, null, statParams);
                    StatManager.getInstance().recordWithMap("btn_userimage", null,
                            null, null, statParams);
                    break;
                case R.id.author_name:
                    actionListener.onThemeAction(currentTheme, statInfo.from + "_xxl");
                    trackReadButton();
                    break;
                case R.id.forum_native_theme_text_title:
                    actionListener.onThemeAction(currentTheme, statInfo.from + "_xxl");
                    trackReadButton();
                    break;
                case R.id.forum_native_theme_text_content:
                    actionListener.onThemeAction(currentTheme, statInfo.from + "_xxl");
                    trackReadButton();
                    break;
                case R.id.pic1:
                case R.id.pic2:
                case R.id.pic3:
                case R.id.forum_native_theme_single_pic:
                    actionListener.onThemeAction(currentTheme, statInfo.from + "_xxl");
                    trackReadButton();
                    break;
                case R.id.forum_native_theme_text_comment:
                    actionListener.onThemeSelected(currentTheme);
                    break;
                // The reply index matches the text view; replyText2 is shown only when at least
                // two replies exist.
                case R.id.forum_native_theme_reply_item_text_all_1:
                    actionListener.onThemeViewAction(this, currentTheme,
                            currentTheme.lastPostList.get(0).pid, "");
                    break;
                case R.id.forum_native_theme_reply_item_text_all_2:
                    actionListener.onThemeViewAction(this, currentTheme,
                            currentTheme.lastPostList.get(1).pid, "");
                    break;
                case R.id.video_image:
                case R.id.video_btn:
                    playVideo(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the current theme with the _xxl source and records btn_read, the same action as a
     * title tap.
     */
    @Override
    protected final void openTheme() {
        if (actionListener != null) {
            actionListener.onThemeAction(currentTheme, statInfo.from + "_xxl");
            trackReadButton();
        }
    }

    /**
     * Records btn_read with statParams as last built by onRecycle.
     */
    private void trackReadButton() {
        StatManager.getInstance().recordWithMap("btn_read", null,
                null, null, statParams);

    }

    /**
     * Stops this row's video when its theme has one, then unregisters both notifications that
     * onRecycle registered.
     */
    @Override
    public final void onDetach2() {
        super.onDetach2();
        if (currentTheme != null && currentTheme.hasVideo()) {
            stopVideo();
        }
        GenericFramework.getInstance().getEnvironment().unregisterNotification("post_list_video_auto_play", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("post_list_video_stop_auto_play", this);
    }

    /**
     * Both notifications carry a thread id under bundle_key. A broadcast reaches every registered
     * holder, but only the holder whose current theme tid matches starts or stops playback.
     */
    @Override
    public void onNotify(BizMessage message) {
        if ("post_list_video_auto_play".equals(message.name)) {
            if (currentTheme != null && message.data != null && message.data.getInt("bundle_key") == currentTheme.tid) {
                // 自动播放视频
                playVideo(true);
            }

        } else if ("post_list_video_stop_auto_play".equals(message.name)) {
            if (currentTheme != null && message.data != null && message.data.getInt("bundle_key") == currentTheme.tid) {
                // 关闭视频
                stopVideo();
            }
        }
    }

    /**
     * autoplay 为 true 时视频自动播放
     */
    private void playVideo(boolean autoplay) {

        // Hands the video frame, title, url, format, headers, row position and a new map copied
        // from statParams to the shared player; autoplay is true from a notification and false
        // from a tap.
        VideoPlayerManager.getInstance(context).startPlay(videoView, currentTheme.subject,
                currentTheme.getVideoUrl(), currentTheme.getVideoFormat(), currentTheme.getVideoHttpHeader(), itemPosition, autoplay, new HashMap(statParams));
    }

    private void stopVideo() {
        // Stops only when a player instance already exists, and passes the url and row position so
        // the player can match them against its current playback.
        VideoPlayerManager vpm = VideoPlayerManager.peekInstance();
        if (vpm != null) {
            vpm.stopPlayIfCurrent(currentTheme.getVideoUrl(), itemPosition, "normal");
        }
    }
}
