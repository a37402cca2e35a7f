/*
 * Connects an external account SDK to the app's AccountService contract. initialize builds a
 * LoginConfig that plugs app-side storage, image loading, avatar picking, stat logging and SDK
 * state observers into the SDK, then starts it. login runs the SDK login; on success it refreshes
 * a session id through AccountSyncManager, notifies listeners and may chain profile and
 * phone-binding pages. doLogout, reached through startAuthFlow, logs the SDK out and clears the
 * cached profile and sync session. context, listener and syncManager are assigned only in
 * initialize, so calls that use them expect it to have run; login runs it itself when the SDK has
 * no valid session.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import cn.brivovia.accountsdk.app.AccountSdk2;
import cn.brivovia.accountsdk.app.config.LoginConfig;
import cn.brivovia.accountsdk.app.config.LoginOption;
import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.accountsdk.app.callback.AccountInfoProvider;
import cn.brivovia.accountsdk.app.callback.AccountListener;
import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.accountsdk.app.callback.AccountStates;
import cn.brivovia.accountsdk.app.callback.DnsResolver2;
import cn.brivovia.accountsdk.app.callback.ExtendedTokenProvider;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.callback.ImageLoader.ImageLoadCallback;
import cn.brivovia.accountsdk.app.callback.KeyValueStore;
import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.app.callback.MessageCallback;
import cn.brivovia.accountsdk.app.callback.NotifyCallback;
import cn.brivovia.accountsdk.app.callback.ResultListener;
import cn.brivovia.accountsdk.app.callback.StateCallback;
import cn.brivovia.accountsdk.app.callback.TokenProvider;
import cn.brivovia.accountsdk.app.callback.UriLoader;
import cn.brivovia.accountsdk.app.callback.UriLoader.UriCallback;
import cn.brivovia.accountsdk.app.callback.UserInfo;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.model.NeedSetInfo;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.gamemanager.business.common.account.adapter.bind.ForceBindConfig;
import cn.brivovia.gamemanager.business.common.account.adapter.controller.AccountUiLauncher;
import cn.brivovia.gamemanager.business.common.account.adapter.pojo.VerifyCode;
import cn.brivovia.gamemanager.business.common.account.adapter.userprofile.UserAvatarCropFragment;
import cn.brivovia.gamemanager.business.common.account.adapter.userprofile.UserProfileFragment;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.aegis.AegisHelper;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoadHelper;
import cn.brivovia.gamemanager.business.common.navigation.NavigationInterceptor;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoader.LoadCallback;
import cn.brivovia.library.imageload.ImageLoader.LoadOptions;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.security.CryptoUtil;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.ImageUtils;
import cn.brivovia.library.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mikasa.ackerman.eclipse.Turing;

/**
 * Holds one cached profile (userInfo) and one account snapshot (currentAccount) per instance. Most
 * read accessors ask the SDK again on every call instead of using these fields, taking
 * getLoginInfo in the main process and getCachedLoginInfo in any other process.
 */
class AccountAdapter  implements AccountService {

    public final static String ACCOUNT_DEBUG_KEY = "is_account_debug";


    private AccountStateListener listener;
    private AccountSyncManager syncManager;
    private UserInfo userInfo; // 当前登陆用户的信息
    /**
     * Set only when an SDK login succeeds with non-null info and cleared at the start of doLogout.
     * requestWithTag treats null here as logged out, even when the SDK itself still reports a
     * login.
     */
    private AccountInfo currentAccount;
    private Context context;
    /**
     * Passed to the SDK as its login handler. Every method only commits a stat event under the
     * same column name, with the SDK-supplied login type name as K5. Boolean arguments become the
     * codes "ys" for true and "zdy" for false in K6 or K7.
     */
    private MessageCallback statCallback = new MessageCallback() {
        @Override
        public void showToast(String loginTypeName) {
            // This is the only callback that logs a block_show event; the others log block_click
            // with a distinct element name each.
            BizLogBuilder.ofStat("block_show").put("column_name", "txncgxtc").put("column_element_name", "").put("K5", loginTypeName).commit();
        }

        @Override
        public void showDialog(String loginTypeName, boolean isOpenAccount, boolean isNewAccount) {
            BizLogBuilder.ofStat("block_click").put("column_name", "txncgxtc").put("column_element_name", "tjan").put("K5", loginTypeName).put("K6", isOpenAccount ? "ys" : "zdy").put("K7", isNewAccount ? "ys" : "zdy").commit();
        }

        @Override
        public void showError(String loginTypeName) {
            BizLogBuilder.ofStat("block_click").put("column_name", "txncgxtc").put("column_element_name", "gban").put("K5", loginTypeName).commit();
        }

        @Override
        public void showToast(String loginTypeName, boolean isSdk) {
            BizLogBuilder.ofStat("block_click").put("column_name", "txncgxtc").put("column_element_name", "tx").put("K5", loginTypeName).put("K6", isSdk ? "ys" : "zdy").commit();
        }

        @Override
        public void showError(String loginTypeName, boolean isSdk) {
            BizLogBuilder.ofStat("block_click").put("column_name", "txncgxtc").put("column_element_name", "nc").put("K5", loginTypeName).put("K6", isSdk ? "ys" : "zdy").commit();
        }
    };

    public AccountAdapter() {}


    /**
     * The instance check and the static check give the same answer, because both only test for the
     * marker file.
     */
    public boolean isAccountTestMode() {
        return hasAccountTestFile();
    }

    public static boolean hasAccountTestFile() {
        // Only the existence of the file at the external storage root is tested; its contents are
        // never read.
        String extSdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(extSdCardPath + "/accountTest");
        return file.exists();
    }


