/*
 * Link span that navigates to its url on click and draws in the paint's link colour, underlined,
 * over a transparent background.
 */
package cn.brivovia.gamemanager.modules.community.richtext;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.nav.Navigation;

/**
 * 点击后跳转到链接的 Span
 */
@Deprecated
public class UrlClickSpan extends ClickableSpan {

    private TextPaint textPaint;
    private String url;

    public UrlClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(CommunityResources.ViewIds.event_long_click);
        // A Boolean true tag marks a click that follows a long click: the tag is reset to false
        // and that click is swallowed, so the next click navigates.
        if (tag != null && tag.equals(true)) {
            // on long click
            view.setTag(CommunityResources.ViewIds.event_long_click, false);
            return;
        }
        Navigation.navigate(url, (Bundle) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        textPaint = ds;
        ds.setColor(ds.linkColor);
        textPaint.bgColor = Color.TRANSPARENT;
        ds.setUnderlineText(true);
    }
}
