/*
 * Shows previously used accounts in a vertical list and turns a tapped row into a service-ticket
 * login request. The layout is inflated in the constructor. onPageShow asks the view model for
 * history accounts and hands a copy to the adapter, so setViewModel must be called before it. A
 * row tap builds a LoginParam, keeps it in loginParam and passes it to the selection listener.
 * onError can resend that same param without its ticket, and onLoginSuccess signals the listener
 * through onLoginRequested. Each row's text, avatar and source icon are chosen from the account
 * fields.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.fragment.model.HistoryLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamFactory;
import cn.brivovia.accountsdk.app.fragment.view.widget.MaskUtils;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择历史账号页面
 */

public class HistoryLoginView implements LoginPage<HistoryLoginViewModel> {

    private final Context context;
    /**
     * Null until setViewModel is called; onPageShow dereferences it.
     */
    private HistoryLoginViewModel viewModel;
    // 具体的登录选择布局 view
    private View rootView;
    // 历史登录用户列表
    private RecyclerView recyclerView;
    // adapter
    HistoryAdapter adapter;
    private LoginSelectionListener selectionListener;
    /**
     * The last param picked from the list, kept so onError can resend it; null before any tap.
     */
    private LoginParam loginParam;

    public HistoryLoginView(Context context) {
        this.context = context;
        // Inflated without a parent; the caller attaches it wherever it places getView's result.
        View v = LayoutInflater.from(context).inflate(AccountResources.layout.account_history_login_layout, null, false);
        bindViews(v);
    }

