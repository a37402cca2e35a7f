/*
 * Binds the parts shared by every topic row: the author header, post time and source, the pin and
 * hot flags, distance, comment count, like state and a preview of comments. Subclasses supply the
 * layout and a holder, and their bindHolder calls this bindHolder first and then fills their own
 * views, such as the text body through setContent. The click listener, comment listener and link
 * formatter are set through setters before binding, because each bind hands those same instances
 * to the views. toggleLike works on the holder returned by getHolder, not on one passed in.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.usercenter.util.VipHelper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.ExpandableTextView;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.link.LinkTextFormatter;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 帖子公共内容
 */
public abstract class BaseTopicItem extends ItemRenderer<TopicInfo> {
    public int itemType;

    /**
     * One listener is attached to many views: avatar, name, member badge, comment and like areas,
     * body text, and in subclasses the media and share areas. Android passes it the clicked view.
     */
    protected View.OnClickListener clickListener;
    /**
     * Optional. When it is null, body text is shown as given and the comment layout also receives
     * null.
     */
    protected LinkTextFormatter spannableTextHelper;
    protected TopicCommentsLayout.OnCommentClickListener commentClickListener;

    public BaseTopicItem() {
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCommentClickListener(TopicCommentsLayout.OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setSpannableTextHelper(LinkTextFormatter spannableTextHelper) {
        this.spannableTextHelper = spannableTextHelper;
    }

    @Override
    public void bindHolder(ViewHolder holder, final TopicInfo info) {
        // The holder must come from a subclass createHolder, because it is cast to the shared
        // holder type here.
        BaseTopicViewHolder vh = (BaseTopicViewHolder) holder;
        setTextVisible(vh.pinLabel, info.pinned); //置顶
        // Membership is mbStatus == 1. It colors the name here and shows the level badge two lines
        // below.
        setAuthorName(vh.authorName, info.getAuthor().getName(), info.getAuthor().getMbStatus() == 1); //作者名, 是否是会员
        loadAvatar(vh.avatar, info.author.getAvatar()); //作者头像
        setVipIconVisible(vh.vipIcon, info.author.getBiggieFlag() == 1); //V标
        setMemberLevel(vh.memberLevel, info.getAuthor().getMbStatus() == 1, info.getAuthor().getMbGrade()); //会员等级
        setTopicTime(vh.typeLabel, info.createTime, info.fromType, info.guildName); //发表时间
        setTextVisibleFlag(vh.hotLabel, info.isHot); //帖子类型
        setSpacingDistance(vh.locationLabel, info.spacingDistance); //距离
        setGenderIcon(vh.gender, info.author.getGender());
        setCommentCount(vh.commentCount, vh.commentsLayout, info.commentCount);
        setLikeState(vh.likeCount, vh.likeView, vh.likeLayout, info);
        // The more-comments button shows only when there are more than two comments. For example,
        // 3 comments show it and 2 do not.
        setComments(vh.comments, info, info.commentCount > 2);
    }

    //控制是否可见
    protected void setTextVisible(TextView textView, boolean visible) {
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void loadAvatar(NGImageView imageView, String url) {
        imageView.setImageURL(url);
        imageView.setOnClickListener(clickListener);
    }

    protected void setVipIconVisible(SVGImageView imageView, boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-members get the badge hidden and no listener set. Members get an image resource picked
     * by VipHelper from the grade.
     */
    protected void setMemberLevel(ImageView memberLevel, boolean isMember, int level) {
        if (isMember) {
            memberLevel.setVisibility(View.VISIBLE);
            memberLevel.setImageResource(VipHelper.getLevelTextRes(level));
            memberLevel.setOnClickListener(clickListener);
        } else {
            memberLevel.setVisibility(View.GONE);
        }
    }

    /**
     * The name also becomes copyable on long press. Its color comes from one of two color
     * resources, chosen by membership.
     */
    protected void setAuthorName(TextView textView, String name, boolean isMember) {
        textView.setText(name);
        textView.setOnClickListener(clickListener);
        TextCopyHelper.addCopyOnLongPress(textView);
        textView.setTextColor(isMember ?
                textView.getContext().getResources().getColor(GuildResources.color.guild_topic_author_member_color)
                : textView.getContext().getResources().getColor(GuildResources.color.guild_topic_comment_author_color));
    }

    /**
     * A gender of 0 shows the women icon and 1 shows the men icon. Any other value hides the view.
     */
    protected void setGenderIcon(ImageView genderIcon, int gender) {
        switch (gender) {
            default:
                genderIcon.setVisibility(View.GONE);
                break;
            case 0:
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageDrawable(SvgDrawables.loadVector(GuildResources.mipmap.ng_icon_women));
                break;
            case 1:
                genderIcon.setVisibility(View.VISIBLE);
                genderIcon.setImageDrawable(SvgDrawables.loadVector(GuildResources.mipmap.ng_icon_men));
                break;
        }
    }

    protected void setTextVisibleFlag(TextView flagView, boolean isHot) {
        flagView.setVisibility(isHot ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses time as yyyy-MM-dd HH:mm:ss and turns it into text with DateUtil.formatSmartTime. It
     * then adds a source prefix: a guild name wins over the sendfrom label, and with neither only
     * the time is shown.
     */
    protected void setTopicTime(TextView typeLabel, String time, int sendfrom, String guildName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        Calendar ca = null;
        String strDate = null;
        try {
            d = sdf.parse(time);
            ca = Calendar.getInstance();
            ca.setTime(d);
            strDate = DateUtil.formatSmartTime(ca.getTimeInMillis(), -1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String label = null;
        Resources res = typeLabel.getContext().getResources();

        // Values 1 to 4 pick a source label. Any other value leaves label null, so only the guild
        // name or the bare time can show.
        switch (sendfrom) {
            case 1:
                label = res.getString(GuildResources.string.sns_attention_people);
                break;
            case 2:
                label = res.getString(GuildResources.string.sns_guild_ring);
                break;
            case 3:
                label = res.getString(GuildResources.string.sns_people_nearby);
                break;
            case 4:
                label = res.getString(GuildResources.string.sns_recommend);
                break;
            default:
                break;
        }

        //根据屏幕大小显示来自的时间前缀名称的长度
        int screenWidth = KeyboardUtil.getScreenWidth(typeLabel.getContext());
        if ((!TextUtils.isEmpty(label)) || !TextUtils.isEmpty(guildName)) {
            if (!TextUtils.isEmpty(guildName)) {
                String topicTitle;
                // Guild names are cut by screen width in pixels: up to 480 keeps 3 chars, 481 to
                // 959 keeps 4, and 960 and up keeps 6. For example, a 7-char name on a 720 px
                // screen shows its first 4.
                if (screenWidth <= 480) {
                    topicTitle = truncate(guildName, 3);
                } else if (screenWidth > 480 && screenWidth < 960) {
                    topicTitle = truncate(guildName, 4);
                } else {
                    topicTitle = truncate(guildName, 6);
                }
                typeLabel.setText(String.format(typeLabel.getContext().
                                getResources().getString(GuildResources.string.when_send_from_which_guild),
                        strDate, topicTitle));
            } else {
                // Reached only when guildName is empty, so label is non-empty here.
                typeLabel.setText(String.format(typeLabel.getContext().
                        getResources().getString(GuildResources.string.when_send_from_where), strDate, label));
            }
        } else {
            //只显示时间
            typeLabel.setText(strDate);
        }

    }

    /**
     * Returns null for null, and the value itself when it has at most count chars. Otherwise it
     * returns the first count UTF-16 units, so truncate("abcdef", 4) gives "abcd". A negative
     * count reaches substring and throws.
     */
    public static final String truncate(final String value, final int count) {
        if (value == null) {
            return null;
        }
        if (value.length() <= count) {
            return value;
        } else {
            return value.substring(0, count);
        }
    }

    /**
     * The base bindHolder does not call this. Subclasses with a body call it after
     * super.bindHolder.
     */
    protected void setContent(ExpandableTextLayout tv_content, final TopicInfo info) {
        if (TextUtils.isEmpty(info.text)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            CharSequence formatedContent = info.text;

            TextCopyHelper.addCopyOnLongPress(tv_content.getExpandTextView());

            // The text is formatted before setText. attach is given the same inner text view that
            // receives the formatted text.
            if (spannableTextHelper != null) {
                formatedContent = spannableTextHelper.format(tv_content.getContext(), formatedContent);
                spannableTextHelper.attach(tv_content.getExpandTextView());
            }
            tv_content.setOnClickListener(clickListener);
            // info.expandState is passed in and written back on each position click. The expanded
            // or collapsed state therefore lives in the model and returns when the same topic is
            // bound again to a reused holder.
            tv_content.setText(formatedContent, info.expandState, new ExpandableTextView.OnPositionClickListener() {
                @Override
                public void onPositionClick(View v, int position) {
                    info.expandState = position;
                }
            });
        }
    }


    /**
     * 设置距离
     */
    private void setSpacingDistance(TextView tvSpacingDistance, String text) {
        // An empty or null distance clears the text but leaves the view visible.
        if (!TextUtils.isEmpty(text)) {

            tvSpacingDistance.setText(String.format(tvSpacingDistance.getContext().
                            getResources().getString(GuildResources.string.sns_spacing_distance), text));
        } else {
            tvSpacingDistance.setText("");
        }
    }

    protected void setCommentCount(TextView commentCount, LinearLayout mCommentsLayout, int count) {
        if (count == 0) {
            // Zero shows a string resource instead of a number. setText with an int loads that
            // resource.
            commentCount.setText(GuildResources.string.comment_guild_fedd);
        } else {
            commentCount.setText(formatCount(count));
        }
        mCommentsLayout.setOnClickListener(clickListener);
    }

    protected void setLikeState(CheckedTextView likeCount, LikeView likeView, LinearLayout mLikeLayout, TopicInfo info) {
        int count = info.likeCount;
        // Counts above zero go through formatCount. Zero or below shows the fixed literal label.
        likeCount.setText(count > 0 ? formatCount(count) : "赞");
        // Logged-out users always see the unchecked state, whatever info.liked holds.
        boolean isLogin = AccountFacade.getService().isLogin();
        likeView.setChecked(isLogin ? info.liked : false);
        likeCount.setChecked(isLogin ? info.liked : false);
        mLikeLayout.setOnClickListener(clickListener);
    }

    /**
     * Flips the like views at once: the new state is the opposite of info.liked, and the shown
     * count moves by one. For example, liked false with 4 likes shows 5, checked, with a burst.
     * Liked true with 1 like shows the literal label, unchecked, with a fade. info itself is read
     * but not written.
     */
    public void toggleLike(TopicInfo info) {
        BaseTopicViewHolder vh = (BaseTopicViewHolder) getHolder();
        LikeView likeView = vh.likeView;
        CheckedTextView likeCountTx = vh.likeCount;
        // A tap during a running animation returns early, so a burst and a fade never overlap.
        if (likeView.isAnimating()) {
            return;
        }
        boolean isActive = !info.liked;

        int likeCount = info.likeCount + (isActive ? 1 : -1);
        likeCountTx.setText(likeCount > 0 ? formatCount(likeCount) : "赞");
        likeView.setChecked(isActive);
        likeCountTx.setChecked(isActive);
        if (isActive) {
            likeView.startBurst();
        } else {
            likeView.startFade();
        }
    }

    /**
     * Decides the direction from the count view's checked state, not from the model. On uncheck, a
     * count of 1 falls back to the like string resource instead of showing 0.
     */
    private void updateLikeView(CheckedTextView mLikeCount, LikeView mLikeView, int likeCount) {
        mLikeCount.setTextColor(mLikeCount.getContext().getResources().getColor(GuildResources.color.guild_topic_comment_count_color));
        if (mLikeCount.isChecked()) {
            mLikeView.setChecked(false);
            mLikeView.startFade();
            mLikeCount.setChecked(false);
            if (likeCount == 1) {
                mLikeCount.setText(GuildResources.string.like);
            } else {
                mLikeCount.setText(formatCount(likeCount - 1));
            }
        } else {
            mLikeView.setChecked(true);
            mLikeView.startBurst();
            mLikeCount.setChecked(true);
            mLikeCount.setText(formatCount(likeCount + 1));
        }
    }

    protected void setComments(TopicCommentsLayout commentList, TopicInfo info, boolean isShowMoreCommentButton) {
        commentList.setOnCommentClickListener(commentClickListener);
        commentList.setTopicSpannableTextHelper(spannableTextHelper);
        commentList.setCommentsData(null, info, isShowMoreCommentButton);
    }

    /**
     * Counts from 1 to 9999 print as they are. Counts of 10000 and up are divided by 10000,
     * printed with two decimals in the default locale, and placed in the n_ten_thousand string, so
     * 15000 gives 1.50 inside that string. Zero and negatives give "0".
     */
    private static String formatCount(int count) {
        String countStr;
        if (count > 0 && count < 10000) {
            countStr = String.valueOf(count);
        } else if (count >= 10000) {
            countStr = String.format("%.2f", (double) (count / 10000.0));
            //多语言
            countStr = String.format(GlobalContext.getInstance().getApplication().getString(GuildResources.string.n_ten_thousand), countStr);
        } else {
            countStr = "0";
        }
        return countStr;
    }

    // ========================================== ViewHolder ========================================== //

    abstract static class BaseTopicViewHolder extends ViewHolder {

        protected TextView pinLabel;
        protected NGImageView avatar;
        protected SVGImageView vipIcon;
        protected ImageView memberLevel;
        protected TextView authorName;
        protected ImageView gender;
        protected TextView hotLabel;
        protected TextView typeLabel;
        protected TextView locationLabel;
        protected LinearLayout commentsLayout;
        protected TextView commentCount;
        protected LinearLayout likeLayout;
        protected LikeView likeView;
        protected CheckedTextView likeCount;
        protected TopicCommentsLayout comments;

        /**
         * This runs inside each subclass constructor's super call, so the subclass initSubViews
         * executes before subclass field initializers and constructor bodies. Subclass view fields
         * must have no initializers, or those would overwrite the lookups.
         */
        public BaseTopicViewHolder(View convertView) {
            bindViews(convertView);
        }

        /**
         * Finds the shared views by id and then lets the subclass find its own. A missing id
         * leaves the field null and fails later during binding, while a wrong view type fails the
         * cast here.
         */
        BaseTopicViewHolder bindViews(View convertView) {
            pinLabel = (TextView) convertView.findViewById(GuildResources.id.tv_topic_base_info_pin_label);
            avatar = (NGImageView) convertView.findViewById(GuildResources.id.iv_topic_base_info_avatar);
            vipIcon = (SVGImageView) convertView.findViewById(GuildResources.id.iv_topic_base_info_vip_icon);
            memberLevel = (ImageView) convertView.findViewById(GuildResources.id.iv_topic_base_info_member_level);
            authorName = (TextView) convertView.findViewById(GuildResources.id.tv_topic_base_info_author_name);
            gender = (ImageView) convertView.findViewById(GuildResources.id.iv_topic_base_info_gender);
            typeLabel = (TextView) convertView.findViewById(GuildResources.id.tv_topic_base_info_type_label);
            locationLabel = (TextView) convertView.findViewById(GuildResources.id.tv_topic_base_info_location);
            hotLabel = (TextView) convertView.findViewById(GuildResources.id.tv_hot_label);
            commentsLayout = (LinearLayout) convertView.findViewById(GuildResources.id.ll_comments);
            commentCount = (TextView) convertView.findViewById(GuildResources.id.tv_topic_item_comment_count);
            likeLayout = (LinearLayout) convertView.findViewById(GuildResources.id.ll_like);
            likeView = (LikeView) convertView.findViewById(GuildResources.id.iv_liked);
            likeCount = (CheckedTextView) convertView.findViewById(GuildResources.id.tv_topic_item_like_count);
            comments = (TopicCommentsLayout) convertView.findViewById(GuildResources.id.ll_topic_item_comments);

            initSubViews(convertView);
            return this;
        }

        abstract BaseTopicViewHolder initSubViews(View convertView);
    }

}
