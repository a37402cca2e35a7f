/*
 * Shows a user-center card with the first entry from the recycle-list request, and rotates a line
 * of recycled-item notices under it. initViews hides the card, looks up its views, sends the
 * request and subscribes to account status changes. A successful response with a non-empty list
 * binds the first entry and shows the card, while a logout status hides it again. The notice
 * rotation runs on one Handler: each start clears pending callbacks and posts a runnable that
 * switches the text every interval and reposts itself, and onPause clears it. The text on screen
 * is kept as a tag on the switcher's current view, which is how the next message is found.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.RecycleInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserRecyInfoResp;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextSwitcher;

/**
 * 用户中心 账户以及回收相关功能
 */
public class UserCenterAccountValueFragment extends BaseBizRootViewFragment {

    /**
     * Delay in milliseconds before the first switch and between every later switch.
     */
    private static final int NOTICE_INTERVAL = 3000;
    /**
     * Every post and every removeCallbacksAndMessages(null) in this class goes through this one
     * handler, so clearing it cancels all pending rotation at once.
     */
    private Handler handler = new Handler();

    private View contentView;
    private View recycleTitleView;
    private View recycleMainView;
    private ImageLoadView gameIconView;
    private TextView gameNameView;
    private TextView gameValueView;
    private Button recycleButton;
    private NGTextSwitcher noticeSwitcher;

