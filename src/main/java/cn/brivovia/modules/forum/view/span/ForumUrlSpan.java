/*
 * Clickable link span that opens its URL on tap. It first tries scheme navigation and otherwise
 * opens the URL in a forum web page fragment; it draws as an underlined run in the link colour.
 */
package cn.brivovia.modules.forum.view.span;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;

import elritia.wk.R;

/**
 * url类型的链接
 */
public final class ForumUrlSpan extends ClickableSpan {
    private TextPaint paint;
    private String url;

    public ForumUrlSpan(String url) {
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // A true long-click tag means the press was a long press. The tag is reset to false and
        // this click is dropped, so the link does not also open.
        Object longClickTag = widget.getTag(R.id.event_long_click);
        if (longClickTag != null && longClickTag.equals(true)) {
            widget.setTag(R.id.event_long_click, false);
            return;
        }

        // When the scheme navigator reports that it handled the URL, no web page is opened.
        if (SchemeNavigator.navigate(url, new String[0])) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        GenericFramework.getInstance().getEnvironment().startFragment(ForumWebPageFragment.class.getName(), args);
    }

    @Override
    public final void updateDrawState(TextPaint p) {
        paint = p;
        paint.setColor(paint.linkColor);
        paint.bgColor = Color.TRANSPARENT;
        paint.setUnderlineText(true);
    }
}
