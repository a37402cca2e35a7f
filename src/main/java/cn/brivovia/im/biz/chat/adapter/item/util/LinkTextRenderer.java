/*
 * Turns message text into clickable, colored text for a TextView, in two variants. One parses HTML
 * links and passes the mention names found in the content to the digit-span pass. The other starts
 * from plain text. Both attach a link movement method so spans receive taps, then add pattern and
 * digit spans in the given color, apply emoticons and set the result.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.modules.im.biz.prefs.MentionUtils;
import cn.brivovia.modules.im.common.helper.HtmlSpanUtils;
import cn.brivovia.modules.im.common.span.ClickSpanLinkifier;
import cn.brivovia.modules.im.common.span.ColorClickSpan;

import java.util.List;

/**
 * 链接渲染
 */
public class LinkTextRenderer {

    /**
     * 设置包含Html标签或其他的链接文字到视图<p/>
     */
    public static void renderLinkText(TextView origin, String content, int spanColor, ColorClickSpan.OnClickListener urlClick, ColorClickSpan.OnClickListener atClick) {
        // Without a movement method the click spans would not react to touches. It is set only
        // when the view has none yet.
        if (origin.getMovementMethod() == null) {
            origin.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Editable editable = new SpannableStringBuilder(origin.getText());
        editable.clearSpans();

        // Mention names are extracted from the raw content before HTML parsing and are handed to
        // the digit pass together with atClick.
        List<String> atlistMini = MentionUtils.extractNames(content);

        Spannable spannable = HtmlSpanUtils.colorizeLinks(content, spanColor, urlClick);
        // Each pass adds spans in place to the Spannable built by the HTML pass, so URL clicks
        // from both sources go to the same urlClick listener.
        ClickSpanLinkifier.addPatternSpans(spannable, spanColor, urlClick);
        ClickSpanLinkifier.addDigitSpans(spannable, spanColor, 6, atlistMini, atClick);

        EmoticonSpans.applyEmoticons(origin, spannable);

        origin.setText(spannable);
    }

    /**
     * 设置包含普通链接到文字视图<p/>
     */
    public static void renderPlainLinks(TextView origin, String content, int spanColor, ColorClickSpan.OnClickListener urlClick, ColorClickSpan.OnClickListener atClick) {
        if (origin.getMovementMethod() == null) {
            origin.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Editable editable = new SpannableStringBuilder(origin.getText());
        editable.clearSpans();

        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        ClickSpanLinkifier.addPatternSpans(spannable, spanColor, urlClick);
        // This variant passes no mention list to the digit pass.
        ClickSpanLinkifier.addDigitSpans(spannable, spanColor, 6, atClick);

        EmoticonSpans.applyEmoticons(origin, spannable);

        origin.setText(spannable);
    }
}