    /**
     * Runs once per SDK session. When the SDK already reports a valid session, the method returns
     * at once, so the context, listener and sync manager from the first call are kept and the new
     * arguments are ignored.
     */
    @Override
    public void initialize(final Context context, AccountStateListener listener) {
        StatLogger.NgLog.debug("AccountAdapter### account sdk init begin。 has init: %b", AccountSdk2.hasValidSession());

        if (AccountSdk2.hasValidSession()) {
            return;
        }

        // Placed after the guard, so the navigation interceptor is registered only on calls that
        // go on to build and start the SDK.
        Navigation.addInterceptor(new NavigationInterceptor());

        this.context = context;
        this.listener = listener;
        this.syncManager = new AccountSyncManager();

        // Each handler passed to the builder is an instance field or an inline class defined here.
        // The SDK therefore reads storage, images, avatar picking and state changes through this
        // adapter.
        LoginConfig.Builder loginConfigBuilder = new LoginConfig.Builder(context).setChannel(ChannelHelper.getChannelId(context))
                .setAppId("112").setVersion("0")
                .setEventCallback(new ExtendedTokenProvider() {
                    @Override
                    public String getDeviceId() {
                        return DeviceIdCache.getUtDeviceId(context);
                    }
                })
                .setResultHandler(stringStore)
                .setErrorHandler(imageLoader)
                .setUiHandler(avatarPicker)
                .setLoginHandler(statCallback)
                .setTokenListener(accountStateListener)
                .setSilentLogin(NGHost.ACCOUNT_SERVICE.isTest())
                .setDebug(IPCProcessState.getInstance().isDebug())
                .setAccountListener(new DnsResolver2() {
                    @Override
                    public List<String> preResolve(String s) {
                        return new ArrayList<String>();
                    }
                })
                .setLogoutListener(new TokenProvider() {
                    @Override
                    public String getToken() {
                        try {
                            return AegisHelper.getDatagram(context);
                        } catch (Exception e) {
                            return "";
                        }
                    }
                })
                .setMessageListener(new StateCallback() {
                    @Override
                    public void onStatusChanged(int which) {
                        switch (which) {
                            case 102:
                                StatLogger.NgLog.debug("AccountAdapter### account %s login fail: inner fail", "sdk_pull_up");
                                BizLogBuilder.ofStat("signinfail").put("k1", "sdk_pull_up").put("k3", "sdk inner fail").commit();
                                break;
                            case 100:
                                StatLogger.NgLog.debug("AccountAdapter### account %s login", "sdk_pull_up");
                                BizLogBuilder.ofStat("btn_accountdlg").put("k1", "sdk_pull_up").commit();
                                break;
                            case 101:
                                // Refreshes the sid with the current ucid and the value from
                                // getAvatarUrl, which is the login nickname. On success it runs
                                // the same onLoginSuccess and listener.onLogin steps as login().
                                // On error it goes through startAuthFlow, a non-forced logout.
                                syncManager.refreshSid(getUcid(), getAvatarUrl(), new AccountSyncManager.SidCallback() {
                                    @Override
                                    public void onSuccess() {
                                        StatLogger.NgLog.debug("AccountAdapter### account %s login success:", "sdk_pull_up");
                                        BizLogBuilder.ofStat("signinsuccess").put("k1", "sdk_pull_up").put("k2", getUcid()).commit();
                                        onLoginSuccess();
                                        if (AccountAdapter.this.listener != null) {
                                            AccountAdapter.this.listener.onLogin();
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        StatLogger.NgLog.debug("AccountAdapter### account %s login fail: refresh sid fail", "sdk_pull_up");
                                        BizLogBuilder.ofStat("signinfail").put("k1", "sdk_pull_up").put("k3", "refresh sid fail ").put("k4", msg).commit();
                                        startAuthFlow(TargetName.create("pull up refresh sid fail"),null);
                                    }
                                });
                                break;
                        }
                    }
                });

        // WeChat and QQ login options are added only when the running package name equals this
        // exact id. For any other package, the SDK gets no third-party login options from here.
        if ("cn.brivovia.gamemanager".equals(context.getPackageName())) {
            loginConfigBuilder.addLoginOption(new LoginOption(AccountLoginType.WECHAT, Turing.getSecret("wechat_app_id"), Turing.getSecret("wechat_app_secret")));
            loginConfigBuilder.addLoginOption(new LoginOption(AccountLoginType.QQ, Turing.getSecret("qq_app_id"), Turing.getSecret("qq_app_secret")));
        }

        // Login history is migrated only in the main process and only when LoginCache reports a
        // cache. In every other case no web callback is set.
        if (IPCProcessState.getInstance().isMainProcess() && LoginCache.hasLoginCache()) {
            loginConfigBuilder.setWebCallback(new AccountInfoProvider() {
                @Override
                public AccountInfo getAccountInfo() {
                    // The migrated account comes from consumeLoginCache. Its user id is logged
                    // right away, before the info is returned to the SDK.
                    AccountInfo accountInfo = LoginCache.consumeLoginCache();
                    StatLogger.NgLog.debug("AccountAdapter### history migrate build history ucid: %d", accountInfo.getUserId());
                    return accountInfo;
                }

                @Override
                public String getValueFor(String s) {
                    StatLogger.NgLog.debug("AccountAdapter### history migrate decodeData: %s", s);
                    try {
                        // The input is Base64 without line wraps and is decrypted with the app's
                        // AES key. Only the encoding exception is caught; on that path the raw
                        // input is returned unchanged.
                        String result = new String(CryptoUtil.decrypt(Base64.decode(s, Base64.NO_WRAP), CryptoUtil.KEY), "utf-8");
                        return result;
                    } catch (UnsupportedEncodingException e) {
                        StatLogger.NgLog.warn(e.toString());
                    }
                    return s;
                }
            });
        }

        // The config is frozen and handed to the SDK here, so every builder setting above must be
        // applied before this call.
        AccountSdk2.init(loginConfigBuilder.build());
        StatLogger.NgLog.debug("AccountAdapter### account sdk init complete");

        // At startup with an existing login, only the main process refreshes the cached profile
        // and records the already-logged-in stat.
        if (AccountSdk2.isLoggedIn() && IPCProcessState.getInstance().isMainProcess()) {
            refreshUserInfo();

            BizLogBuilder.ofStat("account_startup_logined").commit();
        }
    }


    /**
     * Backs the SDK's key-value storage with the app's global storage. getValue reads with s1 as
     * the default value. isValidPair and isMatching both write s1 under key s. containsKey removes
     * key s. Every method except getValue returns true, and only keys are logged, never values.
     */
    private KeyValueStore stringStore = new KeyValueStore() {
        @Override
        public String getValue(String s, String s1) {

            String value = GlobalContext.getInstance().getStorage().getString(s, s1);
            StatLogger.NgLog.debug("AccountAdapterSDS### getString key: %s", s);

            return value;
        }

        @Override
        public boolean isValidPair(String s, String s1) {
            GlobalContext.getInstance().getStorage().putString(s, s1);
            StatLogger.NgLog.debug("AccountAdapterSDS### putString key: %s", s);

            return true;
        }

        @Override
        public boolean containsKey(String s) {
            GlobalContext.getInstance().getStorage().remove(s);
            StatLogger.NgLog.debug("AccountAdapterSDS### deleteString key: %s", s);
            return true;
        }

        @Override
        public boolean isMatching(String s, String s1) {
            GlobalContext.getInstance().getStorage().putString(s, s1);
            StatLogger.NgLog.debug("AccountAdapterSDS### setString key: %s", s);
            return true;
        }
    };

    /**
     * Both overloads go through the private loadImage using the default options. The size-based
     * overload passes no view and sets the target size to the requested width and height.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(String url, final ImageView view, final ImageLoadCallback callback) {
            AccountAdapter.this.loadImage(url, view, ImageLoadHelper.getDefaultOptions(), callback);
        }

        @Override
        public void loadImage(String url, int reqWidth, int reqHeight, ImageLoadCallback callback) {
            AccountAdapter.this.loadImage(url, null, ImageLoadHelper.getDefaultOptions().setTargetSize(reqWidth, reqHeight), callback);
        }
    };

    /**
     * When the load succeeds, the drawable is set on the view, if one was given, before the
     * callback receives the bitmap. A failure reports the exception message along with the same
     * view.
     */
    private void loadImage(final String url, final ImageView view,
                           LoadOptions loadOptions, final ImageLoadCallback callback) {
        ImageLoadHelper.loadImage(url,
                loadOptions.setCallback(new LoadCallback() {

                    @Override
                    public void onFailure(String imageUrl, Exception e) {
                        if (callback != null) {
                            callback.onLoadFailed(imageUrl, view, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String imageUrl, Drawable drawable) {
                        if (view != null) {
                            view.setImageDrawable(drawable);
                        }
                        if (callback != null) {
                            // Returns a null bitmap when the loaded drawable is not a
                            // BitmapDrawable, even though the view has already been given the
                            // drawable.
                            callback.onLoadComplete(imageUrl, view, drawableToBitmap(drawable));
                        }
                    }
                }));
    }

    /**
     * 对于不是BitmapDrawable的drawable 返回null
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        return bitmapDrawable.getBitmap();
    }


    /**
     * Runs a three-step chain: pick one image from the local album page, crop it, then resize it.
     * Each step passes its Uri to the next, and a null bundle or empty result at any step ends the
     * chain with onUriLoaded(null). The album page is opened with a maximum of 1 image and its
     * selection order shown.
     */
    public static UriLoader avatarPicker = new UriLoader() {
        @Override
        public void loadUri(final int reqWidth, final int reqHeight, final UriCallback callback) {
            Bundle bundle = new Bundle();
            bundle.putInt(BundleArgs.extraImageMaxSize, 1);
            bundle.putBoolean(BundleArgs.extraImageShowSequence, true);
            Framework.getInstance().getNavigator().openPage("cn.brivovia.modules.forum.fragment.LocalAlbumFragment", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        callback.onUriLoaded(null);
                        return;
                    }
                    ArrayList<Uri> uriList = bundle.getParcelableArrayList("uriList");
                    if (uriList != null && !uriList.isEmpty()) {
                        // Only the first Uri is used, which matches the album page's limit of one
                        // image.
                        cropAvatar(uriList.get(0), reqWidth, reqHeight, callback);
                    } else {
                        callback.onUriLoaded(null);
                    }
                }
            }, false, false);
        }
    };

