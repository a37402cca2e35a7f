/*
 * Base screen that shows a public account's details and lets the user subscribe, unsubscribe and
 * switch message disturbance for it. onFirstTimeInitialize inflates the layout, binds the views
 * and then calls the subclass's loadData. initToolBar reads isSubscribed and isManager, and
 * syncDisturbState also dereferences info, so those fields must be set before either runs.
 * Subscription and disturbance changes go out as framework messages whose results arrive later,
 * and each callback checks isActive before updating the page. The ignoreCheckChange flag keeps
 * programmatic toggle updates apart from user changes, so only user changes reach the server.
 */
package cn.brivovia.im.biz.publicaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.MessageBox;
import cn.brivovia.library.uilib.adapter.title.model.MenuItemsHolder;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.TitlePopupManager;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

public abstract class BasePublicAccountInfoFragment extends IMSubFragmentWrapper implements CompoundButton.OnCheckedChangeListener, NotificationListener {
    /**
     * Value that referFrom is compared with in unsubscribe; when the two match, a successful
     * unsubscribe pops back to the ChatFragment instead of closing only this page.
     */
    public static final String referFromChatKey = "extra_args_stat_refer_from_chat_fragment";

    /**
     * Bundle keys that carry the account id and name to the history-message browser page.
     */
    public final String paIdKey = "paId";
    public final String paNameKey = "paName";
    /**
     * Receive type sent when the disturbance toggle is switched off; switching it on sends 2.
     */
    public final int receiveTypeOn = 1;
    protected final int receiveTypeOff = 3;

    protected ToggleButton disturbToggle;
    protected TextView nameView;
    protected TextView verifyView;
    protected TextView verifyTitleView;
    protected TextView introView;
    protected NGImageView logoView;
    protected ImageView indicatorView;
    protected View headLayout;
    protected View disturbLayout;
    protected View introLayout;
    protected View historyLayout;
    protected View verifyLayout;
    protected View platformMarkLayout;
    protected NGBorderButton bottomButton;
    protected SubToolBar toolBar;
    protected View scrollContainer;

    /**
     * Set to true around programmatic setChecked calls, so onCheckedChanged skips sending a server
     * update.
     */
    protected boolean ignoreCheckChange = false;
    protected boolean isSubscribed = false;
    protected boolean isManager;
    protected long publicAccountId = 0L;
    protected boolean hasLoaded;
    /**
     * Account details. onClick and setDisturbSetting return early while it is null, but
     * syncDisturbState and the menu callback read its fields directly.
     */
    protected PublicAccountInfo info;

    /**
     * Compared against referFromChatKey in unsubscribe to choose how far to pop back.
     */
    protected String referFrom;
    protected MessageBox confirmDialog;
    /**
     * Built lazily on the first more-click and cleared after a menu item is handled, so the next
     * click rebuilds it from the current menuItems.
     */
    private TitleMenuModel menuPopup;
    private MenuMore[] menuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews assigns the view fields that initToolBar, syncDisturbState and the result
        // callbacks use, so it has to run before loadData.
        setContentView(ImResourceIds.layout.im_public_account_info);

        bindViews();

