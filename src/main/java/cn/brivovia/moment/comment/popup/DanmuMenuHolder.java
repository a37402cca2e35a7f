/*
 * Shows one danmu entry in a popup menu row: its text, an animated like icon and a reply button.
 * Binding fills the views from a MomentDanmu and creates a tracker keyed by its content id. The
 * listener binding also wires two actions. The like toggle flips the liked flag in place, redraws
 * the icon and sends a "msg_moment_comment_like" message. The reply action, after an auth check,
 * opens the comment publishing dialog with a ContentComment built from the danmu. The like handler
 * reads the bound item back from the holder's stored data, so binding must happen before any
 * click.
 */
package cn.brivovia.moment.comment.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.moment.comment.list.model.MomentCommentTracker;
import cn.brivovia.moment.comment.list.model.PublishAuthChecker;
import cn.brivovia.moment.comment.list.model.pojo.MomentDanmu;
import cn.brivovia.moment.comment.publish.fragment.PublishMomentCommentFragment;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class DanmuMenuHolder extends BaseViewHolder {
    private TextView barrageText;
    private RTLottieAnimationView likeAnimation;
    private View replyButton;
    /**
     * Replaced on every bind, so reply taps are tracked against the content id of the most
     * recently bound danmu.
     */
    private MomentCommentTracker statistics;

    @Override
    public void onBindEntryWithArgs(Object data, Object extra) {
        // bindData routes through bindWithListeners, which installs the click handlers; bindSingle
        // only fills the views.
        bindWithListeners((MomentDanmu) data, extra);
    }

    /**
     * Fills the views only and attaches no listeners, so clicks keep whatever handlers an earlier
     * bindWithListeners installed, or have none.
     */
    public void bindSingle(Object data) {
        bindDanmu((MomentDanmu) data);
    }

    /**
     * Inflates without a parent; the private constructor then looks up the three child views once
     * so binds don't search the tree again.
     */
    public DanmuMenuHolder(Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.layout_videoplayer_danmaku_menu, null));
    }

    private DanmuMenuHolder(View itemView) {
        super(itemView);
        barrageText = (TextView) findView(R.id.tv_text);
        likeAnimation = (RTLottieAnimationView) findView(R.id.iv_like);
        replyButton = findView(R.id.btn_reply);
    }

    public void bindDanmu(MomentDanmu moment) {
        setData2(moment);

        statistics = new MomentCommentTracker(moment.contentId, "yyxsp_dm");

        // Text is skipped when barrage is null; updateLikeState below then shows the unliked
        // state.
        if (null != moment.barrage) {
            barrageText.setText(moment.barrage.barrage);
        }
        updateLikeState(moment);
    }

    private void updateLikeState(MomentDanmu moment) {
        // Clearing first and then either playing or resetting to progress 0 makes the icon reflect
        // only this item's flag; for example, a reused holder bound to an unliked item shows the
        // first frame.
        likeAnimation.clearAnimation();
        if (null != moment.barrage && moment.barrage.liked) {
            likeAnimation.playAnimation();
        } else {
            likeAnimation.setProgress(0);
            likeAnimation.invalidate();
        }
    }

    public void bindWithListeners(final MomentDanmu danmu, Object extra) {
        // bindDanmu stores danmu; the handlers below read it back through getData().
        bindDanmu(danmu);


        likeAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick(v);
            }
        });

        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statistics.trackScoreReply();
                // The tracking call above fires on every tap, but the publish dialog opens only if
                // checkBindThenRun calls this listener back.
                PublishAuthChecker.checkBindThenRun(new IResultListener() {
                    @Override
                    public void onResult(Bundle result) {
                        // The comment mirrors the tapped barrage, so the dialog shows a reply hint
                        // from comment.user; content_id and ucid come from the bound item via
                        // getData().
                        ContentComment comment = new ContentComment();
                        comment.liked = danmu.barrage.liked;
                        comment.godComment = danmu.barrage.type == 2;
                        comment.setSimpleCommentText(danmu.barrage.barrage);
                        comment.commentId = danmu.barrage.commentId;
                        comment.user = danmu.barrage.user;
                        Framework.getInstance().getEnvironment().startFragment(PublishMomentCommentFragment.class.getName(), new BundleBuilder()
                                .put("comment", comment)
                                .put("content_id", ((MomentDanmu) getData()).contentId)
                                .put("ucid", ((MomentDanmu) getData()).videoAuthorId)
                                .build());
                    }
                });
            }
        });
    }


    /**
     * The flag is changed on the bound MomentDanmu object itself, so later binds of the same
     * object show the new state.
     */
    private void onLikeClick(View v) {
        MomentDanmu danmu = (MomentDanmu) getData();
        // Nothing is bound yet, so the tap is ignored.
        if (danmu == null) {
            return;
        }
        if (danmu.barrage.liked) {
            danmu.barrage.liked = false;
        } else {
            danmu.barrage.liked = true;
        }

        updateLikeState(danmu);

        // The message carries the value after the toggle; for example, an unliked barrage that is
        // tapped sends liked=true.
        Bundle bundle = new BundleBuilder()
                .put("content_id", danmu.contentId)
                .put("comment_id", danmu.barrage.commentId)
                .put("type", danmu.barrage.comment)
                .put("liked", danmu.barrage.liked)
                .build();
        Framework.getInstance().getEnvironment().sendMessage("msg_moment_comment_like", bundle);
    }
}
