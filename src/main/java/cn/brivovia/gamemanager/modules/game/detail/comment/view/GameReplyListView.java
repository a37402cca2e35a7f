/*
 * Shows up to two reply previews under a game comment, each as one styled line of the form "@name
 * [badges]: content//@target". setComment stores the comment and calls refreshReplies, which gets
 * each row through obtainView (existing child, then recycled view, then fresh inflation) and fills
 * it through bindReplyView. The text is built with placeholder tags that applySpans covers with
 * image spans; honour spans are static and shared by all instances, and label spans are cached per
 * line count. A posted second pass rebinds a reply once its laid-out text turns out to wrap, and
 * reply clicks go to the listener set by setOnCommentViewListener.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.CommentItemCallback;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemViewHolder;
import cn.brivovia.library.emoticon.emotion.EmoticonParser;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.StringUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 游戏详情页评论的回复预览列表
 *
 */
public class GameReplyListView extends LinearLayout {

    public LinearLayout previewContainer;

    /**
     * Visible only when the comment's replyCount exceeds the preview limit; see updateShowMore.
     */
    public TextView showMoreView;

    /**
     * 热评回复预览数量
     */
    private static final int MAX_PREVIEW_COUNT = 2;

    /**
     * 用于标记上首赞文本的 TAG
     */
    private static String HONOR_APPRECIATE_TAG = "{#hona#}";
    /**
     * 用于标记上B端官方文本的 TAG
     */
    private static String HONOR_B_CLIENT_TAG = "{#honb#}";
    /**
     * 用于标记上楼主文本的 TAG
     */
    private static String MASTER_TAG = "{#mst#}";

    /**
     * 用于标记全站官方的 TAG
     */
    private static String OFFICIAL_TAG = "{#official#}";
    /**
     * 用于标记职业的 TAG
     */
    private static String JOB_TAG = "{#job#}";

    /**
     * Both honour spans are static, created lazily inside bindReplyText from the first view's
     * resources at the drawable's intrinsic size, then reused by every instance and reply.
     */
    private static ImageSpan appreciateSpan;
    private static ImageSpan bClientSpan;

    private ImageSpan jobSpan;

    /**
     * 楼主不同背景下的文字
     */
    private static SparseArray<ImageSpan> authorLabelSpans = new SparseArray<ImageSpan>();
    /**
     * Works like authorLabelSpans: one CenteredImageSpan per line count, filled lazily by
     * getOfficialLabelSpan.
     */
    private static SparseArray<ImageSpan> officialLabelSpans = new SparseArray<ImageSpan>();
    /**
     * 回收的 View
     */
    private Set<View> recycledViews = new HashSet<>();

    /**
     * Passed back unchanged with every reply click, together with the comment and the reply.
     */
    private GameCommentItemViewHolder itemViewHolder;

    /**
     * Must be set through setComment before refreshReplies, updateShowMore or getItemCount run,
     * since they dereference it without a null check.
     */
    private GameComment comment;

    private CommentItemCallback replyClickListener;

    public GameReplyListView(Context context) {
        super(context);
        initView(context);
    }

    public GameReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameReplyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameReplyListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the preview layout into this view and looks up the container and the show-more
     * text; every constructor funnels through here.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(GameResources.GameLayout.layout_game_comment_preview_replies, this, true);

