/*
 * Binds one MomentComment to a comment row and handles the row's actions: opening the commenter's
 * home, replying, liking, deleting and long-press copying. The adapter calls onRecycle, which
 * forwards to bindComment to fill the views and create a fresh tracker, and onBindEntryWithArgs,
 * which forwards to bindData to wire the row click to the adapter's listener. Click handlers and
 * notifyAttached use statHelper and getData, so they rely on both binds having run. Outcomes leave
 * the holder as framework notifications or page and dialog opens. A static id list makes the
 * "comment shown" event fire once per comment id.
 */
package cn.brivovia.moment.comment.list.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.moment.comment.list.model.MomentCommentTracker;
import cn.brivovia.moment.comment.list.model.PublishAuthChecker;
import cn.brivovia.moment.comment.list.model.pojo.MomentComment;
import cn.brivovia.moment.comment.list.view.CommentCopyPopup;
import cn.brivovia.moment.comment.publish.fragment.PublishMomentCommentFragment;
import cn.elravo.svg.SvgDrawables;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int LAYOUT_RES = R.layout.layout_monent_comment_item;
    /**
     * Matches the type parseMagaList puts on every wrapper, which is how the adapter routes
     * comment items to this holder.
     */
    public static final int VIEW_TYPE = 0;

    /**
     * Shared by all holders: an id is added the first time its row attaches and nothing here
     * removes it, so each comment's exposure is tracked once per process. contains is a linear
     * scan that grows with the list.
     */
    public static List<String> exposedCommentIds = new ArrayList<>();

    private ImageLoadView avatarView;
    private View userBgView;
    private TextView topicAuthorView;
    private TextView userNameView;
    private TextView honorView;
    private TextView contentView;
    private TextView timeView;
    private TextView replyView;
    private View godMarkView;
    private View godMarkBgView;
    private TextView likeView;
    private TextView deleteView;
    private TextView quoteView;

    private long pendingUcId;

    private MomentCommentTracker statHelper;

    public CommentItemViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageLoadView) findView(R.id.iv_user_icon);
        userBgView = findView(R.id.v_user_bg);
        topicAuthorView = (TextView) findView(R.id.tv_topic_content_author);
        userNameView = (TextView) findView(R.id.tv_user_name);
        honorView = (TextView) findView(R.id.tv_honor);
        contentView = (TextView) findView(R.id.tv_content);
        timeView = (TextView) findView(R.id.tv_time);
        replyView = (TextView) findView(R.id.tv_reply);
        godMarkView = findView(R.id.iv_shenping);
        godMarkBgView = findView(R.id.iv_shenping_bg);
        likeView = (TextView) findView(R.id.tv_like);
        deleteView = (TextView) findView(R.id.tv_delete);
        quoteView = (TextView) findView(R.id.tv_quote);

        // Only the user is null-checked; comCommentVO is assumed non-null whenever data is
        // present.
        View.OnClickListener openUserClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData() != null && ((MomentComment) getData()).comCommentVO.user != null) {
                    statHelper.trackPersonalZone();
                    openUserHome(((MomentComment) getData()).comCommentVO.user.ucid);
                }
            }
        };
        avatarView.setOnClickListener(openUserClickListener);
        userNameView.setOnClickListener(openUserClickListener);
        replyView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        contentView.setTextIsSelectable(true);
        likeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // LinkMovementMethod makes clickable spans in the quote text respond to taps.
        quoteView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBindEntryWithArgs(Object t, Object args) {
        MomentComment data = (MomentComment) t;
        bindData(data, args);
    }

    @Override
    public void onRecycle(Object t) {
        MomentComment data = (MomentComment) t;
        bindComment(data);
    }

    /**
     * Called through onRecycle; a new tracker is built on each bind so tracking events carry this
     * row's content id.
     */
    public void bindComment(final MomentComment momentComment) {
        super.onRecycle(momentComment);
        statHelper = new MomentCommentTracker(momentComment.contentId);
        final ContentComment contentComment = momentComment.comCommentVO;
        // The god-comment mark and a distinct background go together; both branches set all three
        // so a recycled row never keeps the previous comment's style.
        if (contentComment.godComment) {
            godMarkView.setVisibility(View.VISIBLE);
            godMarkBgView.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(getContext().getResources().getColor(R.color.comment_bg_shenping));
        } else {
            godMarkView.setVisibility(View.GONE);
            godMarkBgView.setVisibility(View.GONE);
            itemView.setBackgroundColor(getContext().getResources().getColor(R.color.comment_bg));
        }
        contentView.setText(contentComment.getCommentText());
        // When publishTime is 0 or negative the time view is not touched.
        if (contentComment.publishTime > 0) {
            timeView.setText(DateUtil.formatTimeAgo(contentComment.publishTime));
        }
        // Returning true consumes the long press. The shared copy popup is anchored on the content
        // view and positioned within itemView's window, copying the full comment text.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                statHelper.trackLongPress();
                CommentCopyPopup.getInstance().showCopyPopup(getContext(), itemView, v, contentComment.getCommentText());
                return true;
            }
        });

        updateLikeView(contentComment);
        final User user = contentComment.user;
        // The delete button, avatar, author badge, name and honor are updated only when the
        // comment has a user.
        if (user != null) {
            // 当前用户已登录，且评论者就是当前用户
            boolean isMySelf = AccountFacade.getService().isLogin() && (AccountFacade.getService().getUcId() == user.ucid);
            if (isMySelf) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(this);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            ImageLoader.displayRounded(avatarView, user.avatarUrl);
            // 评论者与内容作者一致时，显示作者标识
            if (momentComment.ucId != 0 && momentComment.ucId == user.ucid) {
                topicAuthorView.setVisibility(View.VISIBLE);
                userBgView.setVisibility(View.VISIBLE);
            } else {
                topicAuthorView.setVisibility(View.GONE);
                userBgView.setVisibility(View.GONE);
            }
            userNameView.setText(user.nickName);
            UserHonorDisplay.bindHonorBadgeOnLeft(user, honorView, 10);
        }
    }

    /**
     * The listener is read once per bind, but the position is read with getItemPosition at click
     * time, so the callback gets the current position.
     */
    public void bindData(final MomentComment momentComment, Object args) {
        super.onBindEntryWithArgs(momentComment, args);
        final ItemActionListener listener = (ItemActionListener) getListener();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(v, momentComment, getItemPosition());
                }
            }
        });
    }

    /**
     * Ids of 0 or below are ignored, so a comment without a valid user id opens nothing.
     */
    private void openUserHome(long ucId) {
        if (ucId > 0) {
            Bundle bundle = new BundleBuilder()
                    .put("ucid", ucId)
                    .build();
            PageType.USER_HOME.open(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the reply button or the comment body both start a reply. The reply dialog opens
        // only if PublishAuthChecker calls back. Its arguments are read from getData at that
        // moment: the comment being replied to, the content id and the content author's id.
        if (id == R.id.tv_reply || id == R.id.tv_content) {
            statHelper.trackScoreReply();
            PublishAuthChecker.checkBindThenRun(new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // the reply page is a dialog fragment: it is shown as one
                    Framework.getInstance()
                            .getModuleHost()
                            .showDialogFragment(PublishMomentCommentFragment.class.getName(),
                                    new BundleBuilder()
                                            .put("comment", ((MomentComment) getData()).comCommentVO)
                                            .put("content_id", ((MomentComment) getData()).contentId)
                                            .put("ucid", ((MomentComment) getData()).ucId)
                                            .build());
                }
            });
        } else if (id == R.id.tv_like) {
            onLikeClicked(v);
        } else if (id == R.id.tv_delete) {
            statHelper.trackDelete();
            // Deletion is only requested here. On confirm, a msg_moment_comment_delete
            // notification carries the content and comment ids, and removing the row is left to
            // whoever handles it. Cancelling does nothing.
            ConfirmDialog.Builder.createDeleteDialog().showWithListener(new ConfirmDialog.ActionListener() {
                @Override
                public void onPositive() {
                    if (getData() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content_id", ((MomentComment) getData()).contentId);
                        bundle.putString("comment_id", ((MomentComment) getData()).comCommentVO.commentId);
                        Framework.getInstance().getModuleHost().sendNotification("msg_moment_comment_delete", bundle);
                    }
                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    /**
     * The icon is scaled into a 14dp square and placed to the right of the text. Liked uses the
     * pressed icon and orange text, otherwise the plain icon and grey text. A positive count is
     * shown as a number, for example 3 gives "3", while 0 or less shows the "赞" label.
     */
    private void updateLikeView(ContentComment contentComment) {
        int height = DensityUtils.dipToPx(getContext(), 14.0F);
        if (contentComment.liked) {
            Drawable drawable = SvgDrawables.loadVector(R.raw.ng_shortvideo_like_icon_small_pre);
            drawable.setBounds(0, 0, height, height);
            likeView.setTextColor(ContextCompat.getColor(getContext(), R.color.moment_color_f67B29));
            likeView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = SvgDrawables.loadVector(R.raw.ng_shortvideo_like_icon_small);
            drawable.setBounds(0, 0, height, height);
            likeView.setTextColor(ContextCompat.getColor(getContext(), R.color.moment_color_999999));
            likeView.setCompoundDrawables(null, null, drawable, null);
        }

        if (contentComment.likeCount > 0) {
            likeView.setText(String.valueOf(contentComment.likeCount));
        } else {
            likeView.setText("赞");
        }
    }


    public interface ItemActionListener<T> {
        void onItemAction(View v, T item, int itemPosition);
    }

    /**
     * Toggles the like in place on the bound comment before anything is sent. Example:
     * liked=false, count 4 becomes liked=true, count 5, with a like-animation notification. The
     * view is then refreshed, and msg_moment_comment_like carries the comment id and liked=true.
     * Unliking takes 5 back to 4 with no animation. Null data or a null comment makes the tap a
     * no-op.
     */
    private void onLikeClicked(View v) {
        MomentComment momentComment = (MomentComment) getData();
        if (momentComment == null || momentComment.comCommentVO == null) {
            return;
        }
        ContentComment contentComment = momentComment.comCommentVO;
        if (contentComment.liked) {
            contentComment.likeCount--;
            contentComment.liked = false;
            statHelper.trackCancelLike(AccountFacade.getService().isLogin());
        } else {
            contentComment.likeCount++;
            contentComment.liked = true;
            statHelper.trackLike(AccountFacade.getService().isLogin());
            // 通知开始点赞动画
            int[] position = new int[2];
            // The animation notification carries only the button's top edge in screen coordinates
            // under the key "y".
            v.getLocationOnScreen(position);
            int y = position[1];
            Bundle bundle = new BundleBuilder()
                    .put("y", y)
                    .build();
            Notification2 notification2 = Notification2.create("start_like_animation", bundle);
            Framework.getInstance().getModuleHost().sendNotification(notification2);
        }
        updateLikeView(contentComment);

        Bundle bundle = new BundleBuilder()
                .put("comment_id", contentComment.commentId)
                .put("liked", contentComment.liked)
                .build();
        Framework.getInstance().getModuleHost().sendNotification("msg_moment_comment_like", bundle);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        MomentComment momentComment = (MomentComment) getData();
        if (momentComment == null || momentComment.comCommentVO == null) {
            return;
        }
        // The id is recorded only after the event is tracked, and the check runs before it, so
        // re-attaching the same row, or another row showing the same comment, does not report it
        // again.
        if (!exposedCommentIds.contains(momentComment.comCommentVO.commentId)) {
            statHelper.trackScoreCommentShow();
            exposedCommentIds.add(momentComment.comCommentVO.commentId);
        }
    }

}
