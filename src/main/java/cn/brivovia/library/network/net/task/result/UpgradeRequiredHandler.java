/*
 * Handles results with state code 5000030 by showing a centred dialog that offers to upgrade the
 * client, using the message from the result data. The bizType from the data is passed to
 * UpgradeDialogListener, which runs the update check when the upgrade button is pressed.
 */
package cn.brivovia.library.network.net.task.result;

import android.app.Activity;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 需要升级
 */
public final class UpgradeRequiredHandler extends BaseResultHandler {

    /**
     * Codes that trigger this handler; matching ignores whether the result reports success.
     */
    private List<Integer> expectedCodes = new ArrayList<Integer>();

    public UpgradeRequiredHandler() {
        expectedCodes.add(5000030);
    }

    @Override
    public final boolean matchesResult(Result result) {
        for (Integer code : expectedCodes) {
            if (code == result.getStateCode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void handleResult(final Result result, Request request) {
        JSONObject json = (JSONObject) result.getData();
        // The data must be a JSONObject or null for this cast; without a "bizType" key no dialog
        // is shown.
        if (json == null || !json.has("bizType")) {
            return;
        }
        final String bizType = json.optString("bizType");
        // optString returns an empty string when "message" is absent, so the dialog can show an
        // empty message.
        String msg = json.optString("message");

        Activity topActivity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        // Title and button strings come from the application's resources, while the dialog itself
        // is attached to the current top activity.
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();

        FeedbackDialogBuilder builder = new FeedbackDialogBuilder(topActivity);
        builder.setTitle(application.getString(R.string.title_tips_status))
                .setMessage(msg)
                .setLeftButtonVisible(true)
                .setLeftButtonText(application.getString(R.string.cancel))
                .setRightButtonVisible(true)
                .setRightButtonText(application.getString(R.string.txt_upgrade_client));

        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder<>(topActivity);
        dialogBuilder.contentView = builder.build();
        // Back press and touches outside can also close the dialog.
        dialogBuilder.cancelable = true;
        dialogBuilder.cancelOnTouchOutside = true;
        dialogBuilder.fullScreen = false;
        dialogBuilder.onClickListener = new UpgradeDialogListener(this, bizType);
        dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
        dialogBuilder.build().show();
    }
}
