/*
 * Binds one reply in a thread's comment list to a row view and sends its taps to a pluggable
 * listener. bindView looks up the child views and loads the two like icons once per holder.
 * bindContent, which onRecycle also runs, fills in the user, reply text, time, like state and
 * delete visibility from a ThreadReplyVO. onBindEntryWithArgs attaches click and touch handlers
 * that capture the bound reply. The holder does no network work itself: taps go to the
 * ActionListener stored by setListener, and the nested LikeActionHandler toggles likes through
 * ContentCommentModel, updating the row before and after the server answers.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.richtext.HtmlTextFormatter;
import cn.brivovia.gamemanager.modules.community.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.community.comment.publish.CommentPublisherProvider;
import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.comment.view.CommentInputWindow;
import cn.brivovia.gamemanager.modules.community.comment.view.VoteAnimationContainerForViewHolder;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

/**
 * One reply row whose item view is wrapped in a vote animation container, so playVoteAnimation can
 * animate over the whole row.
 */
public class ThreadReplyItemViewHolder extends BaseViewHolder<ThreadReplyVO> {
    public static final int LAYOUT_ID = CommunityResources.LayoutIds.forum_layout_comment_reply_view;

    private NGImageView avatarView;
    private TextView nameView;
    /**
     * Shown only when the replier's ucid equals the threadAuthor of the bound reply.
     */
    private View authorIconView;
    /**
     * This and equipmentNameView display the user's first honor and are hidden when the user has
     * none.
     */
    private NGImageView equipmentIconView;
    private TextView equipmentNameView;
    private TextView contentView;
    private SVGImageView likeIconView;
    private TextView likeCountView;
    private View likeLayout;
    private TextView dateView;
    private View userInfoLayout;
    private View deleteButton;
    private View replyButton;
    /**
     * Only stored and returned through setVoteView and getVoteView.
     */
    private CommentInputWindow inputWindow;


    /**
     * Both icons are loaded once in bindView; setLikeState swaps between them instead of
     * reloading.
     */
    private SvgDrawable likedIcon;
    private SvgDrawable likeIcon;

    /**
     * Null until setListener receives an ActionListener, and every handler checks it, so until
     * then taps do nothing.
     */
    private ActionListener actionListener;

    public ThreadReplyItemViewHolder(View itemView) {
        super(new VoteAnimationContainerForViewHolder(itemView));
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        avatarView = (NGImageView) findView(CommunityResources.ViewIds.comment_iv_user_avatar);
        nameView = (TextView) findView(CommunityResources.ViewIds.comment_iv_user_name);
        authorIconView = findView(CommunityResources.ViewIds.comment_iv_author_icon);
        equipmentIconView = (NGImageView) findView(CommunityResources.ViewIds.comment_iv_equipment_icon);
        equipmentNameView = (TextView) findView(CommunityResources.ViewIds.comment_iv_equipment_name);
        contentView = (TextView) findView(CommunityResources.ViewIds.comment_tv_content);
        likeIconView = (SVGImageView) findView(CommunityResources.ViewIds.comment_iv_like);
        likeCountView = (TextView) findView(CommunityResources.ViewIds.comment_tv_like_count);
        likeLayout = findView(CommunityResources.ViewIds.comment_ll_like);
        dateView = (TextView) findView(CommunityResources.ViewIds.comment_tv_date);
        userInfoLayout = findView(CommunityResources.ViewIds.comment_ll_user_info);
        // The reply and delete buttons may be missing from the layout, so later code null-checks
        // both.
        deleteButton = findView(CommunityResources.ViewIds.comment_btn_delete);
        replyButton = findView(CommunityResources.ViewIds.comment_btn_reply);

        likeIcon = SvgDrawables.loadVector(CommunityResources.SvgIds.ng_community_icon_zan);
        likedIcon = SvgDrawables.loadVector(CommunityResources.SvgIds.ng_community_icon_zan_highlight);
    }

    @Override
    public void onRecycle(ThreadReplyVO data) {
        super.onRecycle(data);
        // Refills the row from the given data; bindContent returns early on null and leaves the
        // previous content in place.
        bindContent(data);
    }

