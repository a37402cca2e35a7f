/*
 * Handles taps on the collect grid, where position 0 is the add entry and each later position maps
 * to item position minus one. A tap on the add entry shows a toast in edit mode, shows a limit
 * dialog once 80 items exist, and otherwise goes to access$7100. A tap on an item toggles its
 * selection in edit mode; outside edit mode, types 1 and 2 with a package id pass that id to
 * access$6200. Selection changes redraw the adapter and call refreshState so the screen matches
 * the selection.
 */
package cn.brivovia.library.emoticon.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog.DialogGravity;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final EmoticonCollectFragment fragment;

    CollectItemClickListener(EmoticonCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add entry and has no backing item.
        if (position == 0) {
            if (this.fragment.adapter.editMode) {
                DensityUtil.showToastRes(R.string.emoticon_tips_fail_collect_edit, EmoticonCollectFragment.TAG);
            } else if (this.fragment.adapter.getItems().size() >= 80) {
                // Without an attached activity the dialog cannot be built, so the tap is dropped
                // without feedback.
                if (this.fragment.getActivity() != null) {
                    FeedbackDialogBuilder feedbackDialog = new FeedbackDialogBuilder(this.fragment.getActivity());
                    feedbackDialog.setTitle(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.tips))
                            .setMessage(this.fragment.getString(R.string.emoticon_tips_collect_count_max)).setSingleButton(true)
                            .setConfirmText(this.fragment.getString(R.string.config));
                    EmoticonCollectFragment emoticonCollectFragment = this.fragment;
                    DialogBuilder feedbackDialogBuilder = new DialogBuilder<>(this.fragment.getActivity());
                    feedbackDialogBuilder.contentView = feedbackDialog.build();
                    // Not cancelable, so the dialog closes through its button handling
                    // (autoDismiss or btn_left in CollectDialogButtonListener).
                    feedbackDialogBuilder.cancelable = false;
                    feedbackDialogBuilder.autoDismiss = true;
                    feedbackDialogBuilder.clickListener = new CollectDialogButtonListener(this);
                    feedbackDialogBuilder.gravity = DialogGravity.CENTER;
                    // The dialog is kept in the fragment's loadTask field before it is shown, so
                    // the fragment holds the reference.
                    emoticonCollectFragment.loadTask = feedbackDialogBuilder.create();
                    this.fragment.loadTask.show();
                }
            } else {
                EmoticonCollectFragment.access$7100(this.fragment);
            }
        } else if (position - 1 < this.fragment.adapter.getItems().size()) {
            EmoticonInfo emoticonInfo = (EmoticonInfo) parent.getItemAtPosition(position - 1);
            if (emoticonInfo != null) {
                if (this.fragment.adapter.editMode) {
                    if (this.fragment.adapter.getSelectedItems().contains(emoticonInfo)) {
                        this.fragment.adapter.getSelectedItems().remove(emoticonInfo);
                    } else {
                        this.fragment.adapter.getSelectedItems().add(emoticonInfo);
                    }
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.refreshState();
                } else {
                    int type = emoticonInfo.getType();
                    String pkgId = emoticonInfo.getPkgId();
                    // Only types 1 and 2 with a non-empty package id open anything; other items do
                    // nothing outside edit mode.
                    if ((type == 1 || type == 2) && !TextUtils.isEmpty(pkgId)) {
                        EmoticonCollectFragment.access$6200(this.fragment, pkgId);
                    }
                }
            }
        }
    }
}
