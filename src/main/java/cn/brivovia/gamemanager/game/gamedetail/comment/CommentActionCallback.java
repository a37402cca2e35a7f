/*
 * Handles the comment dialog's two toolbar actions: back and send. Both first hide the soft
 * keyboard using the fragment's editor window token. Send records a click statistic, then stops
 * with a toast if the network is unavailable. Otherwise it validates the text against the
 * fragment's rating bar, recommend buttons and scored flag. It then shows the fragment's shared
 * loading dialog and submits either a reply request or a rated comment request. Each request's
 * outcome goes to the fragment's replyCallback or commentCallback, and those callbacks dismiss
 * that dialog.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.gamemanager.game.gamedetail.comment.request.PostCommentRequest;
import cn.brivovia.gamemanager.game.gamedetail.comment.request.ReplyCommentRequest;

final class CommentActionCallback extends ToolBarActionAdapter {

    final CommentDialogFragment fragment;

    CommentActionCallback(CommentDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The keyboard is hidden before handleBackPress, because the fragment may intercept the back
     * and show the draft menu instead of closing.
     */
    @Override
    public final void onBackClick() {
        DensityUtil.hideSoftInput(fragment.app, fragment.commentEdit.getWindowToken());
        fragment.handleBackPress();
    }

    @Override
    public final void onOptionTextClick() {
        DensityUtil.hideSoftInput(fragment.app, fragment.commentEdit.getWindowToken());
        // The statistic is skipped when there is no parameter or no statInfo. Reply mode and
        // comment mode log under different event names.
        if (fragment.parameter != null && fragment.parameter.statInfo != null) {
            StatManager.getInstance().recordWithThree(fragment.parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal() ? "btn_sendscorecomreply" : "btn_sendcomment", fragment.parameter.statInfo.from, fragment.parameter.gameId, "");
        }

        // With no network, only a toast is shown and no request is built, so the typed text stays
        // in the editor.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast("网络已断开,评论提交失败");
        } else {
            // Validation uses the trimmed text, so a comment of only spaces counts as empty.
            String comment = fragment.commentEdit.getText().toString().trim();
            // Only a non-reply parameter takes the rated-comment checks below. A reply, or a
            // missing parameter, takes the shorter length-only checks.
            boolean isEvalute = fragment.parameter != null && fragment.parameter.type != CommentParameter.Type.REPLY_COMMENT.ordinal() ? true : false;
            if (isEvalute) {
                boolean isRecommendEnabled;
                // A chosen button is disabled by setRecommendState, so this is false only while
                // neither side is picked. Despite its name, the flag means "a recommend choice has
                // been made".
                if (fragment.recommendButton.isEnabled() && fragment.unrecommendButton.isEnabled()) {
                    isRecommendEnabled = false;
                } else {
                    isRecommendEnabled = true;
                }
                // The rating is rounded up before the test, e.g. 0.5 stars gives ceil 1 > 0, so
                // any nonzero rating counts as scored.
                boolean hasScore = ((int) Math.ceil(fragment.ratingBar.getRating())) > 0;
                // The checks run in a fixed order: empty text, then no score, then no recommend
                // choice, then under 3 characters, then over 2000. The first failing check shows
                // its toast and returns. An empty comment gets one of two toasts, depending on
                // whether the user already rated or picked a side.
                if (comment.length() == 0) {
                    if (isRecommendEnabled || fragment.scored) {
                        DensityUtil.showToast("说点什么呗~");
                        return;
                    } else {
                        DensityUtil.showToast("不能发空评论喔~");
                        return;
                    }
                } else if (!hasScore) {
                    DensityUtil.showToast("点击星星评个分呗~");
                    return;
                } else if (!isRecommendEnabled) {
                    DensityUtil.showToast("这款游戏值得推荐么~");
                    return;
                } else if (comment.length() < 3) {
                    DensityUtil.showToast("评论字符太少哦~");
                    return;
                } else if (comment.length() > 2000) {
                    DensityUtil.showToast("文字太多啦,精简一些吧");
                    return;
                }
            } else if (comment.length() >= 3) {
                if (comment.length() > 2000) {
                    DensityUtil.showToast("文字太多啦,精简一些吧");
                    return;
                }
            } else {
                DensityUtil.showToast("评论字符太少哦~");
                return;
            }
            // The loading dialog is created once and kept on the fragment, so later sends reuse
            // it. The post callbacks dismiss it whether the request succeeds or fails.
            if (fragment.loadingDialog2 == null) {
                fragment.loadingDialog2 = new LoadingDialog(fragment.getActivity());
            }
            fragment.loadingDialog2.setMessage("正在提交评论...");
            fragment.loadingDialog2.show();
            String strCent;
            if (fragment.parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal()) {
                // The request carries the editor text as typed, while the length checks above used
                // the trimmed copy.
                strCent = fragment.commentEdit.getText().toString();
                // The same replyCallback instance is passed to both the request and execute, so
                // CommentPostCallback handles the reply's outcome.
                NetworkRequestManager.getInstance().execute(new ReplyCommentRequest(fragment.parameter.gameId, fragment.parameter.toReplyId, fragment.parameter.rootId, strCent, fragment.replyCallback), fragment.replyCallback);
            } else {
                strCent = fragment.commentEdit.getText().toString();
                // The score is sent as a string of the rounded-up rating, e.g. 3.5 stars becomes
                // "4".
                String strRate = "" + ((int) Math.ceil(fragment.ratingBar.getRating()));
                // The recommend argument is 1 only when the recommend button is disabled, meaning
                // it was chosen. Both the not-recommend choice and no choice send 0.
                NetworkRequestManager.getInstance().execute(new PostCommentRequest(fragment.parameter.gameId, strRate, strCent, fragment.parameter.gameVersion, "1", !fragment.recommendButton.isEnabled() ? 1 : 0, fragment.commentCallback), fragment.commentCallback);
            }
        }
    }
}
