/*
 * Lets the user search public accounts by name, and shows a list of recommended accounts when
 * onInit runs or when a search finds nothing. Both the search and the recommendation load go
 * through the framework dispatcher by request name. Each reports back in a Bundle, and its list
 * under "key_bundle_result" is used only when "code" equals 2000000. The last list received from
 * either request is kept in accountList and pushed into one shared adapter, so a later response
 * replaces the rows an earlier one showed. Tapping a row opens that account's info fragment with
 * its paId.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.im.biz.publicaccount.adapter.PublicAccountSearchAdapter;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.im.biz.publicaccount.request.SearchPublicAccountRequestTask;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchPublicAccountByNameFragment extends IMFragmentWrapper implements View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    private ImageButton searchButton;
    private EditText searchInput;
    private ListView recommendList;
    private PublicAccountSearchAdapter adapter;

    /**
     * Holds the most recent list from either request. It starts as an immutable empty list and is
     * replaced, not modified, when a response arrives.
     */
    private List<PublicAccountListInfo> accountList = Collections.emptyList();

    private LinearLayout recommendTips;
    private LinearLayout noFoundView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired only on the first call, so a kept root view reuses its
        // existing listeners and adapter. The statistics event below still fires on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(ImResourceIds.Layouts.im_group_search_public_account, null);
            // From KitKat on, the search bar height is set to the toolbar height plus the status
            // bar height, for example 144 + 72 = 216 pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                findViewById(ImResourceIds.ResourceIds.layoutSearchBar).setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                getContext().getResources().getDimensionPixelSize(ImResourceIds.Dimens.toolbar_height)
                                        + KeyboardUtil.getStatusBarHeight()));
            }

            adapter = new PublicAccountSearchAdapter(getContext());
            recommendList = (ListView) findViewById(ImResourceIds.ResourceIds.lv_search_recommend);
            recommendList.setAdapter(adapter);
            recommendList.setOnItemClickListener(this);

            searchInput = (ClearEditText) findViewById(ImResourceIds.ResourceIds.etSearch);
            searchInput.setHint(ImResourceIds.Strings.group_search_pa_input_hint);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action starts a search, and returning false
                    // leaves the event unconsumed. hideKeyboard() also runs when the input is
                    // blank and doSearch stops early.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String input = searchInput.getText().toString().trim();
                        doSearch(input);
                        hideKeyboard();
                    }
                    return false;
                }
            });
            searchButton = (ImageButton) findViewById(ImResourceIds.ResourceIds.btnSearch);
            searchButton.setOnClickListener(this);
            findViewById(ImResourceIds.ResourceIds.btnBack).setOnClickListener(this);
            recommendTips = (LinearLayout) findViewById(ImResourceIds.ResourceIds.recommend_tips);
            noFoundView = (LinearLayout) findViewById(ImResourceIds.ResourceIds.ll_no_found);
            setStateView((NGStateView) findViewById(ImResourceIds.ResourceIds.special_container));
        }

        // The page-view event is sent only when the caller put a StatInfo under "stat_info" in the
        // arguments.
        StatInfo statInfo = getBundleArguments().getParcelable("stat_info");
        if (statInfo != null) {
            StatManager.getInstance().track("pg_searchpa", statInfo.a1);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInit() {
        // The first load shows recommendations with the no-result notice hidden.
        loadRecommend(false);
    }

    @Override
    public void onPause() {
        KeyboardUtil.hideKeyboard(searchInput);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.ResourceIds.btnBack) {
            onBackPressed();
        } else if (id == ImResourceIds.ResourceIds.btnSearch) {
            // On this path the keyboard is hidden inside requestSearch, which only runs for a
            // non-blank keyword.
            String keyword = searchInput.getText().toString().trim();
            doSearch(keyword);
        }
    }

    /**
     * 执行搜索
     */
    private void doSearch(String keyword) {
        // A keyword that is empty after trimming only shows a toast, with no statistics event and
        // no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(ImResourceIds.Strings.input_cannot_be_null);
            return;
        }

        StatManager.getInstance().track("btn_search", "ssgzh_all", keyword);

        requestSearch(keyword);
    }

    /**
     * 访问接口进行搜索
     */
    private void requestSearch(String keyword) {
        // The loading state is shown and both the recommendation header and the no-result notice
        // are hidden before sending, so ones left by a previous response do not stay on screen.
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.LOADING);
        recommendTips.setVisibility(View.GONE);
        noFoundView.setVisibility(View.GONE);

        KeyboardUtil.hideKeyboard(searchInput);

        // 接口请求
        Bundle bundle = new Bundle();
        // The keyword is sent already trimmed, together with a false force-request flag.
        bundle.putBoolean(SearchPublicAccountRequestTask.PARAM_IS_NEED_FORCE_REQUEST, false);
        bundle.putString(SearchPublicAccountRequestTask.PARAM_KEYWORD, keyword);
        Framework.getInstance().getDispatcher()
                .sendRequest("im_search_public_account", bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {

                        // A response that arrives after the fragment is detached, or while it has
                        // no activity, is dropped without touching any view.
                        if (!initContent()) {
                            return;
                        }

                        if (bundle != null) {
                            long code = bundle.getLong("code");
                            String message = bundle.getString("msg");
                            // Only code 2000000 is treated as success. Any other code shows the
                            // server's msg both as a toast and in the empty state.
                            if (code == 2000000L) {
                                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);

                                @SuppressWarnings("unchecked")
                                ArrayList<PublicAccountListInfo> result = (ArrayList<PublicAccountListInfo>) bundle
                                        .<PublicAccountListInfo>getParcelableArrayList("key_bundle_result");
                                accountList = result;

                                // A non-empty result replaces the adapter's rows. An empty one
                                // calls loadRecommend(true), which shows the no-result notice and
                                // then loads recommended accounts.
                                if (accountList.size() > 0) {
                                    adapter.setAccounts(accountList);
                                    StatManager.getInstance().track("searchparesult", "ssgzh_all", "yjg");
                                } else {
                                    StatManager.getInstance().track("searchparesult", "ssgzh_all", "wjg");
                                    // 无结果加载推荐列表
                                    loadRecommend(true);
                                }

                            } else {
                                ToastUtil.showToast(message);
                                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.EMPTY, message);
                            }
                        } else {
                            // A null result Bundle is reported as a network load error.
                            ToastUtil.showToast(ImResourceIds.Strings.network_load_err);
                            setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.ERROR);
                        }
                    }
                });
    }

    /**
     * 加载热门推荐
     *
     * @param isAtTop 为 true 时显示无结果提示
     */
    private void loadRecommend(boolean isAtTop) {
        // isAtTop only toggles the no-result notice. The request itself is the same either way and
        // is sent with an empty parameter Bundle.
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.LOADING);
        KeyboardUtil.hideKeyboard(searchInput);

        if (isAtTop) {
            noFoundView.setVisibility(View.VISIBLE);
        } else {
            noFoundView.setVisibility(View.GONE);
        }

        // 接口请求
        Bundle bundle = new Bundle();
        Framework.getInstance().getDispatcher()
                .sendRequest("im_get_recommend_public_account_list", bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle resultData) {

                        if (!initContent()) {
                            return;
                        }

                        // Only a successful, non-empty recommendation list changes the rows and
                        // shows the recommendation header.
                        if (resultData != null) {
                            long code = resultData.getLong("code");
                            if (code == 2000000L) {
                                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);
                                @SuppressWarnings("unchecked")
                                ArrayList<PublicAccountListInfo> result = (ArrayList<PublicAccountListInfo>) resultData
                                        .<PublicAccountListInfo>getParcelableArrayList("key_bundle_result");
                                accountList = result;

                                if (accountList.size() > 0) {
                                    // The header and adapter update are posted through TaskRunner
                                    // instead of running inline in the callback, and accountList
                                    // is read when the runnable runs.
                                    TaskRunner.post(new Runnable() {
                                        public void run() {
                                            recommendTips.setVisibility(View.VISIBLE);
                                            adapter.setAccounts(accountList);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }


    /**
     * True only while the fragment is added and has an activity. Both request callbacks check it
     * before touching views.
     */
    public boolean initContent() {
        return isAdded() && getActivity() != null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter behind the list, and a null item is ignored. Only paId
        // is passed to the info fragment, which is started by its class name.
        PublicAccountListInfo accountInfo = (PublicAccountListInfo) parent.getItemAtPosition(position);
        if (accountInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("paId", accountInfo.paId);
        getEnvironment().startFragment("cn.brivovia.im.biz.publicaccount.GamePublicAccountInfoFragment", bundle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows the keyboard when the search field gains focus and hides it when the field loses
        // focus; focus changes on other views are ignored.
        if (v.getId() == ImResourceIds.ResourceIds.etSearch) {
            if (hasFocus) {
                KeyboardUtil.showKeyboard(v);
            } else {
                KeyboardUtil.hideKeyboard(v);
            }
        }
    }
}
