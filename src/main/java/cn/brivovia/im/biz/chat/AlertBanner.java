/*
 * Manages one banner at the top of a chat screen, inflated lazily from a ViewStub and reused for
 * three kinds of alert: an anti-harassment notice, a dismissible message tip and a multi-line "too
 * many messages" warning. Each show method reconfigures the same text view and close button, then
 * records its kind in a flag that callers read through isAnyShown, isTipShown and isTooMuchShown.
 * The flags also set priority: a tip blocks the other two alerts, and a too-much warning blocks
 * the anti-harassment notice. hide() clears every flag and hides the views, while a close tap only
 * hides the container.
 */
package cn.brivovia.im.biz.chat;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 聊天界面顶部的提醒条
 */
public class AlertBanner implements View.OnClickListener{

    /**
     * The stub can be inflated only once, and after inflate() it is detached, so the container
     * field, not the stub, marks whether the views exist.
     */
    private final ViewStub stub;
    private View container;
    private ImageView closeButton;
    private TextView alertText;
    /**
     * Set by the show methods and cleared only in hide(); closing through the close button leaves
     * them set.
     */
    private boolean tipShown, antiHarassmentShown, tooMuchShown;

    protected AlertBanner(ViewStub stub) {
        this.stub = stub;
    }

    protected boolean isAnyShown() {
        return tipShown || antiHarassmentShown || tooMuchShown;
    }

    protected boolean isTipShown() {
        return tipShown;
    }

    protected boolean isTooMuchShown() {
        return tooMuchShown;
    }

    /**
     * Every show method calls this first, because alertText and closeButton stay null until the
     * layout is inflated; the container null check keeps a second call from inflating the stub
     * again.
     */
    private void ensureInflated() {
        if (container == null) {
            stub.setLayoutResource(ImResourceIds.layout.im_chat_fragment_alert_view);
            stub.setInflatedId(ImResourceIds.id.layout_alert_view);
            container = stub.inflate();
            alertText = (TextView) container.findViewById(ImResourceIds.id.tv_alert_text);
            closeButton = (ImageView) container.findViewById(ImResourceIds.id.iv_close);
        }
    }

    /**
     * 显示防骚扰提醒
     *
     * @param listener 点击提醒时的监听器
     */
    protected void showAntiHarassment(View.OnClickListener listener) {
        // Returns early while a tip or too-much warning is up, so this lower-priority notice does
        // not overwrite it.
        if (tipShown || tooMuchShown) return;

        ensureInflated();
        // There is no close button here, so this notice stays until hide() runs or another show
        // method replaces it.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(null);
        alertText.setCompoundDrawablesWithIntrinsicBounds(ImResourceIds.drawable.ico_not_disturb, 0, 0, 0);
        alertText.setText(ImResourceIds.string.im_chat_anti_harassment_msg_tips);
        alertText.setVisibility(View.VISIBLE);
        alertText.setOnClickListener(listener);
        int padding = BackgroundHelper.dpToPx(alertText.getContext(), 8f);
        alertText.setPadding(0, padding, 0, padding);
        alertText.setSingleLine(true);
        alertText.setMaxLines(1);
        alertText.setTextSize(13);
        // Like the other show methods, this one sets the container to VISIBLE, so the alert also
        // appears after a hide() or a close tap.
        container.setVisibility(View.VISIBLE);
        antiHarassmentShown = true;
    }

    /**
     * 显示一个消息提醒
     *
     * @param tip 提醒文字
     * @param listener 查看时的监听器
     */
    protected void showTip(CharSequence tip, View.OnClickListener listener) {
        // There is no flag check, so a tip replaces whatever alert is showing, but the replaced
        // kind's flag stays set until hide().
        ensureInflated();

        closeButton.setVisibility(View.VISIBLE);
        // This class's onClick only hides the container and leaves tipShown true.
        closeButton.setOnClickListener(this);

        alertText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        alertText.setText(tip);
        alertText.setVisibility(View.VISIBLE);
        alertText.setOnClickListener(listener);
        // The plain text set just above is replaced by a copy whose emoticon codes become spans,
        // so the view shows images instead of codes.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
        EmoticonSpans.applyEmoticons(alertText, ssb);
        alertText.setText(ssb);
        int padding = BackgroundHelper.dpToPx(alertText.getContext(), 8f);
        alertText.setPadding(0, padding, 0, padding);
        alertText.setSingleLine(true);
        alertText.setMaxLines(1);
        alertText.setTextSize(13);
        container.setVisibility(View.VISIBLE);
        tipShown = true;
    }

    /**
     * 显示一个消息过多警告
     *
     * @param tooMuch 提醒文字
     * @param listener 关闭时的监听器
     */
    protected void showTooMuch(CharSequence tooMuch, final View.OnClickListener listener) {
        // Only a tip blocks this warning; it may replace the anti-harassment notice.
        if (tipShown) return;

        ensureInflated();

        SpannableStringBuilder ssb = new SpannableStringBuilder(tooMuch);
        // Bolds characters 0 to 5, so the text must be at least five characters long or setSpan
        // throws.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        closeButton.setVisibility(View.VISIBLE);
        // Unlike the tip's close handler, this one hides the container and then forwards the tap
        // to the caller's listener; with a null listener it only hides.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == closeButton) {
                    container.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        alertText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        alertText.setText(ssb);
        alertText.setVisibility(View.VISIBLE);
        // The warning text itself is not clickable; only the close button reacts to taps.
        alertText.setOnClickListener(null);
        int padding = BackgroundHelper.dpToPx(alertText.getContext(), 8f);
        alertText.setPadding(0, padding, 0, padding);
        // This warning allows up to three lines at 14sp, while the other alerts use one line at
        // 13sp.
        alertText.setSingleLine(false);
        alertText.setMaxLines(3);
        alertText.setTextSize(14);
        container.setVisibility(View.VISIBLE);
        tooMuchShown = true;
    }

    /**
     * 隐藏提醒
     */
    protected void hide() {
        tipShown = false;
        antiHarassmentShown = false;
        tooMuchShown = false;
        // Before the first show nothing is inflated, so there are no views to hide, but the flags
        // are still reset.
        if (container != null) {
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(null);
            alertText.setVisibility(View.GONE);
            alertText.setOnClickListener(null);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 仅处理关闭消息
     */
    @Override
    public void onClick(View v) {
        // Only taps on closeButton are handled; any other view passed in is ignored.
        if (v == closeButton) {
            container.setVisibility(View.GONE);
        }
    }

}
