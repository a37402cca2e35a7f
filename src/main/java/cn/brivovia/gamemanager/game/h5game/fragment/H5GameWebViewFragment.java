/*
 * Full-screen web page that runs a single H5 game and takes over the back key. It reads the game
 * url, icon, id, name and shortcut flag from its extras. After login it obtains a token, stores it
 * and a device id as cookies, and only then loads the url. A back press is either forwarded to the
 * page or answered with an exit confirmation: an in-place dialog for shortcut launches, otherwise
 * H5GameExitConfirmDialogFragment. Both paths set exitConfirmed and replay the back press. The
 * notify_create_shortcut message adds a home-screen shortcut using the icon.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.builder.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.builder.DialogGravity;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenRemotePage;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.StatusBarHelper;
import cn.brivovia.u3wrap.util.CookieSetter;

import elritia.wk.R;

/**
 * H5游戏，这个 Fragment 只用于游戏，会响应物理按钮。
 */
public class H5GameWebViewFragment extends FullScreenRemotePage {

    /**
     * Package-private, like gameId and gameName, so WebShortcutImageListener can read them when it
     * creates a shortcut.
     */
    String url;
    private String iconUrl;
    int gameId;
    String gameName;
    /**
     * Once true, interceptsBack stops consuming back presses; only an exit confirmation sets it.
     */
    boolean exitConfirmed = false;
    private boolean fromShortcut = false;

    @Override
    public final boolean isRecyclable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getExtras();
        url = args.getString("url");
        iconUrl = args.getString("iconUrl");
        gameId = args.getInt("game_id");
        gameName = args.getString("gameName");
        fromShortcut = getExtras().getBoolean("from_shortcut");
        StatLogger.debug(String.format("url = %s, game id = %d, from shortcut = %b, iconUrl = %s, gameName = %s"
                , url, gameId, fromShortcut, iconUrl, gameName));
        // With an empty url only a toast is shown; the rest of setup still runs.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(app, "游戏Url为空", Toast.LENGTH_SHORT).show();
        } else {
            // The url is kept in the field and set to null in the extras; loading happens later in
            // onRefresh, after a token has been obtained.
            args.putString("url", null);
            args.putInt("progress_bar_style", 2);
        }

        // Registered here and unregistered in onDestroy, so shortcut requests are handled only
        // while the fragment exists.
        registerListener("notify_create_shortcut", this);
    }

    @Override
    public void onNotify(BizMessage message) {
        super.onNotify(message);
        if ("notify_create_shortcut".equals(message.name)) {
            // The shortcut itself is created by WebShortcutImageListener, and only if the icon
            // finishes loading.
            ImageLoaderManager.getInstance().loadImage(
                    iconUrl,
                    new WebShortcutImageListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A logged-in user gets the token and page at once; otherwise LoginResultCallback calls
        // onRefresh after login succeeds.
        if (AccountManagerProvider.getInstance().isLoggedIn()) {
            onRefresh();
        } else {
            LoginResultCallback callback = new LoginResultCallback(this);
            app.getString(R.string.login);
            requireLogin(callback, "");
        }

        // Hidden for the game and shown again in onDestroy.
        StatusBarHelper.setStatusBarVisible(getActivity(), false);
    }

    /**
     * Package-private so LoginResultCallback can call it. The game url is loaded only when the
     * token result has a non-null stVcode; otherwise a toast asks the user to log in again and
     * nothing is loaded.
     */
    final void onRefresh() {
        AccountManagerProvider.getInstance().requestStToken(new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                String vCode;
                if (((vCode = resultData.getString("stVcode")) != null)) {
                    // Both cookies are set before loadUrl so the first page request can carry
                    // them.
                    H5GameWebViewFragment.notifyTabsEvent("app_st", vCode);
                    H5GameWebViewFragment.notifyTabsEvent("app_utdid", AppUtil.getUtdid(getContext()));
                    browserTab.loadUrl(url);
                } else {
                    Toast.makeText(app, "授权失败，请重新登录后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes the pair as a cookie for the .9game.cn domain.
     */
    private static void notifyTabsEvent(String key, String value) {
        CookieSetter.setCookie(".9game.cn", key, value);
        LogTags.isDebugEnabled();
    }

    @Override
    public final boolean interceptsBack() {
        // After an exit is confirmed, returning false lets the back press proceed normally.
        if (exitConfirmed) {
            return false;
        }
        // When the page has asked to intercept the back key, it receives a key_event_back event
        // and handles the key itself, and no dialog is shown.
        if (browserTab != null && browserTab.interceptBackKey) {
            //通知页面返回键被触发
            browserTab.sendEvent("key_event_back", null);
        } else {
            // 弹出对话框
            if (fromShortcut) {
                Activity activity = getActivity();
                FeedbackDialogBuilder feedbackBuilder = new FeedbackDialogBuilder(activity);
                FeedbackDialogBuilder builder = feedbackBuilder
                        .setMessage(activity.getString(R.string.exit_game_confirm));
                // The message is centered only if the content view contains tv_content.
                TextView contextTextView = (TextView) builder.contentView.findViewById(R.id.tv_content);
                if (null != contextTextView) {
                    contextTextView.setGravity(Gravity.CENTER);
                }
                builder.setLeftButtonVisible(true)
                        .setLeftButtonText(activity.getString(R.string.cancel))
                        .setRightButtonVisible(true)
                        .setRightButtonText(activity.getString(R.string.exit));
                // The feedback view is wrapped in a centered, cancelable dialog without a title,
                // and ExitDialogButtonListener handles its buttons.
                DialogBuilder dialogBuilder = new DialogBuilder<>(activity);
                dialogBuilder.contentView = feedbackBuilder.build();
                dialogBuilder.cancelable = true;
                dialogBuilder.canceledOnTouchOutside = true;
                dialogBuilder.showTitle = false;
                dialogBuilder.buttonClickListener = new ExitDialogButtonListener(this);
                dialogBuilder.gravity = DialogGravity.CENTER;
                dialogBuilder.build().showDialog();
            } else {
                // The url is put back from the field because onCreate set it to null in the
                // extras.
                Bundle args = new BundleBuilder(getExtras())
                        .putString("url", url)
                        .bundle;
                GenericFramework.getInstance()
                        .getEnvironment()
                        .showDialogFragment(
                                H5GameExitConfirmDialogFragment.class.getName(),
                                args,
                                new IResultListener() {
                                    @Override
                                    public void onResult(Bundle resultData) {
                                        if (resultData.getBoolean("exit")) {
                                            // Same order as in ExitDialogButtonListener: set the
                                            // flag first, then replay the back press so it passes
                                            // through.
                                            exitConfirmed = true;
                                            handleBackPress();
                                        }
                                    }
                                }
                        );
            }
            StatManager.getInstance().recordArgs("webgame", "tcyx");
        }
        // Every back press that reaches this point is consumed, whether it was forwarded to the
        // page or answered with a dialog.
        return true;
    }

    @Override
    public void onDestroy() {
        StatusBarHelper.setStatusBarVisible(getActivity(), true);
        unregisterListener("notify_create_shortcut", this);
        super.onDestroy();
    }
}