    /**
     * Last response bound by bindRecycleInfo. It stays null until a successful non-empty response
     * arrives, and onResume and the notice code read it.
     */
    private UserRecyInfoResp userRecyInfo;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.layout_user_center_account_value, null);
    }

    @Override
    public void initViews() {

        contentView = findView(MainResources.IdRes.content_view);
        // Hidden until a response with at least one recycle entry arrives, so an empty or failed
        // request leaves the card invisible.
        contentView.setVisibility(View.GONE);

        // The views must be found before the request goes out, because its callback binds into
        // them.
        findRecycleViews();

        refreshRecycleInfo();

        // Lets login refresh the card and logout hide it; onDestroy removes the same registration.
        registerNotification("base_biz_account_status_change", this);
    }

    @Override
    public void onNotify(Notification notification) {
        if ("base_biz_account_status_change".equals(notification.name)) {
            // The status is compared with each enum's string form; any other status changes
            // nothing.
            String status = notification.data.getString("account_status");
            if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
                refreshRecycleInfo();
            } else if (AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
                // Only hides the card; the cached response in userRecyInfo is kept.
                contentView.setVisibility(View.GONE);
            }
        }
        // The superclass still receives every notification after the local handling.
        super.onNotify(notification);
    }

    @Override
    public void onDestroy() {
        unregisterNotification("base_biz_account_status_change", this);
        super.onDestroy();
    }

    private void refreshRecycleInfo() {
        requestRecycleList();
    }

    private void requestRecycleList() {
        // All three parameters are fixed at 1. Only the first entry of the response list is shown,
        // and its recycledList feeds the notices.
        NGRequest request = new NGRequest("mtop.brivovia.cscore.user.recycle.list");
        request.put("size", 1);
        request.put("source", 1);
        request.put("needRecycledMsg", 1);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<UserRecyInfoResp>() {
            @Override
            public void onSuccess(UserRecyInfoResp result) {
                // A null result, a null list or an empty list leaves the card as it was; a failure
                // is only logged.
                if (result != null) {
                    if (result.list != null && result.list.size() > 0) {
                        bindRecycleInfo(result);
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                NgLog.info("onFailure " + errorMsg + errorCode);
            }
        });
    }

    private void findRecycleViews() {
        recycleTitleView = findView(MainResources.IdRes.llyt_recycle_title);
        recycleMainView = findView(MainResources.IdRes.llyt_recycle_main);
        gameIconView = (ImageLoadView) findView(MainResources.IdRes.iv_game_icon);
        gameNameView = (TextView) findView(MainResources.IdRes.tv_game_name);
        gameValueView = (TextView) findView(MainResources.IdRes.tv_game_value);
        recycleButton = (Button) findView(MainResources.IdRes.btn_recycle);
        noticeSwitcher = (NGTextSwitcher) findView(MainResources.IdRes.ts_recycle_notice);
    }

    private void bindRecycleInfo(UserRecyInfoResp recycleInfoResp) {
        if (recycleInfoResp == null) {
            return;
        }
        // The caller has already checked that the list is non-empty, so get(0) has an element.
        RecycleInfo recycle = recycleInfoResp.list.get(0);
        // Stored before setupNoticeSwitcher runs, because it reads recycledList from this field.
        this.userRecyInfo = recycleInfoResp;

        // Icon corners are rounded by 13dp, converted to pixels for the current display.
        ImageLoader.display(gameIconView, recycle.gameIcon, ImageLoader.getDefaultOptions()
            .setRadius(BackgroundHelper.dpToPx(getContext(), 13.0F)));
        gameNameView.setText(recycle.gameName);
        gameValueView.setTypeface(FontManager.getInstance().getTypeface());
        gameValueView.setText(recycle.recycleAmt);
        // Status 0 shows the exchange label; any other value shows the in-progress label.
        recycleButton.setText(recycle.recycleStatus == 0 ? "去换取 >" : "回收中");
        // The listener is replaced on each bind, so a click uses the latest entry. Login is
        // checked at click time; when logged out, login starts instead of navigation, and a
        // successful login refreshes the card.
        recycleMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountFacade.getService().isLogin()) {
                    Navigation.navigate(recycle.url, new BundleBuilder().build());
                    UserCenterStat.reportRecycleClick(recycle);
                } else {
                    requestLogin();
                }
            }
        });
        // setupNoticeSwitcher already starts rotation when there is at least one message. The
        // check below starts it again when there are more, and because startNoticeRotation clears
        // first, one runnable stays pending.
        setupNoticeSwitcher();

        if (noticeSwitcher != null && userRecyInfo.recycledList != null && userRecyInfo.recycledList.size() > 1) {
            startNoticeRotation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume. The rotation below restarts from the cached response at once,
        // since onPause cleared the handler; the cache may be older than the reply still on its
        // way.
        refreshRecycleInfo();

        if (userRecyInfo != null && noticeSwitcher != null && userRecyInfo.recycledList != null && userRecyInfo.recycledList.size() > 1) {
            startNoticeRotation();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending noticeRunnable and anything else on this handler, so notices stop
        // switching while paused.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the two TextViews the switcher alternates between: single-line, 12sp, grey,
     * vertically centred and filling the switcher.
     */
    private ViewSwitcher.ViewFactory noticeViewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            TextView mTextView = new TextView(getContext());
            mTextView.setSingleLine();
            mTextView.setTextSize(12);
            mTextView.setTextColor(getContext().getResources().getColor(MainResources.ColorRes.color_919499));
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            mTextView.setLayoutParams(frameLayoutParams);
            return mTextView;
        }
    };

    /**
     * Runs on every bind. removeAllViews must come before setFactory, because the factory adds two
     * child views and a ViewSwitcher refuses more than two.
     */
    private void setupNoticeSwitcher() {
        noticeSwitcher.setVisibility(View.VISIBLE);
        noticeSwitcher.removeAllViews();
        noticeSwitcher.setFactory(noticeViewFactory);
        noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), MainResources.AnimRes.usercenter_slide_fade_in_bottom));
        noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), MainResources.AnimRes.usercenter_slide_fade_out_top));
        if (userRecyInfo != null && userRecyInfo.recycledList != null && userRecyInfo.recycledList.size() > 0) {

            // The message is rendered as HTML, while its raw string is stored as the tag that
            // findNextNoticeMsg looks up later.
            noticeSwitcher.setText(Html.fromHtml(userRecyInfo.recycledList.get(0).msg));
            //设置tag标记，用于查找下一条消息
            noticeSwitcher.getCurrentView().setTag(userRecyInfo.recycledList.get(0).msg);
            // Starts even with one message; then findNextNoticeMsg wraps to index 0 and sets the
            // same text again every interval.
            startNoticeRotation();
        }
    }

    /**
     * Switches the notice, then reposts itself, so rotation continues until the handler is
     * cleared.
     */
    private Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            switchNotice();
            handler.postDelayed(this, NOTICE_INTERVAL);
        }
    };

    private void startNoticeRotation() {
        // Clearing first leaves exactly one pending runnable, however often this is called.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(noticeRunnable, NOTICE_INTERVAL);
    }

    private void switchNotice() {
        String nextText = findNextNoticeMsg();
        if (nextText != null) {
            // The tag goes on the next view before setText, because setText shows that view and
            // makes it current; the following lookup reads its tag.
            noticeSwitcher.getNextView().setTag(nextText);
            noticeSwitcher.setText(Html.fromHtml(nextText));
        }
    }


    /**
     * 查找当前显示消息的下一条消息，到末尾后回到第一条。
     */
    private String findNextNoticeMsg() {

        // No tag means setupNoticeSwitcher has not shown a message yet, so nothing switches.
        if (noticeSwitcher == null || noticeSwitcher.getCurrentView() == null || noticeSwitcher.getCurrentView().getTag() == null) {
            return null;
        }

        String currentMsg = (String) noticeSwitcher.getCurrentView().getTag();

        if (currentMsg != null && userRecyInfo.recycledList != null) {
            //在列表中查找当前数据的下一条数据
            int nextIndex = userRecyInfo.recycledList.indexOf(new UserRecyInfoResp.RecycledMsg(currentMsg)) + 1;
            if (nextIndex >= userRecyInfo.recycledList.size()) {
                nextIndex = 0;
            }
            String recycledMsg = userRecyInfo.recycledList.get(nextIndex).msg;
            return recycledMsg;
        }

        return null;
    }

    private void requestLogin() {
        // Login is requested with the target tag user_center. Only success refreshes the card;
        // failure and cancel do nothing.
        AccountFacade.getService().login(LoginTarget.create("user_center"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                refreshRecycleInfo();
            }


            @Override
            public void onLoginFailed(String userId, int code, String errorMessage) {

            }

            @Override
            public void onLoginCancel() {

            }
        });
    }
}
