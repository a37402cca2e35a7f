/*
 * Turns typed text into two fixed search choices, one labelled for guilds (type 1) and one for
 * gifts (type 2), each carrying the trimmed keyword. Every text change rebuilds the list through
 * updateResults, and empty input clears it. Picking a choice hides the keyboard and pops this
 * page. It then opens SearchApproveResultFragment with "keyword" and "search_type" arguments. The
 * back and cancel controls both hide the keyboard before leaving.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核搜索
 */
public class SearchApproveFragment extends GuildBaseFragmentWrapper {

    /**
     * 搜索关键词输入框
     */
    private ClearEditText searchInput;
    /**
     * 搜索结果列表
     */
    private AbsHolderAdapter<SearchItem> resultAdapter;
    /**
     * 数据集
     */
    private List<SearchItem> results = new ArrayList<>();

    /**
     * Requests the no-title window feature in onCreate, before any view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.search_page);
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // searchInput is assigned only in initViews, so the guard skips focus and the keyboard if
        // it was never set.
        if (searchInput != null) {
            searchInput.requestFocus();
            KeyboardUtil.showKeyboard(getContext());
        }
    }

    private void initViews() {
        // On KITKAT and later, the toolbar height becomes the toolbar_height dimension plus the
        // status bar height. For example, a 144 px toolbar with a 72 px status bar gives 216 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4+，需设置顶部title高度
            View toolbarView = findViewById(GuildResources.IdRes.layout_search_toolbar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(GuildResources.DimenRes.toolbar_height) + KeyboardUtil.getStatusBarHeight());
            toolbarView.setLayoutParams(params);
        }

        // 返回
        findViewById(GuildResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so that it does not stay open over the
                // previous page.
                hideKeyboard();
                onBackPressed();
            }
        });
        // 取消
        findViewById(GuildResources.IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });

        searchInput = (ClearEditText) findViewById(GuildResources.IdRes.etSearch);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the text on every change, so input that is only spaces counts as empty and
                // clears the list.
                updateResults(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ListView resultList = (ListView) findViewById(GuildResources.IdRes.lv_search);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchItem item = (SearchItem) parent.getItemAtPosition(position);
                // Ignores clicks where the row has no SearchItem.
                if (item == null) {
                    return;
                }
                hideKeyboard();
                // Pops this page before opening the results page, and passes the keyword and the
                // type (1 guild, 2 gift) as arguments.
                popCurrentFragment();

                // 显示搜索结果
                Bundle bundle = new Bundle();
                bundle.putString("keyword", item.keyword);
                bundle.putInt("search_type", item.type);
                startFragment(SearchApproveResultFragment.class, bundle);
            }
        });

        bindResultList(resultList, results);
    }

    /**
     * Empty input clears the adapter and refreshes it. Any other input replaces the items with
     * exactly two entries sharing the keyword: the guild label with type 1, then the gift label
     * with type 2.
     */
    private void updateResults(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            resultAdapter.clearItems();
            resultAdapter.notifyDataSetChanged();
        } else {
            List<SearchItem> source = new ArrayList<>();
            SearchItem searchItem0 = new SearchItem(keyword,
                getContext().getString(GuildResources.StringRes.search_approve_guild), 1);
            source.add(searchItem0);
            SearchItem searchItem1 = new SearchItem(keyword,
                getContext().getString(GuildResources.StringRes.search_approve_gift), 2);
            source.add(searchItem1);
            resultAdapter.replaceItems(source);
        }
    }

    /**
     * 绑定搜索结果列表适配器数据集
     */
    private void bindResultList(ListView resultList, List<SearchItem> results) {
        // Each row shows the label in black followed by the keyword in the highlight colour. For
        // keyword "abc", the row reads as the label, then "abc" highlighted.
        resultAdapter = new AbsHolderAdapter<SearchItem>(getContext(), results,
            AbsHolderAdapter.ITEM.LIST_ITEM_SMALL_SINGLE_TEXT.value()) {
            @Override
            protected void bindView(ViewHolder vh, @NonNull SearchItem item, int position) {
                TouchSpanBuilder builder = new TouchSpanBuilder(getContext2());
                builder.color(android.R.color.black)
                    .append((CharSequence) item.title)
                    .color(GuildResources.ColorRes.main_page_open_test_special_text_color)
                    .append((CharSequence) item.keyword);
                vh.setText2(android.R.id.title, builder.build());
            }
        };
        resultList.setAdapter(resultAdapter);
        // Refreshes the list once with the initial, empty results so that it starts blank.
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {

    }

    /**
     * Holds one search choice: the keyword, the visible label and the search type handed to the
     * results page.
     */
    public class SearchItem {
        private String keyword;
        private String title;
        /**
         * 1：搜索公会，2：搜索礼包
         */
        private int type;

        public SearchItem(String keyword, String title, int type) {
            this.keyword = keyword;
            this.title = title;
            this.type = type;
        }
    }
}
