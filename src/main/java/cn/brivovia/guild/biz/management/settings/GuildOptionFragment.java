/*
 * A single-choice page: arguments supply a title, parallel label and value arrays, and the current
 * value. loadOptions fills a lazily created OptionList, and setupAdapter shows it through
 * OptionListAdapter with the current value preselected. Checking an item stores its value, puts it
 * into the result bundle under "result", and goes back at once.
 */
package cn.brivovia.guild.biz.management.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settings.adapter.OptionListAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.Selectable;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.modules.guild.model.management.settings.pojo.OptionEntity;

/**
 * 单选项界面
 *
 */
public class GuildOptionFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, Selectable.OnItemCheckListener {

    /**
     * Argument keys the caller uses to pass the title, the parallel label/value arrays and the
     * preselected value.
     */
    public static final String KEY_PAGE_TITLE = "PageTitle";
    public static final String KEY_OPTION_LABELS = "OptionLabels";
    public static final String KEY_OPTION_VALUES = "OptionValues";
    public static final String KEY_SELECTED_VALUE = "SelectedValue";
    private static final String TAG = "GuildOptionFragment";

    private ListView listView = null;
    private OptionListAdapter adapter = null;

    /**
     * Created on first use by getOptionStore, so callers go through that getter.
     */
    private OptionList optionStore = null;

    public OptionList getOptionStore() {
        if (optionStore == null) {
            optionStore = new OptionList();
        }
        return optionStore;
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_option_page);
        bindListView();
        loadOptions();
        setupAdapter();
    }

    private void bindListView() {
        listView = (ListView) findViewById(GuildResources.IdRes.lv_guild_option);
    }

    private void loadOptions() {

        String pageTitle = getBundleArguments().getString(KEY_PAGE_TITLE);
        // A missing title shows an empty header.
        getHeaderBar().setTitle(pageTitle == null ? "" : pageTitle);

        String[] labels, values;
        labels = getBundleArguments().getStringArray(KEY_OPTION_LABELS);
        values = getBundleArguments().getStringArray(KEY_OPTION_VALUES);
        // Without both arrays, no options are added and setupAdapter returns early.
        if (labels == null || values == null) {
            return;
        }

        // Pairs are taken up to the shorter array; e.g. 3 labels and 2 values give 2 options, and
        // the third label is dropped.
        int optionCount = (labels.length < values.length ? labels.length : values.length);

        for (int i = 0; i < optionCount; i++) {
            getOptionStore().addOption(labels[i], values[i]);
        }

        // Stored as given, whether or not it matches any option value.
        getOptionStore().setSelectedValue(getBundleArguments().getString(KEY_SELECTED_VALUE));
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setMoreButtonVisible(false);
    }

    private void setupAdapter() {
        // With no options, no adapter is attached and the list stays empty.
        if (getOptionStore().getOptions().size() == 0) {
            // 没有选项情况
            return;
        }

        if (adapter == null) {
            adapter = new OptionListAdapter(getOptionStore().getOptions(), getContext());
            adapter.selectByValue(getOptionStore().getSelectedValue());
            listView.setAdapter(adapter);
            adapter.setOnItemCheckListener(this);
        } else {
            // With an existing adapter, items and selection are refreshed in place instead of
            // building a new one.
            adapter.setItems(getOptionStore().getOptions());
            adapter.selectByValue(getOptionStore().getSelectedValue());
        }
    }

    @Override
    public void onClick(View v) {
        // 此页面没有需要处理的点击
    }

    @Override
    public void onItemChecked(View v, int index, boolean isChecked) {
        if (isChecked) {
            // The chosen value is read from the adapter's current item, which is cast to
            // OptionEntity.
            getOptionStore().setSelectedValue(((OptionEntity) adapter.getCurrentParcelable()).getValue());
            // 选择一项，立刻返回
            Bundle bundle = new Bundle();
            bundle.putString("result", (String) getOptionStore().getSelectedValue());
            setResultBundle(bundle);

            // Leaves as soon as an item is checked; unchecking does nothing.
            onBackPressed();
        }
    }

}
