/*
 * Shows a group search screen with a search bar, a text field and a wrapping list of recommended
 * game names loaded from the network. On KitKat and later the bar is made taller by the status bar
 * height. Pressing the keyboard's search action, tapping the search button, retrying from the
 * error state or tapping a recommended name all call startSearch. startSearch rejects empty text
 * and otherwise opens SearchGroupWithZoneResultFragment with the keyword. The fragment subscribes
 * to im_joind_group_success and closes itself when that notification arrives.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.ImResourceIds.DimenIds;
import cn.brivovia.im.ImResourceIds.ResourceIds;
import cn.brivovia.im.ImResourceIds.StringIds;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.List;

/**
 * The annotation names the message this fragment subscribes to; onNotify checks for the same id.
 */
@NotifyEvent(messages = "im_joind_group_success")
public class SearchGroupFragment extends IMFragmentWrapper implements View.OnClickListener, View.OnFocusChangeListener, NotificationListener {

    private EditText searchInput;
    private ImageButton searchButton;
    private View recommendTitle;

    private ScrollView recommendScrollView;
    private NGLineBreakLayout recommendLayout;
    /**
     * Holds only the most recently inflated recommendation item; each click handler reads the tag
     * of the view it was given, not this field.
     */
    private View recommendItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and kept in mRootView, so a later call with mRootView
        // already set skips all of this setup.
        if (mRootView == null) {
            mRootView = inflater.inflate(ImResourceIds.LayoutIds.im_group_search, null);

            // From KitKat on, the bar height is toolbar_height plus the status bar height; for
            // example, a 48 px toolbar and a 24 px status bar give a 72 px bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View searchBar = findViewById(ResourceIds.layoutSearchBar);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getContext().getResources().getDimensionPixelSize(DimenIds.toolbar_height) + KeyboardUtil.getStatusBarHeight());
                searchBar.setLayoutParams(layoutParams);
            }

            recommendTitle = findViewById(ResourceIds.tv_search_recommend);
            recommendScrollView = (ScrollView) findViewById(ResourceIds.fl_search_recommend);
            recommendLayout = (NGLineBreakLayout) findViewById(ResourceIds.lv_search_recommend);
            searchButton = (ImageButton) findViewById(ResourceIds.btnSearch);
            searchInput = (ClearEditText) findViewById(ResourceIds.etSearch);
            searchInput.setHint(StringIds.group_search_input_hint);
            searchButton.setOnClickListener(this);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action starts a search and hides the keyboard;
                    // returning false lets the editor still apply its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        startSearch(searchInput.getText().toString().trim());
                        hideKeyboard();
                    }
                    return false;
                }
            });
            findViewById(ResourceIds.btnBack).setOnClickListener(this);

            NGStateView stateView = (NGStateView) findViewById(ResourceIds.special_container);
            setStateView(stateView);
            // Retry reruns the search with the current text rather than reloading the
            // recommendations.
            stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(searchInput.getText().toString().trim());
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInit() {
        initContent();
    }

    @Override
    public void onResume() {
        // The field is made focusable again on each resume, and onPause hides the keyboard before
        // the fragment leaves the foreground.
        searchInput.setFocusable(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResourceIds.btnBack) {
            onBackPressed();
        } else if (i == ResourceIds.btnSearch) {
            startSearch(searchInput.getText().toString().trim());
        }
    }

    @Override
    public void onNotify(Notification2 msg) {
        // Only the join-success message pops this fragment.
        if ("im_joind_group_success".equals(msg.messageId)) {
            popCurrentFragment();
        }
    }

    private void startSearch(String searchInput) {
        // TextUtils.isEmpty counts null and "" as empty; every caller trims first, so
        // whitespace-only input also shows the toast.
        if (TextUtils.isEmpty(searchInput)) {
            ToastUtil.showToast(StringIds.input_cannot_be_null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("keyword", searchInput);
        startFragment(SearchGroupWithZoneResultFragment.class, bundle);
    }

    private void initContent() {
        // Shows loading, then switches to content on both finish and error, so the search bar is
        // shown whether or not recommendations load.
        setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.LOADING);
        BrivoViaRequestManager.getInstance().execute(IMRequestFactory.getGroupRecommendListRequest(), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Replies can arrive after the fragment is detached; returning here keeps them
                // from touching views or the context.
                if (!isAdded()) {
                    return;
                }
                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);
                resultData.setClassLoader(GuildGameInfo.class.getClassLoader());
                long errCode = resultData.getLong("code");
                // Code 2000000 with a non-empty gameList adds one clickable item per game, tagged
                // with its name. Code 5000014 hides the recommendation area. Any other code, or an
                // empty list, leaves its visibility as it was.
                if (errCode == 2000000L) {
                    List<GuildGameInfo> gameList = resultData.getParcelableArrayList("gameList");
                    if (gameList != null && gameList.size() > 0) {
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        int i = 0;
                        for (; i < gameList.size(); i++) {
                            recommendItem = inflater.inflate(ImResourceIds.LayoutIds.im_group_search_recommend_text_item, null);
                            ((TextView)recommendItem.findViewById(ImResourceIds.ResourceIds.tv_game_name)).setText(gameList.get(i).name);
                            recommendItem.setTag(gameList.get(i).name);
                            recommendItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tag set above gives each item its own game name, which
                                    // is tracked and then used as the search keyword.
                                    String w = v.getTag().toString();
                                    StatManager.getInstance().track("btn_gamegrp", "imssq_all", w);
                                    startSearch(w);
                                }
                            });
                            recommendLayout.addView(recommendItem);
                        }
                        setRecommendVisible(true);
                    }
                } else if (errCode == 5000014L) {
                    setRecommendVisible(false);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int bizCode, String msg) {
                if (!isAdded()) {
                    return;
                }
                setViewState(cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState.CONTENT);
                setRecommendVisible(false);
            }
        });
    }

    private void setRecommendVisible(boolean visible) {
        // The title, scroll view and inner layout are always shown or hidden together.
        if (visible) {
            recommendTitle.setVisibility(View.VISIBLE);
            recommendScrollView.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendTitle.setVisibility(View.GONE);
            recommendScrollView.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // For etSearch only, focus gain shows the keyboard and focus loss hides it; other views
        // are ignored.
        if (v.getId() == ResourceIds.etSearch) {
            if (hasFocus) {
                KeyboardUtil.showKeyboard(v);
            } else {
                KeyboardUtil.hideKeyboard(v);
            }
        }
    }
}
