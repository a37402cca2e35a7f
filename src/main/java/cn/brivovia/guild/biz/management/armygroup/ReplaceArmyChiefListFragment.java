/*
 * Picks a new owner for a group. The base member list hands over the selection, and the first
 * member is confirmed in a dialog that highlights their name. On confirm, the guild id comes from
 * GuildInfoManager and a set-owner request is sent for the "group_id" argument. Success shows a
 * toast, returns the member under "member" to EditArmyGroupFragment and closes the fragment.
 * Errors show the message and keep the list open.
 */
package cn.brivovia.guild.biz.management.armygroup;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.pick.GuildMemberPickAdapter;
import cn.brivovia.guild.biz.management.member.pick.MemberListBaseFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.List;

public class ReplaceArmyChiefListFragment extends MemberListBaseFragment<GuildMemberPickAdapter> implements RequestManager.RequestListener {


    /**
     * Set before the dialog opens so that onRequestFinished can return the same member the request
     * named.
     */
    private GuildMemberInfo selectedMember;

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        return createPresenter(context);
    }

    @Override
    protected void updateStatusViews(int selectedCount, int startIndex, int maxMemberCount, int maxShowCount, TextView tvCounter) {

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
    protected boolean checkSelection(int startIndex, int selectedCount, int maxSelections, TextView tvCounter) {
        // Returns true for every selection, so this class adds no rule on how many members are
        // chosen.
        return true;
    }

    @Override
    protected void setListData(List<GuildMemberInfo> memberList) {
        // Only the first selected member is used. An empty list is ignored here, because no selection
        // check rejects it.
        if (memberList.isEmpty()) {
            return;
        }
        selectedMember = memberList.get(0);
        confirmReplaceOwner(selectedMember);
    }

    private void confirmReplaceOwner(final GuildMemberInfo member) {
        // The message is colored at fixed offsets. For name "Ann" the parts are [0,4), [4,7) and
        // [7,end), with the middle in the second color. The split is only right when the formatted
        // template puts the name directly after its first four characters.
        String name = member.userName;
        String message = String.format(mApp.getString(GuildResources.string.confirm_to_set_group_owner), name);
        Spannable messageSpannable = new TouchSpanBuilder(getContext())
                .setColor(GuildResources.color.black_disabled)
                .append(message.subSequence(0, 4))
                .setColor(GuildResources.color.toast_content_text_second_color)
                .append(message.subSequence(4, 4 + name.length()))
                .setColor(GuildResources.color.black_disabled)
                .append((CharSequence) message.substring(4 + name.length()))
                .build();


        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        builder.setTitle(mApp.getString(GuildResources.string.label_gallery_tips)).setCloseButton(true)
                .setContent(messageSpannable)
                .dismissOnLeftClick()
                .setLeftButtonText(mApp.getString(GuildResources.string.cancel))
                .setRightButtonText(mApp.getString(GuildResources.string.confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
                            @Override
                            public void onGuildId(long guildId) {
                                // The wait dialog opens only once the guild id arrives. Both
                                // request callbacks close it.
                                showWaitDialog(GuildResources.string.loading, true);
                                // The group id comes from the "group_id" argument that
                                // EditArmyGroupFragment puts in the bundle.
                                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getSetGuildGroupOwnerRequest(guildId, getBundleArguments().getLong("group_id"), member.ucId), ReplaceArmyChiefListFragment.this);
                            }
                        });
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The request type is not checked, because the set-owner request is the only one this
        // fragment executes.
        ToastUtil.showToast(GuildResources.string.setting_success);
        dismissWaitDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("member", selectedMember);
        setResultBundle(bundle);
        popCurrentFragment();
    }

    @Override
    public void onRequestError(Request request, Bundle bundleError, int errCode, int subErrCode, String msg) {
        // After an error the fragment stays open, so a different member can be picked and
        // confirmed again.
        dismissWaitDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    protected GuildMemberPickAdapter createPresenter(Context context) {
        return new GuildMemberPickAdapter(context);
    }
}
