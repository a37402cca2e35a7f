/*
 * Turns plain text into a SpannableString with emoticon images and link spans of a caller-chosen
 * LinkSpan subclass, and installs a touch listener that feeds link touches to LinkMovement.
 * Feature bits in enabledFlags decide which passes format runs: emoticons are applied first, then
 * the remaining bits are translated into a mask for Linkify.linkify. A static helper exports the
 * url, email and phone patterns as JSON.
 */
package cn.brivovia.library.util.link;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.pattern.LinkPatterns;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class LinkTextFormatter {
    public static final int FLAG_ALL;
    public static final int FLAG_RESERVED;
    public static final int FLAG_SPAN_4;
    public static final int FLAG_EMOTICON;
    public static final int FLAG_SPAN_2;
    public static final int FLAG_SPAN_8;
    public static final int FLAG_PHONE;
    public static final int FLAG_WEB;
    private static int bitIndex = 0;
    public Map<Integer, Future> pendingFutures = new HashMap<Integer, Future>();

    static {
        // Each flag takes the next free bit in declaration order: EMOTICON 1, WEB 2, PHONE 4,
        // RESERVED 8, SPAN_4 16, SPAN_2 32 and SPAN_8 64.
        int bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_EMOTICON = 1 << bitIndex1;
        bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_WEB = 1 << bitIndex1;
        bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_PHONE = 1 << bitIndex1;
        bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_RESERVED = 1 << bitIndex1;
        bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_SPAN_4 = 1 << bitIndex1;
        bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_SPAN_2 = 1 << bitIndex1;
        bitIndex1 = bitIndex;
        bitIndex = bitIndex1 + 1;
        FLAG_SPAN_8 = 1 << bitIndex1;
        // FLAG_ALL leaves out RESERVED, giving 119.
        FLAG_ALL = FLAG_EMOTICON | FLAG_WEB | FLAG_PHONE | FLAG_SPAN_4 | FLAG_SPAN_2 | FLAG_SPAN_8;
    }

    public View.OnTouchListener touchListener = new LinkTouchListener();
    /**
     * Defaults to emoticons, web and phone, that is 7.
     */
    private int enabledFlags = FLAG_EMOTICON | FLAG_WEB | FLAG_PHONE;
    private Class<? extends LinkSpan> spanClass;

    public LinkTextFormatter(Class<? extends LinkSpan> spanClass) {
        this.spanClass = spanClass;
    }

    public final CharSequence format(Context context, CharSequence text) {
        SpannableString spannable = null;
        // Null text yields null rather than an empty string.
        if (text == null) {
            return spannable;
        }


        spannable = SpannableString.valueOf(text);
        if ((this.enabledFlags & FLAG_EMOTICON) != 0) {
            // Emoticons are drawn 16dp square, converted to pixels for this context's density.
            int size = DensityUtil.dpToPx(context, 16.0F);
            EmoticonSpans.applyEmoticonType(context, spannable, size, size, EmoticonType.ChatEmotion);
        }

        // translate the enabled flags into the link type mask of Linkify
        int flags = 0;
        // With the default flags of 7, the mask becomes 1 | 16 = 17.
        if ((this.enabledFlags & FLAG_WEB) != 0) {
            flags |= 1;
        }
        if ((this.enabledFlags & FLAG_PHONE) != 0) {
            // WEB maps to 1 and PHONE to 16, so local bits differ from Linkify bits; SPAN_n
            // maps to n.
            flags |= 16;
        }
        if ((this.enabledFlags & FLAG_SPAN_2) != 0) {
            flags |= 2;
        }
        if ((this.enabledFlags & FLAG_SPAN_4) != 0) {
            flags |= 4;
        }
        if ((this.enabledFlags & FLAG_SPAN_8) != 0) {
            flags |= 8;
        }
        Linkify.linkify(spannable, flags, this.spanClass);
        return spannable;
    }

    /**
     * A null view is ignored; every view attached through this formatter shares the same listener
     * instance.
     */
    public final void attach(TextView textView) {
        if (textView != null) {
            textView.setOnTouchListener(this.touchListener);
        }
    }

    /**
     * Each value is the string form of the matching LinkPatterns entry, written through
     * DensityUtil.putString.
     */
    public static JSONObject buildLinkJson() {
        JSONObject json = new JSONObject();
        DensityUtil.putString(json, "url", LinkPatterns.WEB_URL.toString());
        DensityUtil.putString(json, "email", LinkPatterns.EMAIL.toString());
        DensityUtil.putString(json, "phone", LinkPatterns.PHONE.toString());
        return json;
    }

}