        previewContainer = (LinearLayout) findViewById(GameResources.GameId.ll_comment_preview_container);
        showMoreView = (TextView) findViewById(GameResources.GameId.tv_comment_show_more);
    }

    public void setOnCommentViewListener(GameCommentItemViewHolder binder, CommentItemCallback listener) {
        this.itemViewHolder = binder;
        this.replyClickListener = listener;
    }

    public void setComment(GameComment comment) {
        this.comment = comment;
        refreshReplies();
    }

    /**
     * Walks max(preview count, existing children) slots: slots below the preview count are bound
     * through obtainView and added if detached, and slots beyond it are removed and parked in
     * recycledViews. For example, 5 replies and 3 children give count 2 and total 3, so children 0
     * and 1 are rebound and child 2 is recycled.
     */
    public void refreshReplies() {
        int count = Math.min(getItemCount(), MAX_PREVIEW_COUNT);
        View view;
        for (int i = 0, count2 = previewContainer.getChildCount(), total = Math.max(count, count2); i < total; i++) {
            if (i >= count && i < count2) {
                // Always index count, not i: each removal shifts the next surplus child into that
                // slot, so with count 1 and 4 children index 1 is removed three times.
                view = previewContainer.getChildAt(count);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    recycledViews.add(view);
                }
            } else {
                view = obtainView(i);
                if (view.getParent() == null) {
                    previewContainer.addView(view, i);
                }
            }
        }
        // The whole view collapses when the reply list is null or empty, even if replyCount is
        // positive.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        updateShowMore();
    }

    /**
     * Uses comment.replyCount rather than the list size: replyCount 5 shows "查看全部5条回复", while 2 or
     * less hides the link.
     */
    public void updateShowMore() {
        if (comment.replyCount > MAX_PREVIEW_COUNT) {
            showMoreView.setVisibility(View.VISIBLE);
            String showMoreStr = "查看全部" + comment.replyCount + "条回复";
            showMoreView.setText(showMoreStr);
        } else {
            showMoreView.setVisibility(View.GONE);
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Returns null for any position outside the reply list, which bindReplyText treats as nothing
     * to bind.
     */
    public GameCommentReply getReply(int i) {
        if (i < 0 || i >= getItemCount()) {
            return null;
        }
        return comment.replyList.get(i);
    }

    public int getItemCount() {
        return comment.replyList == null ? 0 : comment.replyList.size();
    }

    /**
     * Prefers the child already at this position, then a detached recycled view, then a fresh
     * inflation, and binds whichever it gets; only negative positions throw, while larger ones
     * reach bindReplyView and bind nothing.
     */
    public View obtainView(int position) {
        if (position < 0) {
            throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position + "). Item count:" + getItemCount());
        }

        View view = null;
        if (position < previewContainer.getChildCount()) {
            view = previewContainer.getChildAt(position);
        }

        if (view == null) {
            view = getViewFromCache();
        }
        if (view == null) {
            view = createView(position);
        }
        bindViewAt(view, position);
        return view;
    }

    /**
     * Takes and removes the first recycled view that has no parent; views still attached elsewhere
     * stay in the set.
     */
    private View getViewFromCache() {
        View view = null;
        Iterator<View> iterator = recycledViews.iterator();
        while (iterator.hasNext()) {
            View cache = iterator.next();
            if (cache.getParent() == null) {
                iterator.remove();
                view = cache;
            }
            if (view != null) {
                break;
            }
        }
        return view;
    }

    private View createView(int itemPosition) {
        return createReplyView(this, itemPosition);
    }

    private void bindViewAt(View view, int itemPosition) {
        bindReplyView(view, itemPosition);
    }

    /**
     * The top margin is fixed at inflation, so a view taken from the cache keeps the params it was
     * created with, whatever position it is later bound to.
     */
    protected View createReplyView(ViewGroup parent, int itemPosition) {
        int resId = GameResources.GameLayout.layout_game_comment_preview_reply_view;
        // Inflated without a parent, so the layout params are set by hand below.
        View view = LayoutInflater.from(getContext()).inflate(resId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 第一个评论视图不需要上边距
        if (itemPosition > 0) {
            params.topMargin = BackgroundHelper.dpToPx(getContext(), 8.0F);
        }
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Binds in two passes: first as single-line text, then, once the view has been laid out, again
     * with the real line count if the text wraps, which picks a different cached label span.
     */
    protected void bindReplyView(final View view, final int itemPosition) {
        if (view instanceof TextView) {
            // 第一级处理
            bindReplyText(view, getReply(itemPosition), 1);

            // 第二级处理
            view.post(new Runnable() {
                @Override
                public void run() {
                    // getLayout is null before measurement; in that case the runnable does nothing
                    // and the first-pass text stays.
                    Layout layout = ((TextView) view).getLayout();
                    if (layout != null) {
                        // Reads the line count that applySpans stores on the text view; a value
                        // above 1 skips a repeat of the second pass.
                        Object tag = view.getTag();
                        // 如果是复用的TextView，可能已经是经过处理的了
                        if (tag == null || (tag instanceof Integer && ((Integer) tag) <= 1)) {
                            int lineCount = layout.getLineCount();
                            // Single-line text keeps the first pass; the reply is fetched again at
                            // this point, so it reflects the comment set when the runnable runs,
                            // not when it was posted.
                            if (lineCount > 1) {
                                // 第二层处理文本
                                bindReplyText(view, getReply(itemPosition), lineCount);
                            }
                        }
                    }
                }
            });
        }
    }

    protected void bindReplyText(View view, GameCommentReply reply, int lineCount) {
        // A missing reply, user or content returns before touching the view, which keeps its
        // earlier text and click listener.
        if (reply == null || reply.user == null || TextUtils.isEmpty(reply.content)) {
            return;
        }
        // Both names get an @ prefix; replyToNickName is built even when it is not appended later.
        String nickName = String.format("@%s", reply.user == null ? "" : reply.user.nickName);
        String replyToNickName = String.format("@%s", reply.replyTo == null ? "" : reply.replyTo.nickName);

        // For an official user Tom who holds honour type 1 and also wrote the comment, the builder
        // grows to "{#official#} @Tom {#hona#} {#mst#} : " before the content is appended.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Set when any tag is added, so that one extra space goes in before ": ".
        boolean prepend = false;
        // 全站官方
        if (reply.isOfficial == 1) {
            builder.append(OFFICIAL_TAG).append(" ");
            prepend = true;
        }

        builder.append(StringUtils2.toHalfWidth(StringUtils2.htmlToText(nickName)));
        // Bold and colour later span 0..nicknameEnd, so they also cover a leading official tag.
        int nicknameEnd = builder.length();

        // 上荣誉证书 荣誉证书 类型 1：首赞，2：B端官方  目前只支持这两种荣誉或权限
        if (reply.user != null && reply.user.honorList != null && !reply.user.honorList.isEmpty()) {
            // Only the first honour is read, and only types 1 and 2 add a tag; any other type adds
            // nothing.
            UserHonor honor = reply.user.honorList.get(0);
            if (honor != null) {
                if (honor.certificateType == 1) {
                    builder.append(" ").append(HONOR_APPRECIATE_TAG);
                    if (appreciateSpan == null) {
                        Drawable drawable = getResources().getDrawable(GameResources.GameDrawable.honor_appreciate);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            appreciateSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        }
                    }
                    prepend = true;
                } else if (honor.certificateType == 2) {
                    builder.append(" ").append(HONOR_B_CLIENT_TAG);
                    if (bClientSpan == null) {
                        Drawable drawable = getResources().getDrawable(GameResources.GameDrawable.honor_b_client);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            bClientSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        }
                    }
                    prepend = true;
                }
            }
        }

        // Compares ucids by value; a comment without a user gets no author tag.
        if (reply.user != null && comment.user != null && comment.user.ucid == reply.user.ucid) {
            builder.append(" ").append(MASTER_TAG);
            prepend = true;
        }
        int textColor = getContext().getResources().getColor(GameResources.GameColor.color_main_grey_3);
        if (prepend) {
            builder.append(" ");
        }
        builder.append(": ");

        // 回复内容
        builder.append(StringUtils2.toHalfWidth(StringUtils2.stripTags(EmoticonParser.parseContent(reply.content))));
        builder.setSpan(new ForegroundColorSpan(textColor), 0, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The "//@target" suffix is added only when replyTo has a positive ucid, and only that
        // name gets its own colour and bold spans.
        if (reply.replyTo != null && reply.replyTo.ucid > 0) {
            // *//回复内容
            builder.append("//");
            int replyStartIndex = builder.length();
            builder.append(StringUtils2.toHalfWidth(StringUtils2.htmlToText(replyToNickName)));
            int replyEndIndex = builder.length();
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(textColor), replyStartIndex, replyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), replyStartIndex, replyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Tag spans go on before the emoticon helper runs and before setText, so the text view is
        // set once, with its final spans.
        TextView textView = (TextView) view.findViewById(GameResources.GameId.tv_comment_preview_reply);
        applySpans(textView, lineCount, builder);
        EmoticonParser.applyEmoticonSpans(getContext(), textView, builder);
        textView.setText(builder);
        bindClickListener(reply, textView);
    }

    /**
     * Positions come from a plain-text snapshot taken before any span is added; setSpan does not
     * change the characters, so those indexes stay valid for builder.
     */
    private void applySpans(TextView textView, int lineCount, SpannableStringBuilder builder) {
        String modifyingText = builder.toString();
        // 用户荣誉
        replaceTagWithSpan(builder, modifyingText, HONOR_APPRECIATE_TAG, appreciateSpan);
        replaceTagWithSpan(builder, modifyingText, HONOR_B_CLIENT_TAG, bClientSpan);
        // 楼主标记
        ImageSpan authorSpan = getAuthorLabelSpan(lineCount);
        replaceTagWithSpan(builder, modifyingText, MASTER_TAG, authorSpan);
        ImageSpan officialSpan = getOfficialLabelSpan(lineCount);
        replaceTagWithSpan(builder, modifyingText, OFFICIAL_TAG, officialSpan);
        // 标记当前使用的是哪个层级的背景
        textView.setTag(lineCount);
        // 职业标记
        replaceTagWithSpan(builder, modifyingText, JOB_TAG, jobSpan);
    }

    /**
     * Returns the cached span for this line count, creating a CenteredImageSpan at the drawable's
     * minimum size on first use; if the drawable is null, nothing is cached and null is returned.
     */
    private ImageSpan getAuthorLabelSpan(int lineCount) {
        ImageSpan authorSpan = authorLabelSpans.get(lineCount);
        if (authorSpan == null) {
            Drawable drawable = getContext().getResources().getDrawable(GameResources.GameDrawable.ng_reply_author_label_img);
            if (drawable != null) {
                int minimumWidth = drawable.getMinimumWidth();
                int minimumHeight = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, minimumWidth, minimumHeight);
                authorSpan = new CenteredImageSpan(drawable);
                authorLabelSpans.append(lineCount, authorSpan);
            }
        }
        return authorSpan;
    }

    private ImageSpan getOfficialLabelSpan(int lineCount) {
        ImageSpan officialSpan = officialLabelSpans.get(lineCount);
        if (officialSpan == null) {
            Drawable drawable = getContext().getResources().getDrawable(GameResources.GameDrawable.ng_reply_official_label_img);
            if (drawable != null) {
                int minimumWidth = drawable.getMinimumWidth();
                int minimumHeight = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, minimumWidth, minimumHeight);
                officialSpan = new CenteredImageSpan(drawable);
                officialLabelSpans.append(lineCount, officialSpan);
            }
        }
        return officialSpan;
    }

    /**
     * Covers only the first occurrence of tag in modifyingText; an absent tag leaves builder
     * untouched.
     */
    private void replaceTagWithSpan(SpannableStringBuilder builder, String modifyingText, String tag, ImageSpan authorSpan) {
        int tagStart = modifyingText.indexOf(tag);
        int tagEnd = tagStart + tag.length();
        if (tagStart >= 0) {
            builder.setSpan(authorSpan, tagStart, tagEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The click passes the reply captured at bind time, while the comment and view holder fields
     * are read when the click happens.
     */
    private void bindClickListener(final GameCommentReply reply, View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyClickListener != null) {
                    replyClickListener.onReplyClick(itemViewHolder, comment, reply);
                }
            }
        });
    }
}
