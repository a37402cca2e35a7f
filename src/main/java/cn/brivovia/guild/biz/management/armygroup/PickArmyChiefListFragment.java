/*
 * Member picker that returns at most one member. Every selection passes checkSelection, and when
 * the base class delivers the chosen list, the first member is returned under "selectedArmyChief"
 * and the fragment closes.
 */
package cn.brivovia.guild.biz.management.armygroup;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.pick.GuildMemberPickAdapter;
import cn.brivovia.guild.biz.management.member.pick.MemberListBaseFragment;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.List;

public class PickArmyChiefListFragment extends MemberListBaseFragment<GuildMemberPickAdapter> {

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        // Delegates to createPresenter, so the adapter is a new GuildMemberPickAdapter.
        return createPresenter(context);
    }

    @Override
    protected void updateStatusViews(int selectedCount, int startIndex, int maxMemberCount, int maxShowCount, TextView tvCounter) {

    }

    @Override
    public boolean checkSelection(int startIndex, int selectedCount, int maxSelections, TextView tvCounter) {
        return true;
    }

    @Override
    protected void setListData(List<GuildMemberInfo> memberList) {
        // With an empty list no result bundle is set, but the fragment still closes, so the caller
        // gets no "selectedArmyChief".
        if (memberList.size() > 0) {
            GuildMemberInfo member = memberList.get(0);
            Bundle data = new Bundle();
            data.putParcelable("selectedArmyChief" ,member);
            setResultBundle(data);
        }
        popCurrentFragment();
    }

    @Override
    protected boolean isManagement() {
        return true;
    }

    @Override
    protected String getCustomTitle() {
        return "";
    }

    @Override
    protected String getSubmitButtonText(int defaultMinSelection, int defaultMaxSelection) {
        return mApp.getString(GuildResources.string.confirm);
    }

    @Override
    protected GuildMemberPickAdapter createPresenter(Context context) {
        return new GuildMemberPickAdapter(context);
    }
}
