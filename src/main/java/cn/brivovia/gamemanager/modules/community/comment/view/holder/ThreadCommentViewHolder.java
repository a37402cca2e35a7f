/*
 * Binds one thread comment (author, first text and image, reply and like counts, time, delete
 * button) into a list row and wires every tap on the row to a ThreadCommentActionListener. The
 * base holder's onBindEntryWithArgs hook installs the click handlers through bindActions, and its
 * onRecycle hook fills the fields through bindData. Content taller than MAX_COLLAPSED_LINES is cut
 * after layout and an expand link is shown. The nested CommentActionHandler gets a back-reference
 * to the holder from setListener, so it can update the like count and icon at once and roll them
 * back if the like request fails. A parent holder, when set, is reported for reply taps instead of
 * this holder and enables the like animation.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.richtext.HtmlTextFormatter;
import cn.brivovia.gamemanager.modules.community.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.community.comment.publish.CommentPublisherProvider;
import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.VoteAnimationContainerForViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 点赞、回复事件由用户在UI上操作，在VH中进行
 */
public class ThreadCommentViewHolder extends com.norrirel.adapter.viewholder.BaseViewHolder {

    /**
     * Content whose layout has more lines than this is limited to this many lines, and the expand
     * link is shown; content of 4 lines or fewer shows in full.
     */
    public static final int MAX_COLLAPSED_LINES = 4;
    /**
     * 精华评论标记区域
     */
    private View forwardContainer;

    /**
     * 用户头像
     */
    private NGImageView avatarView;

    /**
     * 用户昵称
     */
    private TextView userNameView;

    /**
     * 用户勋章名称
     */
    private TextView equipmentNameView;

    /**
     * 勋章icon
     */
    private NGImageView equipmentIconView;

    /**
     * 作者icon
     */
    private View authorIconView;

    /**
     * 评论内容
     */
    protected TextView contentView;

    /**
     * Set only by setListener, and only when the object passed implements
     * ThreadCommentActionListener; every click handler checks it for null first, so taps do
     * nothing until a listener is set.
     */
    protected ThreadCommentActionListener listener2;

    /**
     * 配图
     */

    private NGImageView contentImageView;

    /**
     * 时间
     */
    private TextView dateView;

    /**
     * 点赞标记
     */
    private SVGImageView likeImageView;

    private TextView likeCountView;

    private View likeLayout;

    /**
     * 回复数量
     */
    private TextView replyCountView;

    /**
     * 全部展开
     */
    private TextView expandAllView;
    /**
     * user信息部分，点击跳转到用户详情
     */
    private View userInfoLayout;

    /**
     * 回复按钮
     */
    private View replyButton;

    /**
     * 删除按钮
     */
    private View deleteButton;

    /**
     * Both icons are loaded in bindView, and setLikeState swaps between them on the like image.
     */
    private SvgDrawable likeIconDrawable;
    private SvgDrawable likeSelectedIconDrawable;


    /**
     * Only stored and returned here; nothing in this holder reads it.
     */
    private CommentInputWindow commentListView;

    /**
     * When set, reply taps report this parent instead of this holder, and playLikeAnimation runs
     * only while it is set.
     */
    private BaseViewHolder<ThreadCommentVO> parentHolder;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindEntryWithArgs(Object data, Object extra) {
        // The base class's entry hook is where this holder installs its click handlers; the data
        // fields are filled through onRecycle instead.
        bindActions((ThreadCommentVO) data, extra);
    }

    @Override
    public void onRecycle(Object data) {
        // The base class's onRecycle hook is where this holder fills its views from the comment.
        bindData((ThreadCommentVO) data);
    }

    public ThreadCommentViewHolder(View itemView) {
        // The row view is wrapped in a VoteAnimationContainerForViewHolder unless it already is
        // one, so the instanceof check in playLikeAnimation holds for rows built here.
        super(itemView instanceof VoteAnimationContainerForViewHolder ? itemView : new VoteAnimationContainerForViewHolder(itemView));
    }