    /**
     * 预打开头像选择
     */
    private static void warmUpAvatarPicker() {
        // Opens the picker at 100 by 100 with a callback that ignores its Uri, so any image chosen
        // through this call is discarded.
        avatarPicker.loadUri(100, 100, new UriCallback() {
            @Override
            public void onUriLoaded(Uri uri) {

            }
        });
    }


    /**
     * Sends the picked Uri to the crop fragment under the key imageUrl and reads the cropped Uri
     * back under the same key before resizing.
     */
    private static void cropAvatar(Uri uri, final int reqWidth, final int reqHeight, final UriCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageUrl", uri);
        Framework.getInstance().getNavigator().openPage(UserAvatarCropFragment.class.getName(), bundle, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {
                    Uri uri = bundle.getParcelable("imageUrl");
                    resizeAvatar(uri, reqWidth, reqHeight, callback);
                } else {
                    callback.onUriLoaded(null);
                }

            }
        }, false, false);
    }


    /**
     * 按照指定的尺寸生成图片
     *
     * @param uri      本地图片的uri
     * @param dstWidth 目标宽度，与目标高度取较大值作为生成图片的尺寸
     * @see Uri
     * @see UriLoader.UriCallback
     */
    private static void resizeAvatar(final Uri uri, final int dstWidth, int dstHeight, final UriCallback callback) {
        // Saving the image runs on a background task, and the callback is always posted back to
        // the main thread. Example: a request of 200 by 120 passes 200, the larger side, to
        // saveImage as the size.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Application context = GlobalContext.getInstance().getApplication();
                File cacheDir = ImageUtils.getImageCacheDir(context);
                final String imagePath = ImageUtils.saveImage(context, uri, cacheDir, Math.max(dstWidth, dstHeight));
                // 返回主线程
                TaskRunner.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null saved path is reported as a null Uri, so the caller
                        // cannot tell a failed save from a cancelled pick.
                        if (!TextUtils.isEmpty(imagePath)) {
                            Uri uri = Uri.fromFile(new File(imagePath));
                            callback.onUriLoaded(uri);
                        } else {
                            callback.onUriLoaded(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the SDK first when it has no valid session, using the application context and a new
     * AccountStateNotifier as the listener.
     */
    @Override
    public void login(final LoginTarget target, final LoginListener loginListener) {
        if (!AccountSdk2.hasValidSession()) {
            StatLogger.NgLog.debug("AccountAdapter### account login from %s, but not init", target.getName());
            initialize(GlobalContext.getInstance().getApplication(), new AccountStateNotifier());
        }

        // A null target ends the call here, after any initialization above, and no listener
        // callback is made.
        if (target == null) {
            return;
        }

        StatLogger.NgLog.debug("AccountAdapter### account login:" + target.getName());
        // Skips the SDK when the user is already logged in, the target carries no ready url and
        // login is not forced; the listener is told it succeeded. Example: forceLogin false, no
        // url, logged in gives an immediate onLoginSucceed.
        if (!target.isUrlReady() && isLoggedIn() && !target.forceLogin) {
            if (loginListener != null) {
                loginListener.onLoginSucceed();
            }
            return;
        }

        // A ready url turns this into a switch login that sends the url as the service ticket.
        // Otherwise forceLogin sets auto_login. A plain target sends only the source name and the
        // datagram.
        final Bundle bundle = new Bundle();
        bundle.putString("login_from", target.getName());
        bundle.putString("login_datagram", AegisHelper.getDatagram(context));
        if (target.isUrlReady()) {
            bundle.putBoolean("switch_login", true);
            bundle.putString("service_ticket", target.url);
        } else if (target.forceLogin) {
            bundle.putBoolean("auto_login", true);
        }


        BizLogBuilder.ofStat("btn_accountdlg").put("k1", target.getName()).commit();
        // The SDK's failure callback is reported to the app as a cancel. The event-report callback
        // is reported as a failure with its own code.
        AccountSdk2.login(bundle, new AccountListener() {
            @Override
            public void onLoginFailure(String s) {
                BizLogBuilder.ofStat("signincancel").put("k1", target.getName()).put("k2", s).commit();
                StatLogger.NgLog.debug("AccountAdapter### account login cancel");
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }

            @Override
            public void onLoginSuccess(final AccountInfo accountInfo) {
                // A null account from a successful SDK login is treated as a failure. It starts a
                // logout and reports code 100 with the UC login type name.
                if (accountInfo != null) {
                    // 登录成功后，刷新sid
                    currentAccount = accountInfo;
                    // The long user id is cast to int, which keeps only its low 32 bits. The
                    // nickname goes in the second argument, the same slot the status handler fills
                    // with getAvatarUrl.
                    syncManager.refreshSid((int) accountInfo.getUserId(), accountInfo.getNickname(), new AccountSyncManager.SidCallback() {
                        @Override
                        public void onSuccess() {
                            StatLogger.NgLog.debug("AccountAdapter### account login success"
                                    + " loginType:" + accountInfo.getLoginType()
                                    + " account:" + accountInfo.getToken()
                                    + " ucid:" + accountInfo.getUserId());
                            BizLogBuilder.ofStat("signinsuccess").put("k1", target.getName()).put("k2", accountInfo.getLoginType().typeName()).put("k3", String.valueOf(accountInfo.getUserId())).commit();
                            // The cached profile refresh and the sync task start before either
                            // listener hears about the login.
                            AccountAdapter.this.onLoginSuccess();

                            if (loginListener != null) {
                                loginListener.onLoginSucceed();
                            }
                            if (AccountAdapter.this.listener != null) {
                                AccountAdapter.this.listener.onLogin();
                            }


                            // Valid QQ or WeChat logins go straight to the phone check. Other
                            // valid logins first go through the profile prompt with tag "zc".
                            // Invalid logins get the phone check only when force-bind is
                            // configured, and otherwise nothing follows.
                            boolean isLoginForceBind = ForceBindConfig.isLoginForceBind();
                            if (accountInfo.isValid()) {
                                if (accountInfo.getLoginType() == AccountLoginType.QQ || accountInfo.getLoginType() == AccountLoginType.WECHAT) {
                                    queryProfile(new IResultListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            // queryProfile sets this flag to true only when the
                                            // profile has a non-empty mobile, so the bind-phone
                                            // page opens only for accounts without a phone.
                                            if (!bundle.getBoolean("key_is_bind_phone_result")) {
                                                queryLoginState(null);
                                            }
                                        }
                                    });
                                } else {
                                    requestWithTag(new IResultListener() {

                                        @Override
                                        public void onResult(Bundle bundle) {
                                            queryProfile(new IResultListener() {
                                                @Override
                                                public void onResult(Bundle bundle) {
                                                    if (!bundle.getBoolean("key_is_bind_phone_result")) {
                                                        queryLoginState(null);
                                                    }
                                                }
                                            });
                                        }
                                    },"zc");
                                }
                            } else if (isLoginForceBind) {
                                // 无效的登陆信息，需要强制绑定手机号
                                queryProfile(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                        if (!bundle.getBoolean("key_is_bind_phone_result")) {
                                            queryLoginState(null);
                                        }
                                    }
                                });
                            }



                        }

                        @Override
                        public void onError(String msg) {
                            // When the sid refresh fails, the SDK login is undone through a
                            // non-forced logout, and the failure is reported with code 101 and the
                            // UC login type name.
                            String error = ("refresh sid fail " + msg);
                            startAuthFlow(TargetName.create(error),null);
                            onLoginFailed(error, 101, AccountLoginType.UC.typeName(), loginListener, target.getName());
                        }
                    });
                } else {
                    startAuthFlow(TargetName.create("loinInfo is null"),null);
                    onLoginFailed("loinInfo is null", 100, AccountLoginType.UC.typeName(), loginListener, target.getName());
                }
            }

            @Override
            public void onEventReport(String loginType, String msg, int code) {
                // Every event report is logged and passed to the listener as a failure. Only code
                // 50051 without a ready url also forces a logout, which runs even when the SDK
                // says it is not logged in.
                onLoginFailed(msg, code, loginType, loginListener, target.getName());
                if (50051 == code) {
                    // sdk有缓存时，st过期的处理
                    if (!target.isUrlReady()) {
                        doLogout(TargetName.create("sdk_st_expired"),null, true);
                    }
                }
            }
        });
    }

    /**
     * One stat event, one debug log and at most one listener call per failure. The listener
     * receives the type, code and message in that order.
     */
    private void onLoginFailed(String msg, int code, String loginType, LoginListener loginListener, String loginFrom) {
        BizLogBuilder.ofStat("signinfail").put("k1", loginFrom).put("k2", loginType).put("k3", code).put("k4", msg).commit();
        StatLogger.NgLog.debug("AccountAdapter### account login fail loginType: %s, errorCode: %d, errorMsg: %s", loginType, code, msg);
        if (loginListener != null) {
            loginListener.onLoginFailed(loginType, code, msg);
        }
    }

    /**
     * Nothing is shown unless the top activity is MainActivity. In the LoginCallback, onStart is
     * handled as success, onFailure as failure and onSuccess as cancel, as the logs here record.
     */
    private void showSetUserNamePage() {
        LoginParams loginParams = new LoginParams("p_update_user_dialog").setForceLogin(true);
        StatLogger.NgLog.debug("AccountPage### Show set user name page");
        BizLogBuilder.ofStat("account_update_user_info").put("k2", getUcid()).commit();
        Activity activity = Framework.getInstance().getNavigator().getTopActivity();
        if (activity instanceof MainActivity) {
            AccountSdk2.startAuthorize(activity, loginParams, new LoginCallback() {
                @Override
                public void onStart(LoginParams loginParams) {
                    StatLogger.NgLog.debug("AccountPage### set user name success");
                    BizLogBuilder.ofStat("account_update_user_info_success").put("k2", getUcid()).commit();
                    // 设置用户名成功时，再次尝试手机绑定
                    queryProfile(new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (!bundle.getBoolean("key_is_bind_phone_result")) {
                                queryLoginState(null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(LoginParams loginParams, int errorCode, String arg2) {
                    StatLogger.NgLog.debug("AccountPage### set user name fail, errorCode: %d, errorMsg: %s", errorCode, arg2);
                    BizLogBuilder.ofStat("account_update_user_info_fail").put("k2", getUcid()).put("k3", errorCode).put("k4", arg2).commit();
                }

                @Override
                public void onSuccess(LoginParams loginParams) {
                    StatLogger.NgLog.debug("AccountPage### set user name cancel");
                    BizLogBuilder.ofStat("account_update_user_info_cancel").put("k2", getUcid()).commit();
                    // 取消设置用户信息的情况下，也需要记录用户的默认昵称
                    syncDefaultNickNamePref();
                }
            });
        }
    }

    /**
     * 同步默认昵称信息
     */
    private void syncDefaultNickNamePref() {
        // Uses the cached profile when there is one. Otherwise it fetches one, caches it and
        // stores its default-nickname flag. A null profile stores true.
        if (userInfo == null) {
            AccountSdk2.getUserProfile(true, new NotifyCallback() {
                @Override
                public void onNotify(@Nullable UserInfo userInfo) {
                    if (userInfo != null) {
                        AccountAdapter.this.userInfo = userInfo;
                        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_is_user_default_nick_name", userInfo.defaultNickName);
                    } else {
                        GlobalContext.getInstance().getStorage().putBoolean("prefs_key_is_user_default_nick_name", true);
                    }
                }
            });
        } else {
            GlobalContext.getInstance().getStorage().putBoolean("prefs_key_is_user_default_nick_name", userInfo.defaultNickName);
        }
    }


    /**
     * Forcing login makes login() bypass its already-logged-in shortcut and send auto_login to the
     * SDK.
     */
    @Override
    public void init() {
        LoginTarget  target = LoginTarget.create("auto");
        target.forceLogin = true;
        login(target,null);
    }

    /**
     * Always a non-forced logout, so it does nothing and calls neither callback when the SDK is
     * not logged in.
     */
    @Override
    public void startAuthFlow(TargetName targetName,ResultCallback2 callback) {
        doLogout(targetName,callback, false);
    }

    /**
     * With force false, the method returns when the SDK reports no login. currentAccount is
     * cleared before the SDK call, so it stays cleared even if the logout then fails. The logged
     * uid is "0" when the SDK has no login info.
     */
    private void doLogout(final TargetName target, final ResultCallback2 callback, boolean force) {
        if (!AccountSdk2.isLoggedIn() && !force) {
            return;
        }
        currentAccount = null;
        AccountInfo accountInfo = AccountSdk2.getLoginInfo();
        final String loggedUid;
        if (accountInfo == null) {
            loggedUid = "0";
        } else {
            loggedUid = String.valueOf(accountInfo.getUserId());
        }
        BizLogBuilder.ofStat("btn_account_logout").put("k1", target.getName()).put("k2", loggedUid).commit();
        AccountSdk2.logout(new ResultListener() {
            @Override
            public void onComplete() {
                // On completion, local state is cleared first, then the caller's callback runs,
                // then the state listener. On error, only the callback hears about it, and
                // userInfo and the sync session are left as they were.
                clearLoginState();
                BizLogBuilder.ofStat("account_logout_success").put("k1", target.getName()).put("k2", loggedUid).commit();
                if (callback != null) {
                    callback.onSuccess();
                }

                if (listener != null) {
                    listener.onLogout();
                }
            }

            @Override
            public void onError(String msg, int code) {
                BizLogBuilder.ofStat("account_logout_fail").put("k1", target.getName()).put("k2", loggedUid).put("k3", code).put("k4", msg).commit();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


    @Override
    public void loginSilently(final LoginTarget target, final LoginListener loginListener) {
        // The new login starts only from the logout success callback. When the SDK is not logged
        // in, doLogout returns before either callback, so no login follows and no toast is shown.
        startAuthFlow(TargetName.create("switchaccount"), new ResultCallback2() {
            @Override
            public void onSuccess() {
                login(target, loginListener);
            }

            @Override
            public void onFailure() {
                ToastUtil.showToast(context, "切换账号失败，请重试。");
            }
        });
    }

    @Override
    public void queryLoginState(IResultListener resultListener) {
        // Whether the bind-phone page is forced comes from the force-bind configuration at the
        // time of the call.
        requestWithForce(resultListener,ForceBindConfig.isLoginForceBind());
    }


    /**
     * Opens the bind-phone page through the SDK using the stored context. The
     * key_bind_phone_result flag is true only from onStart; failure and cancel both give false.
     */
    @Override
    public void requestWithForce(final IResultListener resultListener,boolean isForce) {
        LoginParams loginParams = new LoginParams("p_bd_phone")
                .setForceLogin(isForce).setTitle("绑定手机");
        final Bundle result = new Bundle();
        StatLogger.NgLog.debug("AccountPage### Show bind phone page");
        BizLogBuilder.ofStat("account_bind_phone").put("k2", getUcid()).commit();
        AccountSdk2.startAuthorize(context, loginParams, new LoginCallback() {
            @Override
            public void onStart(LoginParams loginParams) {
                StatLogger.NgLog.debug("AccountPage### bind phone success");
                BizLogBuilder.ofStat("account_bind_phone_success").put("k2", getUcid()).commit();
                result.putBoolean("key_bind_phone_result", true);
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onFailure(LoginParams loginParams, int errorCode, String arg2) {
                StatLogger.NgLog.debug("AccountPage### bind phone fail");
                BizLogBuilder.ofStat("account_bind_phone_fail").put("k2", getUcid()).put("k3", errorCode).put("k4", arg2).commit();
                result.putBoolean("key_bind_phone_result", false);
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onSuccess(LoginParams loginParams) {
                StatLogger.NgLog.debug("AccountPage### bind phone cancel");
                BizLogBuilder.ofStat("account_bind_phone_cancel").put("k2", getUcid()).commit();
                result.putBoolean("key_bind_phone_result", false);
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });
    }

    /**
     * Returns null when the SDK has no valid session. Otherwise it uses live login info in the
     * main process and cached login info in other processes.
     */
    private AccountInfo resolveAccountInfo() {
        AccountInfo accountInfo;
        if (!AccountSdk2.hasValidSession()) {
            return null;
        }
        if (IPCProcessState.getInstance().isMainProcess()) {
            accountInfo = AccountSdk2.getLoginInfo();
        } else {
            accountInfo = AccountSdk2.getCachedLoginInfo();
        }
        return accountInfo;
    }



    /**
     * Reports false without showing any page when there is no login, the account is invalid, or
     * the login type is QQ or WeChat. In every other case it opens the update-user page and
     * reports true only from onStart.
     */
    @Override
    public void queryBindStatus(final IResultListener resultListener) {
        if (resultListener == null) {
            return;
        }
        final Bundle result = new Bundle();
        AccountInfo accountInfo = resolveAccountInfo();
        if (accountInfo == null) { // 未登录
            result.putBoolean("key_show_profile_result", false);
            resultListener.onResult(result);
        } else {
            // 账号信息无效时不做绑定
            if (!accountInfo.isValid()) {
                result.putBoolean("key_show_profile_result", false);
                resultListener.onResult(result);
                return;
            }

            // QQ、微信登录的不给出
            if (accountInfo.getLoginType() == AccountLoginType.QQ || accountInfo.getLoginType() == AccountLoginType.WECHAT) {
                result.putBoolean("key_show_profile_result", false);
                resultListener.onResult(result);
                return;
            }

            LoginParams loginParams = new LoginParams("p_update_user").setForceLogin(true);
            BizLogBuilder.ofStat("account_update_user_info").put("k2", getUcid()).commit();
            AccountSdk2.startAuthorize(context, loginParams, new LoginCallback() {
                @Override
                public void onStart(LoginParams loginParams) {
                    BizLogBuilder.ofStat("account_update_user_info_success").put("k2", getUcid()).commit();
                    result.putBoolean("key_show_profile_result", true);
                    resultListener.onResult(result);
                }

                @Override
                public void onFailure(LoginParams loginParams, int errorCode, String arg2) {
                    BizLogBuilder.ofStat("account_update_user_info_fail").put("k2", getUcid()).put("k3", errorCode).put("k4", arg2).commit();
                    result.putBoolean("key_show_profile_result", false);
                    resultListener.onResult(result);
                }

                @Override
                public void onSuccess(LoginParams loginParams) {
                    // A cancel still records the default-nickname flag before reporting false.
                    BizLogBuilder.ofStat("account_update_user_info_cancel").put("k2", getUcid()).commit();
                    // 取消的情况下，也需要记录用户的默认昵称
                    syncDefaultNickNamePref();

                    result.putBoolean("key_show_profile_result", false);
                    resultListener.onResult(result);
                }
            });

        }
    }


    /**
     * Tag "zc" selects scene "reg" and any other tag selects "ugc". The profile page opens only
     * when the SDK says info must be set and the suggested nickname should be used, and the top
     * activity is MainActivity. That branch with another top activity calls resultListener with
     * nothing.
     */
    @Override
    public void requestWithTag(final IResultListener resultListener,final String tag) {
        if (resultListener == null) {
            return;
        }
        final Bundle result = new Bundle();
        if (currentAccount == null) { // 未登录
            result.putBoolean("key_show_profile_result", false);
            resultListener.onResult(result);
        } else {
            final String scene = "zc".equals(tag) ? "reg" : "ugc";
            AccountSdk2.requestVerifyCode(scene, true, new UserProfileModel.NeedSetInfoCallback() {
                @Override
                public void onNeedSetInfo(NeedSetInfo needSetInfo) {
                    if (needSetInfo != null && needSetInfo.needSetInfo && needSetInfo.useSuggestNickName) {
                        LoginParams loginParams = new LoginParams("p_update_user_dialog").setScene(tag).setForceLogin(false);
                        loginParams.putExtra("scene", scene);
                        BizLogBuilder.ofStat("account_update_user_info").put("k2", getUcid()).commit();
                        Activity currentActivity = Framework.getInstance().getNavigator().getTopActivity();
                        if (currentActivity instanceof MainActivity) {
                            AccountUiLauncher.showUserProfile(((MainActivity) currentActivity).getSupportFragmentManager(), UserProfileFragment.class, loginParams, new LoginCallback() {
                                @Override
                                public void onStart(LoginParams loginParams) {
                                    BizLogBuilder.ofStat("account_update_user_info_success").put("k2", getUcid()).commit();
                                    // The result is marked true before the profile fetch, and it
                                    // is delivered even when the fetched profile is null.
                                    result.putBoolean("key_show_profile_result", true);
                                    // 获取一下用户信息呗
                                    AccountSdk2.getUserProfile(false, new NotifyCallback() {
                                        @Override
                                        public void onNotify(@Nullable UserInfo userInfo) {
                                            if (userInfo != null) {
                                                if (!TextUtils.isEmpty(userInfo.nickName)) {
                                                    // Empty nickname or avatar values leave
                                                    // UserInfoManager unchanged. The change notification
                                                    // is sent whenever a profile comes back.
                                                    UserInfoManager.getInstance().setNickName(userInfo.nickName);
                                                }
                                                if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                                                    UserInfoManager.getInstance().setAvatarUrl(userInfo.avatarUrl);
                                                }
                                                Framework.getInstance().getNavigator().sendNotification(Notification2.create("user_center_user_info_change"));
                                            }
                                            resultListener.onResult(result);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(LoginParams loginParams, int errorCode, String arg2) {
                                    BizLogBuilder.ofStat("account_update_user_info_fail").put("k2", getUcid()).put("k3", errorCode).put("k4", arg2).commit();
                                    result.putBoolean("key_show_profile_result", false);
                                    resultListener.onResult(result);
                                }

                                @Override
                                public void onSuccess(LoginParams loginParams) {
                                    BizLogBuilder.ofStat("account_update_user_info_cancel").put("k2", getUcid()).commit();
                                    // 取消填写用户信息的情况下，也需要同步一下用户的默认昵称
                                    syncDefaultNickNamePref();

                                    result.putBoolean("key_show_profile_result", false);
                                    resultListener.onResult(result);
                                }
                            });
                        }
                    } else {
                        result.putBoolean("key_show_profile_result", false);
                        resultListener.onResult(result);
                    }
                }
            });

        }
    }


    /**
     * Reports whether the fetched profile has a non-empty mobile and caches that profile. A null
     * profile reports false and leaves the old cache in place.
     */
    @Override
    public void queryProfile(final IResultListener resultListener) {
        if (resultListener == null) {
            return;
        }
        AccountSdk2.getUserProfile(true, new NotifyCallback() {
            @Override
            public void onNotify(UserInfo userInfo) {
                boolean result = false;
                if (userInfo != null) {
                    result = !TextUtils.isEmpty(userInfo.mobile);
                    AccountAdapter.this.userInfo = userInfo;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_bind_phone_result", result);
                resultListener.onResult(bundle);
            }
        });
    }




    /**
     * Returns the nickname from the login info, not a url. It returns an empty string when there
     * is no valid session or no info, and the info source depends on the process as in
     * resolveAccountInfo.
     */
    @Override
    public String getAvatarUrl() {
        if (!AccountSdk2.hasValidSession()) {
            return "";
        }
        AccountInfo info;
        if(IPCProcessState.getInstance().isMainProcess()){
            info = AccountSdk2.getLoginInfo();
        } else {
            info = AccountSdk2.getCachedLoginInfo();
        }

        if (info != null) {
            return info.getNickname();
        }
        return "";
    }

    /**
     * Returns an empty string until initialize has created the sync manager; after that it returns
     * the manager's ast value.
     */
    @Override
    public String getTicket() {
        if (syncManager == null) {
            return "";
        }
        return syncManager.getAst();
    }

    @Override
    public String getSid() {
        if(syncManager == null) {
            return "";
        }
        return syncManager.getSid();
    }

    /**
     * Reads only the cached profile, so the result is empty until a profile query or refresh has
     * stored one.
     */
    @Override
    public String getNickname() {
        if (userInfo != null) {
            return userInfo.nickName;
        }
        return "";
    }

    @Override
    public String getPhone() {
        if (userInfo != null) {
            return userInfo.mobile;
        }
        return "";
    }

    /**
     * Returns the login info's token, with the same session check, process-based source and empty
     * fallback as getAvatarUrl.
     */
    @Override
    public String getAccountName() {
        if (!AccountSdk2.hasValidSession()) {
            return "";
        }
        AccountInfo info;
        if(IPCProcessState.getInstance().isMainProcess()){
            info = AccountSdk2.getLoginInfo();
        } else {
            info = AccountSdk2.getCachedLoginInfo();
        }

        if (info != null) {
            return info.getToken();
        }
        return "";
    }

    /**
     * Returns 0 without a session or login info. The long user id is cast to int, which keeps only
     * its low 32 bits.
     */
    @Override
    public int getUcid() {
        if (!AccountSdk2.hasValidSession()) {
            return 0;
        }
        AccountInfo info;
        if(IPCProcessState.getInstance().isMainProcess()){
            info = AccountSdk2.getLoginInfo();
        } else {
            info = AccountSdk2.getCachedLoginInfo();
        }

        if (info != null) {
            return (int) info.getUserId();
        }
        return 0;
    }


    @Override
    public boolean isLoggedIn() {
        // Checking the valid session first keeps isLoggedIn from being asked of an SDK that has no
        // session.
        return AccountSdk2.hasValidSession() && AccountSdk2.isLoggedIn();
    }

    @Override
    public void queryPhoneBind(final IResultListener listener) {
        if (listener == null) {
            return;
        }
        // A non-empty nickname from getAvatarUrl is used as the sign of a login; without one, the
        // listener gets an empty bundle and no request is made.
        String avatarUrl = getAvatarUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            listener.onResult(Bundle.EMPTY);
            return;
        }
        NGRequest request = new NGRequest("api/acount_server.account.getServiceTicketVcode?ver=1.0.0");
        request.setStrategy(0);
        request.setHost(NGHost.SYSTEM_SERVICE);
        request.put("serviceTicket", AccountManager.getInstance().getServiceTicket());
        // The listener receives a bundle holding stVcode only for a non-null response. A null
        // response and a network failure both give an empty bundle.
        NGNetwork.getInstance().asyncCall(request, new DataCallback<VerifyCode>() {
            @Override
            public void onSuccess(VerifyCode verifyCode) {
                if (verifyCode == null) {
                    listener.onResult(Bundle.EMPTY);
                } else {
                    Bundle bundle = new BundleBuilder().putString("stVcode", verifyCode.getStVcode()).getBundle();
                    listener.onResult(bundle);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                listener.onResult(Bundle.EMPTY);
            }
        });
    }

    /**
     * Does not call the SDK logout; it only refreshes the sid with the current ucid and nickname
     * and passes no callback. It does nothing before initialize.
     */
    @Override
    public void logout() {
        if (syncManager == null) {
            return;
        }
        syncManager.refreshSid(getUcid(), getAvatarUrl(), null);
    }

    @Override
    public boolean needRefresh() {
        // Returns false until initialize has created the sync manager.
        return syncManager != null && syncManager.needRefresh();
    }

    @Override
    public void refresh() {
        if (syncManager != null) {
            syncManager.refreshSid(getUcid(), getAvatarUrl(), null);
        }
    }

    /**
     * The cached profile is dropped even when there is no sync manager. When there is one, its
     * task is stopped before its session is cleared.
     */
    private void clearLoginState() {
        userInfo = null;
        if (syncManager == null) {
            return;
        }
        syncManager.sendStopTask();
        syncManager.clearSession();
    }


    /**
     * The profile refresh runs asynchronously, so the sync task may start before the new profile
     * has been cached.
     */
    private void onLoginSuccess() {
        // 去更新下用户的基本信息
        refreshUserInfo();

        if (syncManager == null) {
            return;
        }
        syncManager.sendStartTask(getUcid(), getAvatarUrl());
    }


    private void refreshUserInfo() {
        AccountSdk2.getUserProfile(true, new NotifyCallback() {
            @Override
            public void onNotify(UserInfo userInfo) {
                // A null profile leaves the previously cached profile in place.
                if (userInfo != null) {
                    AccountAdapter.this.userInfo = userInfo;
                }
            }
        });
    }

    /**
     * Forwards only avatar updates, as onSessionRefresh, and nickname updates, as
     * onNicknameChanged, to the state listener. Every other state is only logged.
     */
    private cn.brivovia.accountsdk.app.callback.AccountStateObserver accountStateListener = new cn.brivovia.accountsdk.app.callback.AccountStateObserver() {

        @Override
        public void onAccountStateChanged(AccountStates accountStates, @Nullable AccountInfo accountInfo) {
            String msg = "AccountAdapter### account state change sdk:" + accountStates;
            if (accountInfo != null) {
                msg += " ucid:" + accountInfo.getUserId() + " account:" + accountInfo.getToken();
            }
            StatLogger.NgLog.debug(msg);
            switch (accountStates) {
                case UserAvatarUpdate:
                    if (listener != null) {
                        listener.onSessionRefresh();
                    }
                    break;
                case UserNicknameUpdate:
                    if (listener != null) {
                        listener.onNicknameChanged();
                    }
                    break;
            }
        }
    };

}
