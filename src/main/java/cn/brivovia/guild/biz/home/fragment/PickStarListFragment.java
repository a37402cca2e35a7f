/*
 * Picks guild members to add as stars of one module, on top of the shared member-list page. The
 * members handed to setListData are filtered against the STAR_ADDED_UCID list from the arguments,
 * and the rest go out as one edit-star request with this fragment as its listener. Success sets
 * result=true and pops the page; an error only shows a toast and leaves the page open.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.adapter.PickStarAdapter;
import cn.brivovia.guild.biz.management.member.pick.MemberListBaseFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公会明星
 * <p/>
 * 参数: guildId, moduleId 明星模块, member_pick_remain_count 还能添加的明星数,
 * STAR_ADDED_UCID 已是明星的成员 ucid (JSON 数组).
 * 提交后把选中的成员加入明星模块 (actionId 1), 已是明星的成员不再提交; 成功后返回 result=true 并关闭.
 */
public class PickStarListFragment extends MemberListBaseFragment<PickStarAdapter>
        implements RequestManager.RequestListener {

    // 添加明星, 0 为取消
    private static final int ACTION_ADD = 1;

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        // Delegates to createPresenter, so each call builds a new PickStarAdapter.
        return createPresenter(context);
    }

    @Override
    protected PickStarAdapter createPresenter(Context context) {
        return new PickStarAdapter(context);
    }

    @Override
    protected boolean checkSelection(int position, int limitCount, int currentSelected, TextView submitButton) {
        // Rejects only when the count goes past the limit; reaching it is allowed. With limitCount
        // 3, a fourth pick gives currentSelected 4 > 3, shows the max-stars toast and returns
        // false.
        if (currentSelected > limitCount) {
            ToastUtil.showToast(GuildResources.string.guild_star_up_to_max);
            return false;
        }
        return true;
    }

    @Override
    protected String getSubmitButtonText(int selectCount, int limitCount) {
        // The button always reads confirm, whatever the counts are.
        return mApp.getString(GuildResources.string.confirm);
    }

    @Override
    protected void updateStatusViews(int lastMode, int mode, int selectedCount, int limitCount, TextView submitButton) {
    }

    @Override
    protected void setListData(List<GuildMemberInfo> data) {
        // Members whose ucid is already a star are dropped. Example: data ucids 5, 7, 9 with
        // STAR_ADDED_UCID [7] puts ucids {5, 9} in the request.
        List<Integer> added = readAddedStars();
        List<Integer> picked = new ArrayList<>();
        if (data != null) {
            for (GuildMemberInfo member : data) {
                if (!added.contains((int) member.ucId)) {
                    picked.add((int) member.ucId);
                }
            }
        }
        // With nothing new to add (null data, or every member already a star), the page closes
        // without a request and without setting a result bundle.
        if (picked.isEmpty()) {
            popCurrentFragment();
            return;
        }
        int[] ucids = new int[picked.size()];
        for (int i = 0; i < ucids.length; i++) {
            ucids[i] = picked.get(i);
        }
        long moduleId = BundleArgs.getLong(getBundleArguments(), "moduleId");
        showWaitDialog(GuildResources.string.requesting_please_wait, true);
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getEditStarRequest(moduleId, ucids, ACTION_ADD), this);
    }

    private List<Integer> readAddedStars() {
        List<Integer> added = new ArrayList<>();
        String json = BundleArgs.getString(getBundleArguments(), "STAR_ADDED_UCID");
        if (!TextUtils.isEmpty(json)) {
            try {
                // An entry that is not a number reads as 0 through optInt; a string that does not
                // parse leaves the list empty, so every member passed in is submitted.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    added.add(array.optInt(i));
                }
            } catch (Exception e) {
                // 无法解析时按没有已添加的明星处理
            }
        }
        return added;
    }

    @Override
    protected String getCustomTitle() {
        return mApp.getString(GuildResources.StringRes.add_star);
    }

    @Override
    protected boolean isManagement() {
        return false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        dismissWaitDialog();
        Bundle result = new Bundle();
        // The result is true whatever resultData holds.
        result.putBoolean("result", true);
        setResultBundle(result);
        // The pop is skipped once the fragment is no longer attached, but the result bundle is
        // still set.
        if (isAdded()) {
            popCurrentFragment();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorMessage) {
        dismissWaitDialog();
        // Falls back to the timeout text when the server gives no message.
        ToastUtil.showToast(TextUtils.isEmpty(errorMessage)
                ? mApp.getString(GuildResources.string.request_timeout_msg) : errorMessage);
    }
}
