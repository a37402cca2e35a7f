/*
 * Shows the six member level titles of one group and lets the user rename each one. On first setup
 * the fragment binds the six title labels and their clickable rows, then loads the current titles
 * through the "im_group_get_member_level_names" message and fills each label by its level id.
 * Tapping a row opens a dialog whose editor is prefilled with that label's text. A valid name is
 * sent with the group id and level number through the update request. The label changes only when
 * the server reports success, after which a stat event is tracked.
 */
package cn.brivovia.im.biz.group.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.GroupMemberLevel;

import java.util.ArrayList;

/**
 * 设置成员等级头衔
 */
public class GroupSetMemberLevelNamesFragment extends IMSubFragmentWrapper implements View.OnClickListener {

    /**
     * Read once from the "group_id" argument (0 if the key is absent) and sent with both the title
     * fetch and every update request.
     */
    private long groupId;

    /**
     * The six labels are indexed to level ids 1 to 6; each one is the source of the dialog's
     * prefilled text and the target of a successful rename.
     */
    private TextView level1NameView;
    private TextView level2NameView;
    private TextView level3NameView;
    private TextView level4NameView;
    private TextView level5NameView;
    private TextView level6NameView;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_set_member_level_name);

        setHeaderTitle(getString(ImResourceIds.string.group_set_member_level_name));

        // Must be read before loadMemberLevelNames at the end of this method, because that request
        // carries it.
        groupId = getBundleArguments().getLong("group_id");

        level1NameView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_lv1_name);
        level2NameView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_lv2_name);
        level3NameView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_lv3_name);
        level4NameView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_lv4_name);
        level5NameView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_lv5_name);
        level6NameView = (TextView) findViewById(ImResourceIds.ResourceIds.tv_lv6_name);

        // All six rows share this fragment as their listener, and onClick tells them apart by view
        // id.
        findViewById(ImResourceIds.ResourceIds.layout_member_level1).setOnClickListener(this);
        findViewById(ImResourceIds.ResourceIds.layout_member_level2).setOnClickListener(this);
        findViewById(ImResourceIds.ResourceIds.layout_member_level3).setOnClickListener(this);
        findViewById(ImResourceIds.ResourceIds.layout_member_level4).setOnClickListener(this);
        findViewById(ImResourceIds.ResourceIds.layout_member_level5).setOnClickListener(this);
        findViewById(ImResourceIds.ResourceIds.layout_member_level6).setOnClickListener(this);

        // Runs last because the result callback writes into the labels bound above.
        loadMemberLevelNames();
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateView) {
        // A retry from the error state repeats the same fetch, which switches back to loading
        // first.
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMemberLevelNames();
            }
        });
    }

    private void loadMemberLevelNames() {
        // The callback always leaves this loading state, through showContent on success or
        // showErrorMessage on failure.
        getStateSwitcher().showLoading();
        sendMessageForResult("im_group_get_member_level_names",
                new BundleBuilder().putLong("group_id", groupId).create(), new IResultListener() {

                    @Override
                    public void onResult(Bundle bundle) {
                        // Without the class loader, unparcelling the GroupMemberLevel list from
                        // the result bundle can fail.
                        bundle.setClassLoader(GroupMemberLevel.class.getClassLoader());
                        ArrayList<GroupMemberLevel> result = bundle.getParcelableArrayList("result");
                        // Only a null list counts as failure; an empty list still shows content
                        // with the labels unchanged.
                        if (result == null) {
                            // 失败
                            String msg = bundle.getString("error_message");
                            getStateSwitcher().showErrorMessage(msg);
                        } else {
                            for (GroupMemberLevel level : result) {
                                // Level ids outside 1 to 6 are ignored, and if an id appears twice
                                // the later entry's name stays on the label.
                                switch (level.levelId) {
                                    case 1:
                                        level1NameView.setText(level.levelName);
                                        break;
                                    case 2:
                                        level2NameView.setText(level.levelName);
                                        break;
                                    case 3:
                                        level3NameView.setText(level.levelName);
                                        break;
                                    case 4:
                                        level4NameView.setText(level.levelName);
                                        break;
                                    case 5:
                                        level5NameView.setText(level.levelName);
                                        break;
                                    case 6:
                                        level6NameView.setText(level.levelName);
                                        break;
                                }
                            }
                            getStateSwitcher().showContent();
                        }
                    }
                });
    }

    /**
     * Maps the tapped row to its level number, default title string and label; for example,
     * tapping layout_member_level3 opens a dialog titled with group_member_level_3 that edits
     * level 3 and writes into level3NameView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.ResourceIds.layout_member_level1) {
            String defaultText = getString(ImResourceIds.string.group_member_level_1);
            showEditLevelNameDialog(defaultText, 1, level1NameView);
        } else if (id == ImResourceIds.ResourceIds.layout_member_level2) {
            String defaultText = getString(ImResourceIds.string.group_member_level_2);
            showEditLevelNameDialog(defaultText, 2, level2NameView);
        } else if (id == ImResourceIds.ResourceIds.layout_member_level3) {
            String defaultText = getString(ImResourceIds.string.group_member_level_3);
            showEditLevelNameDialog(defaultText, 3, level3NameView);
        } else if (id == ImResourceIds.ResourceIds.layout_member_level4) {
            String defaultText = getString(ImResourceIds.string.group_member_level_4);
            showEditLevelNameDialog(defaultText, 4, level4NameView);
        } else if (id == ImResourceIds.ResourceIds.layout_member_level5) {
            String defaultText = getString(ImResourceIds.string.group_member_level_5);
            showEditLevelNameDialog(defaultText, 5, level5NameView);
        } else if (id == ImResourceIds.ResourceIds.layout_member_level6) {
            String defaultText = getString(ImResourceIds.string.group_member_level_6);
            showEditLevelNameDialog(defaultText, 6, level6NameView);
        }
    }

    /**
     * The name parameter becomes the dialog title, and view supplies both the starting text and
     * the label to update after a successful save.
     */
    private void showEditLevelNameDialog(String name, final int level, final TextView view) {
        final NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        View customView = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_dialog_edit_text_view, null);
        final EditText editText = (EditText) customView.findViewById(ImResourceIds.ResourceIds.edit_text);
        // The filter caps typed and pasted input at three characters, and because it is set before
        // setText, the prefilled label text passes through it too.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        editText.setText(view.getText().toString());
        // Places the cursor after the prefilled text so the user can append or delete from the
        // end.
        editText.setSelection(editText.getText().length());
        Dialog dialog = builder.setContentView(customView).setTitle(name)
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Trimming means "  ab" is saved as "ab" (length 2), while input of only
                        // spaces trims to length 0, shows a toast and sends nothing.
                        String levelName = editText.getText().toString().trim();
                        if (levelName.length() == 0) {
                            ToastUtil.showToast(getString(ImResourceIds.string.group_member_level_name_less_than_1));
                            return;
                        } else if (levelName.length() > 3) {
                            ToastUtil.showToast(getString(ImResourceIds.string.group_member_level_name_greater_than_3));
                            return;
                        } else {
                            // The keyboard is hidden only on valid input; the rejected branches
                            // return with it still showing.
                            KeyboardUtil.hideSoftInput(editText);
                        }
                        // The label is passed along rather than set here, so it changes only after
                        // the server confirms.
                        updateLevelName(view, level, levelName);
                    }
                }).setCancelCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        // Hides the keyboard using the editor's window token because the dialog is
                        // closing without a save.
                        KeyboardUtil.hideSoftInputFromWindow(getActivity(), editText.getWindowToken());
                    }
                }).setConfirmText("确定").setCancelText("取消").create();
        // Back and outside taps cannot dismiss the dialog, so the confirm and cancel buttons are
        // its only exits, and both handle the keyboard.
        dialog.setCancelable(false);
        dialog.show();
        // Called after show() so the keyboard opens for the dialog's editor.
        KeyboardUtil.toggleKeyboard((Context) getActivity());
    }

    /**
     * Sends the rename through the shared request manager; the listener updates the label on
     * success and otherwise only shows a message.
     */
    private void updateLevelName(final TextView view, int level, final String levelName) {
        BrivoViaRequestManager.getInstance().execute(IMRequestFactory.getUpdateGroupMemberLevelNameRequest(groupId, level, levelName), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundleData) {
                // Only code 2000000 counts as success. Any other code shows the server's "msg" as
                // a toast if it is non-empty, or nothing at all.
                if (bundleData.getLong("code") == 2000000) {
                    view.setText(levelName);
                    // The stat is tagged with the "state" argument when one was passed, and falls
                    // back to "imqgl_all" when it is empty or missing.
                    String pageName = getBundleArguments().getString("state");
                    if (TextUtils.isEmpty(pageName)) {
                        StatManager.getInstance().track("setgrpmbrlvlsuccess", "imqgl_all");
                    } else {
                        StatManager.getInstance().track("setgrpmbrlvlsuccess", pageName);
                    }
                } else {
                    String msg = bundleData.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int status, int statusCode, String errorMessage) {
                // Transport errors leave the label unchanged and show a toast only when an error
                // message is present.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                }
            }
        });
    }
}
