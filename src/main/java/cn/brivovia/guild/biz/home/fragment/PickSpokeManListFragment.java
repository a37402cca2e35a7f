/*
 * Member picker for naming guild spokesmen, built on MemberListBaseFragment with a
 * PickSpokemanAdapter. setListData sends the members it is given in one edit request with the add
 * action and shows a wait dialog, with this fragment as the request listener. On success the
 * fragment sets a result bundle and closes itself. On error it only shows a toast and stays open.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.adapter.PickSpokemanAdapter;
import cn.brivovia.guild.biz.management.member.pick.MemberListBaseFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import elritia.wk.R;

import java.util.List;

/**
 * 选择公会代言人
 * <p/>
 * 参数: guildId, member_pick_remain_count 还能添加的代言人数.
 * 提交后把选中的成员设为代言人 (actionId 1), 成功后返回 result=true 并关闭.
 */
public class PickSpokeManListFragment extends MemberListBaseFragment<PickSpokemanAdapter>
        implements RequestManager.RequestListener {

    // 添加代言人, 0 为取消
    private static final int ACTION_ADD = 1;

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        // createAdapter delegates to createPresenter, so both return a PickSpokemanAdapter, a new
        // one per call.
        return createPresenter(context);
    }

    @Override
    protected PickSpokemanAdapter createPresenter(Context context) {
        return new PickSpokemanAdapter(context);
    }

    @Override
    protected boolean checkSelection(int position, int limitCount, int currentSelected, TextView submitButton) {
        // Only a count above the limit is refused. Example: with limit 3, a currentSelected of 3
        // passes, while 4 shows the toast and returns false.
        if (currentSelected > limitCount) {
            ToastUtil.showToast(getString(R.string.guild_spokesman_up_to_max));
            return false;
        }
        return true;
    }

    @Override
    protected String getSubmitButtonText(int selectCount, int limitCount) {
        // The button always reads confirm, whatever the counts.
        return mApp.getString(GuildResources.string.confirm);
    }

    /**
     * Left empty, so selection changes update no status view here.
     */
    @Override
    protected void updateStatusViews(int lastMode, int mode, int selectedCount, int limitCount, TextView submitButton) {
    }

    @Override
    protected void setListData(List<GuildMemberInfo> data) {
        // An empty or null list sends nothing and closes the page without setting a result.
        if (data == null || data.isEmpty()) {
            popCurrentFragment();
            return;
        }
        int[] ucids = new int[data.size()];
        for (int i = 0; i < ucids.length; i++) {
            ucids[i] = (int) data.get(i).ucId;
        }
        showWaitDialog(GuildResources.string.requesting_please_wait, true);
        // One request carries every ucid with ACTION_ADD. The reply arrives in onRequestFinished
        // or onRequestError.
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getEditSpokeRequest(ucids, ACTION_ADD), this);
    }

    @Override
    protected String getCustomTitle() {
        return mApp.getString(R.string.guild_add_spokesman);
    }

    @Override
    protected boolean isManagement() {
        return false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        dismissWaitDialog();
        // The result is set even when the fragment is no longer added; only the pop is skipped in
        // that case.
        Bundle result = new Bundle();
        result.putBoolean("result", true);
        setResultBundle(result);
        if (isAdded()) {
            popCurrentFragment();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMessage) {
        dismissWaitDialog();
        // An empty or null server message falls back to the timeout text, and the page stays open.
        ToastUtil.showToast(TextUtils.isEmpty(errorMessage)
                ? mApp.getString(GuildResources.string.request_timeout_msg) : errorMessage);
    }
}
