/*
 * A member picker for assigning guild coins, built on MemberListBaseFragment. Creating the adapter
 * also requests the guild threshold config, and the reply sets how many members can be selected
 * from guildCoinDistributeMemberMax. Selections over that limit are refused with a toast.
 * setListData opens AssignGuildCoinFragment for the chosen members and closes this picker when
 * that screen reports success.
 */
package cn.brivovia.guild.biz.gift;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.pick.GuildMemberPickAdapter;
import cn.brivovia.guild.biz.management.member.pick.MemberListBaseFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 分配精英令选择成员
 */
public class PickAssignGuildCoinFragment extends MemberListBaseFragment<GuildMemberPickAdapter> implements RequestManager.RequestListener {

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        return createPresenter(context);
    }

    /**
     * Kept so the threshold reply can set the limit on the adapter most recently built by
     * createPresenter.
     */
    GuildMemberPickAdapter memberAdapter;

    @Override
    protected GuildMemberPickAdapter createPresenter(Context context) {
        memberAdapter = new GuildMemberPickAdapter(context);

        String[] thresholdKeys = new String[]{
                "guildCoinDistributeMemberMax"
        };
        // The reply arrives in onRequestFinished; until then the adapter keeps whatever limit it
        // starts with.
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildThresholdConfig(thresholdKeys), this);

        return memberAdapter;
    }

    @Override
    protected boolean isManagement() {
        return false;
    }

    @Override
    protected String getCustomTitle() {
        return getContext().getString(GuildResources.StringRes.guild_assign_coin);
    }

    @Override
    protected String getSubmitButtonText(int select, int max) {
        return getContext().getString(GuildResources.StringRes.guild_assign_coin);
    }

    @Override
    protected void updateStatusViews(int total, int action, int select, int max, TextView selectTextView) {
    }

    @Override
    protected void setListData(List<GuildMemberInfo> data) {
        long guildId = getBundleArguments().getLong("guildId");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_member", selectedData.getSelectedItems());
        bundle.putLong("guildId", guildId);
        Framework.getInstance().getEnvironment().startFragmentForResult(AssignGuildCoinFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {
                    boolean result = bundle.getBoolean("result", false);
                    if (result) {
                        onBackPressed();
                    }
                }
            }
        }, false, false);
    }

    @Override
    protected boolean checkSelection(int actionId, int selectCount, int max, TextView selectTextView) {
        if ((selectCount) > max) {
            ToastUtil.showToast(String.format(getContext().getString(GuildResources.StringRes.guild_coin_select_max), max));
            return false;
        }

        return true;
    }

    /**
     * Errors are ignored, which leaves the adapter's limit unchanged.
     */
    @Override
    public void onRequestError(Request request, Bundle data, int resultCode, int resultSubCode, String resultMessage) {

    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        if (request.getRequestType() == 50069) {
            String digest = data.getString("threshold_data");
            // When parsing gives null, the limit is left as it is.
            JSONObject jsonObject = JsonUtils.parseJsonObjectOrNull(digest);
            if (jsonObject != null) {
                // optInt gives 0 when the key is missing or not a number, and that 0 is still
                // applied as the limit.
                int max = jsonObject.optInt("guildCoinDistributeMemberMax");

                memberAdapter.setMaxSelectableCount(max);
            }
        }
    }
}
