/*
 * Lets the user look up another user by a numeric id and opens that user's home page when one is
 * found. The typed text is trimmed and must have at least MIN_KEYWORD_LENGTH characters and parse
 * as a long before a search request is sent. A wait dialog covers the request. The result either
 * opens the user home page or switches the state view to empty or error, and retrying from the
 * error state runs the same search again. The keyboard is shown on resume and hidden on pause and
 * after each search.
 */
package cn.brivovia.im.biz.friend.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.elravo.svg.SvgDrawables;

public class FriendSearchNewFriendFragment extends IMFragmentWrapper implements View.OnClickListener, RequestManager.RequestListener {

    private ClearEditText searchEditText;

    private static final int MIN_KEYWORD_LENGTH = 5;
    private static final int MAX_KEYWORD_LENGTH = 24;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in mRootView, so views and listeners are only set up the first
        // time a view is created. Later calls reuse the same inflated tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(ImResourceIds.layout.im_friend_search_new_friend, null);
            mRootView.findViewById(ImResourceIds.id.btnBack).setOnClickListener(this);

            searchEditText = (ClearEditText) mRootView.findViewById(ImResourceIds.id.etSearch);
            searchEditText.setHint(ImResourceIds.string.friend_search_input_hint);
            searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field returns to the content state, which removes any earlier
                    // empty or error view.
                    if (s.length() == 0) {
                        showContentState();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        initContent();
                        hideKeyboard();
                    }
                    // Returning false leaves the editor action unconsumed, so its default handling
                    // still runs after the search starts.
                    return false;
                }
            });

            mRootView.findViewById(ImResourceIds.id.btnSearch).setOnClickListener(this);

            NGStateView stateView = (NGStateView) findViewById(ImResourceIds.id.special_container);
            setStateView(stateView);
            stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initContent();
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchEditText.requestFocus()) {
            KeyboardUtil.showKeyboard(getContext());
        }
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.btnBack) {
            onBackPressed();
        } else if (id == ImResourceIds.id.btnSearch) {
            initContent();
            hideKeyboard();
        }
    }

    private void initContent() {
        // Text that is empty or shorter than MIN_KEYWORD_LENGTH after trimming shows the empty
        // state without a request. For example, "1234" is rejected, while "12345" becomes the id
        // 12345. Text that Long.valueOf cannot parse, such as a 20-digit number beyond the long
        // range, is logged and also shows the empty state.
        String content = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showEmptyState();
            return;
        }
        if (content.length() < MIN_KEYWORD_LENGTH) {
            showEmptyState();
            return;
        }

        long keyword = 0;
        try {
            keyword = Long.valueOf(content);
        } catch (Exception e) {
            NgLog.error(e);
            showEmptyState();
            return;
        }

        requestSearch(keyword);
    }

    private void requestSearch(long id) {
        // This fragment is the request listener, so the reply comes back through onRequestFinished
        // or onRequestError.
        showWaitDialog(ImResourceIds.string.friend_search_loading_tips, true);
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getSearchNewFriendRequest(id), this);
    }

    private void showEmptyState() {
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.EMPTY,
                getContext().getString(ImResourceIds.string.friend_search_not_found),
                SvgDrawables.loadVector(ImResourceIds.raw.ng_blankpage_searchempty_img));
    }

    private void showErrorState() {
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.ERROR);
    }

    private void showContentState() {
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);
    }

    private void openUserHome(BaseUserInfo user, int type) {
        // The home page is opened first. A different stat event is then tracked depending on
        // whether the found ucid is the current account's own.
        PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", user.getUcid()).create());
        long selfUcid = AccountFacade.getService().getUcid();
        if (user.ucid == selfUcid) {
            StatManager.getInstance().track("detail_myhome", "imtjhy_yjg", "", "");
        } else {
            StatManager.getInstance().track("detail_homepage", "imtjhy_yjg", "", "");
        }
    }


    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Replies that arrive after the view is gone or the fragment is detached are ignored. Only
        // replies with request type 41000 are handled.
        if (mRootView == null || !isAdded()) {
            return;
        }

        if (request.getRequestType() == 41000) {
            dismissWaitDialog();
            // The class loader must be set before getParcelable so the bundle can rebuild the
            // BaseUserInfo it carries.
            resultData.setClassLoader(BaseUserInfo.class.getClassLoader());
            BaseUserInfo userDataInfo = resultData.getParcelable("search_result");
            // A missing user, or a ucid of 0 or less, counts as no match.
            if (userDataInfo == null || userDataInfo.getUcid() <= 0) {
                showEmptyState();
            } else {
                openUserHome(userDataInfo, 1);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int stateCode, int errorCode, String errorMsg) {
        if (mRootView == null || !isAdded()) {
            return;
        }
        if (request.getRequestType() == 41000) {
            dismissWaitDialog();
            // An error code of 1 shows the error state, whose retry button repeats the search. Any
            // other error code is shown as "not found" through the empty state.
            if (errorCode == 1) {
                showErrorState();
            } else {
                showEmptyState();

            }
        }
    }
}
