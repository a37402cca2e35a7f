/*
 * Preview block under a comment that renders the replies of the bound ThreadCommentVO as styled
 * rich-text rows, together with a show-more text and a loading animation. setThreadComment must
 * run before refreshReplies or getItemCount, because both read threadComment without a null check;
 * it also resets paging and creates a ContentCommentModel for the comment. Clicking show-more
 * fetches the next page through that model, merges it into the comment's threadReplyList and calls
 * refreshReplies. refreshReplies reconciles the container's children with that list, reusing
 * current rows and parked views before inflating new ones. Long-press menus delete or copy a
 * reply, and trackAction reports events through the listener's stat tracker.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.dialog.MenuDialog;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.library.emoticon.emotion.EmoticonParser;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.gamemanager.modules.game.detail.comment.view.CenteredImageSpan;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 回复列表预览控件
 */

public class ThreadReplyListView extends LinearLayout {
    /**
     * Only decides whether show-more appears and whether reportBlockShow fires; refreshReplies
     * still renders every reply in the list.
     */
    private static final int MAX_PREVIEW_REPLIES = 2;
    /**
     * Placeholder texts are written into the reply builder and later covered by an ImageSpan,
     * which is located with indexOf.
     */
    private static String HONOR_APPRECIATE_TAG = "{#hona#}";
    private static String HONOR_CLIENT_TAG = "{#honb#}";
    private static String MASTER_TAG = "{#mst#}";
    private static String JOB_TAG = "{#job#}";
    /**
     * These spans are static, so each honor span is built once and then shared by every instance
     * and every row.
     */
    private static ImageSpan appreciateHonorSpan;
    private static ImageSpan clientHonorSpan;
    /**
     * Keyed by the lineCount value that bindReplyContent passes to applySpans, so each distinct
     * count gets one author-label span, shared across instances.
     */
    private static SparseArray<ImageSpan> labelSpanCache = new SparseArray<>();
    /**
     * Held per instance; views removed from this list are parked here and reused only
     * once they have no parent.
     */
    private Set<View> recycledViews = new HashSet<>();
    private ImageSpan jobSpan = null;
    public LinearLayout replyContainer;
    public TextView showMoreView;
    public RTLottieAnimationView loadingView;

    private int pendingIndex;

    private ThreadCommentVO threadComment;
    private ThreadCommentViewHolder commentViewHolder;
    private ThreadCommentActionListener commentListener;
    private boolean hasMoreReplies;
    /**
     * Recreated for each bound comment; while it is null, show-more fetches and deletion do
     * nothing.
     */
    private ContentCommentModel replyModel;
    /**
     * Replaced by setThreadComment and updated by each successful page; its nextPageIndex() and
     * size are sent with every request.
     */
    private PageInfo replyPageInfo = new PageInfo();
    private BizLogBuilder statTracker;

    public ThreadReplyListView(Context context) {
        super(context);
        initViews(context);
    }

