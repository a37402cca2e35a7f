package cn.brivovia.gamemanager.modules.community.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchableImageSpan;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.emoticon.emotion.EmoticonParser;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Html 文本解析工具
 */
@Deprecated
public class HtmlTextFormatter {

    /**
     * The steps run in a fixed order. Emoticons are turned into HTML first so Html.fromHtml parses
     * them, and the emoticon spans are applied last, on the text that already has its links and
     * icons inserted.
     */
    public static Spanned formatHtml(Context context, TextView textView, String htmlContent) {
        // 转表情
        htmlContent = EmoticonParser.convertToHtml(htmlContent);
        // 解析 html 标签
        Spanned spanned = Html.fromHtml(htmlContent);
        // 解析链接
        Spannable linked = linkifySpans(context, spanned);
        // 表情 span
        spanned = EmoticonParser.applyEmoticonSpans(context, textView, linked);
        return spanned;
    }

    /**
     * 在每个链接前插入图标，并把原有的 URLSpan 替换为 UrlClickSpan；
     * 不是 Spannable 时返回 null
     */
    private static Spannable linkifySpans(Context context, CharSequence spanned) {
        // Html.fromHtml normally returns a Spannable; any other CharSequence gives null, which is
        // then passed to applyEmoticonSpans.
        if (spanned instanceof Spannable) {
            int base = 0;
            final int length = spanned.length();

            final Spannable text = (Spannable) spanned;

            // Both span arrays are read from the original text; span positions are then taken from
            // sb2, which tracks every insertion made so far.
            final URLSpan[] urlSpans = text.getSpans(base, length, URLSpan.class);
            final ImageSpan[] imageSpans = text.getSpans(base, length, ImageSpan.class);

            final SpannableStringBuilder sb2 = new SpannableStringBuilder(spanned);

            Drawable drawable2 = context.getResources().getDrawable(CommunityResources.BackgroundIds.forum_url_icon);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());

                /*
                 * Find immediately the position of any image spans, and insert the
                 * spaces if needed
                 */
            int prevImageSpanEnd = -1;
            // Two image spans that touch end-to-start get a space between them. The inserted space
            // shifts the later spans in sb2, so their positions are read from sb2.
            for (ImageSpan span : imageSpans) {
                int start = sb2.getSpanStart(span);
                int end = sb2.getSpanEnd(span);

                if (prevImageSpanEnd == start) {
                    sb2.insert(start, " ");
                    start++;
                    end++;
                }

                prevImageSpanEnd = end;

                sb2.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            /*
             * Sort the existing URLSpans by start position
             */
            Arrays.sort(urlSpans, new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    return compareSpans((ClickableSpan) o, (ClickableSpan) o2);
                }

                public int compareSpans(ClickableSpan span1, ClickableSpan span2) {
                    return text.getSpanStart(span1) - text.getSpanStart(span2);
                }
            });

            int offset = 0;
            for (URLSpan span : urlSpans) {
                final int spanStart = sb2.getSpanStart(span) - offset;
                final int spanEnd = sb2.getSpanEnd(span) - offset;
                // 移除原来的 spanned
                sb2.removeSpan(span);
                // 替换 span

                final UrlClickSpan newSpan = new UrlClickSpan(span.getURL());

                // Each link gains 3 characters: "！ " before it, replaced by the icon, and " "
                // after it. Example: a link at 5..9 with offset 0 puts the icon at 5..6, the link
                // at 7..11, and the space at 11; the next link then shifts by 3.
                sb2.insert(spanStart + offset, "！ ");
                // The +2 accounts for the "！ " just inserted in front of the link.
                sb2.insert(spanEnd + offset + 2, " ");

                sb2.setSpan(new TouchableImageSpan(drawable2, 0), spanStart + offset, spanStart + offset + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                offset += 2;
                sb2.setSpan(newSpan, spanStart + offset, spanEnd + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset += 1;
            }
            return sb2;

        }

        return null;
    }

    /**
     * 0 <= a <= b <= length
     */
    public static boolean isValidRange(int a, int b, int length) {
        // Returns true only when 0 <= a <= b <= length.
        if (b < a) {
            return false;
        }
        if (a > length || b > length) {
            return false;
        }

        if (a < 0 || b < 0) {
            return false;
        }

        return true;
    }
}
