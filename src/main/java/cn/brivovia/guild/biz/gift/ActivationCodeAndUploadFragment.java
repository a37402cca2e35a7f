/*
 * Paged guild gift list that runs in one of two modes read from the "fragment_type" argument: mode
 * 1 adds an approval reminder bar fed by a separate request, and mode 2 adds an upload button.
 * Setup runs onCreate, which reads the arguments, then onFirstTimeInitialize, which inflates and
 * wires the views before loadData asks for the guild id by message. Only after that id arrives
 * does requestData create the page loader and fetch the first page. Pages come back through
 * onSuccess and onFailure into the adapter or the empty view, and reminder counts come back
 * through onRequestFinished. Notifications and pull-to-refresh reload through refreshData.
 */
package cn.brivovia.guild.biz.gift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.GuildResources.ColorRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.common.link.InputChecker;
import cn.brivovia.guild.biz.common.link.LinkSpan;
import cn.brivovia.guild.biz.gift.adapter.GuildGiftAdapter;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.guild.biz.management.todo.ToDoListFragment;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.paging.RequestDataLoader;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.util.AppLaunchUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.List;

/**
 * 激活码和上传激活码共用Fragment
 * 
 * 
 */
@NotifyEvent(value = {
        "guild_apply_gift_success",
        "guild_gift_apply_gift_success", "guild_gift_apply_gift_fail",
        "guild_gift_approve_gift_success" })
