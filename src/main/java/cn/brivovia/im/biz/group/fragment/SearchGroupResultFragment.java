/*
 * Searches for chat groups, either by a numeric group ID or by a name keyword, and shows the
 * outcome as a result list, a no-results tip or an error state. On init it reads a cached
 * location, then takes the starting keyword from the arguments and runs a name search; if there is
 * no keyword the screen closes. The keyboard search action, the search button and the retry click
 * all go through submitSearch, which sends all-digit input to the ID lookup and any other text to
 * the name search. Both searches send a message and handle the reply bundle later, turning status
 * codes into messages. A found group or a tapped list item opens a group info screen, and a
 * join-success notification closes this one.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.im.biz.group.adapter.SearchGroupAdapter;
import cn.brivovia.im.biz.location.LocationHelper;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

import java.util.List;

/**
 * 搜索结果
 */
@NotifyEvent(value = "im_joind_group_success")
public class SearchGroupResultFragment extends IMFragmentWrapper implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, NotificationListener {

    private EditText keywordInput;
    private ListView resultList;
    private SearchGroupAdapter adapter;

    private LinearLayout tipsLayout;
    private TextView createGroupButton;
    /**
     * 99999 means no location. loadLocation replaces both values only when a cached location
     * exists, name searches send whatever is stored here, and showResults compares both values
     * against 99999.
     */
    private double longitude = 99999; // set the failed value as init value
    private double latitude = 99999;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only once. A kept mRootView is reused on later calls,
        // so initViews does not run twice and listeners are not attached again.
        if (null == mRootView) {
            mRootView = inflater.inflate(ImResourceIds.layout.im_group_search_by_game_name, container, false);
            initViews();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews() {
        tipsLayout = (LinearLayout) mRootView.findViewById(ImResourceIds.id.layout_tips);
        createGroupButton = (TextView) mRootView.findViewById(ImResourceIds.id.tv_create);
        adapter = new SearchGroupAdapter(getContext());
        resultList = (ListView) findViewById(ImResourceIds.id.lv_search_recommend);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);

        keywordInput = (ClearEditText) findViewById(ImResourceIds.id.etSearch);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch(keywordInput.getText().toString().trim());
                    hideKeyboard();
                }
                return false;
            }
        });

        findViewById(ImResourceIds.id.btnSearch).setOnClickListener(this);
        findViewById(ImResourceIds.id.btnBack).setOnClickListener(this);

        NGStateView ngStateView = (NGStateView) findViewById(ImResourceIds.id.special_container);
        // Registering the state view lets setViewState and getNGStateView, used later in this
        // fragment, act on this container.
        setStateView(ngStateView);
    }

    @Override
    protected void onInit() {
        // Location is loaded before initContent because the first name search sends the
        // coordinates. In the reverse order that search would carry 99999 for both.
        loadLocation();
        initContent();
    }

    @Override
    public void onPause() {
        KeyboardUtil.hideKeyboard(keywordInput);
        super.onPause();
    }

    private void initContent() {
        Bundle bundle = getBundleArguments();
        String keyword = bundle.getString("keyword");
        // For example, arguments with keyword empty and name "abc" search for "abc". If neither
        // key holds text, the fragment pops itself.
        if (TextUtils.isEmpty(keyword)) {
            keyword = bundle.getString("name");
        }
        if (TextUtils.isEmpty(keyword)) {
            popCurrentFragment();
        } else {
            keywordInput.setText(keyword);
            // The starting keyword always goes to the name search, even when it is all digits,
            // because it does not pass through submitSearch.
            searchByName(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.btnBack) {
            onBackPressed();
        } else if (id == ImResourceIds.id.btnSearch) {
            // Only the button path hides the no-results tips before searching. The keyboard action
            // path leaves them as they are.
            tipsLayout.setVisibility(View.GONE);
            submitSearch(keywordInput.getText().toString().trim());
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        String type = notification.type;
        if ("im_joind_group_success".equals(type)) {
            popCurrentFragment();
        }
    }

    private void submitSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(ImResourceIds.string.input_cannot_be_null);
        } else {
            StatManager.getInstance().track("btn_searchgrp", "imssq_all", keyword);
            // For example, "12345" goes to the ID lookup and "abc12" goes to the name search.
            // Empty input was already stopped above with a toast.
            if (TextUtils.isDigitsOnly(keyword)) {
                searchByGroupId(keyword);
            } else {
                searchByName(keyword);
            }
        }
    }

    private void searchByGroupId(String groupId) {
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.LOADING);
        long id;
        try {
            // A digit string too large for a long, such as twenty nines, throws
            // NumberFormatException. The catch shows the notice state, with no retry listener.
            id = Long.parseLong(groupId);
        } catch (Exception e) {
            showErrorState(getContext().getString(ImResourceIds.string.group_search_notice), true);
            return;
        }
        // An ID that parses to zero, such as "0" or "000", returns here without sending a request.
        if (id == 0) {
            return;
        }
        KeyboardUtil.hideKeyboard(keywordInput);
        sendMessageForResult("im_search_group_by_group_id", new BundleBuilder().put("groupId", id).build(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The reply can arrive after the fragment has been detached. Returning early
                // avoids calling getContext or changing views while detached.
                if (!isAdded()) {
                    return;
                }
                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);
                // The ID lookup reads its code from "resultCode". The name search reads "status"
                // instead.
                long status = bundle.getLong("resultCode");
                if (status == 2000000L) {// 成功
                    StatManager.getInstance().track("pg_imgrpidx`imczq_yjg``");
                    // The ID that was parsed above is passed as group_id with group type 1, the
                    // same values the list-item path uses.
                    getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment",
                        new BundleBuilder()
                            .put("group_id", id)
                            .put("group_type", 1)
                            .build());
                } else if (status == 5004245L) {// 搜索太频繁
                    showErrorState(getContext().getString(ImResourceIds.string.group_search_too_often_frequent_warning), false);
                } else if (status == 5000014L) {// 登录超时
                    showErrorState(getContext().getString(ImResourceIds.string.group_search_login_state_invalid), true);
                } else if (status == 5000004L) {
                    showErrorState(getContext().getString(ImResourceIds.string.group_search_content_too_long), false);
                } else if (status == 5004206L) { // 搜索提示
                    showErrorState(getContext().getString(ImResourceIds.string.group_search_notice), true);
                } else {//其它
                    StatManager.getInstance().track("searchgrp_n", "imssqjg_all", "y");
                    // For codes that are not listed, the server's message is shown when present,
                    // otherwise the generic busy text.
                    String msgError = bundle.getString("result_failed_error_msg");
                    if (TextUtils.isEmpty(msgError)) {
                        msgError = getContext().getString(ImResourceIds.string.server_is_busy_retry_later);
                    }
                    showErrorState(msgError, false);
                }
            }
        });
    }

    /**
     * 显示异常状态
     */
    private void showErrorState(String errorMsg, boolean needSend2Game) {
        // The EMPTY state shows the message. A retry listener is bound only when needSend2Game is
        // false, so the login-timeout and notice cases offer no retry.
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.EMPTY, errorMsg);
        NGStateView ngStateView = getNGStateView();
        if (null != ngStateView && !needSend2Game) {
            bindRetryListener(ngStateView);
        }
    }

    /**
     * 为StateView绑定重试事件监听器
     */
    private void bindRetryListener(NGStateView stateView) {
        if (stateView == null) {
            return;
        }
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resubmits the field's current text, not the earlier keyword, and goes back
                // through submitSearch, so an edited entry may switch between ID and name search.
                submitSearch(keywordInput.getText().toString().trim());
            }
        });
    }

    private void searchByName(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(ImResourceIds.string.input_cannot_be_null);
            return;
        }
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.LOADING);
        StatManager.getInstance().track("btn_searchgrp", "imssq_all", keyword);
        StatManager.getInstance().track("arearequest", "imssq_all");
        KeyboardUtil.hideKeyboard(keywordInput);
        sendMessageForResult("im_group_search", new BundleBuilder()
            .put("type", 1)
            .put("keyword", keyword)
            .put("bundle_longitude", longitude).put("bundle_latitude", latitude).build(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (!isAdded()) {
                    return;
                }
                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);
                // The bundle needs this class loader to unparcel SearchGroupInfo items from
                // "list".
                bundle.setClassLoader(SearchGroupInfo.class.getClassLoader());
                List<SearchGroupInfo> results = bundle.getParcelableArrayList("list");
                // A null list means the request failed. An empty list is a success with no matches
                // and is handled in showResults.
                if (results == null) {
                    resultList.setVisibility(View.GONE);
                    long status = bundle.getLong("status");
                    if (status == 5004245L) {// 搜索太频繁
                        showErrorState(getContext().getString(ImResourceIds.string.group_search_too_often_frequent_warning), false);
                    } else if (status == 5000014L) {// 登录超时
                        showErrorState(getContext().getString(ImResourceIds.string.group_search_login_state_invalid), true);
                    } else if (status == 5000004L) {
                        showErrorState(getContext().getString(ImResourceIds.string.group_search_content_too_long), false);
                    } else if (status == 5004206L) { // 搜索提示
                        showErrorState(getContext().getString(ImResourceIds.string.group_search_notice), true);
                    } else if (status == 1) {
                        showErrorState(getContext().getString(ImResourceIds.string.ng_error_title), false);
                        // Status 1 returns here and skips the toast below. The other branches fall
                        // through to it.
                        return;
                    } else {//其它错误
                        StatManager.getInstance().track("searchgrp_n", "imssqjg_all", "n");
                        showErrorState(getContext().getString(ImResourceIds.string.server_is_busy_retry_later), false);
                    }
                    // The status is narrowed to int and combined with the "msgs" text. The toast
                    // appears only when the result is non-empty, on top of the error state already
                    // shown.
                    String messageText = ResponseCode.getMsgForErrorCode((int) status, bundle.getString("msgs"));
                    if (!TextUtils.isEmpty(messageText)) {
                        ToastUtil.showToast(messageText);
                    }
                } else {
                    showResults(results);
                }
            }
        });
    }

    private void loadLocation() {
        Bundle data = LocationHelper.getCachedLocation();
        // A missing location_info leaves both coordinates at 99999.
        NGLocationInfo locationInfo = data.getParcelable("location_info");
        if (locationInfo != null) {
            longitude = locationInfo.longitude;
            latitude = locationInfo.latitude;
        }
    }

    private void showResults(List<SearchGroupInfo> results) {
        // With no matches the list is hidden and the tips appear, with a button that sends a
        // create-group message without pull-up.
        if (results.size() == 0) {
            StatManager.getInstance().track("searchgrp_n", "imssqjg_all", "n");
            resultList.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            createGroupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_pull_up", false);
                    sendMessage("im_chat_enter_create_group", bundle);
                    StatManager.getInstance().track("btn_gotocreategrp", "qsswjg");
                }
            });
        } else {
            tipsLayout.setVisibility(View.GONE);
            // Only the first result's distance decides this flag. For example, a distance of 0 on
            // the first item counts as "n" even if later items have distances.
            boolean distanceDisplay = results.get(0).getDistance() > 0; // 距离是否有显示在列表里头
            // hasWifi is true only when loadLocation replaced both 99999 values.
            boolean hasWifi = ((longitude != 99999) && (latitude != 99999));
            StatManager.getInstance()
                .track("searchgamegrp_y", "imssqjg_all", hasWifi ? "y" : "n", distanceDisplay ? "y" : "n");

            // The list is made visible only after the adapter has the new data.
            adapter.setResults(results);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item ID at this position, narrowed to int, is used as the group ID. Zero
        // or negative values open nothing.
        int paraId = (int) parent.getItemIdAtPosition(position);
        if (paraId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", paraId);
        bundle.putInt("group_type", 1);
        bundle.putLong("guild_id", 0L);
        StatInfo statInfo = new StatInfo();
        statInfo.action = "pg_imgrpidx";
        statInfo.a1 = "imczq_yjg";
        // The stat info carries the same action and a1 values that the ID-lookup success path
        // tracks.
        bundle.putParcelable("stat_info", statInfo);
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", bundle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the search field is handled. The keyboard is shown when it gains focus and hidden
        // when it loses focus.
        if (v.getId() != ImResourceIds.id.etSearch) {
            return;
        }
        if (hasFocus) {
            KeyboardUtil.showKeyboard(v);
        } else {
            KeyboardUtil.hideKeyboard(v);
        }
    }
}
