/*
 * Bottom bar for any CommentInfo item that shows a hint, a like count and a reply count, and owns
 * a detachable PublishWindow for writing. Taps on the bar, the comment count and the like count go
 * to the PublishActionListener along with the bound data. The window's send button reaches the
 * same listener through onPublish. bindView creates the window, attachToContainer gives it a
 * container and wires list scrolling, and showPublishWindow shows it only after the login check
 * continues. The window cannot be shown or hidden before attachToContainer has run.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.PublishInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class PublishNavigationBar<D extends CommentInfo> extends BaseViewHolder<D> implements View.OnClickListener {
    /**
     * Set by attachToContainer when the container holds a view with the recycler id, otherwise
     * null.
     */
    protected RecyclerView recyclerView;
    private NGTextView likeCountView;
    /**
     * Created only when a FrameLayout is found from itemView upward, so it can be null.
     */
    private LikeMascotAnimator likeAnimationHelper;
    private PublishActionListener<D> actionListener;
    private TextView hintView;
    private NGTextView commentCountView;
    private PublishWindow publishWindow;
    private ViewGroup containerView;

    public PublishNavigationBar(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        itemView.setOnClickListener(this);
        // Walks from itemView up through its parents to the first FrameLayout, which hosts the
        // like animation.
        FrameLayout frameLayout = findFrameLayout(itemView);
        if (frameLayout != null) {
            likeAnimationHelper = new LikeMascotAnimator(frameLayout);
        }
        hintView = (TextView) findView(GameResources.id.tv_hint);
        likeCountView = (NGTextView) findView(GameResources.id.tv_like_count);
        // The like view is required here. The comment view is optional, and each later use checks
        // it for null.
        likeCountView.setOnClickListener(this);
        commentCountView = (NGTextView) findView(GameResources.id.tv_comment);
        if (commentCountView != null) {
            commentCountView.setOnClickListener(this);
        }
        initPublishWindow();
    }

    private void initPublishWindow() {
        // Inflated with no parent, so the window stays detached until show adds it to the
        // container.
        View publishWindowView = LayoutInflater.from(getContext()).inflate(GameResources.layout.layout_game_comment_publish_window, null, false);
        publishWindow = new PublishWindow(publishWindowView);
    }

    public PublishWindow getPublishWindow() {
        return publishWindow;
    }

    public void attachToContainer(ViewGroup viewGroup) {
        containerView = viewGroup;
        // Detaches the window from any earlier parent and records this container, which show and
        // hide later add to and remove from.
        publishWindow.moveToContainer(containerView);

        recyclerView = (RecyclerView) containerView.findViewById(GameResources.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Starting a drag on the list closes the window, but only when nothing has
                    // been typed and the current activity is in the foreground, so text in
                    // progress is kept.
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState
                            && TextUtils.isEmpty(publishWindow.getContent())
                            && !BackgroundHelper.isInBackground(Framework.getInstance().getEnvironment().getCurrentActivity())) {
                        publishWindow.hide();
                    }
                }
            });
        }

        publishWindow.setSendListener(new PublishWindow.PublishListener() {
            @Override
            public void onPublish(PublishInfo publishInfo) {
                if (actionListener != null) {
                    // Send is turned off before handing over, so repeated taps do not publish
                    // twice; it stays off until setSendEnabled(true). Without an action listener,
                    // a send tap does nothing.
                    publishWindow.setSendEnabled(false);
                    actionListener.onPublish(null, publishInfo);
                }
            }
        });
    }

    @Override
    public void onRecycle(D d) {
        super.onRecycle(d);
        setHintText(d.getHintText());
        setCommentCount(d.getCommentCount());
        setLikeCount(d.getLikeCount());
        setLikedState(d.isLiked(), false);
    }

    public String getHintViewText() {
        return hintView.getText().toString();
    }

    public void setHintText(String hintText) {
        // An empty hint leaves the current text in place.
        if (!TextUtils.isEmpty(hintText)) {
            hintView.setText(String.format("", hintText));
        }
    }

    public void setActionListener(PublishActionListener<D> listener) {
        // Registers with the base holder as well, and keeps its own copy for click dispatch and
        // publishing.
        setListener(listener);
        this.actionListener = listener;
    }

    public void triggerPublish() {
        // Simulates a tap on the bar, which reaches the listener's onInputClick.
        itemView.performClick();
    }

    public void showPublishWindow(final PublishInfo info) {
        // The window is shown only from the login listener's continue callback.
        requireLoginThen(info, new Runnable() {
            @Override
            public void run() {
                publishWindow.show(info);
            }
        });
    }

    public void setLikeCount(int likeCount) {
        // Zero or negative counts show no text; positive counts go through formatWanCount.
        likeCountView.setText(likeCount > 0 ? TextFormatter.formatWanCount((long) likeCount) : "");
    }

    public void setCommentCount(int commentCount) {
        if (commentCountView != null) {
            // Unlike the like count, zero shows as 0, and a hidden view is made visible.
            commentCountView.setText(String.valueOf(commentCount));
            if (commentCountView.getVisibility() != View.VISIBLE) {
                commentCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
    文章评论的入口样式
     */
    public void setCommentEntry(int commentCount, boolean isCommentEntry) {
        if (commentCountView != null) {
            String text = "";
            // In entry mode the count is clamped at zero, so -3 shows 0. Otherwise the text is
            // empty and the article icon is used.
            if (isCommentEntry) {
                text = String.valueOf(commentCount <= 0 ? 0 : commentCount);
            }

            SvgDrawable drawable = isCommentEntry ? SvgDrawables.loadVector(GameResources.raw.ng_comment_icon_40)
                    : SvgDrawables.loadVector(GameResources.raw.ng_toarticle_icon);
            commentCountView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            commentCountView.setText(text);

            if (commentCountView.getVisibility() != View.VISIBLE) {
                commentCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLikedState(boolean isLiked, boolean showAnimation) {
        // 图标
        SvgDrawable drawable = SvgDrawables.loadVector(isLiked ? GameResources.raw.ng_like_icon_sel_40 : GameResources.raw.ng_like_icon_40);
        int svgSize = BackgroundHelper.dpToPx(getContext(), 20f);
        drawable.setBounds(0, 0, svgSize, svgSize);
        likeCountView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // 文字颜色
        likeCountView.setTextColor(getContext().getResources().getColor(isLiked ? GameResources.color.color_main_orange : GameResources.color.color_main_grey_4));
        // Animates only when a like is being turned on, the caller asks for it, and a host
        // FrameLayout was found. onRecycle passes false, so rebinding does not animate.
        if (isLiked && showAnimation) {
            if (likeAnimationHelper != null) {
                likeAnimationHelper.onLikeClick(likeCountView);
            }
        }
    }

    /**
     * Recursive walk up the parent chain; returns null once it runs out of parents without finding
     * a FrameLayout.
     */
    private FrameLayout findFrameLayout(View view) {
        if (view instanceof FrameLayout) {
            return (FrameLayout) view;
        } else {
            View parent = view != null ? (View) view.getParent() : null;
            if (parent != null) {
                return findFrameLayout(parent);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored. itemView, the comment count and the like count
        // each map to one callback.
        if (actionListener != null) {
            if (v == itemView) {
                actionListener.onInputClick(v, getData());
            } else if (v == commentCountView) {
                actionListener.onCommentClick(v, getData());
            } else if (v == likeCountView) {
                actionListener.onLikeClick(v, getData());
            }
        }
    }

    /*
    登录后，再出现其他动作
     */
    public void requireLoginThen(PublishInfo info, final Runnable onLoggedIn) {
        // info.scene serves as both the login target and the account token.
        AccountInfo ai = new AccountInfo();
        ai.accountName = "绑定手机后，就可以发布点评啦";
        ai.accountToken = info.scene;
        AccountFacade.ensureLogin(LoginTarget.create(info.scene), ai, new LoginFlowListener() {
            @Override
            public void onContinue() {
                // Only this outcome runs the follow-up action; abort and cancel show a message
                // instead.
                onLoggedIn.run();
            }

            @Override
            public void onAbort() {
                ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "绑定手机后，才能发表点评！");
            }

            @Override
            public void onLoginFailed(String account, int errorCode, String errorDesc) {
                ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "");
            }

            @Override
            public void onLoginSucceed() {

            }

            @Override
            public void onLoginCancel() {
                ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "登录后才能发表点评！");
            }
        });
    }
}
