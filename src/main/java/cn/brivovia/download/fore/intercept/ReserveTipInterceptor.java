/*
 * Offers a reservation prompt when a download task starts for a game the user has not reserved and
 * whose reserveTip asks for a popup. The tip's HTML content becomes the dialog message; its links
 * are recolored and routed through in-app navigation. The positive button sends a reserve intent.
 * Because the chain stops at the first handler, a task this class handles is not passed on to the
 * default handler.
 */
package cn.brivovia.download.fore.intercept;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.modules.im.common.span.ColorClickSpan;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.reserve.ReserveUtils;
import cn.brivovia.reserve.core.ReserveCache;

public class ReserveTipInterceptor implements DownloadTaskInterceptor {


    @Override
    public boolean canHandle(DownLoadItemDataWrapper wrapper, Bundle data) {

        // Games that are already reserved never get the prompt. Otherwise it shows only when
        // reserveTip exists and popup equals 1.
        boolean isReserved = ReserveCache.getInstance().isReserved(wrapper.getGameId());
        if (!isReserved) {

            return (wrapper.getGame().reserveTip != null && wrapper.getGame().reserveTip.popup == 1);
        }

        return false;
    }

    @Override
    public void handle(final DownLoadItemDataWrapper wrapper, final Bundle data) {

        Spannable spannable = buildSpannable(wrapper.getGame().reserveTip.content,
                Color.parseColor("#F67B29"), new ColorClickSpan.OnClickListener() {
                    @Override
                    public void onClick(String url) {
                        // Link targets open through in-app navigation with no extra arguments.
                        Navigation.navigate(url, (Bundle) null);
                    }
                });


        new ConfirmDialog.Builder()
                .setTitle("提示")
                .setMessage(spannable)
                .setNegativeText("关闭")
                .setPositiveText("立即预约")
                .setListener(new ConfirmDialog.ActionListener() {
                    // The scene JSON tags the reservation as coming from the download tip, and the
                    // original download Bundle is passed along with it.
                    @Override
                    public void onPositive() {

                        // 进行预约操作
                        ReserveUtils.sendReserveIntent(wrapper.getGameId(), ReserveUtils.buildSceneJson("download_tips"), data, null);
                    }

                    @Override
                    public void onNegative() {

                    }
                })
                .show();
    }

    /**
     * 构建HTML文本SpannableString对象，为a标签设置颜色和点击事件。
     *
     * @param rawHtml       原始Html文本
     * @param urlSpanColor  如果解析的文本有a链接标签，设置链接的颜色
     * @param clickListener 点击监听器
     * @return rawHtml为null时返回null
     */
    private Spannable buildSpannable(String rawHtml, int urlSpanColor, ColorClickSpan.OnClickListener clickListener) {

        // Null HTML yields a null message for the dialog.
        if (rawHtml == null) {
            return null;
        }

        Spanned spanned;

        // API 24 and later take an explicit parsing mode; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(rawHtml, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(rawHtml);
        }
        // Copying into a SpannableString gives mutable text whose spans can be swapped.
        SpannableString spannableString = new SpannableString(spanned);

        int textLength = spannableString.length();
        URLSpan[] urlSpans = spannableString.getSpans(0, textLength, URLSpan.class);

        // Each link span is replaced by a ColorClickSpan over the same range, with the same flags
        // and the same URL.
        for (URLSpan span : urlSpans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);

            // Spans whose positions fall outside the text are left unchanged.
            if (isOutOfRange(textLength, start, end)) {
                continue;
            }

            int flags = spannableString.getSpanFlags(span);
            spannableString.removeSpan(span);
            spannableString.setSpan(new ColorClickSpan(span.getURL(), urlSpanColor, clickListener), start, end, flags);
        }

        return spannableString;
    }

    private boolean isOutOfRange(int textLength, int start, int end) {
        // Rejects negative ends, reversed ranges and ends past the text, but allows an empty
        // range. With length 10, a range of 3 to 3 passes, while 4 to 11 fails.
        return start < 0 || end < 0 || end < start || start > textLength || end > textLength;
    }
}
