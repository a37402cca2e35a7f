/*
 * Shows a strip of recommended search categories that stays hidden until a background request
 * returns a non-empty list. The constructor hides the root view and starts the load at once. On
 * success, the list is reported to SearchStats, wrapped in a RecommendCategoryAdapter and set on
 * the line-break layout, and only then is the root made visible. The click listener is read when
 * that adapter is built, so setClickListener has to run before the response arrives. refresh drops
 * the view references, so a response arriving later no longer attaches or shows anything.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendCategoryWord;
import cn.brivovia.gamemanager.modules.search.searchviews.adapter.RecommendCategoryAdapter;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.uikit.generic.NGLineBreakLayout;

import java.util.List;

public class RecommendCategoryView extends BaseSearchView {
    /**
     * Handed to the adapter built in showCategories; changing it afterwards does not reach an
     * adapter already created.
     */
    RecommendCategoryAdapter.ItemClickListener<RecommendCategoryWord> clickListener;
    private RecommendCategoryAdapter adapter;
    private NGLineBreakLayout itemLayout;

    public RecommendCategoryView(@NonNull View view) {
        this.rootView = view;
        context = view.getContext();
        // hidden until categories have been loaded
        view.setVisibility(View.GONE);
        initLayout();
    }

    private void initLayout() {
        itemLayout = findView(R.id.ly_items);
        itemLayout.setGravity(Gravity.LEFT);
        loadCategories();
    }

    private void loadCategories() {
        NGRequest ngRequest = new NGRequest("mtop.brivovia.cscore.searchrecommend.listCategory");
        NGNetwork.getInstance().asyncMtopCall(ngRequest, new DataCallback<PageResult<RecommendCategoryWord>>() {
            @Override
            public void onSuccess(PageResult<RecommendCategoryWord> pageResult) {
                // A null or empty list, like a failure, leaves the view GONE as the constructor
                // set it.
                if (pageResult.getList() != null && pageResult.getList().size() > 0) {
                    showCategories(pageResult.getList());
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String s, String s2) {

            }
        });
    }

    private void showCategories(List<RecommendCategoryWord> list) {
        SearchStats.reportCategoryListShow(list);
        adapter = new RecommendCategoryAdapter(context);
        adapter.setCategories(list);
        adapter.setClickListener(clickListener);
        if (itemLayout != null) {
            itemLayout.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void setClickListener(RecommendCategoryAdapter.ItemClickListener<RecommendCategoryWord> clickListener) {
        this.clickListener = clickListener;
    }

    private KeywordInfo toKeyword(RecommendCategoryWord word) {
        KeywordInfo keyword = new KeywordInfo(word.name);
        return keyword;
    }

    @Override
    public void refresh() {
        // Clearing both references makes a response arriving later skip attaching the adapter and
        // changing visibility.
        rootView = null;
        itemLayout = null;
    }
}