    private void bindViews(View v) {

        rootView = v;
        recyclerView = (RecyclerView) v.findViewById(AccountResources.id.ac_ls_history);

        // 设置 Item 的点击监听
        adapter = new HistoryAdapter(new ArrayList<SyncAccount>());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, SyncAccount account, int position) {
                // 点击 Item
                loginParam = LoginParamFactory.createServiceTicketLoginParam(account);
                // loginParam is stored before notifying, so a later onError retry reaches the same
                // object.
                notifyParamSelected(loginParam);
            }
        });
        LinearLayoutManager layoutMgr = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with an empty list, so the RecyclerView can lay out before any
        // accounts load.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutMgr);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, AccountResources.drawable.ac_login_history_list_divider);
        // If the drawable can't be loaded, DividerItemDecoration keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecoration);

    }

    private void notifyParamSelected(LoginParam loginParam) {
        if (selectionListener != null) {
            selectionListener.onLoginParam(loginParam);
        }
    }

    @Override
    public void setViewModel(HistoryLoginViewModel model) {
        viewModel = model;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public String getTitle() {
        return context.getString(AccountResources.string.ac_txt_login_history);
    }

    @Override
    public void onPageShow(Bundle params) {

        // The stat is reported on every call, and the account list is reloaded each time as well.
        StatReporter.reportPageShow(Page.HISTORY_QUICK_LOGIN);
        // ViewModel 加载数据
        viewModel.loadHistoryAccounts(new HistoryLoginViewModel.HistoryCallback() {
            // The callback gives the adapter its own copy of the loaded list.
            @Override
            public void onAccountsLoaded(List<SyncAccount> accounts) {
                // 帐号列表数据加载完后回调，通知给adapter
                adapter.setData(new ArrayList<>(accounts));
            }

        });
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void refresh() {
        // Only redraws the rows already held; it does not reload accounts.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener(LoginSelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onError(int errorCode, String msg) {

        // Only these two codes trigger a retry, and any other error is ignored. The ticket is
        // cleared on the same object the listener received earlier, and if no row was tapped, the
        // listener is sent null.
        if (errorCode == 50051 || errorCode == 50052) {
            // 清除 serviceTicket 后重新通知所选的登录参数
            if (loginParam != null) {
                loginParam.serviceTicket = null;
            }
            notifyParamSelected(loginParam);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        // 登录成功后，通知关闭自己
        if (selectionListener != null) {
            selectionListener.onLoginRequested();
        }
    }

    /**
     * 列表 item 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, SyncAccount account, int position);
    }

    /**
     * 历史登录用户列表 Adapter
     */
    class HistoryAdapter extends RecyclerView.Adapter {

        /**
         * This initial empty list is replaced by the constructor's argument.
         */
        List<SyncAccount> items = new ArrayList<>(0);
        private OnItemClickListener clickListener;

        private ImageLoader imageLoader;

        public HistoryAdapter(List<SyncAccount> items) {
            // Read once; a null loader makes every row show the default avatar.
            this.imageLoader = AccountContext.getInstance().getImageLoader();
            this.items = items;
        }

        void setData(List<SyncAccount> accounts) {
            items = accounts;
            // A null list is stored but not announced to the RecyclerView.
            if (items != null) {
                // The whole list is replaced, so every row is redrawn.
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params declared on the item layout's root
            // are not applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AccountResources.layout.account_history_item_layout, null);
            return new HistoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HistoryViewHolder vHolder = (HistoryViewHolder) holder;
            // Final so the click listener below can capture this row's account.
            final SyncAccount account = items.get(position);

            // 加载头像
            vHolder.loadAvatar(account.getNickName());

            String displayName = account.getLoginName();
            // With no login name, PHONE or UC accounts that have a non-empty account field show
            // that field masked, and every other case shows the ucid. With a login name, the name
            // is masked and then parsed as HTML.
            if (TextUtils.isEmpty(displayName)) {

                // UC 帐号 / 手机 直接用 account 字段
                boolean isPhoneAccount = TextUtils.equals(account.getLoginType(), LoginType.PHONE.typeName())
                    || TextUtils.equals(account.getLoginType(), LoginType.UC.typeName());

                // 昵称为空时，手机登录优先显示手机号，降级显示 ucid
                String accountName = account.getAccount();
                if (TextUtils.isEmpty(accountName) || !isPhoneAccount) {
                    vHolder.setDisplayName(account.getUcid());
                } else {
                    vHolder.setDisplayName(MaskUtils.maskAccount(accountName));
                }
            } else {
                // 直接使用服务端返回的，服务端包含 html 格式
                vHolder.setDisplayName(Html.fromHtml(MaskUtils.maskAccount(displayName)));
            }

            vHolder.setSourceIcon(account.getLoginType(), account.getExtra());
            vHolder.setAppName(account.getLoginAppName());

            //adapter 监听点击事件
            vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Each bind installs a new listener that captures this row's account and
                        // bind-time position, so a recycled holder never reports a previous row.
                        clickListener.onItemClick(v, account, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {

            /**
             * Holds the same view as ViewHolder.itemView.
             */
            private View itemView;
            private ImageView avatarView;
            private ImageView sourceIcon;
            private TextView displayNameView;
            private TextView appNameView;

            HistoryViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                avatarView = (ImageView) itemView.findViewById(AccountResources.id.ac_ri_last_login_avatar);
                sourceIcon = (ImageView) itemView.findViewById(AccountResources.id.ac_ri_last_login_from);
                displayNameView = (TextView) itemView.findViewById(AccountResources.id.ac_tv_last_login_display);
                appNameView = (TextView) itemView.findViewById(AccountResources.id.ac_tv_last_login_app);
            }

            void loadAvatar(String url) {
                // A missing loader or an empty address shows the default avatar without attempting
                // a load.
                if (imageLoader == null || TextUtils.isEmpty(url)) {
                    avatarView.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.drawable.ac_login_def_avatar_img_sytle1));
                    return;
                }
                imageLoader.loadImage(url, avatarView, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadComplete(String url, View view, Bitmap avatar) {
                    }

                    @Override
                    public void onLoadFailed(String url, View view, String msg) {
                        // A failed load falls back to the same default avatar.
                        avatarView.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.drawable.ac_login_def_avatar_img_sytle1));
                    }
                });
            }

            void setDisplayName(CharSequence displayNameFormat) {
                displayNameView.setText(displayNameFormat);
            }

            /**
             * 设置图标
             *
             * @param sourceType  解析 SyncAccount.loginType 字段返回
             * @param sourceLevel 解析 SyncAccount.extra 字段返回
             */
            void setSourceIcon(String sourceType, String sourceLevel) {
                // Only QQ and WeChat get an icon; resource 0 clears the image, so a recycled row
                // doesn't keep an old icon.
                if (TextUtils.equals(LoginType.QQ.typeName(), sourceType)) {
                    sourceIcon.setImageResource(AccountResources.drawable.ac_login_label_qq);
                } else if (TextUtils.equals(LoginType.WECHAT.typeName(), sourceType)) {
                    sourceIcon.setImageResource(AccountResources.drawable.ac_login_label_wechat);
                } else {
                    sourceIcon.setImageResource(0);
                }
            }


            /**
             * 设置具体登录到哪个应用
             *
             * @param appName 应用 appCode
             */
            void setAppName(String appName) {
                // Visibility is set in both branches because a recycled holder may carry the
                // previous row's state.
                if (TextUtils.isEmpty(appName)) {
                    appNameView.setVisibility(View.GONE);
                } else {
                    appNameView.setText("最近登录: " + appName);
                    appNameView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
