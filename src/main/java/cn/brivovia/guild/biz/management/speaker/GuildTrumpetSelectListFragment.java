/*
 * Lets the user pick guild groups as targets and hands those picks back to the screen that opened
 * this page. On first setup it reads any earlier picks from the "target_list" argument. It then
 * asks the host for the guild id and loads the group list through SpeakerDataManager. When the
 * list arrives, the same list object backs the adapter and is matched against the earlier picks to
 * set each row's hasItemSelected flag and the running count. Row taps flip those flags, the
 * confirm button follows the count, and pressing it returns every flagged row under
 * "targets_selected" before going back.
 */
package cn.brivovia.guild.biz.management.speaker;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.speaker.data.SpeakerDataManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetSelectListInfo;

import java.util.ArrayList;
import java.util.List;

public class GuildTrumpetSelectListFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    private TextView selectButton;
    /**
     * Filled only when the confirm button is pressed and starts empty.
     */
    private List<TrumpetSelectListInfo> selectedItems = new ArrayList<>();
    /**
     * Replaced by the loaded list on success; rows are looked up by list position, so this must
     * stay the same object the adapter was built on.
     */
    private List<TrumpetSelectListInfo> allItems = new ArrayList<>();
    /**
     * Earlier picks from the arguments, possibly null; only their groupId is read.
     */
    private List<TrumpetSelectListInfo> preselectedTargets;
    /**
     * Number of rows whose hasItemSelected is set, kept in step by onItemClick and
     * restoreSelection and read by updateConfirmState.
     */
    private int selectedCount = 0;
    private AbsHolderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup rootViewGroup, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_trumpet_select_page);
        initViews();
        // Must be set before the list arrives so restoreSelection can match the earlier picks.
        preselectedTargets = getBundleArguments().getParcelableArrayList("target_list");

        loadData();
        // The count is still zero here, so the button starts disabled with the plain confirm text.
        updateConfirmState();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onTitleClick() {
                // Tapping the title scrolls the list back to its first row.
                listView.setSelection(0);
            }
        });
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.send_all));
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        getStateSwitcher().showLoading();
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // With no reply bundle nothing is requested, so the loading view stays up.
                if (bundle == null) {
                    return;
                }
                // getLong yields 0 when the key is absent, and loadGroupList ignores ids of 0 or
                // less without calling back, so the loading view also stays up in that case.
                Long guildId = bundle.getLong("guildId");
                SpeakerDataManager.getInstance().loadGroupList(guildId, new DataCallback<Bundle>() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The reply can arrive after the fragment is detached, and then its views
                        // and context are not touched.
                        if (!isAdded()) {
                            return;
                        }

                        getStateSwitcher().showContent();

                        // The bundle needs this class loader to unmarshal the parcelable list
                        // items.
                        bundle.setClassLoader(TrumpetSelectListInfo.class.getClassLoader());
                        allItems = bundle.getParcelableArrayList("dataList");
                        populateList(allItems);
                        // Flags the same item objects the adapter holds, then refreshes the
                        // confirm button.
                        restoreSelection();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Shows the error view, whose retry listener calls loadData again.
                        getStateSwitcher().showErrorState();
                    }
                });
            }
        });

    }

    private void populateList(List<TrumpetSelectListInfo> dataList) {
        adapter = new AbsHolderAdapter<TrumpetSelectListInfo>(getContext(), dataList, GuildResources.LayoutRes.guild_list_item_sample_with_speaker) {

            @Override
            protected void bindView(ViewHolder holder, @NonNull TrumpetSelectListInfo data, int position) {
                holder.setText2(GuildResources.IdRes.tv_title, data.name);


                // The first row shows only its member count, and every other row shows count over
                // limit, for example 12/50.
                if (position == 0) {
                    holder.setText2(GuildResources.IdRes.tv_content, new TouchSpanBuilder(getContext2()).append((CharSequence) ("" + data.userCount)).build());
                } else {
                    holder.setText2(GuildResources.IdRes.tv_content, new TouchSpanBuilder(getContext2()).append((CharSequence) (data.userCount + "/" + data.userLimit)).build());
                }
                // The avatar is set only when a logo URL is present.
                if (!TextUtils.isEmpty(data.logoUrl)) {
                    NGImageView iv_avatar = (NGImageView) holder.getViewById(GuildResources.IdRes.iv_avatar);
                    iv_avatar.setImageURL(data.logoUrl);
                }
                CheckBox ckb = (CheckBox) holder.getViewById(GuildResources.IdRes.checkbox);
                // The checkbox only mirrors hasItemSelected through its drawable, and taps are
                // handled by onItemClick.
                if (data.hasItemSelected) {
                    ckb.setButtonDrawable(getContext2().getResources().getDrawable(GuildResources.DrawableRes.guild_checkbox_checked));
                } else {
                    ckb.setButtonDrawable(getContext2().getResources().getDrawable(GuildResources.DrawableRes.guild_checkbox_unchecked));
                }

                // The last row hides its divider.
                if (position == getCount() - 1) {
                    holder.getViewById(GuildResources.IdRes.divider).setVisibility(View.GONE);
                }

            }
        };

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        selectButton = (TextView) findViewById(GuildResources.IdRes.bt_select_target);
        selectButton.setOnClickListener(this);
        listView = (ListView) findViewById(GuildResources.IdRes.lv_target_select_list);
        listView.setOnItemClickListener(this);
    }

    private void collectSelected() {
        // A null list counts as empty.
        int allLen = allItems != null ? allItems.size() : 0;
        for (int i = 0; i < allLen; i++) {
            TrumpetSelectListInfo item = allItems.get(i);
            if (item.hasItemSelected) {
                selectedItems.add(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == GuildResources.IdRes.bt_select_target) {
            // Appends the flagged rows in list order to selectedItems, which is added to rather
            // than rebuilt.
            collectSelected();

            Bundle bundle = new Bundle();
            // The cast holds because selectedItems is created as an ArrayList.
            bundle.putParcelableArrayList("targets_selected", (ArrayList<? extends Parcelable>) selectedItems);
            setResultBundle(bundle);
            onBackPressed();
        }
    }

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes allItems directly because the adapter was built on that same list.
        TrumpetSelectListInfo info = allItems.get(position);
        // A flagged row is cleared and the count drops, otherwise it is flagged and the count
        // rises, so the count keeps matching the flags.
        if (info.hasItemSelected) {
            info.hasItemSelected = false;
            selectedCount--;
        } else {
            info.hasItemSelected = true;
            selectedCount++;
        }

        // Redraws the rows so each checkbox drawable follows its new flag.
        adapter.notifyDataSetChanged();
        updateConfirmState();
    }


    private void updateConfirmState() {
        // For example, with 3 picks the button is enabled and shows the guild_select_target_text
        // format filled with 3, while at 0 it is disabled and reads confirm.
        if (selectedCount > 0) {
            selectButton.setEnabled(true);
            selectButton.setText(String.format(getContext().getString(GuildResources.StringRes.guild_select_target_text), selectedCount));
        } else {
            selectButton.setEnabled(false);
            selectButton.setText(getContext().getString(GuildResources.StringRes.confirm));
        }
    }

    private void restoreSelection() {
        // Counting restarts at zero because the flags are rebuilt from the earlier picks.
        selectedCount = 0;
        int preTargetLen = preselectedTargets != null ? preselectedTargets.size() : 0;
        int allItemLen = allItems != null ? allItems.size() : 0;

        // Each earlier pick is matched by groupId against every loaded row. For example, earlier
        // picks 7 and 9 against rows 5 and 9 flag only row 9 and leave the count at 1, and a pick
        // missing from the new list has no effect.
        for (int i = 0; i < preTargetLen; i++) {
            long groupId = preselectedTargets.get(i).groupId;
            for (int j = 0; j < allItemLen; j++) {
                TrumpetSelectListInfo info = allItems.get(j);
                if (groupId == info.groupId) {
                    info.hasItemSelected = true;
                    selectedCount++;
                }
            }
        }
        updateConfirmState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager and its queue are shared, so this drops every pending callback, not just
        // this page's, and replies still in flight are then not delivered.
        SpeakerDataManager.getInstance().clearCallbacks();
    }
}
