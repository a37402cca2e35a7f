/*
 * Lets a guild manager pick members from the base member list and assign them a gift pack, points,
 * a voucher or a card. The picked list arrives in setListData, which builds a JSON array of member
 * ids and a confirm dialog. Confirming checks the network, shows a wait dialog and sends the ids
 * with sceneId through GuildGiftManager, with this fragment as the request listener.
 * onRequestFinished and onRequestError close that dialog, pass results on, refresh the list and
 * reset the selection limit. initContent must run first, since sceneId, giftName and the assign
 * type come from its arguments.
 */
package cn.brivovia.guild.biz.gift;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.adapter.SpinnerTextAdapter;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.guild.biz.management.member.pick.GuildMemberPickAdapter;
import cn.brivovia.guild.biz.management.member.pick.MemberListBaseFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.gift.pojo.AssignGiftFailureInfo;
import cn.brivovia.modules.guild.model.gift.pojo.AssignGiftInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @description 指定会员
 */
public class AssignGuildGiftFragment extends MemberListBaseFragment<GuildMemberPickAdapter> implements RequestManager.RequestListener {

    /**
     * Assignment kinds read from ARG_ASSIGN_TYPE; they choose the over-limit toast, the dialog
     * wording (voucher or not) and which manager call sends the assignment.
     */
    public static final int TYPE_UPOINT = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_VOUCHER = 3;
    public static final int TYPE_CARD = 4;

    public static final String ARG_ASSIGN_TYPE = "assign_type";

