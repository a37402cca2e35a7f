/*
 * Starts comment actions that each sit behind a real-name check with login. A web page's comment
 * and a scored game comment both hand RealNameChecker a listener that opens CommentDialogFragment,
 * with a CommentParameter stored under the "parameter" key, once the check reports a result. The
 * web flow launches it from the page's fragment and routes results to the page's tabs. The score
 * flow launches it through the Framework environment and passes results to the caller's listener.
 * A third helper shows a delete confirmation dialog that only its buttons can close.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.comment.CommentDialogFragment;
import cn.brivovia.gamemanager.game.gamedetail.comment.CommentParameter;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.MessageContent;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;
import cn.brivovia.realname.RealNameChecker;

import elritia.wk.R;

public final class CommentUtil {
    /**
     * Does nothing when the tab has no owner fragment; a non-null owner must be a
     * BaseWebPageFragment or the cast throws. Unlike the score flow, no extra bundle goes to the
     * check.
     */
    public static void sendComment(BrowserTab browserTab, CommentParameter parameter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        BaseWebPageFragment baseWebPageFragment = (BaseWebPageFragment) browserTab.ownerFragment;

        if (baseWebPageFragment != null) {
            RealNameChecker.checkRealNameWithLogin(4, null, new OpenWebCommentListener(baseWebPageFragment, bundle), "<font color='#666666'>\u5e94\u7f51\u4fe1\u529e\u8981\u6c42,</font><font color='#333333'>\u53d1\u8868\u8bc4\u8bba\u9700\u8981\u7ed1\u5b9a\u624b\u673a\uff0c\u8fdb\u884c\u5b9e\u540d\u5236\u9a8c\u8bc1\uff0c\u8bf7\u5c3d\u5feb\u8fdb\u884c\u5b9e\u540d\u5236\u9a8c\u8bc1.</font>");
        }

    }

    /**
     * The stat record runs every time this method is called, right after the check is requested,
     * so it counts taps rather than passed checks.
     */
    public static void submitScoreComment(int score, String content, String gameId, String extra, IResultListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("param_stat_a1", "yxzq");
        RealNameChecker.checkRealNameWithLogin(4, bundle, new OpenScoreCommentListener(score, content, gameId, extra, listener), "<font color='#666666'>\u5e94\u7f51\u4fe1\u529e\u8981\u6c42,</font><font color='#333333'>\u53d1\u8868\u8bc4\u8bba\u9700\u8981\u7ed1\u5b9a\u624b\u673a\uff0c\u8fdb\u884c\u5b9e\u540d\u5236\u9a8c\u8bc1\uff0c\u8bf7\u5c3d\u5feb\u8fdb\u884c\u5b9e\u540d\u5236\u9a8c\u8bc1.</font>");
        StatManager.getInstance().recordWithSub("btn_scorecomment", gameId, String.valueOf(score));
    }

    public static void showDeleteConfirm(Activity activity, View.OnClickListener onClickListener) {
        MessageContent.FeedbackDialogBuilder feedbackDialogBuilder = new MessageContent.FeedbackDialogBuilder(activity);
        // The title is read through the application context, while the message and button texts
        // come from the activity.
        feedbackDialogBuilder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.tips)).setMessage(activity.getString(R.string.confirm_delete)).setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.btn_text_cancel)).setRightButtonVisible(true).setRightButtonText(activity.getString(R.string.delete));
        CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder<>(activity);
        dialogBuilder.contentView = feedbackDialogBuilder.build();
        // With both cancel options off, back and outside taps leave the dialog open, so it closes
        // only through DialogClickListener, which dismisses on any button and runs onClickListener
        // only for the right (delete) button.
        dialogBuilder.cancelable = false;
        dialogBuilder.canceledOnTouchOutside = false;
        dialogBuilder.actionListener = new DialogClickListener(onClickListener);
        dialogBuilder.gravity = CommonDialog.DialogGravity.CENTER;
        dialogBuilder.build().show();
    }

    /**
     * Runs once the real-name check passes for a web page's comment: opens the comment page with the
     * page's comment parameter, and hands its result events back to the web page's tabs.
     */
    static final class OpenWebCommentListener extends IResultListener {
        final BaseWebPageFragment fragment;
        final Bundle args;

        OpenWebCommentListener(BaseWebPageFragment fragment, Bundle args) {
            this.fragment = fragment;
            this.args = args;
        }

        @Override
        public void onResult(Bundle bundle) {
            // The incoming bundle is ignored; the comment page receives the args prepared by
            // sendComment, which hold the CommentParameter.
            fragment.startFragmentForResult(CommentDialogFragment.class, args, new BaseWebPageFragment.TabEventResultListener(fragment));
        }
    }

    /**
     * Runs once the real-name check passes for a score comment: opens the comment editor for the game
     * and hands the posted comment to the caller's listener.
     */
    static final class OpenScoreCommentListener extends IResultListener {
        final int gameId;
        final String gameVersion;
        final String from;
        final String gameName;
        final IResultListener listener;

        OpenScoreCommentListener(int gameId, String gameVersion, String from, String gameName, IResultListener listener) {
            this.gameId = gameId;
            this.gameVersion = gameVersion;
            this.from = from;
            this.gameName = gameName;
            this.listener = listener;
        }

        @Override
        public void onResult(Bundle bundle) {
            CommentParameter parameter = new CommentParameter();
            // The type is stored as the enum's ordinal, so reordering CommentParameter.Type
            // changes the number sent.
            parameter.type = CommentParameter.Type.SCORE_COMMENT.ordinal();
            parameter.gameId = String.valueOf(gameId);
            parameter.gameVersion = gameVersion;
            parameter.statInfo = new StatInfo();
            parameter.statInfo.from = from;
            // Any bundle the check delivers is copied, so its entries travel with the page
            // arguments without being changed in place; a null bundle starts an empty one.
            Bundle args = bundle != null ? new Bundle(bundle) : new Bundle();
            args.putParcelable("parameter", parameter);
            args.putString("gameName", gameName);
            // The caller's listener, not this one, receives the comment page's result.
            Framework.getInstance().getEnvironment().startFragmentForResult(CommentDialogFragment.class.getName(), args, listener);
        }
    }
}