public class ActivationCodeAndUploadFragment extends GuildBaseFragmentWrapper implements
        OnClickListener, NotificationListener, PullRefreshable, GuildGiftAdapter.DataRefreshListener,
        DataCallback<List<GuildGiftInfo>>, RequestManager.RequestListener {

    private int verticalMinistance = 15;

    private int minVelocity = 5;

    private ListView mListView;

    private int mLayoutRes;

    private EditText mSearchEdit;

    private LoadMoreFooter mLoadMoreAccessory;

    private GuildGiftAdapter mStoreGiftListAdapter;

    private boolean mLastFirstVisible = true;

    private int mCurrentScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    // 是否是激活码 1表示激活码 2表示上传激活码
    private int mType;

    // Taken from the arguments and handed both to the adapter and to the approval to-do page.
    private Privilege mPrivilege;

    // Stays null until the guild id has arrived in loadData, so retry, load-more and refresh do
    // nothing before then.
    private RequestDataLoader<List<GuildGiftInfo>> mListLoader;

    // Zero until the "guild_info_get_id" reply stores it; it is sent with each reminder request.
    private long mMyGuildId;

    // Shown at start in mode 1 and hidden in mode 2; later results of request type 50026 show or
    // hide it by their count.
    private LinearLayout mApproveTickLayout;
    private TextView mTvApproveTick;

    // Order matters: the content view must be set before initView looks up views, and loadData
    // runs last because its reply touches the loader and the list.
    @Override
    protected void onFirstTimeInitialize(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(LayoutRes.guild_gift_activation_code);
        initView();
        loadData();
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        // Retry asks for the next page; nothing happens if the loader has not been created yet.
        stateSwitcher.setOnRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextGiftList();
            }
        });
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
    }

    // The mode is stored in mType, which every later branch tests; "layout" goes into mLayoutRes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mLayoutRes = BundleArgs.getInt(bundle, "layout");
        mType = BundleArgs.getInt(bundle, "fragment_type");
        mPrivilege = bundle.getParcelable("privilege");
        requestFragmentFeature(1);
    }

    // The passed fragment gets its arguments and is returned: the second parameter is stored under
    // "layout" and the third under "fragment_type", which sets the mode. For example,
    // newInstance(f, 3, 2, p) gives f the upload mode. A type of zero or less returns null and
    // leaves f untouched.
    public static ActivationCodeAndUploadFragment newInstance(
            ActivationCodeAndUploadFragment uploadTabFragment,
            int type,
            int payTogetherTabLike,
            Privilege privilege) {
        if (type <= 0) {
            return null;
        }
        Bundle args = new Bundle();
        args.putInt("layout", type);
        args.putInt("fragment_type", payTogetherTabLike);
        args.putParcelable("privilege", privilege);
        uploadTabFragment.setArguments(args);
        return uploadTabFragment;
    }

    private void initView() {
        mApproveTickLayout = (LinearLayout) findViewById(cn.brivovia.guild.GuildResources.IdRes.ll_approve_tick);
        mApproveTickLayout.setOnClickListener(this);
        mTvApproveTick = (TextView) findViewById(cn.brivovia.guild.GuildResources.IdRes.tv_approve_tick);
        if (mType == 1) {
            mApproveTickLayout.setVisibility(View.VISIBLE);
        } else {
            mApproveTickLayout.setVisibility(View.GONE);
        }
        mSearchEdit = (EditText) findViewById(cn.brivovia.guild.GuildResources.IdRes.et_search);
        setSoftInputAdjustPan();
        // Returning false lets the input method go on with its default handling after the search
        // has been started.
        mSearchEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openSearchPage();
                }
                return false;
            }
        });
        View uploadBtn = findViewById(cn.brivovia.guild.GuildResources.IdRes.btn_upload_gift);
        uploadBtn.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        uploadBtn.setOnClickListener(this);
        findViewById(cn.brivovia.guild.GuildResources.IdRes.btn_search_guild_gift).setOnClickListener(this);
        mListView = (ListView) findViewById(cn.brivovia.guild.GuildResources.IdRes.lv_gift_list);
        mListView.setLongClickable(true);
        // The footer's button requests the next page, the same path the retry button uses.
        mLoadMoreAccessory = new LoadMoreFooter(mListView);
        mLoadMoreAccessory.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextGiftList();
            }
        });

        // A touch on this cover hides the keyboard when a finger goes down; it returns false, so
        // the view's normal touch handling still runs.
        findViewById(cn.brivovia.guild.GuildResources.IdRes.cover_activation).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            hideKeyboardForPager();
                        }
                        return false;
                    }
                });
    }

    private void loadData() {
        // A null reply returns early, so the loader is never created and the list stays unloaded.
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                mMyGuildId = BundleArgs.getLong(bundle, "guildId");
                requestData();
            }
        });
    }

    /**
     * 加载下一页
     */
    private void requestNextGiftList() {
        if (mListLoader == null) {
            return;
        }
        // The loading state is shown only when nextPage returns 1; any other result leaves the
        // current view as it is.
        if (mListLoader.nextPage(this) == 1) {
            getStateSwitcher().showLoading();
        }
    }

    // Mode 1 also asks for the reminder count along with the first page. A mode other than 1 or 2
    // leaves the loader null, so requestNextGiftList returns at once.
    private void requestData() {
        if (mType == 1) {
            mListLoader = GuildGiftManager.newApplyGiftListLoader(1);
            BrivoViaRequestManager.getInstance().execute(
                    BrivoViaRequestFactory.getGuildTodoRequest(mMyGuildId, 0), this);
        } else if (mType == 2) {
            mListLoader = GuildGiftManager.newApplyGiftListLoader(2);
        }
        requestNextGiftList();
    }

    // Hides the list and fills the empty view for the current mode. A ViewStub is replaced by its
    // layout when inflated, so on a later call the stub lookup returns null and the method stops
    // once the list is hidden.
    private void initEmpty() {
        View listLayout = findViewById(cn.brivovia.guild.GuildResources.IdRes.content_list_layout);
        listLayout.setVisibility(View.GONE);
        ViewStub emptyViewStub = (ViewStub) findViewById(cn.brivovia.guild.GuildResources.IdRes.empty_view_stub);
        if (emptyViewStub == null) {
            return;
        }
        if (mType == 1) {
            View emptyWrapper = emptyViewStub.inflate();
            ((TextView) emptyWrapper.findViewById(cn.brivovia.guild.GuildResources.IdRes.tv_empty_prompt))
                    .setText(getContext().getString(StringRes.guild_no_gift_prompt));
            TextView promDescr = (TextView) emptyWrapper
                    .findViewById(cn.brivovia.guild.GuildResources.IdRes.tv_empty_prom_descr);
            emptyWrapper.setVisibility(View.VISIBLE);
            // Clicks on a ClickableSpan inside a TextView register only while it has a
            // LinkMovementMethod.
            promDescr.setMovementMethod(LinkMovementMethod.getInstance());

            // 设置其点击监听器
            SpannableString spannableString = new SpannableString(
                    getString(StringRes.guild_no_gift_descr_prompt));
            // Characters from index 10 up to, but not including, 17 become the link that opens the
            // apply hall. setSpan throws if the string is shorter than 17 characters.
            spannableString.setSpan(
                    new LinkSpan(
                            getContext(),
                            spannableString.toString(),
                            getResources().getColor(
                                    ColorRes.main_page_open_test_special_text_color),
                            new LinkSpan.OnLinkClickListener() {
                                @Override
                                public void onTextClick(String s) {
                                    startFragment(GuildApplyHallFragment.class, null);
                                }
                            }),
                    10,
                    17,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            promDescr.setText(spannableString);
        } else if (mType == 2) {
            View emptyWrapper = emptyViewStub.inflate();
            ((TextView) emptyWrapper.findViewById(cn.brivovia.guild.GuildResources.IdRes.tv_empty_prompt))
                    .setText(getContext().getString(StringRes.guild_upload_no_gift));
            ((TextView) emptyWrapper.findViewById(cn.brivovia.guild.GuildResources.IdRes.tv_empty_prom_descr))
                    .setText(getContext().getString(StringRes.guild_upload_no_gift_descr));
            // Only mode 2 has this third description line, so it is made visible here.
            TextView promDescrs = (TextView) emptyWrapper.findViewById(cn.brivovia.guild.GuildResources.IdRes.tv_empty_prom_descrs);
            promDescrs.setVisibility(View.VISIBLE);
            promDescrs.setText(getContext().getString(StringRes.guild_upload_no_gift_descrs));
        }
    }

    // The adapter is built once and kept across calls. It receives mMyGuildId as it is at this
    // moment, and a value stored later by loadData is not passed to it again.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mStoreGiftListAdapter == null) {
            mStoreGiftListAdapter = new GuildGiftAdapter(getContext(), getEnvironment(), mType,
                    mPrivilege, mMyGuildId, this);
        }
        mListView.setAdapter(mStoreGiftListAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == cn.brivovia.guild.GuildResources.IdRes.btn_search_guild_gift) { // 搜索
            openSearchPage();
        } else if (id == cn.brivovia.guild.GuildResources.IdRes.btn_upload_gift) { // 上传礼包
            showUploadGiftDialog();
        } else if (id == cn.brivovia.guild.GuildResources.IdRes.ll_approve_tick) { // 审批提醒
            showGiftApplyFragment();
        }
    }

    /**
     * 审批待办fragment
     */
    public void showGiftApplyFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("gift_approve_type", 1);
        bundle.putParcelable("privilege", mPrivilege);
        startFragment(ToDoListFragment.class, bundle);
    }

    /**
     * Dialog：上传礼包 弹出对话框
     */
    private void showUploadGiftDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Spannable content = new TouchSpanBuilder(getContext())
                .append((CharSequence) getContext().getString(StringRes.guild_gift_upload_dialog_msg1))
                .setColor(GuildResources.ColorRes.orange_text)
                .append((CharSequence) getContext().getString(StringRes.guild_gift_upload_dialog_url))
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append((CharSequence) getContext().getString(StringRes.guild_gift_upload_dialog_msg2))
                .build();
        new NGDialog2.Builder(context)
                .setTitle(getContext().getString(StringRes.friendly_tips))
                .hideLeftButton(false)
                .setRightButtonText(getContext().getString(StringRes.guild_upload_tips))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        AppLaunchUtils.openUrl(getContext(),
                                getContext().getString(StringRes.guild_gift_upload_dialog_url));
                    }
                })
                .setLeftButtonText(getContext().getString(StringRes.know))
                .dismissOnLeftClick()
                .setContent(content)
                .build().show();
    }

    // Stops with a toast when the trimmed text is empty. Otherwise it drops focus and hides the
    // keyboard before opening the search page. The search type follows the mode: 2 maps to 2, and
    // anything else maps to 1, so mode 0 searches as type 1.
    private void openSearchPage() {
        if (!InputChecker.checkNotEmpty(mSearchEdit, StringRes.search_string_not_null)) {
            return;
        }
        mSearchEdit.clearFocus();
        KeyboardUtil.hideSoftInput(getContext(), mSearchEdit.getWindowToken());
        String value = mSearchEdit.getText().toString().trim();
        int type;
        if (mType == 1) {
            type = 1;
        } else if (mType == 2) {
            type = 2;
        } else {
            type = 1;
        }
        Bundle bundle = new Bundle();
        bundle.putString("keyword", value);
        bundle.putInt("searchType", type);
        startFragment(GiftSearchFragment.class, bundle);
    }

    // Reloads the list from its first page. Mode 1 also asks for the reminder count again.
    @Override
    public void refreshData() {
        if (mListLoader == null) {
            return;
        }
        mListLoader.refresh(this);
        if (mType == 1) {
            BrivoViaRequestManager.getInstance().execute(
                    BrivoViaRequestFactory.getGuildTodoRequest(mMyGuildId, 0), this);
        }
    }

    @Override
    public void onNotify(Notification2 notice) {
        if ("guild_gift_apply_gift_success".equals(notice.name)) {
            // 申请礼包成功
            if (mType == 1) {
                refreshData();
            }
        } else if ("guild_gift_apply_gift_fail".equals(notice.name)) {
            // 申请礼包失败
            if (mType == 1) {
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getGuildTodoRequest(mMyGuildId, 0), this);
            }
        } else if ("guild_gift_approve_gift_success".equals(notice.name)) {
            // 激活码申请审批成功
            if (mType == 1) {
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getGuildTodoRequest(mMyGuildId, 0), this);
            }
        } else if ("guild_apply_gift_success".equals(notice.name)) {
            refreshData();
        }
    }

    @Override
    public void scrollToTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    // The isAdded guard drops replies that arrive after the fragment has left its activity. The
    // empty view is used only when the first page returns null. A first page with an empty
    // non-null list still goes to the adapter, and any later page, even null, is appended.
    @Override
    public void onSuccess(List<GuildGiftInfo> guildGiftInfos) {
        if (!isAdded()) {
            return;
        }

        getStateSwitcher().showContent();
        // After an update for the first page, the list is scrolled back to its top.
        if (!mListLoader.isFirstPage() || guildGiftInfos != null) {
            mLoadMoreAccessory.onPageLoaded(mListLoader.getPageInfo());
            mStoreGiftListAdapter.updateGifts(guildGiftInfos, mListLoader.isLoadMorePage());
            if (mListLoader.isFirstPage()) {
                scrollToTop();
            }
        } else {
            initEmpty();
        }
    }

    // The error state covers the screen only while the adapter holds no gifts. Once gifts are
    // shown, a failed page gives just the toast.
    @Override
    public void onFailure(final String statCode, final String msg) {
        if (!isAdded()) {
            return;
        }
        getStateSwitcher().showContent();
        if (!mStoreGiftListAdapter.hasGifts()) {
            // 没有数据时才显示错误界面，后续请求失败显示toast
            getStateSwitcher().showError();
        }
        ToastUtil.showToast("出错了");
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundleData) {
        // Only request type 50026 is handled here. A count of 3 shows the bar with that number
        // formatted into its text, while 0 or a missing key hides it.
        if (request.getRequestType() == 50026) {
            if (!isAdded()) {
                return;
            }
            int todoCount = bundleData.getInt("giftApplyCount", 0);
            if(todoCount > 0){
                mApproveTickLayout.setVisibility(View.VISIBLE);
                mTvApproveTick.setText(getContext().getString(StringRes.guild_approve_tick, todoCount));
            } else {
                mApproveTickLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundleData, int netErrCode, int errCode,
            String errDesc) {
        // Any error on request type 50026 hides the reminder bar.
        if (request.getRequestType() == 50026) {
            mApproveTickLayout.setVisibility(View.GONE);
        }
    }

    // Hides the keyboard only when the activity's focused view is a text field.
    private void hideKeyboardForPager() {
        Activity activity = getActivity();
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null && view instanceof EditText) {
                KeyboardUtil.hideSoftInput(activity, view.getWindowToken());
            }
        }
    }

    // Pull-to-refresh may start only while the list is scrolled to its top.
    @Override
    public boolean canbePullDown() {
        return NetErrorViewUtil.isListAtTop(mListView);
    }

    @Override
    public void beginRefresh() {
        refreshData();
    }

    // Pan mode moves the window instead of resizing it when the keyboard opens. It relies on
    // getActivity being non-null, which holds while initView runs.
    private void setSoftInputAdjustPan() {
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
