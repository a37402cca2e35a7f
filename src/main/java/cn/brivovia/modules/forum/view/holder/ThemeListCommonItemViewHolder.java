/*
 * Binds one forum theme row. The row shows the title with an optional type icon, the author name,
 * member badge and group title, a relative time, an emoticon summary, reply and view counts, the
 * guild source, up to three vote options, the theme's images and up to two latest replies.
 * bindTheme fills the views from the ThemeList entry and keeps the theme in a field. bindPayload
 * then takes the listener from the inherited payload2 and makes this holder the click handler of
 * the row's views. onClick maps each view id to a listener call and does nothing until bindPayload
 * has set a listener.
 */
package cn.brivovia.modules.forum.view.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.forum.view.widget.VoteWidget;

import elritia.wk.R;

/**
 * 帖子列表中的item
 */
public class ThemeListCommonItemViewHolder extends ForumBaseViewHolder implements View.OnClickListener {

    private Theme theme;

    private ImageSpan louzhuSpan;
    private Drawable titleDrawable;
    /**
     * If this prefix's length changes, the span end of 3 in bindTheme must change with it.
     */
    private String tagPrefix = "tag ";
    /**
     * The reply builder inserts this text after the post author's name and then covers it with the
     * badge span; its 19 characters set the span end.
     */
    private String placeholderText = "imageReplacement123";
    private ThemeActionListener listener;

    /**
     * This is replaced by the list's own UrlList on every bindTheme, and only its avatar prefix is
     * read.
     */
    private UrlList urlList = new UrlList();

    private Resources resources;

    // Bind image options.
    private DisplayOptions picOptions;
    private DisplayOptions singlePicOptions;
    private DisplayOptions avatarOptions;
    // Vote Icon.
    private Drawable voteIcon;

    // Component.
    private NGImageView logoImage;
    private TextView authorNameView, authorJobView;
    private NGImageView memberIcon;
    private TextView timeView, titleView;
    private JellyBeanSpanFixTextView contentView;
    private TextView picsAmountView;
    private JellyBeanSpanFixTextView commentView;

    private ImageView replyTriangle;
    private LinearLayout replyLayout;
    private JellyBeanSpanFixTextView replyView1, replyView2;

    private RelativeLayout picLayout;
    private ImageView picView1, picView2, picView3;
    private LinearLayout picsLayout;
    private NGImageView singlePicView;
    private TextView fromView;
    /**
     * 投票
     */
    private LinearLayout voteLayout;
    private JellyBeanSpanFixTextView viewCountView;
    private TextView voteStateView;
    private TextView viewAllView;