    /**
     * Read once from the arguments in initContent; sceneId goes with every assignment request and
     * giftName fills the confirm text.
     */
    private String sceneId;
    private String giftName;
    /**
     * Member count of the last confirmed batch, set in showAssignConfirm and subtracted from
     * remainCount when a 60007 request finishes.
     */
    private int memberCount;
    private int mAssignType;

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        return createPresenter(context);
    }

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContent(inflater, container, savedInstanceState);
        Bundle bundle = getBundleArguments();
        sceneId = BundleArgs.getString(bundle, "sceneId");
        giftName = BundleArgs.getString(bundle, "giftName");
        mAssignType = BundleArgs.getInt(bundle, ARG_ASSIGN_TYPE);
    }

    @Override
    protected void setListData(List<GuildMemberInfo> list) {
        // The picked members are not shown as list data here; they only feed the confirm dialog
        // and the request.
        showAssignConfirm(list);
    }

    @Override
    protected String getCustomTitle() {
        return mApp.getString(GuildResources.string.guild_gift_select_member);
    }

    @Override
    protected String getSubmitButtonText(int max, int selectedCount) {
        // Formats with max rather than selectedCount, so the button shows the limit, not the
        // current pick.
        return String.format(mApp.getString(GuildResources.string.guild_confirm_assign_gift), max);
    }

    @Override
    public boolean checkSelection(int remain, int selectedCount, int max, TextView view) {
        // Over the limit, a max below 20 gets the type-specific toast and anything else a generic
        // text with the fixed number 20; e.g. max 5 with 6 picked shows the type text, max 30 with
        // 31 picked shows the generic one. The result rejects the pick whenever selectedCount
        // exceeds max.
        if (selectedCount > max) {
            String toastText;
            if (max < 20) {
                toastText = getToastText();
            } else {
                toastText = String.format(getContext().getString(GuildResources.string.guild_max_select_fail_text), 20);
            }
            ToastUtil.showToast(toastText);
        }
        return selectedCount <= max;
    }

    @Override
    protected void updateStatusViews(int remain, int selectedCount, int max, int maxCount, TextView statusView) {
    }

    private String getToastText() {
        int toastTextRes;
        // Unknown types, including an absent argument, fall back to the gift text.
        switch (mAssignType) {
            case TYPE_GIFT:
                toastTextRes = GuildResources.string.guild_gift_toast_info;
                break;
            case TYPE_UPOINT:
                toastTextRes = GuildResources.string.guild_upoint_toast_info;
                break;
            case TYPE_VOUCHER:
                toastTextRes = GuildResources.string.guild_voucher_toast_info;
                break;
            case TYPE_CARD:
                toastTextRes = GuildResources.string.guild_card_toast_info;
                break;
            default:
                toastTextRes = GuildResources.string.guild_gift_toast_info;
                break;
        }

        return getContext().getString(toastTextRes);
    }

    @Override
    protected boolean isManagement() {
        return false;
    }

    @Override
    protected GuildMemberPickAdapter createPresenter(Context context) {
        return new GuildMemberPickAdapter(context);
    }

    private void showAssignConfirm(final List<GuildMemberInfo> memberInfoList) {
        String title;
        String assignConfirm;
        // Stored in the field so onRequestFinished can subtract it from remainCount later; the
        // local declared below shadows it with the same value.
        memberCount = memberInfoList.size();

        final JSONArray ucIds = new JSONArray(); // 待分配会员的玩家 id
        String firstMemberInfo = ""; // 第一个会员名称
        int memberCount = memberInfoList.size();

        // 取第一个会员名称及JSONArray对象ucIds，ucIds中插入每个会员的uc_id
        for (GuildMemberInfo memberInfo : memberInfoList) {
            ucIds.put(memberInfo.ucId);
            // Keeps the first non-empty name: names "", "Ann", "Bo" give "Ann"; if every name is
            // empty the text stays empty.
            if (TextUtils.isEmpty(firstMemberInfo)) {
                firstMemberInfo = memberInfo.userName;
            }
        }

        // Vouchers get their own title and texts; the other three types share the gift texts.
        if (mAssignType == TYPE_VOUCHER) {

            title = mApp.getString(GuildResources.string.guild_voucher_artificial);
            // One member uses the short text with gift and name only; more members add the count,
            // e.g. three members give giftName, the first name and 3.
            if (memberCount == 1) {
                assignConfirm = String.format(mApp.getString(GuildResources.string.guild_voucher_artificial_spe_confirm),
                    giftName, firstMemberInfo);
            } else {
                assignConfirm = String.format(mApp.getString(GuildResources.string.guild_voucher_artificial_confirm),
                    giftName, firstMemberInfo, memberCount);
            }
        } else {
            title = mApp.getString(GuildResources.string.guild_gift_artificial);
            if (memberCount == 1) {
                assignConfirm = String.format(mApp.getString(GuildResources.string.guild_gift_artificial_spe_confirm),
                    giftName, firstMemberInfo);
            } else {
                assignConfirm = String.format(mApp.getString(GuildResources.string.guild_gift_artificial_confirm),
                    giftName, firstMemberInfo, memberCount);
            }
        }

        // Cancel only dismisses; the right button starts the request using the ucIds array
        // captured above.
        new NGDialog2.Builder(getContext())
                .setTitle(title).setCloseButton(true)
                .setContent(assignConfirm)
                .setLeftButtonText(mApp.getString(GuildResources.string.cancel))
                .dismissOnLeftClick()
                .setRightButtonText(mApp.getString(GuildResources.string.confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // With no network the toast from isSearchMode is shown and no wait dialog
                        // or request follows.
                        if (!isSearchMode()) return;
                        showWaitDialog(GuildResources.string.loading_assign, true);
                        // Gift packs go through assignGift; voucher, point and card go through
                        // prizeAssign. Both report back to this fragment.
                        if (mAssignType == TYPE_GIFT) {
                            requestAssignGiftByType(ucIds);   // 分配礼包
                        } else if ((mAssignType == TYPE_VOUCHER) || (mAssignType == TYPE_UPOINT) || (mAssignType == TYPE_CARD)) {
                            requestAssignGift(ucIds);
                        }
                    }
                }).build().show();

    }

    /**
     * 网络不可用时提示并返回false
     */
    private boolean isSearchMode() {
        // Only the UNAVAILABLE state blocks; any other state lets the request go.
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(GuildResources.string.network_fail);
            return false;
        }
        return true;
    }

    /**
     * 分配U点、代金券或卡券
     */
    private void requestAssignGift(JSONArray ucIds) {
        // The id array is sent as its JSON text.
        GuildGiftManager.getInstance().prizeAssign(sceneId, ucIds.toString(), this);
    }

    /**
     * 分配礼包
     */
    private void requestAssignGiftByType(JSONArray ucIds) {
        GuildGiftManager.getInstance().assignGift(sceneId, ucIds.toString(), this);
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Closed before any branching, so it also closes for request types neither branch handles.
        dismissWaitDialog();

        int requestType = request.getRequestType();
        // For request type 60003 the result is handed on through the result listener even if the
        // fragment has been detached; the failure dialog and list refresh need it attached.
        if (requestType == 60003) {
            // Lets the bundle unparcel AssignGiftInfo with this class's loader rather than the
            // default one.
            resultData.setClassLoader(AssignGiftInfo.class.getClassLoader());
            setResultBundle(resultData);
            getResultListener().performOnResult();

            // showAssignFailure uses getContext and builds dialogs, so it stops here once the
            // fragment is detached.
            if (!isAdded()) {
                return;
            }

            showAssignFailure(resultData);
            refreshList();
        } else if (requestType == 60007) {
            resultData.setClassLoader(AssignGiftInfo.class.getClassLoader());
            setResultBundle(resultData);
            getResultListener().performOnResult();
            remainCount -= memberCount;
            presenter.setSelectionLimit(remainCount);

            refreshList();
        }
    }

    @Override
    public void onRequestError(final Request request, Bundle errResultData, int errorCode, int subErrorCode, String errorMessage) {
        dismissWaitDialog();
        // Uses the mapped message when there is one, else a timeout text; the limit is reapplied
        // unchanged so the same selection can be tried again.
        String msgForErrorCode = ResponseCode.getMsgForErrorCode(errorCode, errorMessage);
        if (!TextUtils.isEmpty(msgForErrorCode)) {
            ToastUtil.showToast(msgForErrorCode);
        } else {
            ToastUtil.showToast(GuildResources.string.request_timeout_msg);
        }
        presenter.setSelectionLimit(remainCount);
    }

    /**
     * 分配失败弹框
     */
    private void showAssignFailure(Bundle data) {
        // A missing parcelable ends here with no toast and no change to the selection limit.
        AssignGiftInfo failureInfo = data.getParcelable("failureList");
        if (failureInfo != null) {
            // Zero failures gives the success toast; otherwise a dialog lists the names that
            // failed.
            if (failureInfo.failureTotalCount == 0) {
                String assignSuccess = mApp.getString(GuildResources.string.assign_success);
                ToastUtil.showToast(assignSuccess);
            } else {
                List<AssignGiftFailureInfo> failureList = failureInfo.failureList;
                int size = failureList.size();
                String lable;
                List<String> errorNameList = new ArrayList<>();
                // The dialog header uses this server total, which can differ from the number of
                // names in failureList.
                int failureTotalCount = failureInfo.failureTotalCount;

                for (int i = 0; i < size; i++) {
                    errorNameList.add(failureList.get(i).name);
                }

                Context context = getContext();
                NGDialog2.Builder builder = new NGDialog2.Builder(context);
                // 弹框中空白列表自定义
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent because the dialog hosts it as its custom view.
                View contentView = inflater.inflate(GuildResources.layout.guild_gift_assign_error_data_item, null);
                builder.setCustomView(contentView);
                TextView tipsTextView = (TextView) contentView.findViewById(GuildResources.id.tv_prompt_info);
                ListView errorNameListView = (ListView) contentView.findViewById(GuildResources.id.lv_error_name);
                SpinnerTextAdapter adapter = new SpinnerTextAdapter(context);
                adapter.setItems(errorNameList);
                errorNameListView.setAdapter(adapter);
                tipsTextView.setText(String.format(mApp.getString(GuildResources.string.guild_fail_member_name), failureTotalCount));

                // 确认
                lable = mApp.getString(GuildResources.string.know);
                // The confirm callback is empty; the button only acknowledges the list.
                builder.setTitle(mApp.getString(GuildResources.string.label_gallery_tips)).setCloseButton(true).hideLeftButton(false).setRightButtonText(lable).setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }
                }).build().show();
            }
            // The server-reported remainCount becomes the selection limit after both full success
            // and partial failure.
            presenter.setSelectionLimit(failureInfo.remainCount);
        }
    }

}
