package cn.brivovia.library.notify;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.moneyshield.util.SizeFormatter;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

/**
 * Runnable that shows the clean float dialog, wires its two buttons and fills the message. It is
 * run through TaskExecutor.
 */
final class CleanDialogShower implements Runnable {
    CleanDialogShower() {
    }

    @Override
    public final void run() {
        CleanDialog.getInstance().show(R.layout.float_notice_clean_dialog);
        View viewById = CleanDialog.getInstance().getView();
        viewById.findViewById(R.id.btn_cancel).setOnClickListener(new CleanDialogCancelListener(this));
        viewById.findViewById(R.id.btn_action).setOnClickListener(new CleanDialogActionListener(this));

        // This size is saved elsewhere and defaults to 0 bytes.
        long oldRubbish = AppVersionStep.getInstance().getStorage().getLong("prefs_key_rubbish_size", 0L);
        String formatSize = SizeFormatter.format(BrivoViaClientApplication.getUpgradedApplication(), oldRubbish);
        String floatTip = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.clean_float_window_tip, formatSize);

        SpannableString spannableString = new SpannableString(floatTip);
        ForegroundColorSpan foregroundColorSpan =  new ForegroundColorSpan(ContextCompat.getColor(BrivoViaClientApplication.getUpgradedApplication(), R.color.color_008e7f));
        // Only the first occurrence of the formatted size in the tip is coloured.
        int start = floatTip.indexOf(formatSize);
        int end = floatTip.indexOf(formatSize) + formatSize.length();
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ((TextView) viewById.findViewById(R.id.msg)).setText(spannableString);

        // The dialog is not cancelable, so only the two buttons close it.
        CleanDialog.getInstance().setCancelable(false);
        CleanDialog dialog = CleanDialog.getInstance();
        if (dialog.floatWindow != null) {
            // This applies a vertical margin of 5% of the screen height when a float window
            // exists.
            dialog.floatWindow.setWindowVerticalMargin(0.05F);
        }
        CleanDialog.getInstance().setPosition(0, 0);
        StatManager.getInstance().recordArgs("message_show", "zmtz_ljql");
    }
}