    /**
     * Image option sizes and the vote icon are resolved once per holder from application
     * resources. Every child view is also looked up here, so binding only has to set content.
     */
    public ThemeListCommonItemViewHolder(View itemView) {
        super(itemView);

        resources = BrivoViaClientApplication.getUpgradedApplication().getResources();

        // Init image options.
        int picSize = resources.getDimensionPixelSize(R.dimen.forum_native_theme_list_image_size);
        int singlePicSize = resources.getDimensionPixelSize(R.dimen.size_180);
        // Multi-image thumbnails are square at the theme-list image size and use a default
        // placeholder; the single image uses a square bounded by size_180.
        picOptions = ImageOptions.getCustomSizeImageOption(picSize, picSize, R.drawable.default_img_130);
        singlePicOptions = ImageOptions.getSizedOptions(singlePicSize, singlePicSize);
        avatarOptions = ImageOptions.getDefaultAvatarOptions();

        voteIcon = resources.getDrawable(R.drawable.bbs_icon_voteing);

        // Init component.
        logoImage = (NGImageView) itemView.findViewById(R.id.forum_native_theme_image_logo);
        authorNameView = (TextView) itemView.findViewById(R.id.author_name);
        authorJobView = (TextView) itemView.findViewById(R.id.author_job);
        memberIcon = (NGImageView) itemView.findViewById(R.id.img_member);
        timeView = (TextView) itemView.findViewById(R.id.forum_native_theme_text_time);
        titleView = (TextView) itemView.findViewById(R.id.forum_native_theme_text_title);
        contentView = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.forum_native_theme_text_content);
        picsAmountView = (TextView) itemView.findViewById(R.id.forum_native_theme_text_pics_amount);
        commentView = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.forum_native_theme_text_comment);
        replyTriangle = (ImageView) itemView.findViewById(R.id.forum_native_theme_image_reply_triangle);
        replyLayout = (LinearLayout) itemView.findViewById(R.id.forum_native_theme_layout_reply);
        replyView1 = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.forum_native_theme_reply_item_text_all_1);
        replyView2 = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.forum_native_theme_reply_item_text_all_2);
        picLayout = (RelativeLayout) itemView.findViewById(R.id.forum_native_theme_pic_layout);
        picView1 = (ImageView) itemView.findViewById(R.id.pic1);
        picView2 = (ImageView) itemView.findViewById(R.id.pic2);
        picView3 = (ImageView) itemView.findViewById(R.id.pic3);
        singlePicView = (NGImageView) itemView.findViewById(R.id.forum_native_theme_single_pic);
        picsLayout = (LinearLayout) itemView.findViewById(R.id.forum_native_theme_layout_pics);
        viewCountView = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.forum_native_theme_text_view);
        fromView = (TextView) itemView.findViewById(R.id.forum_native_theme_text_from);
        voteStateView = (TextView) itemView.findViewById(R.id.iv_vote_state);
        voteLayout = (LinearLayout) itemView.findViewById(R.id.ll_vote_item);
        viewAllView = (TextView) itemView.findViewById(R.id.tv_view_all);
    }

    /**
     * When the entry at position is null, only urlList is updated and the views keep whatever an
     * earlier bind showed.
     */
    @Override
    public final void bindTheme(ThemeList list, int position) {
        Theme themeData = list.get(position);
        // The avatar URL is this list's prefix with the author id appended at the end of the
        // method; for example, prefix P and id 42 give P42.
        urlList = list.urlList;

        if (themeData != null) {
            Drawable titleDrawable = ForumHelper.getThemeIcon(themeData);
            // 头像地址
            String logoImageUrl = urlList.avatar;

            theme = themeData;
            this.titleDrawable = titleDrawable;

            TextView titleView = this.titleView;
            String content = themeData.subject;
            SpannableString spannableString = null;
            // With an icon, the drawable is sized to a square of the identifying-size dimension
            // and the title becomes tagPrefix plus the subject; without one, a null subject is
            // shown as empty text.
            if (this.titleDrawable != null) {
                int maxTitleSize = (int) resources.getDimension(R.dimen.forum_native_theme_title_identifying_size);
                this.titleDrawable.setBounds(0, 0, maxTitleSize, maxTitleSize);
                StringBuilder sb = new StringBuilder();
                sb.append(tagPrefix).append(content);
                spannableString = new SpannableString(sb.toString());
                ImageSpan span = new ImageSpan(this.titleDrawable, ImageSpan.ALIGN_BASELINE);
                // 图标覆盖前缀中的 "tag"，保留其后的空格
                spannableString.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(null == content ? "" : content);
            }
            titleView.setText(spannableString);

            authorNameView.setText(themeData.authorName);
            // A vipLevel of 0 gives the plain author colour and a hidden badge. Any other level
            // picks the member colour and a level icon, and only in that case is the badge given a
            // click listener.
            if (themeData.vipLevel == 0) {
                authorNameView.setTextColor(resources.getColor(R.color.forum_list_normal_author_color));
                memberIcon.setVisibility(View.GONE);
            } else {
                authorNameView.setTextColor(resources.getColor(R.color.forum_list_member_author_color));
                memberIcon.setVisibility(View.VISIBLE);
                memberIcon.setImageResource(LevelHelper.getLevelIcon(themeData.vipLevel));
                // The badge click goes to a ThemeListLogoClickListener given this holder, not to
                // onClick.
                memberIcon.setOnClickListener(new ThemeListLogoClickListener(this));
            }

            if (!TextUtils.isEmpty(themeData.authorTitle)) {

                // The group title is cleared when empty because the view is reused for other rows.
                authorJobView.setText(resources.getString(R.string.forum_author_group_title, themeData.authorTitle));
            } else {
                authorJobView.setText("");
            }

            // The time is formatted from the last post time against the theme's nowTime value.
            this.timeView.setText(DateTimeUtil.formatRelativeTimeDetailed(themeData.lastPostTime, themeData.nowTime));

            if (!TextUtils.isEmpty(themeData.summary)) {
                contentView.setVisibility(View.VISIBLE);
                String summary = themeData.summary;
                // All spaces are stripped from the summary before emoticon codes are turned into
                // images for this view.
                summary = summary.replaceAll(" ", "");
                CharSequence emotionContent = EmoticonTextHelper.formatEmoticons(itemView.getContext(), contentView, summary);
                contentView.setText(emotionContent);
            } else {
                contentView.setVisibility(View.GONE);
            }

            // A reply count above 0 is shown as the number; otherwise a reply label string is
            // shown.
            this.commentView.setText(themeData.replies > 0 ? String.valueOf(themeData.replies) : resources.getString(R.string.posts_reply_text));
            if (themeData.views == 0) {
                viewCountView.setVisibility(View.GONE);
            } else {
                viewCountView.setVisibility(View.VISIBLE);
                // Views above 9999 show a capped label, so 10000 reads as that label and 9999
                // reads as "9999"; a count of 0 hides the view.
                viewCountView.setText(themeData.views > 9999 ? resources.getString(R.string.forum_view_9999_plus) : ("" + (themeData.views)));
            }
            if (TextUtils.isEmpty(themeData.themeGuild.name)) {
                fromView.setVisibility(View.GONE);
            } else {
                fromView.setVisibility(View.VISIBLE);
                fromView.setText(resources.getString(R.string.forum_guild_from, themeData.themeGuild.name));
            }

            bindVote(themeData);
            bindImages(themeData);

            logoImage.setImageURL(logoImageUrl + themeData.authorId, avatarOptions);
        }
    }

    /**
     * This runs after bindTheme through bindListeners. The listener read from payload2 is the one
     * onClick and openTheme use, and each child registered here routes back to onClick.
     */
    @Override
    public final void bindPayload(ThemeList list, int position) {
        super.bindPayload(list, position);
        listener = (ThemeActionListener) payload2;

        this.replyView1.setOnClickListener(this);
        this.replyView2.setOnClickListener(this);
        this.singlePicView.setOnClickListener(this);
        this.picView1.setOnClickListener(this);
        this.picView2.setOnClickListener(this);
        this.picView3.setOnClickListener(this);
        this.logoImage.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
        this.contentView.setOnClickListener(this);
        this.commentView.setOnClickListener(this);
        this.authorNameView.setOnClickListener(this);
    }

    /**
     * Shows at most three options from the vote detail in the first three children of voteLayout,
     * which must be VoteWidgets. A null detail or a null option list hides both the vote area and
     * the state label.
     */
    private void bindVote(Theme themeData) {
        if (themeData.voteDetail == null || themeData.voteDetail.voteInfos == null) {
            voteLayout.setVisibility(View.GONE);
            voteStateView.setVisibility(View.GONE);
        } else {
            boolean hasVote = themeData.voteDetail.hasVote;
            int voteTotal = themeData.voteDetail.voteTotal;

            int itemSize = themeData.voteDetail.voteInfos.size();

            if (itemSize == 0) {
                voteLayout.setVisibility(View.GONE);
            } else {
                voteLayout.setVisibility(View.VISIBLE);
                // Slots past the option count are hidden; for example, two options leave the third
                // child gone.
                for (int i = 0; i < 3; i++) {
                    if (i >= itemSize) {
                        voteLayout.getChildAt(i).setVisibility(View.GONE);
                    } else {
                        VoteWidget voteWidget = (VoteWidget) voteLayout.getChildAt(i);
                        String voteName = themeData.voteDetail.voteInfos.get(i).option;
                        int voteNumber = themeData.voteDetail.voteInfos.get(i).voteNum;
                        // Each bar's share is its votes over the total; for example, 3 of 12 gives
                        // 0.25.
                        float voteNumberRate = voteNumber * 1.0F / voteTotal;
                        boolean isMine = themeData.voteDetail.voteInfos.get(i).isMine;
                        voteWidget.setVisibility(View.VISIBLE);
                        voteWidget.setVoteOptionText(voteName);
                        int margin = BrivoViaClientApplication.getUpgradedApplication().getResources().getDimensionPixelOffset(R.dimen.margin_15dp);
                        // After the user has voted, the widget uses mode 1 with margins of 15dp
                        // and 0. Before voting, it uses mode 4 with 15dp for both margin
                        // arguments.
                        if (hasVote) {
                            voteWidget.setVoteMode(1);
                            voteWidget.setVoteOptionTextMargin(margin, 0);
                        } else { //没有投票
                            voteWidget.setVoteMode(4);
                            voteWidget.setVoteOptionTextMargin(margin, margin);
                        }
                        voteWidget.setVotePercent(voteNumberRate);
                        if (isMine) {
                            voteWidget.setVoteProgressColor(R.color.color_88caf0);
                        } else {
                            voteWidget.setVoteProgressColor(R.color.color_c8e4f4);
                        }
                        voteWidget.setVoteImageVisibility(View.GONE);
                        voteWidget.postInvalidate();
                    }
                }
                // The view-all link appears only when there are more options than the three shown.
                if (itemSize > 3) {
                    viewAllView.setVisibility(View.VISIBLE);
                } else {
                    viewAllView.setVisibility(View.GONE);
                }

            }

            // The state label depends only on the option count, so an empty option list hides it
            // even when a vote detail is present.
            if (itemSize > 0) {
                voteStateView.setVisibility(View.VISIBLE);
                // endTime is in seconds and is scaled to milliseconds to compare with the device
                // clock. Once it has passed, the label reads as ended; otherwise it reads as
                // voting.
                if (System.currentTimeMillis() > themeData.voteDetail.endTime * 1000L) {
                    voteStateView.setText(resources.getString(R.string.forum_vote_end));
                } else {
                    voteStateView.setText(resources.getString(R.string.forum_voteing));
                }
                voteStateView.setBackgroundDrawable(voteIcon);
            } else {
                voteStateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses a layout by image count. No images hides every picture view, one shows a single
     * large image, and two or more fill up to three thumbnails; the method then binds the latest
     * replies.
     */
    private void bindImages(Theme themeData) {
        // 处理图解区
        int size = themeData.imageList.size();

        if (size == 0) {
            picsLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
        } else if (size == 1) {
            picLayout.setVisibility(View.VISIBLE);
            picsLayout.setVisibility(View.GONE);
            singlePicView.setVisibility(View.VISIBLE);
            singlePicView.setAdjustViewBounds(true);
            picsAmountView.setVisibility(View.GONE);

            String ImageUrl;
            // The single image prefers asurl and falls back to aurl when asurl is empty.
            if (!TextUtils.isEmpty(themeData.imageList.get(0).asurl)) {
                ImageUrl = themeData.imageList.get(0).asurl;
            } else {
                ImageUrl = themeData.imageList.get(0).aurl;
            }

            singlePicView.setImageURL(ImageUrl, singlePicOptions);
        } else {
            picLayout.setVisibility(View.VISIBLE);
            picsLayout.setVisibility(View.VISIBLE);
            singlePicView.setVisibility(View.GONE);

            // Set pics amount view.
            if (size > 3) {
                picsAmountView.setVisibility(View.VISIBLE);
                picsAmountView.setText(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.pic_total_count_tips, size));
            } else {
                picsAmountView.setVisibility(View.GONE);
            }

            // The first three children of picsLayout must be NGImageViews. Unused slots become
            // INVISIBLE rather than GONE, so the empty slots still take up their space in the row.
            for (int i = 0; i < 3; i++) {
                NGImageView img = (NGImageView) picsLayout.getChildAt(i);
                if (i >= size) {
                    img.setVisibility(View.INVISIBLE);
                } else {
                    img.setImageURL(themeData.imageList.get(i).aurl, picOptions);
                    img.setVisibility(View.VISIBLE);
                }
            }
        }

        // 处理最后一次回复的显示
        if (themeData.lastPostList != null && themeData.lastPostList.size() != 0) {
            replyLayout.setVisibility(View.VISIBLE);
            replyTriangle.setVisibility(View.VISIBLE);

            // One latest post fills only the first line. Two or more fill both lines from the
            // first two posts and ignore the rest.
            if (themeData.lastPostList.size() == 1) {
                bindReply(replyView1, themeData.lastPostList.get(0), themeData.authorName);
                replyView1.setVisibility(View.VISIBLE);
                replyView2.setVisibility(View.GONE);
            } else {
                bindReply(replyView1, themeData.lastPostList.get(0), themeData.authorName);
                bindReply(replyView2, themeData.lastPostList.get(1), themeData.authorName);
                replyView1.setVisibility(View.VISIBLE);
                replyView2.setVisibility(View.VISIBLE);
            }
        } else {
            replyLayout.setVisibility(View.GONE);
            replyTriangle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one reply line from the author name, a badge when the replier is the theme author,
     * then ": " and the message with BB code stripped and emoticons formatted. The name part gets
     * the author colour and the rest gets the reply colour.
     */
    private void bindReply(JellyBeanSpanFixTextView replyView, Post post, String authorName) {
        int replenishStart = 0;
        int replenishEnd = 0;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(post.authorName);

        // On a match, the placeholder is framed by spaces and its range is recorded. For example,
        // "Ann" gives start 4 and end 23 over the 19-character placeholder, and contentStart
        // becomes 24.
        if (post.authorName.equals(authorName)) {

            builder.append(" ");
            replenishStart = builder.length();

            builder.append(placeholderText);
            replenishEnd = builder.length();

            // 占位符尾部有空格
            builder.append(" ");
        }


        int contentStart = builder.length();
        builder.append(": ")
                .append(EmoticonTextHelper.formatEmoticons(itemView.getContext(), replyView, ForumHelper.stripBbCode(post.message)));

        // The name part spans 0 to contentStart, which includes the badge range, and is tinted by
        // the replier's vipLevel, with 0 meaning the plain author colour.
        if (post.vipLevel == 0) {
            builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.forum_list_normal_author_color)), 0, contentStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.forum_list_member_author_color)), 0, contentStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.forum_list_reply_context_color)), contentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The badge span is built once per holder at the drawable's intrinsic size and is reused
        // for every reply line this holder binds.
        if (louzhuSpan == null) {
            Drawable louzhuDrawable = resources.getDrawable(R.drawable.ng_bbs_text_louzhu);
            if (null != louzhuDrawable) {
                louzhuDrawable.setBounds(0, 0, louzhuDrawable.getIntrinsicWidth(), louzhuDrawable.getIntrinsicHeight());
                louzhuSpan = new ImageSpan(louzhuDrawable, ImageSpan.ALIGN_BASELINE);
            }
        }

        // replenishStart stays 0 only when the replier is not the theme author, because the match
        // branch always places it after the name and a space.
        if (replenishStart > 0) {
            builder.setSpan(louzhuSpan, replenishStart, replenishEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        replyView.setSingleLineWithEnd(true);
        replyView.setText(builder);
    }

    /**
     * Maps the clicked view to a listener call. The avatar and author name give the author id, and
     * the title opens the theme. The summary calls onThemeLongClick, and each thumbnail passes its
     * index 0 to 2, with the single image passing 0. The comment count calls onThemeSelected, and
     * each reply line passes the pid of its matching latest post.
     */
    @Override
    public void onClick(View v) {

        if (listener == null) {
            return; // 确保listener不为null
        }

        switch (v.getId()) {

            case R.id.forum_native_theme_main:
                listener.onThemeLongClick(theme);
                break;

            case R.id.forum_native_theme_image_logo:
                listener.onItemPosition(theme.authorId);
                break;
            case R.id.author_name:
                listener.onItemPosition(theme.authorId);
                break;


            case R.id.forum_native_theme_text_title:
                listener.onThemeClick(theme);
                break;

            case R.id.forum_native_theme_text_content:
                listener.onThemeLongClick(theme);
                break;

            case R.id.pic1:
                listener.onThemeClickAt(theme, 0);
                break;

            case R.id.pic2:
                listener.onThemeClickAt(theme, 1);
                break;

            case R.id.pic3:
                listener.onThemeClickAt(theme, 2);
                break;

            case R.id.forum_native_theme_single_pic:
                listener.onThemeClickAt(theme, 0);
                break;

            case R.id.forum_native_theme_text_comment:

                listener.onThemeSelected(theme);
                break;

            case R.id.forum_native_theme_reply_item_text_all_1:
                listener.onThemeViewAction(this,theme, theme.lastPostList.get(0).pid, "");
                break;

            case R.id.forum_native_theme_reply_item_text_all_2:
                listener.onThemeViewAction(this,theme, theme.lastPostList.get(1).pid, "");
                break;
        }
    }

    /**
     * Opening the theme goes through onThemeLongClick, the same call the summary text makes.
     */
    @Override
    protected final void openTheme(){
        if (listener != null) {
            listener.onThemeLongClick(theme);
        }
    }
}
