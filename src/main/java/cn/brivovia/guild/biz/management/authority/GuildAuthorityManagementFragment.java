/*
 * Lists a guild's positions and opens GuildPositionSettingFragment either to add a position or
 * with a tapped one. guildId comes from the fragment arguments and scopes every ListPositionTask
 * request. The three loaders each clear and refill the shared positions list that PositionAdapter
 * reads directly, and they differ only in how they show progress and errors. The first load is not
 * forced and is followed by a forced refresh. A forced reload runs whenever the settings screen
 * returns RESULT_OK with need_refresh set.
 */
package cn.brivovia.guild.biz.management.authority;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.authority.model.ListPositionTask;
import cn.brivovia.guild.biz.management.authority.model.PositionInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会权限管理
 */
public class GuildAuthorityManagementFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;

    private View addButton;

    private long guildId;

    /**
     * The one backing list for PositionAdapter; loaders refill it in place rather than replacing
     * it, so the adapter always sees the current contents.
     */
    private List<PositionInfo> positions = new ArrayList<PositionInfo>();

    private PositionAdapter positionAdapter;

    @Override
    public void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must come first so the adapter exists before any load callback uses it, and
        // readArguments must run before loadPositions because the request needs guildId.
        setContentView(GuildResources.LayoutRes.guild_authority_management);
        initViews();
        readArguments();
        loadPositions(false);
    }


    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_settings));
        headerBar.reset();
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateView) {
        stateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same non-forced first load.
                loadPositions(false);
            }
        });
    }

    private void initViews() {
        positionAdapter = new PositionAdapter();
        listView = (ListView) findViewById(GuildResources.IdRes.lv_target_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(positionAdapter);

        addButton = mRootView.findViewById(GuildResources.IdRes.btn_add);
        addButton.setEnabled(true);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guildId is read when the button is clicked, so it is the value that
                // readArguments set.
                StatManager.getInstance().track("btn_addmngpost", "ghsz_zwsz", String.valueOf(guildId));
                openAddPosition();
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getBundleArguments();
        // Without arguments guildId stays 0, and every request is made with that value.
        if (arguments != null) {
            guildId = BundleArgs.getLong(arguments, "guildId");
        }
    }

    /**
     * 加载职位列表
     *
     * @param forceRefresh 是否强制请求
     */
    private void loadPositions(boolean forceRefresh) {

        // Full-screen loading state; both callbacks go back to content, so an error leaves the
        // current list (empty on first load) instead of showing an error view.
        getStateSwitcher().showLoading();

        //请求所有职位列表
        new ListPositionTask(guildId, 4).setForceRequest(forceRefresh).execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {
            @Override
            public void onFinish(Request request, ArrayList<PositionInfo> data) {
                getStateSwitcher().showContent();
                // Null or empty data leaves the list untouched; after non-empty data is shown,
                // refreshPositions fetches again with the request forced.
                if (data != null && data.size() > 0) {
                    positions.clear();
                    positions.addAll(data);
                    positionAdapter.notifyDataSetChanged();
                    refreshPositions(true);
                }
            }

            @Override
            public void onError(Request request, long requestId, int errorCode, String message) {
                getStateSwitcher().showContent();
            }
        });
    }

    /**
     * Silent variant: it shows no progress, ignores errors, and replaces the list only with
     * non-empty data.
     */
    private void refreshPositions(boolean forceRefresh) {

        //请求所有职位列表
        new ListPositionTask(guildId, 4).setForceRequest(forceRefresh).execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {
            @Override
            public void onFinish(Request request, ArrayList<PositionInfo> data) {
                if (data != null && data.size() > 0) {
                    positions.clear();
                    positions.addAll(data);
                    positionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, long requestId, int errorCode, String message) {
            }
        });
    }

    /**
     * Variant with a blocking wait dialog that is dismissed on both outcomes; on error the server
     * message is shown as a toast.
     */
    private void reloadPositions(boolean forceRefresh) {

        showWaitDialog(GuildResources.StringRes.loading, true);

        //请求所有职位列表
        new ListPositionTask(guildId, 4).setForceRequest(forceRefresh).execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {
            @Override
            public void onFinish(Request request, ArrayList<PositionInfo> data) {
                dismissWaitDialog();
                if (data != null && data.size() > 0) {
                    positions.clear();
                    positions.addAll(data);
                    positionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request, long requestId, int errorCode, String message) {
                dismissWaitDialog();
                ToastUtil.showToast(message);
            }
        });
    }

    public void openAddPosition() {
        Bundle bundle = new Bundle();
        // Only guildId is passed, with no position, which is what separates this from the edit
        // path in onItemClick.
        bundle.putLong("guildId", guildId);
        startFragmentForResult(GuildPositionSettingFragment.class, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {
                    // Missing keys read as 0 and false; Activity.RESULT_OK is -1, so a bundle
                    // without callBackResultCode never triggers a reload.
                    int code = bundle.getInt("callBackResultCode");
                    boolean isRefresh = bundle.getBoolean("need_refresh");
                    if (code == Activity.RESULT_OK && isRefresh) {
                        reloadPositions(true);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        StatManager.getInstance().track("btn_mngpost", "ghsz_zwsz", String.valueOf(guildId));

        Bundle bundle = new Bundle();
        // getItemAtPosition goes through PositionAdapter, and no header views are added here, so
        // this is positions.get(position).
        PositionInfo item = (PositionInfo) parent.getItemAtPosition(position);
        bundle.putLong("guildId", guildId);
        // The tapped PositionInfo travels as a Parcelable under key_bundle_result, next to
        // guildId.
        bundle.putParcelable("key_bundle_result", item);
        startFragmentForResult(GuildPositionSettingFragment.class, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {
                    int code = bundle.getInt("callBackResultCode");
                    boolean isRefresh = bundle.getBoolean("need_refresh");
                    // Same reload rule as the add path: the list is fetched again with the request
                    // forced only on RESULT_OK with need_refresh.
                    if (code == Activity.RESULT_OK && isRefresh) {
                        reloadPositions(true);
                    }
                }
            }
        });
    }

    /**
     * 职位列表的Adapter
     */
    class PositionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the fragment's positions list directly, so notifyDataSetChanged must follow
            // every change to it.
            return positions.size();
        }

        @Override
        public Object getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(GuildResources.LayoutRes.guild_authority_management_list_item, null, false);
                // The row layout must contain a view with the framework id android.R.id.title,
                // which receives the position name.
                holder.titleView = (TextView) convertView.findViewById(android.R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PositionInfo info = (PositionInfo) getItem(position);
            holder.titleView.setText(info.getPositionName());

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
        }
    }

}