    public ThreadReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ThreadReplyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThreadReplyListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById can find them right away.
        LayoutInflater.from(context).inflate(
                CommunityResources.LayoutIds.forum_layout_comment_preview_replies, this, true);
        replyContainer = (LinearLayout) findViewById(CommunityResources.ViewIds.ll_comment_preview_container);
        showMoreView = (TextView) findViewById(CommunityResources.ViewIds.tv_comment_show_more);
        loadingView = (RTLottieAnimationView) findViewById(CommunityResources.ViewIds.iv_loading);
        showMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开按钮点击
                if (commentListener != null) {
                    // The listener is told first and unconditionally; the fetch below runs only
                    // when a comment with a user and a model is bound.
                    commentListener.onShowMoreReplies(threadComment);
                }
                if (threadComment != null && threadComment.user != null && replyModel != null) {
                    setLoading(true);
                    // Captured so that a response arriving after this view was rebound to another
                    // comment is dropped and only hides the spinner.
                    final ThreadCommentVO requestedComment = threadComment;
                    replyModel.listReplies(threadComment.commentId,
                            threadComment.user.ucid,
                            replyPageInfo.nextPageIndex().intValue(), replyPageInfo.size, new ListDataCallback<List<ThreadReplyVO>, PageInfo>() {
                        @Override
                        public void onSuccess(List<ThreadReplyVO> data, PageInfo info) {
                            if (requestedComment != threadComment) {
                                loadingView.setVisibility(View.GONE);
                                return;
                            }
                            // The page info is updated before isFirstPage is read, so a first-page
                            // response replaces the preview replies instead of being appended
                            // after them.
                            replyPageInfo.update(info);
                            if (threadComment.threadReplyList == null) {
                                threadComment.threadReplyList = new ArrayList<>();
                            }
                            if (replyPageInfo.isFirstPage()) {
                                threadComment.threadReplyList.clear();
                            }
                            if (data != null) {
                                threadComment.threadReplyList.addAll(data);
                            }
                            // 重置状态
                            setLoading(false);
                            // From here on, hasMoreReplies follows info.hasNext() instead of the
                            // replyTotal test made in setThreadComment.
                            hasMoreReplies = info.hasNext();
                            refreshReplies();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            // On failure only the spinner is hidden and replyPageInfo stays
                            // untouched, so the next click asks for the same page.
                            loadingView.setVisibility(View.GONE);
                        }
                    });

                    // Logged when the request is sent, whatever its outcome.
                    trackAction("block_click", "zkgd");
                }
            }
        });
    }

    /**
     * In this method the spinner and the show-more text are never visible together.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            showMoreView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            showMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stat tracker is read only here; passing a null listener keeps whatever tracker an
     * earlier call stored.
     */
    public void setOnCommentViewListener(ThreadCommentViewHolder commentViewHolder, ThreadCommentActionListener listener) {
        this.commentViewHolder = commentViewHolder;
        this.commentListener = listener;
        if (this.commentListener != null) {
            statTracker = commentListener.getStatTracker();
        }
    }

    /**
     * A null comment is ignored and the previous binding stays. hasMoreReplies and the paging
     * state are recomputed here for each bound comment.
     */
    public void setThreadComment(ThreadCommentVO threadComment) {
        if (threadComment != null) {
            this.threadComment = threadComment;
            // A fresh model and PageInfo per comment make paging restart for each bound comment.
            replyModel = new ContentCommentModel(threadComment.contentId, 0L, 0L);
            replyPageInfo = new PageInfo();
            // For example, replyTotal 5 with 2 loaded replies shows show-more. replyTotal 2 never
            // does, even with nothing loaded, because the total must exceed MAX_PREVIEW_REPLIES as
            // well as the loaded count.
            int count = threadComment.threadReplyList != null ? threadComment.threadReplyList.size() : 0;
            // 回复总数小于预览限制时，不显示展开更多
            hasMoreReplies = threadComment.replyTotal > MAX_PREVIEW_REPLIES && threadComment.replyTotal > count;
            if (threadComment.replyTotal > 0) {
                // Rows removed here are not parked in recycledViews, so every row for the new
                // comment comes from an earlier parked view or a fresh inflation.
                replyContainer.removeAllViews();
                refreshReplies();
            } else {
                // With no replies the whole block is hidden, and the old rows stay in the
                // container until the next refresh.
                this.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks up to the larger of the list size and the child count. With 3 children and 1 reply,
     * index 0 rebinds child 0, then indexes 1 and 2 each remove the child at position 1, since
     * each removal shifts the next child into that slot. Removed views are parked. Indexes below
     * the list size get a bound view, which is added only if it has no parent yet.
     */
    public void refreshReplies() {
        int itemCount = getItemCount();
        int replyCount = replyContainer.getChildCount();
        int maxCount = Math.max(itemCount, replyCount);
        for (int index = 0; index < maxCount; index++) {
            boolean shouldRemove = index >= itemCount && index < replyCount;
            if (shouldRemove) {
                // remove all views which index is >= size
                View child = replyContainer.getChildAt(itemCount);
                if (child.getParent() != null) {
                    ((ViewGroup) child.getParent()).removeView(child);
                    recycledViews.add(child);
                }
            } else {
                View child = getReplyView(index);
                if (child.getParent() == null) {
                    replyContainer.addView(child, index);
                }
            }
        }
        this.setVisibility(itemCount <= 0 ? View.GONE : View.VISIBLE);
        updateShowMore();
    }

    public void updateShowMore() {
        if (hasMoreReplies) {
            showMoreView.setVisibility(View.VISIBLE);
            showMoreView.setText("展开更多回复");
        } else {
            showMoreView.setVisibility(View.GONE);
        }
    }

    public ThreadReplyVO getReply(int position) {
        // Out-of-range positions return null, which bindReplyContent treats as nothing to draw.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return threadComment.threadReplyList.get(position);
    }

    public int getItemCount() {
        return threadComment.threadReplyList == null ? 0 : threadComment.threadReplyList.size();
    }

    /**
     * The view comes, in order, from the current child at that index, from a parentless parked
     * view, or from a new inflation, and it is always rebound. Only negative indexes are rejected;
     * callers keep the index below getItemCount.
     */
    public View getReplyView(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Invalid item position " + index + "(" + index
                    + "). Item count:" + getItemCount());
        }
        View view = null;
        if (index < replyContainer.getChildCount()) {
            view = replyContainer.getChildAt(index);
        }
        if (view == null){
            view = getViewFromCache();
        }
        if (view == null) {
            view = createReplyView(index);
        }

        bindReplyView(view, index);
        return view;
    }

    private View getViewFromCache() {
        View view = null;
        // HashSet order is unspecified, so any parentless parked view may be chosen; the first one
        // found is removed from the set and the loop stops.
        for (Iterator<View> iterator = recycledViews.iterator(); iterator.hasNext(); ) {
            View cached = iterator.next();
            // Views still attached elsewhere are skipped and stay in the set.
            if (cached.getParent() == null){
                iterator.remove();
                view = cached;
            }
            if (view != null){
                break;
            }
        }
        return view;
    }

    // -------------------------------------回复列表ItemView相关逻辑-------------------------------------------

    private View createReplyView(int index) {
        // The row index is passed along as viewType; onCreateReplyView does not read it.
        return onCreateReplyView(this, index);
    }

    private void bindReplyView(View view, int index) {
        onBindReplyView(view, index);
    }

    /**
     * create the SubView of reply, not null
     */
    protected View onCreateReplyView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied; full-width,
        // wrap-content params are set here instead.
        View view = LayoutInflater.from(getContext()).inflate(CommunityResources.LayoutIds.forum_layout_comment_preview_reply_view, null);
        LinearLayout.LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * bind the reply at index to the view, rebinding once the line count is known
     */
    protected void onBindReplyView(View view, int index) {
        // Only rows whose root is a TextView are bound. The first bind assumes one line. After
        // layout, the posted task reads the real line count and rebinds with it when the row
        // wraps. It checks the tag, which holds the lineCount that applySpans stored, so a count
        // above 1 is applied only once.
        if (view instanceof TextView) {
            bindReplyContent(view, getReply(index), 1);
            view.post(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) view;
                    Layout layout = textView.getLayout();
                    if (layout != null) {
                        // 避免重复调用layout.getLineCount()
                        Object tag = view.getTag();
                        if (tag == null || (tag instanceof Integer && (int) tag <= 1)) {
                            int lineCount = layout.getLineCount();
                            if (lineCount > 1) {
                                bindReplyContent(view, getReply(index), lineCount);
                            }
                        }
                    }
                }
            });
        }
    }

    protected void bindReplyContent(View replyView, ThreadReplyVO replyVO, int lineCount) {
        // A null reply leaves the row's previous text and listeners in place.
        if (replyVO == null) return;
        // 回复内容块的发帖用户
        String author = String.format("%s", replyVO.user == null ? "" : replyVO.user.nickName);
        // 被回复的用户
        String toAuthor = String.format("@%s", replyVO.replyTo == null ? "" : replyVO.replyTo.nickName);

        // The text is built as [MASTER_TAG ]author[ honor tag][ ]: [@target ]content. A reply by
        // the comment's author X to Y with no honors becomes "{#mst#} X : @Y hi". The range from 0
        // to the end of the name is bolded and colored, and the tag later shows as an image.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        boolean hasPrefix = false;
        // 若是楼主，添加楼主标签
        if (replyVO.user != null && threadComment.user != null && threadComment.user.ucid == replyVO.user.ucid) {
            ssb.append(MASTER_TAG).append(" ");
            hasPrefix = true;
        }
        // 处理特殊字符
        ssb.append(StringUtils2.toHalfWidth(StringUtils2.htmlToText(author)));
        // 作者名结束位置
        int spanEnd = ssb.length();
        // 赞赏圈主
        if (replyVO.user != null && replyVO.user.honorList != null && !replyVO.user.honorList.isEmpty()) {
            // Only the first honor is checked, and types other than 1 and 2 add no tag. Each honor
            // span is built lazily at the drawable's intrinsic size and then reused.
            UserHonor honor = replyVO.user.honorList.get(0);
            if (honor != null) {
                if (honor.certificateType == 1) {// 赞赏圈主
                    ssb.append(" ").append(HONOR_APPRECIATE_TAG);
                    if (appreciateHonorSpan == null) {
                        Drawable drawable = getResources().getDrawable(CommunityResources.BackgroundIds.honor_appreciate);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            appreciateHonorSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        }
                    }
                    hasPrefix = true;
                } else if (honor.certificateType == 2) {// 客户端之星
                    ssb.append(" ").append(HONOR_CLIENT_TAG);
                    if (clientHonorSpan == null) {
                        Drawable drawable = getResources().getDrawable(CommunityResources.BackgroundIds.honor_b_client);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            clientHonorSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        }
                    }
                    hasPrefix = true;
                }
            }
        }

        int authorFontColor = Color.parseColor("#FF616366");
        // Any leading or trailing tag adds a space before the colon.
        if (hasPrefix) {
            ssb.append(" ");
        }
        ssb.append(": ");

        // 若回复的作者是本帖子的楼主，隐藏回复字段
        if (replyVO.replyTo != null && replyVO.replyTo.ucid > 0 && (threadComment.user == null || replyVO.replyTo.ucid != threadComment.user.ucid)) {
            int replyStart = ssb.length();
            // 处理特殊字符
            ssb.append(StringUtils2.toHalfWidth(StringUtils2.htmlToText(toAuthor)));
            int replyEnd = ssb.length();

            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(authorFontColor), replyStart, replyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), replyStart, replyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" ");// 内容补空格
        }
        // 处理回复内容中的特殊字符
        ssb.append(StringUtils2.toHalfWidth(StringUtils2.stripTags(EmoticonParser.decodeContent(replyVO.content))));
        // 作者名样式设为粗体
        ssb.setSpan(new ForegroundColorSpan(authorFontColor), 0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView replyText = (TextView) replyView.findViewById(CommunityResources.ViewIds.tv_comment_preview_reply);

        // Tags are located in a snapshot of the builder taken now, before emoticons are applied.
        applySpans(replyText, lineCount, ssb);
        // 替换表情
        EmoticonParser.applyEmoticons(getContext(), replyText, ssb);
        replyText.setText(ssb);
        setReplyListeners(replyVO, replyText);
    }

    /**
     * 处理各种类型的标签ImageSpan，添加到内容中
     */
    private void applySpans(TextView replyText, int index, SpannableStringBuilder ssb) {
        // Each tag is found by its first occurrence in this one snapshot, and a tag missing from
        // the text is skipped. The index parameter carries bindReplyContent's lineCount: it
        // selects the label span and becomes the tag that onBindReplyView's posted task reads.
        String replyCtx = ssb.toString();
        applySpanForTag(ssb, replyCtx, HONOR_APPRECIATE_TAG, appreciateHonorSpan);

        applySpanForTag(ssb, replyCtx, HONOR_CLIENT_TAG, clientHonorSpan);

        applySpanForTag(ssb, replyCtx, MASTER_TAG, getReplyLabelSpan(index));

        replyText.setTag(index);
        applySpanForTag(ssb, replyCtx, JOB_TAG, jobSpan);
    }

    private ImageSpan getReplyLabelSpan(int index) {
        // A span is created once per key and kept in the static cache; if the drawable is missing,
        // nothing is cached and null is returned.
        ImageSpan span = labelSpanCache.get(index);
        if (span == null) {
            Drawable mLabelDrawable = getContext().getResources().getDrawable(CommunityResources.BackgroundIds.ng_reply_author_label_img);
            if (mLabelDrawable != null) {
                mLabelDrawable.setBounds(0, 0, mLabelDrawable.getIntrinsicWidth(), mLabelDrawable.getIntrinsicHeight());
                span = new CenteredImageSpan(mLabelDrawable);
                labelSpanCache.append(index, span);
            }
        }
        return span;
    }

    private void applySpanForTag(SpannableStringBuilder ssb, String contentSrc, String tag, ImageSpan span) {
        int tagStart = contentSrc.indexOf(tag);
        int tagEnd = tagStart + tag.length();
        // indexOf gives -1 for a missing tag, so tagEnd is used only when tagStart is valid.
        if (tagStart >= 0) {
            ssb.setSpan(span, tagStart, tagEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void setReplyListeners(final ThreadReplyVO reply, View view) {
        // 点击评论
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder given to setOnCommentViewListener, which is null if that was
                // never called.
                if (commentListener != null) {
                    commentListener.onReplyClick(commentViewHolder, threadComment, reply);
                }
            }
        });
        // 长按复制或删除
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Delete is offered only when the signed-in account's ucid equals the reply
                // author's, while copy is always offered. The chosen item is matched by its label
                // text.
                List<String> menuItems = new ArrayList<>();
                // 判断是否是当前用户的回复，添加删除
                if(reply.user != null && AccountFacade.getService().getUcid() == reply.user.ucid) {
                    menuItems.add("删除");
                }
                // 设置长按菜单，添加复制
                menuItems.add("复制");
                new MenuDialog.Builder().setCancelable3(true).setItems(menuItems)
                    .setOnItemClickListener(new MenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(String selectedItem, int index) {
                            if ("删除".equals(selectedItem)) {
                                // Without a bound model, the delete choice does nothing.
                                if (replyModel != null) {
                                    trackAction("btn_delete", null);
                                    // 删除评论
                                    replyModel.deleteReply(threadComment.contentId,
                                            threadComment.commentId,
                                            reply.replyId,
                                            new DataCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean aBoolean) {
                                                    // Only a true result removes the reply locally and
                                                    // re-renders the rows; replyTotal is left unchanged.
                                                    if (aBoolean) {
                                                        // 更新列表
                                                        threadComment.threadReplyList.remove(reply);
                                                        refreshReplies();
                                                        trackAction("btn_delete_success", null);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String errorCode, String errorMsg) {
                                                    ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? "删除失败，请重试" : errorMsg);
                                                }
                                            });
                                }

                            } else if ("复制".equals(selectedItem)) {
                                // 复制评论内容
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the raw content field, not the emoticon-decoded and
                                // tag-stripped text shown on screen.
                                cmb.setPrimaryClip(ClipData.newPlainText("NgReply", reply.content));
                                trackAction("btn_copy", null);
                            }
                        }
                    }).show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 曝光回复
     */
    public void reportBlockShow() {
        // Whether show-more exposure is reported depends on the number of loaded replies, not on
        // replyTotal.
        if (threadComment != null && threadComment.threadReplyList != null &&
                threadComment.threadReplyList.size() > MAX_PREVIEW_REPLIES) {
            trackAction("block_show", "zkgd");
        }
    }
    private void trackAction(String act, String k1) {
        // Fields are written into the shared builder and committed together. k1 is null for delete
        // and copy events, and other is "sp" when godComment is set and "xp" otherwise.
        if (statTracker != null && threadComment != null) {
            statTracker.put("action", act);
            statTracker.put("forum_id", threadComment.fid);
            statTracker.put("k1", k1);
            statTracker.put("column_element_name", "nrxqy_pl");
            if (threadComment.godComment) {
                statTracker.put("other", "sp");
            } else {
                statTracker.put("other", "xp");
            }
            statTracker.commit();
        }
    }

    public void onResumeView() {
        // do nothing.
    }

    public void onPauseView() {
        // do nothing.
    }
}
