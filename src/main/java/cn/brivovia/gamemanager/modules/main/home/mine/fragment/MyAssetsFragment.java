/*
 * Shows the user's assets screen. On setup it fetches a point balance and then a voucher count,
 * one after the other, and writes both into text views. Separately it fetches a list of entry rows
 * and inflates them into a container. Taps on the point, voucher, gift, prize and redeem areas go
 * through runWhenLoggedIn, which runs the action at once or after a successful login. The fetched
 * point and voucher data live in fields shared by the callbacks, updateAccountViews and
 * openCouponPage. A config integer controls both the redeem entry and the account sync done on
 * each resume.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserCouponInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserUPointInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 我的资产
 */
public class MyAssetsFragment extends BaseBizRootViewFragment implements View.OnClickListener, NotificationListener {

    /**
     * Read on every resume. When true it is cleared and the voucher area is clicked in code, so
     * that click fires once per setting.
     */
    private boolean pendingCouponClick;

    private ToolBar toolBar;
    private TextView uPointView;
    private TextView couponView;

    private View uPointContainer, couponContainer;
    private View redeemContainer;
    private TextView redeemText;
    private LinearLayout itemsContainer;

    /**
     * Hold the latest successful responses. They are null until one arrives, and a failed request
     * leaves the previous value in place.
     */
    private UserUPointInfo uPointInfo;
    private UserCouponInfo couponInfo;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's XML layout params are not
        // applied from a container here.
        return inflater.inflate(MainResources.LayoutRes.fragment_my_assets, null);
    }

    @Override
    public void initViews() {
        // The order matters: bindViews assigns the containers that bindClickListeners reads, and
        // updateAccountViews writes into views that bindViews finds.
        initToolBar();
        bindViews();
        bindClickListeners();
        // When logged out, no account request is made and the text is simply cleared. When logged
        // in, the request chain itself ends in updateAccountViews.
        if (AccountFacade.getService().isLoggedIn()) {
            loadUPointInfo();
        } else {
            updateAccountViews();
        }
        // The entry list loads whatever the login state. Rows that need login ask for it only when
        // tapped.
        loadTreasureItems();
    }

    private void initToolBar() {
        toolBar = findView(MainResources.IdRes.tool_bar);
        toolBar.showDownloadAndMessage("我的资产", null);
    }

    /**
     * The voucher request starts only after the point request finishes, on success or failure.
     * Each call therefore ends in exactly one updateAccountViews, after both responses.
     */
    private void loadUPointInfo() {
        NGRequest.create()
                .setApiName("api/user.account.getUpointInfo")
                .execute(new DataCallback<UserUPointInfo>() {
                    @Override
                    public void onSuccess(UserUPointInfo data) {
                        uPointInfo = data;
                        loadCoupon();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        NgLog.warn("MyAssetsFragment getUpointInfo error " + errorCode + " " + errorMessage);
                        loadCoupon();
                    }

                    // Both point branches share this helper, so a failed point lookup still
                    // refreshes the voucher count.
                    private void loadCoupon() {
                        NGRequest.create()
                                .setApiName("api/user.account.getVoucherInfo")
                                .execute(new DataCallback<UserCouponInfo>() {
                                    @Override
                                    public void onSuccess(UserCouponInfo data) {
                                        couponInfo = data;
                                        updateAccountViews();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        NgLog.warn("MyAssetsFragment getVoucherInfo error " + errorCode + " " + errorMessage);
                                        updateAccountViews();
                                    }
                                });
                    }
                });
    }

    private void bindViews() {
        itemsContainer = findView(MainResources.IdRes.ll_items_container);

        uPointView = findRootView(MainResources.IdRes.user_u_point);
        couponView = findRootView(MainResources.IdRes.user_coupon);

        uPointContainer = findRootView(MainResources.IdRes.user_u_point_container);
        couponContainer = findRootView(MainResources.IdRes.user_coupon_container);
        redeemContainer = findRootView(MainResources.IdRes.llyt_account_redeem);
        redeemText = findRootView(MainResources.IdRes.tv_account_redeem);
        // The redeem entry is shown and clickable only when the config value is 1. For any other
        // value it is hidden and gets no listener, so onClick's redeem branch can only be reached
        // when it is enabled.
        if (ConfigManager.getInstance().getInt("account_value_switch") == 1) {
            redeemContainer.setVisibility(View.VISIBLE);
            redeemContainer.setOnClickListener(this);
        } else {
            redeemContainer.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        // All five tappable areas send their clicks to this fragment's onClick, which tells them
        // apart by view id.
        uPointContainer.setOnClickListener(this);
        couponContainer.setOnClickListener(this);
        findRootView(MainResources.IdRes.user_info_gift).setOnClickListener(this);
        findRootView(MainResources.IdRes.user_info_collect).setOnClickListener(this);
    }

    /**
     * When logged in, an empty or "0" point string shows as blank, and "120" shows as "120". If no
     * point info has arrived, the point text is left as it was. The voucher count shows 0 as blank
     * and 3 as "3". A negative count, or no voucher info at all, shows a fallback string resource.
     * When logged out, both texts are cleared.
     */
    private void updateAccountViews() {
        boolean isLogin = AccountFacade.getService().isLoggedIn();
        if (isLogin) {
            if (uPointInfo != null) {
                uPointView.setText(!TextUtils.isEmpty(uPointInfo.upoint) && !"0".equals(uPointInfo.upoint)
                        ? uPointInfo.upoint : "");
            }
            if (couponInfo != null && couponInfo.voucherCount >= 0) {
                couponView.setText(couponInfo.voucherCount == 0 ? "" : String.valueOf(couponInfo.voucherCount));
            } else {
                couponView.setText(getString(MainResources.StringRes.user_center_look_coupon));
            }
        } else {
            couponView.setText(null);
            uPointView.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch wraps its page opening in runWhenLoggedIn. The two strings passed with it
        // are stat position and page values.
        int id = v.getId();
        if (id == MainResources.IdRes.user_u_point_container) {
            runWhenLoggedIn(new LoginAction() {
                @Override
                public void execute() {
                    // This starts a fresh point and voucher reload before opening the point
                    // center. Opening the center does not wait for that reload.
                    loadUPointInfo();
                    openUPointCenter();
                }
            }, true, "btn_paycenter", "grzx_all");
        } else if (id == MainResources.IdRes.user_coupon_container) {
            runWhenLoggedIn(new LoginAction() {
                @Override
                public void execute() {
                    // openCouponPage reads couponInfo as it is right now, because the reload
                    // started just above is asynchronous. If no voucher response has ever arrived,
                    // the tap opens nothing.
                    loadUPointInfo();
                    openCouponPage();
                }
            }, true, "btn_myvouchers", "grzx_all");
        } else if (id == MainResources.IdRes.user_info_gift) {
            runWhenLoggedIn(new LoginAction() {
                @Override
                public void execute() {
                    openGiftPage();
                }
            }, true, "btn_mygifts", "grzx_all");
        } else if (id == MainResources.IdRes.user_info_collect) {
            runWhenLoggedIn(new LoginAction() {
                @Override
                public void execute() {
                    openAwardPage();
                }
            }, true, "btn_myprize", "grzx_all");
        } else if (id == MainResources.IdRes.llyt_account_redeem) {
            runWhenLoggedIn(new LoginAction() {
                @Override
                public void execute() {
                    openAccountRedeem();
                }
            }, true, "btn_account_redeem", "grzx_all");
        }
    }

    private void openGiftPage() {
        PageType.GIFT.jumpTo(new BundleBuilder().put("tab_index", 3).build());
    }

    private void openCouponPage() {
        // This does nothing while no voucher response has been stored.
        if (couponInfo != null) {
            Navigation.navigate(couponInfo.voucherUrl, (Bundle) null);
        }
    }

    private void openUPointCenter() {
        // The dialog is shown before the request. It is dismissed on every path: success with a
        // URL, or any route into onFailure.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        NGRequest.create()
                .setApiName("/api/user.pay.upoint.getAutoLoginUrl")
                .put("type", "index")
                .execute(new DataCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        // Null data or an empty "uPointUrl" goes through onFailure. That dismisses
                        // the dialog and shows the same retry toast as a network failure.
                        if (data != null) {
                            String url = data.getString("uPointUrl");
                            if (!TextUtils.isEmpty(url)) {
                                loadingDialog.dismiss();
                                Navigation.navigate(url, (Bundle) null);
                                return;
                            }
                        }

                        this.onFailure("", "empty result");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        NgLog.warn("MyAssetsFragment getVoucherInfo error " + errorCode + " " + errorMessage);
                        loadingDialog.dismiss();
                        ToastUtil.showToast("出错啦, 请重试");
                    }
                });
    }

    private void openAwardPage() {
        // This follows the same pattern as openUPointCenter, but reads the page URL from the "url"
        // key.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        NGRequest.create()
                .setApiName("api/user.award.getPageInfo")
                .execute(new DataCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            String awardPageUrl = data.getString("url");
                            if (!TextUtils.isEmpty(awardPageUrl)) {
                                loadingDialog.dismiss();
                                Navigation.navigate(awardPageUrl, (Bundle) null);
                                return;
                            }
                        }

                        // An empty response goes through onFailure, so the dialog is closed and
                        // the toast is shown.
                        this.onFailure("", "empty result");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        NgLog.warn("MyAssetsFragment getVoucherInfo error " + errorCode + " " + errorMessage);
                        loadingDialog.dismiss();
                        ToastUtil.showToast("出错啦, 请重试");
                    }
                });
    }

    /**
     * If the user is logged in, the action runs right away on this thread. Otherwise a login
     * starts, and the action runs only when onLoginSucceed is called. A cancelled or failed login
     * does nothing, so the tapped action is dropped.
     */
    public void runWhenLoggedIn(final LoginAction action, boolean forceLogin, String statPosition, String statPage) {
        if (AccountFacade.getService().isLoggedIn()) {
            action.execute();
        } else {
            AccountFacade.getService().login(LoginTarget.create("bwx"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                        action.execute();
                }

                @Override
                public void onLoginCancel() {

                }

                @Override
                public void onLoginFailed(String accountName, int errorCode, String errMsg) {

                }
            });
        }
    }

    /**
     * Holds deferred work for runWhenLoggedIn, so the same code path serves users who are logged
     * in and those who log in first.
     */
    interface LoginAction {
        void execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before performClick, so a resume that happens during that click's flow
        // does not click again.
        if (this.pendingCouponClick) {
            this.pendingCouponClick = false;
            this.couponContainer.performClick();
        }

        // This runs on every resume, including the first one after initViews.
        syncAccountState();
    }

    private void openAccountRedeem() {
        // A missing or empty config URL makes the redeem tap a no-op.
        String redeemUrl = ConfigManager.getInstance().getString("account_redeem_url");
        if (!TextUtils.isEmpty(redeemUrl)) {
            Navigation.navigate(redeemUrl, (Bundle) null);
        }
    }

    private void loadTreasureItems() {
        // These are the field names asked for on each entry. They match the public fields of
        // MyTreasureExItem.
        JSONArray names = new JSONArray();
        names.add("name");
        names.add("icon");
        names.add("url");
        names.add("needLogin");
        names.add("stat");
        NGRequest.create()
                .setApiName("api/op.collection.freelist.getByIdV2")
                .put("freeListId", 1299)
                .put("names", names)
                .execute(new DataCallback<PageResult<MyTreasureExItem>>() {
                    @Override
                    public void onSuccess(PageResult<MyTreasureExItem> data) {
                        // A null page or an empty list leaves the container as it was.
                        if (data == null) {
                            return;
                        }

                        List<MyTreasureExItem> list = data.getList();
                        if (list == null || list.size() <= 0) {
                            return;
                        }

                        final LayoutInflater inflater = LayoutInflater.from(getContext());
                        // Each non-null item becomes one row, in list order, and null entries are
                        // skipped. Rows are inflated with attachToRoot false and then added
                        // explicitly. They are appended to the container, so existing children
                        // stay.
                        for (int i = 0; i < list.size(); i++) {
                            final MyTreasureExItem item = list.get(i);
                            if (item != null) {
                                View row = inflater.inflate(MainResources.LayoutRes.layout_my_treasure_ex_item, itemsContainer, false);
                                ImageView icon = row.findViewById(MainResources.IdRes.iv_icon);
                                TextView name = row.findViewById(MainResources.IdRes.tv_name);
                                ImageLoader.display(icon, item.icon);
                                name.setText(item.name);
                                itemsContainer.addView(row);

                                // The listener captures this iteration's final item, so each row
                                // opens its own URL.
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty URL makes the row tap a no-op. Otherwise
                                        // needLogin decides whether navigation waits for a login.
                                        if (!TextUtils.isEmpty(item.url)) {
                                            if (item.needLogin()) {
                                                runWhenLoggedIn(new LoginAction() {
                                                    @Override
                                                    public void execute() {
                                                        Navigation.navigate(item.url, (Bundle) null);
                                                    }
                                                }, false, "", "");
                                            } else {
                                                Navigation.navigate(item.url, (Bundle) null);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        NgLog.warn("MyAssetsFragment MyTreasureExItemsTask error " + errorCode + " " + errorMessage);
                    }
                });
    }

    private void syncAccountState() {
        // The account is synced only when the config value is 1 and the user is logged in. In
        // every other case this returns without a call.
        if (ConfigManager.getInstance().getInt("account_value_switch") != 1) {
            return;
        }

        boolean isLogin = AccountFacade.getService().isLoggedIn();
        if (isLogin) {
            AccountFacade.getService().syncAccount();
        }
    }

    @Keep
    public static class MyTreasureExItem {
        public String icon;
        public String name;
        public String url;
        public int needLogin;
        public String stat;

        /**
         * Any positive value means login is required: 1 gives true, while 0 or a negative value
         * gives false.
         */
        public boolean needLogin() {
            return needLogin > 0;
        }
    }

}