        loadData();
    }

    abstract protected void loadData();

    private void bindViews() {
        scrollContainer = (View) getViewById(ImResourceIds.id.sv_container);
        headLayout = (View)  getViewById(ImResourceIds.id.layout_public_account_info_head);

        logoView = (NGImageView) getViewById(ImResourceIds.id.iv_public_account_logo);
        nameView = (TextView)  getViewById(ImResourceIds.id.tv_public_account_name);
        indicatorView = (ImageView) getViewById(ImResourceIds.id.indicator_head);

        verifyLayout = (View) getViewById(ImResourceIds.id.layout_public_account_verify);
        verifyTitleView = (TextView)  getViewById(ImResourceIds.id.tv_public_account_verify_title);
        verifyView = (TextView)  getViewById(ImResourceIds.id.tv_public_account_verify);

        platformMarkLayout = (View)  getViewById(ImResourceIds.id.layout_public_account_mark_plat_form);

        introLayout = (View) getViewById(ImResourceIds.id.layout_public_account_introduce_setting);
        introView = (TextView) getViewById(ImResourceIds.id.tv_public_account_introduce);

        disturbLayout = (View) getViewById(ImResourceIds.id.layout_message_disturb_setting);
        disturbToggle = (ToggleButton)  getViewById(ImResourceIds.id.tb_public_account_message_disturb_setting);

        historyLayout = (View)  getViewById(ImResourceIds.id.layout_history_msg);

        bottomButton = (NGBorderButton)  getViewById(ImResourceIds.id.btn_bottom);

        // The fragment itself handles toggle changes and clicks on the history row and the bottom
        // button.
        disturbToggle.setOnCheckedChangeListener(this);
        historyLayout.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        // Retry from the error state just runs the subclass's loadData again.
        getStateSwitcher().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Call only once isSubscribed and isManager are known. The more button stays visible only for
     * a subscribed manager, whose menu offers share and unsubscribe; in every other case it is
     * hidden and menuItems keeps its earlier value. The disturbance row is shown only when
     * subscribed.
     */
    protected void initToolBar() {
        toolBar = (SubToolBar) findViewById(ImResourceIds.id.header_bar);
        // 根据是否已经订阅来显示更多按钮
        if (isSubscribed) {
            toolBar.setMoreVisible(true);
            disturbLayout.setVisibility(View.VISIBLE);
            if (isManager) {
                menuItems = new MenuMore[]{MenuMore.SHARE_PUBLIC_ACCOUNT, MenuMore.UNSUBSCRIBE_PUBLIC_ACCOUNT};
            } else {
                toolBar.setMoreVisible(false);
            }
        } else {
            toolBar.setMoreVisible(false);
            disturbLayout.setVisibility(View.GONE);
        }
        toolBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onMoreClick() {
                // The popup model wraps menuItems as they are at this click and is reused until a
                // menu item is handled.
                if (menuPopup == null) {
                    PublicAccountMenuCallback callback = new PublicAccountMenuCallback(menuItems);
                    menuPopup = new TitleMenuModel();
                    menuPopup.menuItems = callback;
                    menuPopup.visible = false;
                    menuPopup.selected = false;
                    menuPopup.loading = false;
                    menuPopup.showInMenu = false;
                }
                View anchor = getHeaderView();

                // Without a header view to anchor the popup, nothing is shown.
                if (anchor == null) {
                    return;
                }
                TitlePopupManager.getInstance().show(getContext(), anchor, menuPopup, getMenuList());
            }
        });
    }

    /**
     * Supplies menu entries to the popup; addMenuItem acts on the entry it is given rather than
     * storing it.
     */
    class PublicAccountMenuCallback implements MenuItemsHolder {
        private MenuMore[] menuItems;

        public PublicAccountMenuCallback(MenuMore[] menuItems) {
            this.menuItems = menuItems;
        }

        @Override
        public MenuMore[] getMenuItems() {
            return menuItems;
        }

        @Override
        public void addMenuItem(MenuMore menuItem) {
            // Unsubscribe opens the confirm dialog only with a non-null account name and an
            // attached fragment. Share is tracked with the account id even when inactive, but
            // onShare runs only when active.
            boolean isActive = isActive();
            switch (menuItem) {
                case UNSUBSCRIBE_PUBLIC_ACCOUNT:
                    String name = info.name;
                    if (name != null && isActive) {
                        showUnsubscribeDialog(name);
                    }
                    break;

                case SHARE_PUBLIC_ACCOUNT:
                    StatManager.getInstance().track("btn_share", "gzhzly_ysj", "" + info.paId);
                    if (isActive) {
                        onShare();
                    }
                    break;
                default:
                    break;
            }
            // Clearing the popup forces the next more-click to rebuild it.
            menuPopup = null;
        }
    }

    private void showUnsubscribeDialog(String name) {
        // The dialog is built once, so its text keeps the name from the first call; the button
        // listeners are rebound on every call.
        if (confirmDialog == null) {

            View view = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_public_account_subscribe_confirm_dialog, null);
            confirmDialog = new MessageBox(getEnvironment().getCurrentActivity());
            confirmDialog.setContentView(view);
            TextView tvContent = (TextView)  view.findViewById(ImResourceIds.id.tv_content);
            tvContent.setText(getContext().getString(ImResourceIds.string.public_account_name, name));

        }
        confirmDialog.findViewById(ImResourceIds.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
        confirmDialog.findViewById(ImResourceIds.id.btn_unsubscribe).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses publicAccountId as it is at click time, not info.paId.
                unsubscribe(publicAccountId);
                confirmDialog.cancel();
            }
        });
        confirmDialog.showDialog(true, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user-driven changes reach setDisturbSetting.
        if (!ignoreCheckChange) {
            setDisturbSetting(isChecked);
        }
    }

    abstract protected void onInfoLoaded(PublicAccountInfo info);

    /**
     * Sends the new receive type for this account and flips the toggle back on failure. Example:
     * checking the toggle sends 2; if the result is false, setChecked(2 != 2) turns it off again
     * under ignoreCheckChange, so no second request goes out. Unchecking sends 1, and a failure
     * sets it back to checked.
     */
    private void setDisturbSetting(final boolean receiveOn) {
        if (info == null) {
            NgLog.warn("mGroupInfo should not be null at onDisturbBlockChanged()");
            return;
        }
        final int receiveType = receiveOn ? 2 : receiveTypeOn;

        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", MessageBizConst.MessageType.PublicAccount.value);
        bundle.putLong("target_id", info.paId);
        bundle.putInt("receive_type", receiveType);

        final LoadingDialog loadingDialog = null;
        sendMessageForResult("im_block_disturb_update", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (!isActive()) {
                    return;
                }
                // A null bundle or a missing result flag counts as failure.
                boolean result = resultBundle != null && resultBundle.getBoolean("result", false);
                if (result) {
                    if (info != null) {
                        // Keeps the cached info in step with the accepted receive type, so later
                        // reads of info see it.
                        info.receiveType = receiveType;
                        StatManager.getInstance().track(
                                "btn_turn" + (disturbToggle.isChecked() ? "on" : "off"),
                                "gzhzly_xxmdr", "gzh", "" + publicAccountId);
                    }
                } else {
                    if (disturbToggle != null && info != null) {
                        // 更新失败，恢复开关原来的状态
                        ignoreCheckChange = true;
                        disturbToggle.setChecked(receiveType != 2);
                        ignoreCheckChange = false;
                    }
                }
            }
        });
    }

    /**
     * Opens the chat for publicAccountId, passing the enum itself as biz_type, where the
     * disturbance bundles pass its int value.
     */
    protected void openChat() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("biz_type", MessageBizConst.MessageType.PublicAccount);
        bundle.putLong("target_id", publicAccountId);
        bundle.putString("refer", "gzhzly_all");
        startFragment(ChatFragment.class, bundle, false, 2);
    }

    protected void syncDisturbState() {
        // Requires info to be non-null. These controls are enabled only when subscribed, and the
        // verify row also needs a positive paId.
        verifyLayout.setEnabled(isSubscribed && info.paId > 0);
        headLayout.setEnabled(isSubscribed);
        disturbLayout.setEnabled(isSubscribed);
        disturbToggle.setEnabled(isSubscribed);

        // The current state comes from a synchronous check. The flag stops the resulting
        // setChecked from being sent back as a change, and a null result or missing flag leaves
        // the toggle off.
        ignoreCheckChange = true;
        Bundle data = new Bundle();
        data.putInt("biz_type", MessageBizConst.MessageType.PublicAccount.value);
        data.putLong("target_id", info.paId);
        Bundle result = sendMessageSync("im_block_disturb_check", data);
        boolean checkResult = result != null && result.getBoolean("result", false);
        disturbToggle.setChecked(checkResult);
        ignoreCheckChange = false;
    }

    protected void subscribe(long paId) {
        // Shows the loading state until the asynchronous result arrives.
        getStateSwitcher().showLoadingState();
        Framework.getInstance().getEnvironment().sendMessageForResult("im_subscribe_public_account", buildPaIdBundle(paId), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The fragment may already be detached when the result arrives, so the page is
                // updated only while it is active.
                if (!isActive()) {
                    return;
                }
                if (bundle != null) {
                    long code = bundle.getLong("code");
                    String msg = bundle.getString("msg");

                    // Only code 2000000 takes this branch; any other code shows the returned
                    // message as a toast and as the error state. This branch updates the page,
                    // pops this fragment, broadcasts the account id under key_public_account_id
                    // and then opens the chat.
                    if (code == 2000000L) {
                        getStateSwitcher().showContentState();

                        isSubscribed = true;

                        toolBar.setMoreVisible(true);
                        bottomButton.setText(getString(ImResourceIds.string.enter_pa_chat_fragment));
                        bottomButton.setVisibility(View.VISIBLE);
                        disturbLayout.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(ImResourceIds.string.subscribe_success);
                        popCurrentFragment();

                        StatManager.getInstance().track("detail_chat", "gzhzly_all", "gzh", "" + publicAccountId);

                        Bundle b = new Bundle();
                        b.putLong("key_public_account_id", publicAccountId);
                        sendNotification("im_subscribe_public_account", b);
                        openChat();
                    } else {
                        bottomButton.setText(getString(ImResourceIds.string.subscribe));
                        bottomButton.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(msg);
                        getStateSwitcher().showErrorState(msg);
                    }
                } else {
                    // A null result bundle is shown as a network error.
                    ToastUtil.showToast(ImResourceIds.string.network_load_err);
                    getStateSwitcher().showNetworkErrorState();
                }
            }
        });
    }

    protected void unsubscribe(long paId) {
        getStateSwitcher().showLoadingState();
        Framework.getInstance().getEnvironment().sendMessageForResult("im_unsubscribe_public_account", buildPaIdBundle(paId), new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                if (!isActive()) {
                    return;
                }
                if (bundle != null) {
                    long code = bundle.getLong("code");
                    String msg = bundle.getString("msg");

                    // Code 2000000 resets the page to the unsubscribed state and broadcasts the
                    // account id; any other code leaves the unsubscribe button and the more menu
                    // available.
                    if (code == 2000000L) {
                        getStateSwitcher().showContentState();

                        isSubscribed = false;
                        toolBar.setMoreVisible(false);
                        bottomButton.setText(getString(ImResourceIds.string.subscribe));
                        bottomButton.setVisibility(View.VISIBLE);
                        disturbLayout.setVisibility(View.GONE);

                        Bundle b = new Bundle();
                        b.putLong("key_public_account_id", publicAccountId);
                        sendNotification("im_unsubscribe_public_account", b);

                        // When opened from a chat, popFragmentsTo goes back to the ChatFragment;
                        // otherwise only this page is closed.
                        if (referFrom != null && referFromChatKey.equals(referFrom)) {
                            popFragmentsTo(ChatFragment.class, true);
                        } else {
                            popCurrentFragment();
                        }
                    } else {
                        toolBar.setMoreVisible(true);
                        bottomButton.setText(getString(ImResourceIds.string.unsubscribe));
                        bottomButton.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(msg);
                        getStateSwitcher().showErrorState(msg);
                    }

                } else {
                    ToastUtil.showToast(ImResourceIds.string.network_load_err);
                    getStateSwitcher().showNetworkErrorState();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tapping the disturbance row flips the toggle, which goes through onCheckedChanged and so
        // sends the update.
        if (id == ImResourceIds.id.layout_message_disturb_setting) {
            if (info != null) {
                disturbToggle.setChecked(!disturbToggle.isChecked());
            }
        } else if (id == ImResourceIds.id.layout_history_msg) {
            if (info == null) {
                return;
            }
            long paId = info.paId;
            String paName = info.name;
            // History opens only with a positive id and a non-empty name, which travel in the
            // browser bundle under paIdKey and paNameKey.
            if (paId > 0 && !TextUtils.isEmpty(paName)) {
                StatManager.getInstance().track("pg_history", "gzhzly_all", "" + paId);
                Bundle bundle = new BundleBuilder().putString("url", "https://fe.games.example/modules/pa/msg/list?pn=IM历史消息&ng_ssl=1").putLong(paIdKey, info.paId).putString(paNameKey, info.name).create();
                PageType.BROWSER.jumpTo(bundle);
            }
        }
    }

    /**
     * Share hook called from the menu; it does nothing here, so a subclass can override it.
     */
    public void onShare() {

    }

    /**
     * Subscribe and unsubscribe both send the id under key_public_account_id.
     */
    protected Bundle buildPaIdBundle(long paId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_public_account_id", paId);
        return bundle;
    }

    /**
     * True while the fragment is added and has an activity; the result callbacks and the menu
     * check it before touching views or dialogs.
     */
    public boolean isActive() {
        return isAdded() && getActivity() != null;
    }
}
