/*
 * Floating publish button shown over a game's comment list. Tapping it records a click stat, runs
 * the account login check, and opens the comment publish page with the bundle stored through
 * setBundleArguments once the check lets the flow continue. Scroll offsets passed to
 * onListScrolled slide the button below its resting margin and back again. Call setListModel and
 * setBundleArguments before any tap, because the click reads the model's game id and needs stored
 * data to go on.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.b.StatTracker;
import cn.brivovia.gamemanager.modules.game.detail.comment.list.GameCommentListModel;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameCommentPublishViewHolder extends BaseViewHolder<Bundle> implements View.OnClickListener {

    private final SVGImageView publishButton;
    private GameCommentListModel commentListController;
    /**
     * Resting bottom margin, read from the layout on the first call that finds the view shown. A
     * value of 0 counts as not captured, so it is read again on the next call.
     */
    private int defaultBottomMargin;

    public GameCommentPublishViewHolder(View itemView) {
        super(itemView);
        publishButton = (SVGImageView) findView(GameResources.id.btn_publish_game_comment);
        publishButton.setOnClickListener(this);
    }

    public void setListModel(GameCommentListModel controller) {
        commentListController = controller;
    }

    public void setBundleArguments(Bundle args) {
        setData2(args);
    }

    /**
     * 按偏移量调整底部边距
     */
    public void onListScrolled(int keyboardHeight) {
        shiftBottomMargin(itemView, keyboardHeight);
    }

    private void shiftBottomMargin(View view, int keyboardHeight) {
        // Only a shown view with FrameLayout params is moved; any other view is left alone.
        if (view == null || !view.isShown() || !(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (defaultBottomMargin == 0) {
            defaultBottomMargin = lp.bottomMargin;
        }

        // Movement continues only while there is room. A positive offset pushes the margin down
        // until it passes minus the view's height, and a negative offset pulls it back while it is
        // below the resting margin. Example with resting margin 30, height 100 and steps of 40:
        // 30, -10, -50, -90, -130, then further positive steps stop. A step of -60 from -10 would
        // give 50, which the cap below turns into 30.
        boolean keyboardVisibilityChanged = (keyboardHeight > 0 && lp.bottomMargin >= -view.getLayoutParams().height)
                || (keyboardHeight < 0 && lp.bottomMargin < defaultBottomMargin);

        if (keyboardVisibilityChanged) {
            lp.bottomMargin -= keyboardHeight;
            // 最多恢复到初始边距
            lp.bottomMargin = lp.bottomMargin > defaultBottomMargin ? defaultBottomMargin : lp.bottomMargin;
            view.requestLayout();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == publishButton) {
            // Needs setListModel first. The stat is sent before the login check, so it counts taps
            // that never reach the publish page.
            StatTracker.trackPublishClick(commentListController.getGameId(), "");
            if (getData() != null) {
                AccountInfo ai = new AccountInfo();
                ai.accountName = "绑定手机后，就可以发布点评啦";
                ai.accountToken = "";
                // Only onContinue opens the publish page with the stored bundle. Abort and cancel
                // show a message, and onLoginSucceed does nothing here.
                AccountFacade.ensureLogin(LoginTarget.create(ai.accountToken), ai, new LoginFlowListener() {
                    @Override
                    public void onContinue() {
                        Navigation.navigate(PageType.GAME_COMMENT_PUBLISH, getData());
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
    }
}
