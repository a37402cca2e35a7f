/*
 * Shows a treasure box page with a U-point balance, a coupon count and entries for gifts, prizes
 * and account redeem. When logged in, inflating the view requests combined user-center info, and
 * refreshTreasureView renders the held uPointInfo and couponInfo. Every click goes through
 * runAfterLogin, which runs a ClickAction at once when logged in or hands it to a login callback
 * otherwise. The prize page URL comes from a Request typed 50061, handled by the RequestListener2
 * methods. onResume replays a pending coupon click and, when account_value_switch is 1, fetches
 * the ransom order count.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.mygame.request.UserCenterCombineRequest;
import cn.brivovia.gamemanager.home.index.model.RansomOrderCountCallback;
import cn.brivovia.gamemanager.home.index.model.UnusedIndexModel;
import cn.brivovia.gamemanager.home.usercenter.fragment.UPointReChargePage;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCouponInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserUPointInfo;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder.CountRequest;
import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.service.sdkplayerrecycle.recycle.RecycleServiceProvider;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;

import elritia.wk.R;

import org.json.JSONObject;

public class MyTreasureFragment extends BizSubFragmentWraper implements View.OnClickListener, NotifyListener, RequestManager.RequestListener2 {

    private View uPointContainer;
    private View couponContainer;
    private View accountRedeemContainer;
    private TextView uPointView;
    private TextView couponCountView;
    TextView accountRedeemView;
    /**
     * refreshTreasureView reads both fields. A null uPointInfo leaves the U-point text as is, and
     * a null couponInfo shows the look-coupon hint.
     */
    UserUPointInfo uPointInfo;
    UserCouponInfo couponInfo;
    /**
     * One-shot flag taken from the extras and consumed on the next onResume.
     */
    private boolean autoClickCoupon;
    /**
     * Shown while the prize request runs and dismissed in both the success and error callbacks.
     */
    LoadingDialog loadingDialog4;

    /**
     * 打开U点充值页
     */
    static void openRechargePage(MyTreasureFragment fragment) {
        // Exceptions from opening the page are logged, not rethrown. The stat is recorded only
        // after startFragment returns.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("upoint_params", "index");
            fragment.startFragment(UPointReChargePage.class, bundle);
            StatManager.getInstance().recordArgs("btn_paycenter", "grzx_all");
        } catch (Exception e) {
            StatLogger.logError("UserInfo#UserInfo onClick user_u_point cause exception: " + e.toString());
        }
    }

    /**
     * 打开代金券页
     */
    static void openCoupons(MyTreasureFragment fragment) {
        // Does nothing when no coupon info has been held.
        if (fragment.couponInfo != null) {
            AppUtil.navigate("browser", null, fragment.couponInfo.redirectUrl);
            StatManager.getInstance().recordArgs("btn_myvouchers", "grzx_all");
        }
    }

    /**
     * 请求奖品页地址，结果在 onRequestFinished 中处理
     */
    static void requestPrizePage(MyTreasureFragment fragment) {
        // The dialog is shown before the request starts, because both listener methods dismiss it.
        KeyboardUtils.showDialog(fragment.loadingDialog4);
        NetworkRequestManager requestManager = NetworkRequestManager.getInstance();
        // The type 50061 is what onRequestFinished and onRequestError switch on.
        Request request = new Request(50061);
        request.setRequestPath("/api/user.award.getPageInfo");
        requestManager.execute(request, fragment);
    }

    /**
     * 打开动态配置中的账号回收地址
     */
    static void openAccountRedeem(MyTreasureFragment fragment) {
        String url = DynamicConfig.getInstance().getStringValue("account_redeem_url");
        // An empty or null URL does nothing and records no stat.
        if (!TextUtils.isEmpty(url)) {
            UrlJumper.jump(url, null);
            StatManager.getInstance().recordArgs("goto_account_redeem", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(2);
        // getExtras must not return null here.
        autoClickCoupon = getExtras().getBoolean("auto_click_coupon");
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_my_treasure);
        loadingDialog4 = KeyboardUtils.createLoadingDialog(getActivity(), app.getResources().getString(R.string.wait_check_post));

        uPointView = (TextView) findRootViewById(R.id.user_u_point);
        couponCountView = (TextView) findRootViewById(R.id.user_coupon);

        uPointContainer = findRootViewById(R.id.user_u_point_container);
        couponContainer = findRootViewById(R.id.user_coupon_container);
        accountRedeemContainer = findRootViewById(R.id.llyt_account_redeem);
        accountRedeemView = (TextView) findRootViewById(R.id.tv_account_redeem);

        final DynamicConfigCenter instance = DynamicConfig.getInstance();
        // Only the value 1 shows the redeem entry and wires its click. Any other value hides it,
        // so its click case is never reached.
        final long anInt = instance.getIntValue("account_value_switch");
        if (anInt == 1) {
            accountRedeemContainer.setVisibility(View.VISIBLE);
            accountRedeemContainer.setOnClickListener(this);
        } else {
            accountRedeemContainer.setVisibility(View.GONE);
        }

        uPointContainer.setOnClickListener(this);
        couponContainer.setOnClickListener(this);
        findRootViewById(R.id.user_info_gift).setOnClickListener(this);
        findRootViewById(R.id.user_info_collect).setOnClickListener(this);

        // Logged-in users get a request with no callback. Otherwise the texts are cleared.
        if (AccountManagerProvider.getInstance().isLogin()) {
            requestTreasureInfo(null);
        } else {
            refreshTreasureView();
        }
    }

    /**
     * Static bridge that lets helper classes reach the private overload.
     */
    static void requestTreasureInfo(MyTreasureFragment fragment, InfoCallback callback) {
        fragment.requestTreasureInfo(callback);
    }

    private void requestTreasureInfo(final InfoCallback callback) {
        // The listener receives this fragment and the possibly null callback.
        NetworkRequestManager.getInstance().execute(new UserCenterCombineRequest(), new TreasureRequestListener(this, callback));
    }

    @Override
    protected final void setViewState2(ToolBarView toolBar) {
        toolBar.setTitle(app.getResources().getString(R.string.treasure_box));
        toolBar.setWhiteStyle();
    }

    final void refreshTreasureView() {
        if (AccountManagerProvider.getInstance().isLogin()) {
            if (uPointInfo != null) {
                // Empty or "0" shows blank. For example, "0" gives "" and "35" gives "35".
                uPointView.setText((TextUtils.isEmpty(uPointInfo.uPoint)) || uPointInfo.uPoint.equals("0") ? "" : uPointInfo.uPoint);
            }
            // A negative count or missing info shows the hint text. A count of 0 shows blank, and
            // 3 shows "3".
            if (couponInfo != null && couponInfo.count >= 0) {
                couponCountView.setText(couponInfo.count == 0 ? "" : String.valueOf(couponInfo.count));
            } else {
                couponCountView.setText(app.getString(R.string.user_center_look_coupon));
            }
        } else {
            // When logged out, both texts are cleared.
            couponCountView.setText(null);
            uPointView.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each view maps to its own ClickAction, which runs behind the login gate. super.onClick
        // still runs after the switch.
        switch (v.getId()) {
            case R.id.llyt_account_redeem:
                runAfterLogin(new TreasureCountRefreshCallback(this), true, "btn_account_redeem", "grzx_all");
                break;
            case R.id.user_info_gift:
                runAfterLogin(new TreasureUPointRefreshCallback(this), true, "btn_mygifts", "grzx_all");
                break;
            case R.id.user_info_collect:
                runAfterLogin(new TreasureCouponRefreshCallback(this), true, "btn_myprize", "grzx_all");
                break;
            case R.id.user_coupon_container:
                runAfterLogin(new TreasureLoadingShowCallback(this), true, "btn_myvouchers", "grzx_all");
                break;
            case R.id.user_u_point_container:
                runAfterLogin(new TreasureReloadCallback(this), true, "btn_paycenter", "grzx_all");
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only type 50061 is handled. A null resultData dismisses the dialog but opens nothing.
        switch (request.getRequestType()) {
            case 50061:
                KeyboardUtils.dismissDialog(loadingDialog4);
                if (resultData != null) {
                    String url = resultData.getString("url");
                    Bundle extBundle = new Bundle();
                    extBundle.putString("url", url);
                    startFragment(ForumWebPageFragment.class, extBundle);
                    StatManager.getInstance().recordArgs("btn_myprize", "grzx_all");
                }
                break;
            default:
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int errorCode, int arg2, String desc) {
        // On failure the dialog is dismissed and an error toast is shown.
        switch (request.getRequestType()) {
            case 50061:
                KeyboardUtils.dismissDialog(loadingDialog4);
                DensityUtil.showToast(app.getString(R.string.txt_get_prize_info_fail), DensityUtil.ToastType.ERROR);
                break;
            default:
        }
    }

    /**
     * requestTreasureInfo accepts an instance of this, which may be null, and passes it to
     * TreasureRequestListener.
     */
    interface InfoCallback {
        void onInfoReady();
    }

    interface ClickAction {
        void execute();
    }

    private void runAfterLogin(final ClickAction action, boolean runIfLoggedIn, String act, String arg1) {
        // When not logged in, the stat records "n" as soon as login starts, not when it succeeds.
        // The action is handed to AccountLoginCallbackAdapter.
        if (AccountManagerProvider.getInstance().isLogin()) {
            action.execute();
            StatManager.getInstance().recordWithSub(act, arg1, "y");
        } else {
            AccountManagerProvider.getInstance().login(StatSource.create("bwx"), new AccountLoginCallbackAdapter(this, action));
            StatManager.getInstance().recordWithSub(act, arg1, "n");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the click so it fires once. performClick runs through onClick, so the
        // login gate still applies.
        if (autoClickCoupon) {
            autoClickCoupon = false;
            couponContainer.performClick();
        }
        // 查询当前用户的赎回订单数量
        final DynamicConfigCenter instance = DynamicConfig.getInstance();
        final long anInt = instance.getIntValue("account_value_switch");
        if (anInt == 1) {
            // Counting is done only for logged-in users, using their service ticket. The result
            // goes to RansomOrderCountCallback, whose callback runs on the UI thread.
            if (AccountManagerProvider.getInstance().isLogin()) {
                String st = AccountManagerProvider.getInstance().getServiceTicket();
                UnusedIndexModel model = new UnusedIndexModel();
                RansomCountListener listener = new RansomCountListener(this);
                RecycleServiceProvider provider = RecycleServiceProvider.INSTANCE;
                Integer ransomStatus = 0;
                Integer source = 1;
                CountRequest countRequest = new CountRequest();
                ((CountRequest.Data) countRequest.data).st = st;
                ((CountRequest.Data) countRequest.data).ransomStatus = ransomStatus;
                ((CountRequest.Data) countRequest.data).source = source;
                ((NGCall) provider.service.count(countRequest)).asynExecCallbackOnUI(new RansomOrderCountCallback(model, listener));
            }
        }
    }

    /**
     * 打开我的礼包页
     */
    static void openMyGifts(MyTreasureFragment fragment) {
        // tabIndex 4 is passed to the gift navigation. Any exception, including a JSONException
        // from put, is logged.
        try {
            JSONObject params = new JSONObject();
            params.put("tabIndex", 4);
            AppUtil.navigate("gift", params, (String) null);
            StatManager.getInstance().recordArgs("btn_mygifts", "grzx_all");
        } catch (Exception e) {
            StatLogger.logError("UserInfo#UserInfo onClick my_gift_lv cause exception: " + e.toString());
        }
    }
}
