/*
 * Lets the user type a verification message and send a request to join a group. When the header
 * action is tapped, the input is checked for text and the keyboard is hidden. The request kind
 * then comes from the baseGroupInfo argument, or, if that is absent, from the groupId and type
 * arguments. Each request shows a waiting dialog. On success it toasts and opens
 * NoVerifyGroupListFragment with the group id; on failure it toasts the returned msg.
 */
package cn.brivovia.im.biz.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 申请加群时，输入验证信息的页面
 */
public class GroupJoinVerificationFragment extends IMSubFragmentWrapper {

    /**
     * The message is capped at 30 characters through setMaxLength in onViewCreated.
     */
    private static final int MAX_MESSAGE_LENGTH = 30;
    private ClearEditText verificationInput;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_join_verification);
        setHeaderTitle(getString(ImResourceIds.string.group_join_verification_title));
        showHeaderTitle("发送");
        verificationInput = (ClearEditText) findViewById(ImResourceIds.id.et_verification_msg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verificationInput.requestFocus();
        verificationInput.setMaxLength(MAX_MESSAGE_LENGTH);
        verificationInput.setSingleLine(false);
        verificationInput.setHint("");
        // Focus goes to the input, but the keyboard is hidden right away, so it does not pop up on
        // entry.
        KeyboardUtil.hideKeyboard((Context) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard on teardown, but only while both the input and the activity are still
        // present.
        if (verificationInput != null && getActivity() != null) {
            KeyboardUtil.hideKeyboard(getActivity(), mRootView.getWindowToken());
        }
    }

    @Override
    protected void onHeaderAction() {
        // An empty message is rejected with a toast and nothing is sent.
        if (TextUtils.isEmpty(verificationInput.getText())) {
            ToastUtil.showToast(ImResourceIds.string.group_input_verification_toast);
            return;
        }

        KeyboardUtil.hideKeyboard(getActivity(), mRootView.getWindowToken());

        BaseGroupInfo groupInfo = getBundleArguments().getParcelable("baseGroupInfo");

        final String reason = verificationInput.getText().toString();
        if (groupInfo != null) {
            // With a full info object, isGroup decides between the ordinary application and the
            // guild or army application.
            if (groupInfo.isGroup()) {
                applyJoinGroup(groupInfo.groupId, reason);
            } else {
                applyJoinGuildOrArmyGroup(groupInfo.groupId, reason);
            }
        } else {
            long groupId = getBundleArguments().getLong("groupId");
            // Without the parcel, type 1 means an ordinary group, and any other value, including a
            // missing type read as 0, means guild or army.
            if (getBundleArguments().getInt("type") == 1) {
                applyJoinGroup(groupId, reason);
            } else {
                applyJoinGuildOrArmyGroup(groupId, reason);
            }
        }

        // The page is popped right after the request is sent, without waiting for its result.
        popCurrentFragment();
    }

    /**
     * The dialog stays up until the callback. A missing result key counts as failure, because the
     * default is false.
     */
    private void applyJoinGroup(final long groupId, String reason) {
        final LegacyDialog dialog = new LegacyDialog(getContext());
        dialog.showDialog();

        sendMessageForResult("im_group_request_apply_join_group",
                new BundleBuilder().put("reason", reason).put("group_id", groupId).build(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        dialog.dismissDialog();
                        boolean result = bundle.getBoolean("result", false);
                        if (result) {
                            ToastUtil.showToast(ImResourceIds.string.apply_success);
                            popCurrentFragment();
                            getEnvironment().openFragment("cn.brivovia.im.biz.group.fragment.NoVerifyGroupListFragment", new BundleBuilder().put("groupId", groupId).build());
                        } else {
                            ToastUtil.showToast(bundle.getString("msg"));
                        }
                    }
                });
    }

    /**
     * Same flow as applyJoinGroup, but with the guild or army message and a please-wait text on
     * the dialog.
     */
    private void applyJoinGuildOrArmyGroup(final long groupId, String reason) {

        final LegacyDialog dialog = new LegacyDialog(getContext(), getString(ImResourceIds.string.please_wait));
        dialog.showDialog();

        sendMessageForResult("im_group_request_apply_join_guild_or_army_group",
                new BundleBuilder().put("reason", reason).put("group_id", groupId).build(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        dialog.dismissDialog();
                        boolean result = bundle.getBoolean("result", false);
                        if (result) {
                            ToastUtil.showToast(ImResourceIds.string.apply_success);
                            popCurrentFragment();
                            getEnvironment().openFragment("cn.brivovia.im.biz.group.fragment.NoVerifyGroupListFragment", new BundleBuilder().put("groupId", groupId).build());
                        } else {
                            ToastUtil.showToast(bundle.getString("msg"));
                        }
                    }
                });
    }
}
