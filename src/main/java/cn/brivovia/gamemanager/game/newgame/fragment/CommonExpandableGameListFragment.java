/*
 * Base for list pages with a titled toolbar. onCreate reads the title from the "param_title"
 * extra, and inflateContent leaves view building to the subclass by calling onPageHidden and then
 * loadData. onViewCreated then applies the title and button visibility to the toolbar.
 * Pull-to-refresh and toolbar actions go to ExpandableListPtrHandler and
 * ExpandableGameToolBarListener, and each is given this fragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;

import in.srain.cube.views.ptr.PtrFrameSetup;

public abstract class CommonExpandableGameListFragment extends BizSubFragmentWraper {
    public RecyclerView recyclerView;
    protected String title;
    public String pageTag = "";

    public abstract void loadData();

    public abstract void onPageHidden();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bParams = this.getExtras();
        if (bParams != null) {
            this.title = bParams.getString("param_title");
        }
    }

    /**
     * 
     * 内容 布局
     */
    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: in FirstReleaseMoreFragment, onPageHidden builds the layout, adapter
        // and retry listener that loadData's loading state and request rely on.
        this.onPageHidden();
        this.loadData();
    }

    /**
     * ToolBar 设置状态
     */
    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
    }

    /**
     * 
     * 下拉刷新
     */
    @Override
    protected final void setupPtrHeader(PtrFrameSetup headerConfig) {
        super.setupPtrHeader(headerConfig);
        headerConfig.setPtrHandler(new ExpandableListPtrHandler(this));
    }

    /**
     * 初始化
     */
    @Override
    public void onViewCreated(View outLayer, Bundle onSavedInstance) {
        super.onViewCreated(outLayer, onSavedInstance);
        // If the holder or its toolbar is absent, no toolbar setup happens.
        ToolBarView mToolBarView = this.toolBarHolder == null ? null : this.toolBarHolder.toolBarView;
        if (mToolBarView != null) {
            // An empty or missing title leaves the toolbar's current title as it is.
            if (!TextUtils.isEmpty(this.title)) {
                mToolBarView.setTitle(this.title);
            }
            mToolBarView.setLeftVisible(true);
            mToolBarView.setOptionVisible(false);
            mToolBarView.setTitleVisible(true);
            mToolBarView.setActionListener(new ExpandableGameToolBarListener(this));
        }
    }
}
