/*
 * Shows a five-second gift toast for the popup's game, only while its activity is alive. The toast
 * carries a highlighted call to action and a click handler that opens the gift list.
 */
package cn.brivovia.library.uilib.adapter;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;

import elritia.wk.R;

final class GiftToastTask extends BaseTask {

    final GiftPopupTask task;

    GiftToastTask(GiftPopupTask giftPopupTask, String str, ThreadType threadType) {
        super(str, threadType);
        task = giftPopupTask;
    }

    @Override
    public final void run() {
        if (task.popup.isActivityAlive()) {
            String str = "[" + task.popup.record.appName + "]有可领礼包，";
            String str2 = "请点击领取";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请点击领取");
            // The colour span runs from index 1 to the end, leaving the first of the five prompt
            // characters uncoloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(-30720), 1, str2.length(), 33);
            AnimatedToast makeToastWithContent = AnimatedToast.makeToastWithContent(task.popup.activity, str, spannableStringBuilder, 5000);
            makeToastWithContent.setIcon(R.drawable.toast_icon_gift);
            // The listener is stored on the toast and also attached to its content view, so a tap
            // anywhere on the toast opens the list.
            makeToastWithContent.clickListener = new GiftListClickListener(this, makeToastWithContent);
            makeToastWithContent.contentView.setOnClickListener(makeToastWithContent.clickListener);
            makeToastWithContent.show();
        }
    }
}
