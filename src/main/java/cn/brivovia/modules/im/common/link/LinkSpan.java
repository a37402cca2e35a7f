package cn.brivovia.modules.im.common.link;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a chat text: a tap hands its url to the listener. type is the message status code
 * the link was made for.
 */
public class LinkSpan extends ClickableSpan {
    public final String url;
    public final int type;
    private final LinkSpanListener listener;

    public LinkSpan(String url, int type, LinkSpanListener listener) {
        this.url = url;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    public interface LinkSpanListener {
        void onLinkClick(String url);
    }
}
