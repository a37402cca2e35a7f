/*
 * Shows the home modules in a drag-sortable list and, whenever its view is destroyed, hands the
 * list back with whether the adapter reports a change. The module list from the arguments is
 * passed straight to the adapter, and that same list object is what onDestroyView returns.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.home.adapter.SortModuleAdapter;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.widget.draggablerecyclerview.DraggableRecyclerView;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;

import elritia.wk.R;

import java.util.ArrayList;

/**
 * 公会主页模块排序页 (编辑模式)
 * <p/>
 * 参数: moduleInfoList 当前模块列表, originModuleSort 原始顺序的模块 key.
 * 返回: moduleInfoList 拖动排序后的列表, result 顺序是否改变过.
 */
public class SortModuleFragment extends GuildBaseFragmentWrapper {

    /**
     * Null until onFirstTimeInitialize runs; onDestroyView checks for that.
     */
    private SortModuleAdapter adapter;
    private ArrayList<GuildModuleInfo> moduleList;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getBundleArguments();
        ArrayList<String> originSort = null;
        if (args != null) {
            // The class loader must be set before reading parcelables so GuildModuleInfo entries
            // can be unmarshalled from the bundle.
            args.setClassLoader(GuildModuleInfo.class.getClassLoader());
            moduleList = args.getParcelableArrayList("moduleInfoList");
            originSort = args.getStringArrayList("originModuleSort");
        }
        // Missing arguments give an empty list, so once initialized the result carries a list
        // rather than null.
        if (moduleList == null) {
            moduleList = new ArrayList<>();
        }

        DraggableRecyclerView listView = new DraggableRecyclerView(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SortModuleAdapter(originSort, moduleList);
        listView.setAdapter(adapter);
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(R.string.guild_sort_module_title));
    }

    /**
     * 离开页面时把排序结果交回公会主页
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle result = new Bundle();
        result.putParcelableArrayList("moduleInfoList", moduleList);
        // If the view was never initialized, the adapter is null and result is false.
        result.putBoolean("result", adapter != null && adapter.isChanged());
        setResultBundle(result);
    }
}