    /**
     * 绑定点击事件监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindEntryWithArgs(final ThreadReplyVO reply, Object args) {
        // Each bind replaces every listener, so the handlers always capture the reply currently
        // bound, not one from an earlier position.
        super.onBindEntryWithArgs(reply, args);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a listener set after binding still
                // gets the event.
                if (actionListener != null) {
                    actionListener.onReplySelected(reply);
                }
            }
        });
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null){
                    actionListener.onReplySelected(reply);
                }
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View widget, MotionEvent event) {
                // Maps the touch point to a character offset so a tap on a span inside selectable
                // text still fires that span's click.
                TextView widget1 = (TextView) widget;
                CharSequence text = widget1.getText();
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);

                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    // Focus is requested on press so the selectable text can respond to the
                    // gesture that follows.
                    widget.requestFocus();
                }

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts view coordinates to layout coordinates: for example, a touch at
                    // x=50 with 16 px of left padding and no scroll lands at x=34.
                    x -= widget1.getTotalPaddingLeft();
                    y -= widget1.getTotalPaddingTop();

                    x += widget1.getScrollX();
                    y += widget1.getScrollY();

                    Layout layout = widget1.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // A zero-length range finds spans covering the tapped offset; only the first
                    // match is clicked.
                    ClickableSpan[] links = stext.getSpans(off, off, ClickableSpan.class);

                    // only a release on a link is consumed
                    if (links.length != 0 && action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget1);
                        return true;
                    }
                }

                // Returning false everywhere else lets the TextView's own handling, including text
                // selection and the click listener below, run as normal.
                return false;
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The like toggle itself belongs to the listener; LikeActionHandler updates
                    // the row optimistically before calling the server.
                    actionListener.onReplyItemClick(ThreadReplyItemViewHolder.this, reply);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The adapter position is read at click time rather than at bind time, so it
                    // reflects moves made since binding.
                    actionListener.onReplyItemAction(ThreadReplyItemViewHolder.this, reply, getItemPosition());
                }
            }
        });

        if (replyButton != null) {
            replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onReplyItemAction(ThreadReplyItemViewHolder.this, reply,
                                getItemPosition());
                    }
                }
            });
        }

        /**删除*/
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Delete taps are reported through onReplyItemLongClick along with the
                        // current position.
                        actionListener.onReplyItemLongClick(ThreadReplyItemViewHolder.this, reply,
                                getItemPosition());
                    }
                }
            });
        }
    }

    public void bindContent(ThreadReplyVO data) {
        // A null reply leaves every view showing whatever it held before.
        if (data == null) {
            return;
        }

        //用户信息
        bindUser(data.user);

        //回复内容
        bindReplyContent(data.replyTo, data.content);

        //时间
        bindTime(data.publishTime, System.currentTimeMillis());

        //点赞
        setLikeCount(data.likeCount);
        setLikeState(data.liked);

        // Like bindUser, this tolerates a null data.user, which hides the delete button. The delete
        // button shows only on replies by the current account.
        setDeleteVisible(data.user != null && data.user.ucid
                == AccountFacade.getService().getUcid());
    }

    /**
     * A null user leaves the avatar, name, honor and author views unchanged.
     */
    public void bindUser(User user) {
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                ImageLoader.displayRounded(avatarView, user.avatarUrl);
            }
            nameView.setText(user.nickName);
            // Hiding both honor views first keeps a recycled row from showing the previous user's
            // honor when this user has none.
            equipmentIconView.setVisibility(View.GONE);
            equipmentNameView.setVisibility(View.GONE);
            UserHonor honor = null;
            if (user.honorList != null && !user.honorList.isEmpty()) {
                honor = user.honorList.get(0);
            }
            if (honor != null) {
                equipmentIconView.setVisibility(View.VISIBLE);
                equipmentNameView.setVisibility(View.VISIBLE);
                equipmentNameView.setText(honor.honorTitle);
                // certificateType 1 and 2 choose a badge background; any other value sets resource
                // 0, leaving the icon view visible with no image.
                int resId = honor.certificateType == 1 ?
                        CommunityResources.BackgroundIds.honor_appreciate ://赞赏
                        honor.certificateType == 2 ?
                                CommunityResources.BackgroundIds.honor_b_client : 0;
                equipmentIconView.setImageResource(resId);
            }
            // Compares against the holder's currently bound reply, so getData must already hold a
            // ThreadReplyVO when this runs.
            authorIconView.setVisibility(user.ucid == ((ThreadReplyVO) getData()).threadAuthor ? View.VISIBLE : View.GONE);
        }
    }

    public void bindReplyContent(final User user, String content) {
        // The HTML body is formatted first and is used either alone or after the reply-to prefix.
        Spanned spanned = HtmlTextFormatter.formatHtml(getContext(), contentView, content);
        contentView.setLinkTextColor(Color.parseColor("#1C78DF"));
        contentView.setTextIsSelectable(true);
        // The reply-to prefix is added only for a user with a positive ucid and a non-empty
        // nickname; otherwise only the body is shown.
        if (user != null && user.ucid > 0
                && !TextUtils.isEmpty(user.nickName)) {
            TouchSpan.TouchSpanCallback callback = new TouchSpan.TouchSpanCallback() {
                @Override
                public void onSpanClick(Object extras) {
                    // extras is the ucid passed to appendClickable below, boxed when it was
                    // appended.
                    openUserCenter((Long) extras);
                }
            };

            // Each setColor applies to the text appended after it, so the "@nickname：" prefix gets
            // the reply-to colour and the body gets the content colour.
            Spannable sp = new TouchSpanBuilder(getContext())
                    .setColor(CommunityResources.ColorIds.comment_reply_to_user_color)
                    .appendClickable(String.format("@%s：", user.nickName), callback, user.ucid)
                    .setColor(CommunityResources.ColorIds.comment_content_text_color)
                    .append(spanned)
                    .build();
            contentView.setText(sp);
        } else {
            contentView.setText(spanned);
        }
    }

    public void setLikeCount(int likeCount) {
        // Positive counts go through formatThousandCount; zero or negative counts show a fixed
        // label in place of a number.
        if (likeCount > 0) {
            likeCountView.setText(CommentTextFormatter.formatThousandCount(likeCount));
            likeCountView.setVisibility(View.VISIBLE);
        } else {
            likeCountView.setText("赞");
        }
    }

    public void setLikeState(@CommentConstants.StatusType int status) {
        // Only status 1 shows the highlighted icon; 2 and any other value show the plain icon.
        switch (status) {
            case 1:
                likeIconView.setSVGDrawable(likedIcon);
                break;
            case 2:
                likeIconView.setSVGDrawable(likeIcon);
                break;
            default:
                likeIconView.setSVGDrawable(likeIcon);
                break;
        }
    }

    public void bindTime(long time, long nowTime) {
        // The current time is a parameter so relative dates can be computed against any moment;
        // bindContent passes System.currentTimeMillis().
        dateView.setText(DateUtil.formatSmartTime(time, nowTime));
    }

    public void setDeleteVisible(boolean visible) {
        // Layouts without a delete button make this a no-op.
        if (deleteButton == null){
            return;
        }
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showVoteToast(@CommentConstants.ListType int type, boolean result) {
        // The message is built from two parts: type 1 picks the like wording and any other value
        // the unlike wording, then a success or failure suffix is added.
        ToastUtil.showToast(getContext(), (type == 1 ? "点赞" : "取消点赞")
                + (result ? "成功" : "失败"));
    }

    public void playVoteAnimation(@CommentConstants.ListType int type) {
        // Only a like (type 1) animates, and only when the item view is the wrapping container
        // built in the constructor.
        if (type == 1
                && itemView instanceof VoteAnimationContainerForViewHolder) {
            ((VoteAnimationContainerForViewHolder) itemView).play();
        }
    }

    public void showDialog(ConfirmDialog.ActionListener actionListener) {
        // Shows the shared delete-confirmation dialog; the caller's listener decides what happens
        // after confirm or cancel.
        ConfirmDialog.Builder.createDeleteDialog()
                .showWithListener(actionListener);
    }

    public void showDeleteToast(boolean result) {
        ToastUtil.showToast(getContext(), result ? "删除成功" : "删除失败");
    }

    public void showReportToast(boolean result) {
        ToastUtil.showToast(getContext(), result ? "举报成功" : "举报失败");
    }

    public CommentInputWindow getVoteView() {
        return inputWindow;
    }

    public void setVoteView(CommentInputWindow voteView) {
        this.inputWindow = voteView;
    }

    public void openUserCenter(long ucid) {
        // Hands the tapped ucid to the shared publisher's setThreadAuthor.
        CommentPublisherProvider.getInstance().getPublisher().setThreadAuthor(ucid);
    }

    public void setActionListener(ActionListener actionListener) {
        // Goes through setListener so both this class and the base class record the listener.
        setListener(actionListener);
    }

    @Override
    public void setListener(Object listener) {
        // Non-ActionListener objects leave the typed field as it was, but every object is still
        // passed on to the base class.
        if (listener instanceof ActionListener) {
            this.actionListener = (ActionListener) listener;
        }
        super.setListener(listener);
    }

    /**
     * Listener that handles the like toggle; subclasses can override onLikeSucceeded and the empty
     * callbacks.
     */
    public static class LikeActionHandler implements ActionListener {

        private ContentCommentModel model;

        public LikeActionHandler(ContentCommentModel model) {
            this.model = model;
        }

        @Override
        public void onReplyItemClick(final ThreadReplyItemViewHolder holder, final ThreadReplyVO data) {
            // Flips 0 to 1 and 1 to 0 (status 2 also maps to 1). With likeCount 5 and liked 0, the
            // row shows 6 and the highlighted icon at once.
            final int indicateLikeStatus = ((data.liked + 1) % 2);
            holder.setLikeCount(data.likeCount
                    + (indicateLikeStatus == 1 ? 1 : -1));
            holder.setLikeState(indicateLikeStatus);
            holder.playVoteAnimation(indicateLikeStatus);
            // The model gets the intended status; the callback receives the liked value the server
            // reports.
            model.likeReply(data.commentId, data.replyId, indicateLikeStatus, new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer currentLiked) {
                    // The stored reply changes only after success, using the server's value:
                    // currentLiked 1 adds one to likeCount and anything else subtracts one.
                    data.liked = currentLiked;
                    data.likeCount += (currentLiked == 1 ? 1 : -1);
                    holder.setLikeCount(data.likeCount);
                    holder.setLikeState(data.liked);
                    onLikeSucceeded(holder, data);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // On failure only a toast is shown; the row keeps its optimistic count and
                    // icon, and data is not changed.
                    holder.showVoteToast(indicateLikeStatus, false);
                }
            });
        }

        /**
         * Empty hook called after a successful like has updated data and the row.
         */
        public void onLikeSucceeded(ThreadReplyItemViewHolder holder, final ThreadReplyVO data) {

        }

        /**
         * No-op here; subclasses may override it to handle deletion.
         */
        @Override
        public void onReplyItemLongClick(ThreadReplyItemViewHolder holder, ThreadReplyVO data, int position) {

        }

        @Override
        public void onReplyItemAction(ThreadReplyItemViewHolder holder, ThreadReplyVO data, int position) {

        }

        @Override
        public void onReplyItemCopy(ThreadReplyItemViewHolder holder, ThreadReplyVO data, int position) {

        }

        @Override
        public void onReplySelected(ThreadReplyVO data) {
            // Expects data.user to be non-null, since its ucid is read without a check before it
            // is handed to the publisher.
            CommentPublisherProvider.getInstance()
                    .getPublisher()
                    .setThreadAuthor(data.user.ucid);
        }

    }

    /** The reply row's callbacks (see ThreadReplyActionListener). */
    public interface ActionListener extends ThreadReplyActionListener {
    }
}