    public void setParentHolder(BaseViewHolder<ThreadCommentVO> holder) {
        parentHolder = holder;
    }

    /**
     * Stays -1 until setPosition is called; this class only stores and returns it.
     */
    private int position = -1;

    public int getPosition2() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private boolean hasParentHolder() {
        return parentHolder != null;
    }

    /**
     * 查找view id
     *
     * @param view 当前view
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);

        forwardContainer = findView(CommunityResources.ViewIds.comment_ll_comment_forwardest);

        avatarView = (NGImageView) findView(CommunityResources.ViewIds.comment_iv_user_avatar);

        userNameView = (TextView) findView(CommunityResources.ViewIds.comment_iv_user_name);

        equipmentNameView = (TextView) findView(CommunityResources.ViewIds.comment_iv_equipment_name);

        equipmentIconView = (NGImageView) findView(CommunityResources.ViewIds.comment_iv_equipment_icon);

        authorIconView = findView(CommunityResources.ViewIds.comment_iv_author_icon);

        contentView = (TextView) findView(CommunityResources.ViewIds.comment_tv_content);

        contentImageView = (NGImageView) findView(CommunityResources.ViewIds.comment_iv_content);

        dateView = (TextView) findView(CommunityResources.ViewIds.comment_tv_date);

        likeImageView = (SVGImageView) findView(CommunityResources.ViewIds.comment_iv_like);

        likeCountView = (TextView) findView(CommunityResources.ViewIds.comment_tv_like_count);

        likeLayout = findView(CommunityResources.ViewIds.comment_ll_like);

        replyCountView = (TextView) findView(CommunityResources.ViewIds.comment_tv_reply_count);

        // 查看全部
        expandAllView = (TextView) findView(CommunityResources.ViewIds.comment_tv_expand_all);

        userInfoLayout = findView(CommunityResources.ViewIds.comment_ll_user_info);

        userInfoLayout = findView(CommunityResources.ViewIds.comment_ll_user_info);

        replyButton = findView(CommunityResources.ViewIds.comment_btn_reply);

        deleteButton = findView(CommunityResources.ViewIds.comment_btn_delete);

        // Loaded anew on each bindView call and kept for setLikeState.
        likeIconDrawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_like_icon);

        likeSelectedIconDrawable = SvgDrawables.loadVector(CommunityResources.DrawableIds.ng_like_sel_icon);
    }

    public void bindData(final ThreadCommentVO comment) {
        // The base call runs first so that getData() returns this comment while bindUser compares
        // the author id against postAuthor.
        super.onRecycle(comment);

        bindFields(comment);
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bindActions(final ThreadCommentVO comment, final Object extra) {
        // Every handler is set again on each bind and captures this call's comment, so a recycled
        // row always reports the comment it shows now.
        super.onBindEntryWithArgs(comment, extra);

        // 用户头像
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onCommentClick(comment);
                }
            }
        });

        // 用户基础信息区域
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onCommentClick(comment);
                }
            }
        });

        // 评论内容中的链接点击
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // Spans are read from a Spannable built over the current text, so getSpans works
                // even when getText returns a plain CharSequence.
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();

                // Asking for focus on press lets the selectable text react to the gesture.
                if (action == MotionEvent.ACTION_DOWN) {
                    v.requestFocus();
                }

                // Converts the touch point from view coordinates to text layout coordinates; for
                // example a tap at x 50 with 10 px of left padding and no scroll gives x 40.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    // Finds the line under the point, then the character offset nearest x on that
                    // line.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

                    // A span under the finger is clicked only on release; the press returns false,
                    // so the view still sees a full gesture.
                    if (link.length != 0 && action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                        return true;
                    }
                }
                // Returning false outside a link lets the view's own handling go on, including the
                // reply click set on contentView below.
                return false;
            }
        });

        // 内容图片
        contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image tap is reported through onCommentLongClick; CommentActionHandler
                // implements that by opening the image gallery.
                if (listener2 != null) {
                    listener2.onCommentLongClick(comment);
                }
            }
        });

        // 点赞
        if (likeLayout != null) {
            // The like tap is reported through onCommentItemLongClick; CommentActionHandler
            // implements that as the local like toggle followed by the request.
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        listener2.onCommentItemLongClick(ThreadCommentViewHolder.this, comment);
                    }
                }
            });

        }

        // 查看全部
        if (expandAllView != null) {
            expandAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the line limit shows the full text, and the link hides itself,
                    // since there is nothing more to expand.
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    expandAllView.setVisibility(View.GONE);
                }
            });
        }

        // 点击回复按钮
        final View.OnClickListener replyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    // Reply taps carry no reply object, and report the parent holder when one is
                    // set, otherwise this holder.
                    listener2.onReplyLongClick(parentHolder == null ? ThreadCommentViewHolder.this : parentHolder, comment, null);
                }
            }
        };

        if (replyButton != null) {
            replyButton.setOnClickListener(replyClickListener);
        }
        // 时间点击回复
        if (dateView != null) {
            dateView.setOnClickListener(replyClickListener);
        }
        // 内容点击回复
        if (contentView != null) {
            // Taps on the content outside a link reach this listener, because the touch listener
            // above returns false there.
            contentView.setOnClickListener(replyClickListener);
        }

        // 删除
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        // CommentActionHandler leaves onCommentItemClick empty, so deleting
                        // depends on the listener that was set.
                        listener2.onCommentItemClick(ThreadCommentViewHolder.this, comment);
                    }
                }
            });
        }

        // 点击条目回复
        this.itemView.setOnClickListener(replyClickListener);
    }


    /**
     * 在contentView获得layout后检查行数
     */
    private void scheduleMaxLinesCheck() {
        // Posting defers the check until after the setText that follows the call in
        // setContentText, so getLayout reflects the new text.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = contentView.getLayout();
                // With no layout yet, for example before the view has been measured, the check is
                // skipped and the current line limit stays.
                if (layout == null) {
                    return;
                }

                // 更新展开
                if (layout.getLineCount() <= MAX_COLLAPSED_LINES) {
                    if (expandAllView != null) {
                        expandAllView.setVisibility(View.GONE);
                    }
                    return;
                }
                // Collapses the text to the first MAX_COLLAPSED_LINES lines and shows the expand
                // link.
                contentView.setMaxLines(MAX_COLLAPSED_LINES);
                if (expandAllView != null) {
                    expandAllView.setVisibility(View.VISIBLE);
                    // On API 22 and lower the expand link gets 3 dp of top padding.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        expandAllView.setPadding(0, BackgroundHelper.dpToPx(getContext(), 3.0F), 0, 0);
                    }
                }
            }
        });
    }

    /**
     * 绑定评论数据
     *
     * @param commentVO the data to bind
     */
    private void bindFields(ThreadCommentVO commentVO) {
        // A null comment leaves every view as it was.
        if (commentVO == null) {
            return;
        }
        setForwardVisible(commentVO.godComment);
        bindUser(commentVO.user);

        // With no message units the method returns before content, image, counts, like state, time
        // and delete button are set.
        if (commentVO.message == null) {
            return;
        }

        String text = null;
        String imageUrl = null;
        // Takes the first non-empty text and the first non-empty url, which may come from
        // different units; for example units [text "a", no url] and [text "", url "u"] give text
        // "a" and image "u". The loop stops as soon as both are found.
        for (PostUnit postUnit : commentVO.message) {
            if (postUnit == null || postUnit.data == null) {
                continue;
            }

            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(postUnit.data.text)) {
                text = postUnit.data.text;
            }

            if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(postUnit.data.url)) {
                imageUrl = postUnit.data.url;
            }

            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(imageUrl)) {
                break;// 都找到了
            }
        }


        setContentText(text);

        setContentImage(imageUrl);

        setReplyCount(commentVO.replyTotal);


        setLikeCount(commentVO.likes);

        // 1 为已点赞，2 为未点赞
        setLikeState(commentVO.liked ? 1 : 2);

        // Formats the publish time relative to the nowTime carried in the comment, not the device
        // clock.
        setPublishTime(commentVO.publishTime, commentVO.nowTime);

        // The delete button is shown only for the signed-in user's own comment. A null user
        // hides it, matching bindUser's tolerance of null.
        setDeleteVisible(commentVO.user != null && commentVO.user.ucid == AccountFacade.getService().getUcid());
    }


    /**
     * 设置精华评论区域显示与隐藏
     *
     * @param visible true为显示，false为不显示
     */
    private void setForwardVisible(boolean visible) {
        // Shown only for comments whose godComment flag is set.
        forwardContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Fills avatar, nickname, the first honor and the author mark; a null user leaves all of them
     * unchanged. The author mark compares user.ucid with the bound comment's postAuthor through
     * getData(), which depends on bindData storing the comment first.
     */
    private void bindUser(User user) {
        if (user == null) {
            return;
        }
        // An empty avatar url skips loading and leaves the image the view already had.
        if (!TextUtils.isEmpty(user.avatarUrl)) {
            // 设置用户头像
            ImageLoader.displayRounded(avatarView, user.avatarUrl);
        }
        userNameView.setText(user.nickName);

        // 头像和昵称下面显示的勋章
        equipmentIconView.setVisibility(View.GONE);
        equipmentNameView.setVisibility(View.GONE);
        // Only the first honor in the list is shown; a null or empty list hides both the icon and
        // the title.
        UserHonor selectedHonor = user.honorList == null || user.honorList.isEmpty() ? null : user.honorList.get(0);
        if (selectedHonor == null) {
            // 没有勋章
        } else {
            equipmentIconView.setVisibility(View.VISIBLE);
            equipmentNameView.setVisibility(View.VISIBLE);

            equipmentNameView.setText(selectedHonor.honorTitle);

            // 勋章类型对应的图标
            int iconRes = 0;
            // Certificate type 1 and 2 each map to a background resource; any other type passes 0
            // to setImageResource.
            if (selectedHonor.certificateType == 1) {
                iconRes = CommunityResources.BackgroundIds.honor_appreciate;
            } else if (selectedHonor.certificateType == 2) {
                iconRes = CommunityResources.BackgroundIds.honor_b_client;
            }

            equipmentIconView.setImageResource(iconRes);
        }

        // 作者图标
        authorIconView.setVisibility(user.ucid == ((ThreadCommentVO) getData()).postAuthor ? View.VISIBLE : View.GONE);
    }

    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The HTML in the text is turned into styled text, which may hold clickable spans for
            // the touch listener to handle.
            Spanned spanned = HtmlTextFormatter.formatHtml(getContext(), contentView, content);
            // 修改评论中链接颜色
            contentView.setLinkTextColor(Color.parseColor("#1C78DF"));
            // Selectable text can be long-pressed to copy.
            contentView.setTextIsSelectable(true);// 长按可选择
            // 评论中的内容
            contentView.setVisibility(View.VISIBLE);
            // 检查并预设行数
            scheduleMaxLinesCheck();
            // The text is set after the check is posted; the posted check runs later, once the new
            // text has been laid out.
            contentView.setText(spanned);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setContentImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            contentImageView.setVisibility(View.VISIBLE);
            // Shows the view and loads the first image url; comments without one hide it.
            ImageLoader.display(contentImageView, imageUrl);
        } else {
            contentImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置喜欢数量
     *
     * @param count 喜欢数量
     */
    private void setLikeCount(int count) {
        if (likeCountView == null) {
            return;
        }
        // Positive counts go through formatThousandCount; zero or less shows the word 赞 in place
        // of a number.
        if (count > 0) {
            likeCountView.setText(CommentTextFormatter.formatThousandCount(count));
        } else {
            likeCountView.setText("赞");
        }
    }

    /**
     * 回复数量
     *
     * @param replyCount 回复数量
     */
    private void setReplyCount(int replyCount) {
        if (replyCountView != null) {
            // Unlike the like count, zero is passed to the formatter as is.
            replyCountView.setText(CommentTextFormatter.formatThousandCount(replyCount));
        }
    }

    /**
     * 设置喜欢的状态
     *
     * @param status 源评论是否喜欢
     */
    private void setLikeState(@CommentConstants.StatusType int status) {
        if (likeImageView == null) {
            return;
        }
        // Status 1 shows the selected icon with the orange count color; 2 and any other value,
        // including the 0 that CommentActionHandler passes when unliking, show the plain icon with
        // the grey color.
        switch (status) {
            case 1:
                likeImageView.setSVGDrawable(likeSelectedIconDrawable);
                // 修改TextView颜色
                likeCountView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_orange));
                break;
            case 2:
                likeImageView.setSVGDrawable(likeIconDrawable);
                // 修改TextView颜色
                likeCountView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_grey_4));
                break;
            default:
                likeImageView.setSVGDrawable(likeIconDrawable);
                // 修改颜色
                likeCountView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_grey_4));
                break;
        }
    }


    /**
     * 设置发布时间
     *
     * @param publishTime 发布时间
     */
    private void setPublishTime(long publishTime, long now) {
        dateView.setText(DateUtil.formatSmartTime(publishTime, now));
    }


    /**
     * 设置删除按钮显示与隐藏
     *
     * @param isDeletable 是否显示删除按钮
     */
    public void setDeleteVisible(boolean isDeletable) {
        if (deleteButton == null) {
            return;
        }
        deleteButton.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
    }


    /**
     * List type 1 reads as a like, and any other value as removing a like.
     */
    public void showVoteToast(@CommentConstants.ListType int listType, boolean success) {
        final String action = listType == 1 ? "点赞" : "取赞";
        final String result = success ? "成功" : "失败";
        ToastUtil.showToast(getContext(), action + result);
    }

    public void playLikeAnimation(@CommentConstants.ListType int listType) {
        if (listType != 1) {
            return;
        }
        // The animation runs only for a like (list type 1), only on a row whose view is the
        // animation container, and only while a parent holder is set.
        if (itemView instanceof VoteAnimationContainerForViewHolder) {
            if (hasParentHolder()) {
                ((VoteAnimationContainerForViewHolder) itemView).releaseView(likeImageView);
            }
        }
    }

    public void showDialog(ConfirmDialog.ActionListener actionListener) {
        // Shows the delete confirmation dialog and passes the caller's listener to it.
        ConfirmDialog.Builder.createDeleteDialog().showWithListener(actionListener);
    }

    public void showDeleteToast(boolean success) {
        final String result = success ? "删除成功" : "删除失败";
        ToastUtil.showToast(getContext(), result);
    }

    public void showReportToast(boolean success) {
        final String result = success ? "举报成功" : "举报失败";
        ToastUtil.showToast(getContext(), result);
    }

    public CommentInputWindow getCommentListView() {
        return commentListView;
    }

    public void setCommentListView(CommentInputWindow commentListView) {
        this.commentListView = commentListView;
    }

    public void setCommentActionListener(ThreadCommentActionListener listener) {
        setListener(listener);
    }

    @Override
    public void setListener(Object listener) {
        // A CommentActionHandler gets this holder as its back-reference; setHolder overwrites the
        // previous one, so a handler shared between rows refers to the row it was most recently
        // given. The base class receives every listener, whatever its type.
        if (listener instanceof ThreadCommentActionListener) {
            this.listener2 = (ThreadCommentActionListener) listener;
            if (this.listener2 instanceof CommentActionHandler) {
                ((CommentActionHandler) this.listener2).setHolder(this);
            }
        }
        super.setListener(listener);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }

    /**
     * Default listener: it toggles likes locally and sends the request, opens the author's profile
     * and the comment's images, and leaves the delete and reply callbacks empty.
     */
    public static class CommentActionHandler implements ThreadCommentActionListener {

        /**
         * Set from setListener; the click callbacks use the holder passed to them instead.
         */
        private ThreadCommentViewHolder holder;

        public void setHolder(ThreadCommentViewHolder holder) {
            this.holder = holder;
        }

        private boolean isHolderAttached() {
            return holder != null && holder.hasParentHolder();
        }

        @Override
        public void onCommentItemClick(ThreadCommentViewHolder holder, ThreadCommentVO data) {
        }

        /**
         * 点赞操作：先在本地更新view，请求失败时回滚
         *
         * @param data 评论数据
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onCommentItemLongClick(final ThreadCommentViewHolder holder, final ThreadCommentVO data) {
            // 1 为点赞，0 为取消点赞
            final int likeAction = data.liked ? 0 : 1;


            // Updates the comment before the request goes out; for example liked false with likes
            // 5 gives action 1, likes 6 and liked true.
            data.likes = data.likes + (likeAction == 1 ? 1 : -1);
            data.liked = !data.liked;


            // The row shows the new count and icon at once; action 0 falls into setLikeState's
            // default branch, showing the plain icon.
            holder.setLikeCount(data.likes);
            holder.setLikeState(likeAction);
            // 展示点赞动画
            holder.playLikeAnimation(likeAction);


            // 点赞请求
            ContentCommentModel model = new ContentCommentModel(data.contentId, 0L, 0L);
            // The thread author is passed to the model with the like request; the model is built
            // for the comment's content id with 0 for its other two arguments.
            model.setThreadAuthor(data.postAuthor);
            // Success needs no change, because the view already shows the new state.
            model.likeContent(data.commentId, likeAction, new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // 请求失败，回滚本地状态
                    final int likeState = likeAction == 1 ? 0 : 1;

                    // Undoes the local change; continuing the example, likes return to 5, liked
                    // returns to false, and state 0 shows the plain icon.
                    data.likes = data.likes + (likeAction == 1 ? -1 : 1);
                    data.liked = !data.liked;
                    holder.setLikeCount(data.likes);
                    holder.setLikeState(likeState);
                }
            });
        }

        @Override
        public BizLogBuilder getStatTracker() {
            // Returns no stat tracker.
            return null;
        }

        /**
         * 用户信息（头像等，跳转至个人信息）
         */
        @Override
        public void onCommentClick(ThreadCommentVO data) {
            // Opens the profile of the comment's author by ucid through the shared publisher.
            CommentPublisherProvider.getInstance().getPublisher().showUserProfile(data.user.ucid);
        }

        @Override
        public void onCommentLongClick(ThreadCommentVO data) {
            // Collects, in message order, the url of each unit that has one.
            ArrayList<String> urlList = new ArrayList<>();
            for (PostUnit postUnit : data.message) {
                if (postUnit == null || postUnit.data == null || TextUtils.isEmpty(postUnit.data.url)) {
                    continue;
                }
                // Units without a url are skipped; any remaining unit is added; the gallery
                // always opens at index 0.
                if ("pic".equals(postUnit.type) || !TextUtils.isEmpty(postUnit.data.url)) {
                    urlList.add(postUnit.data.url);
                }
            }

            // Opens the gallery fragment by class name at index 0, even when the list is empty.
            Navigation.navigate("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment", new BundleBuilder()
                    .putInt("index", 0)
                    .putStringArrayList("url_list", urlList)
                    .create());
        }

        @Override
        public void onReplyCountClick(ThreadCommentVO data) {

        }

        @Override
        public void onReplyClick(BaseViewHolder<ThreadCommentVO> adapterItem, ThreadCommentVO data, ThreadReplyVO reply) {

        }

        @Override
        public void onReplyLongClick(BaseViewHolder<ThreadCommentVO> adapterItem, ThreadCommentVO data, ThreadReplyVO reply) {

        }

        @Override
        public void onShowMoreReplies(ThreadCommentVO data) {

        }
    }
}
