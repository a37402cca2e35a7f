/*
 * Shows a warning dialog before a third-party game download and holds the download until the user
 * continues. check returns false at once when the bundle has no data wrapper, already carries the
 * passed flag, there is no current activity, or the game needs no tip. Otherwise it fills the
 * dialog with the game's icon, name and size plus random digit strings, shows it, and returns
 * true. The download button restarts the download, while a link in the bottom text closes the tip
 * and opens the report dialog. A one-element flag shared with the listeners is what the dismiss
 * listener checks before recording a back event.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialogContent;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.guild.biz.common.link.LinkSpan;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.Random;

import elritia.wk.R;

/**
 * 第三方游戏提示
 */

public final class ThirdPartyTipChecker implements PreCheck {

    @Override
    public boolean check(Bundle bundle, IResultListener resultListener) {
        boolean isShow = false;
        final Activity context = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        DownLoadItemDataWrapper dataWrapper = bundle.getParcelable("bundle_download_item_data_wrapper");
        // Set by ThirdPartyTipActionListener on the same bundle before it restarts the download; a
        // missing key reads as false.
        boolean thirdPartCheckPassed = bundle.getBoolean("bundle_download_third_part_check_passed");
        boolean checkThird = false;
        if (dataWrapper != null && !thirdPartCheckPassed
                && context != null && dataWrapper.needThirdPartTip()) {
            checkThird = true;
        }

        if (!checkThird) {
            return false;
        }

        final boolean[] isTipOpen = new boolean[]{true};

        final CustomDialogContent.FeedbackDialogBuilder dialogBuilder = new CustomDialogContent.FeedbackDialogBuilder(context);

        // Holds the dialog once it is created, so the click listener, which is built before the
        // dialog exists, can dismiss it.
        final ArrayList<CustomDialog> arrayList = new ArrayList<>();
        final ThirdPartyTipClickListener clickListener = new ThirdPartyTipClickListener(this, arrayList, isTipOpen, context, dataWrapper);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.download_dialog_third_part_tip, null);
        TextView tvTip = dialogView.findViewById(R.id.tv_game_tip);
        tvTip.setText(context.getString(R.string.download_third_part_tip_top, dataWrapper.getGameName()));

        TextView tvGameUrl = dialogView.findViewById(R.id.tv_game_download_url);//游戏下载链接
        // A six-digit and a three-digit random number, newly drawn on each call.
        tvGameUrl.setText(context.getString(R.string.download_third_part_url, randomNumberString(6), randomNumberString(3)));

        RTRoundImageView ivIcon = dialogView.findViewById(R.id.iv_game_icon);//游戏icon
        ivIcon.setImageURL(dataWrapper.getAppIconUrl(), R.drawable.default_icon_9u);

        TextView tvName = dialogView.findViewById(R.id.tv_game_name);//游戏名称
        tvName.setText(dataWrapper.getGameName());

        TextView tvSize = dialogView.findViewById(R.id.tv_game_size);//游戏大小
        tvSize.setText(DensityUtil.formatFileSize(dataWrapper.getFileSize()));

        TextView tvUpload = dialogView.findViewById(R.id.tv_game_uploader);//上传者
        // A four-digit random number, from 1001 to 9998.
        tvUpload.setText(context.getString(R.string.download_uploader, randomNumberString(4)));

        TextView tv_bottom_tip = dialogView.findViewById(R.id.tv_game_tip_bottom);//最底下的文字说明
        // Required for the clickable LinkSpan in this TextView to receive taps.
        tv_bottom_tip.setMovementMethod(LinkMovementMethod.getInstance());
        String text = context.getString(R.string.download_third_part_tip_bottom);
        String report = "";
        int start = text.indexOf(report);
        int end = start + report.length();
        SpannableString ss = new SpannableString(text);
        // Clicking the span calls ThirdPartyTipDialogListener, which forwards to clickListener to
        // close this dialog and open the report dialog.
        LinkSpan span = new LinkSpan(context, report, context.getResources().getColor(R.color.base_main), new ThirdPartyTipDialogListener(this, clickListener));
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_bottom_tip.setText(ss);


        dialogBuilder
                .setContentView(dialogView)
                .setTitle("")
                .setShowClose(true)
                .setShowLeftButton(false)
                .setShowRightButton(false);

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder<>(context);
        builder.contentView = dialogBuilder.build();

        builder.cancelOnTouchOutside = false;
        builder.cancelable = true;
        builder.fullWidth = false;
        // Receives the bundle itself, not a copy, so the passed flag it sets is the one the
        // restarted check reads.
        builder.clickListener = new ThirdPartyTipActionListener(this, bundle, resultListener, isTipOpen, dataWrapper);
        builder.dismissListener = new ThirdPartyTipBackListener(this, isTipOpen, dataWrapper);
        builder.gravity = CustomDialog.DialogGravity.CENTER;
        CustomDialog dialog = builder.create();
        dialog.show();
        // Added after show; ThirdPartyTipClickListener reads index 0, so the link must not fire
        // before this line runs.
        arrayList.add(dialog);
        isShow = true;
        StatManager.getInstance().recordArgs("third_type_tip_dialog_show", dataWrapper.getGameIdStr());
        // Always true at this point: the download waits for the dialog's download button.
        return isShow;
    }

    /**
     * 生成一个随机数，返回指定位数的随机数字符串
     */
    private static String randomNumberString(int number) {
        if (number <= 0) {
            // A digit count of zero or less gives an empty string.
            return "";
        }
        Random rn = new Random();
        long min = lowerBound(number);
        long max = upperBound(number);
        // -1 fails the loop test, so at least one draw is made.
        int temp = -1;
        // Draws from 0 to max-1 until the value is strictly between min and max. For 6 digits, min
        // 100000 and max 999999 give 100001 to 999998, always six digits; for 1 digit the result
        // is 2 to 8.
        while (temp <= min || temp >= max) {
            temp = rn.nextInt((int) max);
        }
        return String.valueOf(temp);
    }

    /**
     * 得到指定位数产生数字的最小限度
     *
     * @param number 位数
     */
    private static long lowerBound(int number) {
        if (number <= 0)
            return 0;
        String temp = "1";
        // Appends number-1 zeros: lowerBound(3) is 100 and lowerBound(1) is 1.
        for (int i = 0; i <= number - 2; i++) {
            temp += "0";
        }
        return Long.parseLong(temp);
    }

    /**
     * 得到指定位数产生数字的最大限度
     *
     * @param number 位数
     */
    private static long upperBound(int number) {
        if (number <= 0)
            return 0;
        String temp = "";
        // Appends number nines: upperBound(3) is 999.
        for (int i = 0; i <= number - 1; i++) {
            temp += "9";
        }
        return Long.parseLong(temp);
    }
}
